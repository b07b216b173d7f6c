/*
 * Holds only the category enum that both adapters take in their constructors.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters;

/**
 * Which of the editor's lists an adapter fills.
 */
public class SelectionType {

    public enum OptionCategory {
        STICKERS, FRAMES, OVERLAYS, EFFECTS
    }
}
