/*
 * The StaticLayout that resizeText() builds is the only source of the sticker's size and drawing,
 * so getWidth, getHeight and drawContent need it built once first; TextSticker's constructor does
 * that.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.SelectableSticker;

/**
 * The base of a text sticker: its text laid out with its paint and alignment, in a box that
 * resizeText() fits to the text.
 */
public abstract class TextStickerBase extends SelectableSticker {

    protected final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    protected String text = "";
    protected Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;

    /** Sizes the sticker to fit its text: as wide as its longest line, as high as its lines. */
    public void resizeText() {
        float width = 0;
        // split drops trailing empty lines; lines "Hi" at 20.3 px and "Hello" at 41.6 px give
        // 41.6, rounded up to 42 so the longest line does not wrap.
        for (String line : text.split("\n")) {
            width = Math.max(width, paint.measureText(line));
        }
        // Without include pad the height is just the lines' own, with no extra space above the
        // first line or below the last.
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, (int) Math.ceil(width))
                .setAlignment(alignment)
                .setIncludePad(false)
                .build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
