/*
 * Narrows StickerView's types for text: the listener interface fixes its type to TextStickerBase,
 * and getCurrentSticker casts the current sticker.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText;

import android.content.Context;
import android.util.AttributeSet;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.StickerView;

/**
 * A StickerView for text stickers: the touch, handles and drawing are StickerView's, and its
 * listener and current sticker speak of TextStickerBase.
 */
public class StickerViewText extends StickerView {

    public interface StickerTextListener extends StickerViewListener<TextStickerBase> {
    }

    public StickerViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextStickerBase getCurrentSticker() {
        // The cast holds only while every sticker added is a TextStickerBase; null passes through
        // when nothing is selected.
        return (TextStickerBase) super.getCurrentSticker();
    }
}
