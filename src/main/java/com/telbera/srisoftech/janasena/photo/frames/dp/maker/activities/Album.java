/*
 * A single static int that any activity in the process can set or read.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities;

/**
 * ImageEditing sets savedImageMode to 0 before each save.
 */
public class Album {

    public static int savedImageMode;
}
