/*
 * Sets the TextStickerBase paint and fields; only the constructor and setTypeface rebuild the
 * layout through resizeText().
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.TypedValue;

/**
 * A sticker that draws a text in its typeface, colour and alignment.
 */
public class TextSticker extends TextStickerBase {

    public TextSticker(Context context) {
        // 40 sp becomes pixels through the display's scaled density, so the text follows the font
        // size setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                context.getResources().getDisplayMetrics()));
        resizeText();
    }

    public void setText(String text) {
        // Only stores the text; the layout keeps the old text and size until resizeText() runs.
        this.text = text;
    }

    /** A new typeface takes another width, so the sticker is resized to it. */
    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        resizeText();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        // Like setText, takes effect at the next resizeText().
        this.alignment = alignment;
    }
}
