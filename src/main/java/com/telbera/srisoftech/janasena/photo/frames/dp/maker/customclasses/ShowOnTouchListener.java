/*
 * Keeps one target, the view of the latest event, which the scale callback reads. Every event goes
 * to the scale detector first and then to the drag logic, and the raw point is stored after each
 * one, so the next move measures from the previous event.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Lets the user place the photo inside the frame: one finger moves the view it is set on, two
 * fingers pinch-zoom it.
 */
public class ShowOnTouchListener implements View.OnTouchListener {

    private final ScaleGestureDetector scaleDetector;
    private View target;
    private boolean dragging;
    private float lastX, lastY;

    public ShowOnTouchListener(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by the step since the last scale event, so steps
                // add up; the view scales about its pivot.
                target.setScaleX(target.getScaleX() * detector.getScaleFactor());
                target.setScaleY(target.getScaleY() * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        target = view;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a new first finger turns dragging back on.
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch ends the drag; the finger left after it does not move the photo.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Raw coordinates, because the view's own ones move with it.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true takes the whole gesture, so the view keeps getting its moves and the
        // other fingers' events.
        return true;
    }
}
