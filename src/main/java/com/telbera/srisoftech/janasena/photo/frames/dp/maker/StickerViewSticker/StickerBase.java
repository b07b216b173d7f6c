/*
 * Each sticker keeps one Matrix that maps its own box onto the view, and drawing, getCenter and
 * every move use it; subclasses supply only the box size and drawContent. Every change is
 * post-applied, so moves and turns act in view coordinates.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * The base of a sticker drawn on a StickerView: what it draws, in its own coordinates from (0, 0)
 * to (getWidth(), getHeight()), and where it sits on the view. The matrix holds position, scale
 * and rotation; the flip mirrors the drawing inside the sticker's own box.
 */
public abstract class StickerBase {

    protected final Matrix matrix = new Matrix();
    private boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            // Mirrors about the box's vertical centre line, so x becomes width - x and the drawing
            // stays inside the box that hit tests and corners use.
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        // restore undoes concat and the flip, so the next sticker starts from the view's own
        // coordinates.
        canvas.restore();
    }

    /** The sticker's centre on the view. */
    public PointF getCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    public void moveBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public void flip() {
        flipped = !flipped;
    }

    /** Scales and turns the sticker about its centre. */
    public void zoomAndRotate(float scale, float degrees) {
        // Both steps pivot on the centre taken before either runs, and neither moves that point,
        // so the sticker stays centred where it was.
        PointF center = getCenter();
        matrix.postScale(scale, scale, center.x, center.y);
        matrix.postRotate(degrees, center.x, center.y);
    }
}
