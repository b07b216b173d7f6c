/*
 * Plain static arrays read by position: the index a list reports is the index into its array here,
 * so reordering an array changes what each position picks.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;

/**
 * The art the editor's lists offer. frames[0] is the default frame and decides the picture's
 * shape; overlays[0] stands for "no overlay". fonts are file names under assets/fonts/.
 */
public class ResourceLists {

    public static int[] frames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    public static int[] stickers = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};

    public static int[] overlays = {R.drawable.overlay_none, R.drawable.overlay_1, R.drawable.overlay_2};

    public static String[] fonts = {"DejaVuSansMono.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSerifCondensed-Bold.ttf"};
}
