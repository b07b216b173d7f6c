/*
 * Returns a new ARGB_8888 bitmap of the source's size with the source drawn through at most one
 * ColorMatrix filter, leaving the source bitmap untouched.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour effects by index: 0 leaves the colours as they are, 1 to 10 are the effects in EFFECTS.
 */
public class EffectProcessor {

    /**
     * Each row is one 4x5 ColorMatrix read in groups of five for red, green, blue and alpha
     * output: four weights on the input R, G, B, A and an offset on the 0 to 255 scale, with
     * results clamped. In invert, red 200 becomes -200 + 255 = 55; in brighter, 230 becomes 280
     * and clamps to 255.
     */
    private static final float[][] EFFECTS = {
            // 1 grey
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3 invert
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 warm
            {1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 5 cool
            {0.8f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // 6 brighter
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 7 more contrast
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            // 8 black and white, high contrast
            {0.6f, 1.2f, 0.2f, 0, -128, 0.6f, 1.2f, 0.2f, 0, -128, 0.6f, 1.2f, 0.2f, 0, -128, 0, 0, 0, 1, 0},
            // 9 swapped channels
            {0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0},
            // 10 dimmer
            {0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 1, 0},
    };

    public static Bitmap applyEffect(int index, Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Index 0, or a negative one, draws with no filter and gives a plain copy; above 10 the
        // array lookup throws.
        if (index > 0) {
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(EFFECTS[index - 1])));
        }
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
