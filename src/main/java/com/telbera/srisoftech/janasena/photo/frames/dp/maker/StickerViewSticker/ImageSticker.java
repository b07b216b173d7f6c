/*
 * Reports the bitmap's pixel size as the sticker's box and draws the bitmap at the box origin, so
 * StickerBase's matrix supplies all placement, scale and rotation; the filter flag smooths the
 * bitmap when that matrix scales or turns it.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A sticker that draws a bitmap.
 */
public class ImageSticker extends SelectableSticker {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
