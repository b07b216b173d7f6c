/*
 * Behaves as a plain AppCompatTextView; its single two-argument constructor is the one the layout
 * inflater calls for views declared in XML.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The label under each of the editor's tab buttons.
 */
public class CustomTextview extends AppCompatTextView {

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
