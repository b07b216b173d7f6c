/*
 * Hit tests and corner positions both go through the sticker's matrix, so they follow every move,
 * zoom and rotation; the flip lives outside the matrix and changes neither.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker;

import android.graphics.Matrix;

/**
 * A sticker the user can select on a StickerView: it tells whether a point of the view hits it,
 * and where its corners, which carry the selection handles, lie on the view.
 */
public abstract class SelectableSticker extends StickerBase {

    /** The corners on the view, clockwise from the top left: x0, y0, x1, y1, ... x3, y3. */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public boolean contains(float x, float y) {
        // Maps the view point back into the sticker's own box and tests the box edges inclusively:
        // a 100x50 sticker scaled by 0.5 and moved by (10, 20) sends (35, 30) to (50, 20), which
        // hits.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
