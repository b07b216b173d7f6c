/*
 * Maps progress linearly onto the same eight colours the progress drawable spreads evenly across
 * the bar, so the colour reported matches the strip under the thumb; each listener call works it
 * out again from the current progress.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar drawn as a strip of colours; the thumb picks the colour under it.
 */
public class SeekBarColorPicker extends SeekBar {

    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};
    /** Progress steps from one colour of the strip to the next. */
    private static final int STEPS = 100;

    public interface ColorChangeListener {
        void onStartColorChange(int selectedColor);

        void onStopColorChange(int changedColor);

        void onColorChanged(int changedColor);
    }

    public SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seven gaps of 100 steps give a maximum of 700.
        setMax((COLORS.length - 1) * STEPS);
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
    }

    public void setOnSeekBarColorChangedListener(final ColorChangeListener listener) {
        // Replaces any change listener set before, and onProgressChanged also passes on changes
        // made from code.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onColorChanged(colorAtThumb());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartColorChange(colorAtThumb());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopColorChange(colorAtThumb());
            }
        });
    }

    private int colorAtThumb() {
        // The cap keeps the top end in range: at 700 the index would be 7, but capped at 6 with a
        // fraction of 1 it gives black; at 250 it is yellow to green at 0.5, halfway between.
        int from = Math.min(getProgress() / STEPS, COLORS.length - 2);
        float fraction = (getProgress() - from * STEPS) / (float) STEPS;
        // ArgbEvaluator blends each channel linearly.
        return (Integer) new ArgbEvaluator().evaluate(fraction, COLORS[from], COLORS[from + 1]);
    }
}
