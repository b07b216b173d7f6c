/*
 * A gesture runs through onTouchEvent as a mode. A down on a handle picks DELETE, FLIP or ZOOM,
 * and a down on a sticker picks DRAG; moves then change the current sticker's matrix until the up
 * tells the listener what happened. Handles are hit-tested against the current sticker's corners,
 * and stickers from the last added down, matching the draw order. lastX and lastY carry the
 * previous event's point between calls, so every move acts on the change since the last event.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers in the order they were added. The current sticker shows a border and three
 * handles at its corners: delete (top left), flip (top right) and zoom-and-rotate (bottom right).
 * A touch down that hits no sticker and no handle is not taken, so it reaches the view below.
 */
public class StickerView extends View {

    public interface StickerViewListener<T extends StickerBase> {
        void onStickerAdded(T sticker);

        void onStickerClicked(T sticker);

        void onStickerDeleted(T sticker);

        void onStickerDragged(T sticker);

        void onStickerFlipped(T sticker);

        void onStickerZoomed(T sticker);

        void onStickerTouchedDown(T sticker);

        void onStickerTouchedUp(T sticker);
    }

    /**
     * The first three are also indices into handles and into the corners, so handle i sits on
     * corner i; DRAG and NONE lie outside that range, so handleAt never returns them.
     */
    private static final int DELETE = 0, FLIP = 1, ZOOM = 2, NONE = -1, DRAG = 3;

    private final List<SelectableSticker> stickers = new ArrayList<>();
    private SelectableSticker currentSticker;
    private boolean controlsVisible = true;
    /**
     * Every add, delete, flip and touch calls it directly, so one must be set before any of these.
     */
    private StickerViewListener listener;

    /** Handle art by corner index: DELETE, FLIP, ZOOM. */
    private final Bitmap[] handles;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How far in pixels a finger may stray from its down point before a drag counts as moved
     * rather than as a click.
     */
    private final int touchSlop;

    private int mode = NONE;
    private boolean moved;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handles = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete),
                BitmapFactory.decodeResource(getResources(), R.drawable.sticker_flip),
                BitmapFactory.decodeResource(getResources(), R.drawable.sticker_zoom)};
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setStickerListener(StickerViewListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker in the middle of the view, scaled down to fit inside it, as the current one. */
    public void addSticker(SelectableSticker sticker) {
        // The scale only ever shrinks a sticker to fit: a 1000x800 view and a 2000x500 sticker
        // give min(1, 0.5, 1.6) = 0.5, so a 1000x250 sticker moved to (0, 275). The view's current
        // size is used, so it needs to be laid out first.
        float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(),
                getHeight() / (float) sticker.getHeight()));
        // setScale replaces whatever the matrix held, so this placement is always the starting
        // one.
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        listener.onStickerAdded(sticker);
    }

    public StickerBase getCurrentSticker() {
        return currentSticker;
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    public void clearSelection() {
        currentSticker = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The list order is the stacking order: the last added is drawn on top.
        for (StickerBase sticker : stickers) {
            sticker.draw(canvas);
        }
        if (controlsVisible && currentSticker != null) {
            float[] corners = currentSticker.getCorners();
            // Joins each corner to the next, with % 8 wrapping the last corner back to the first,
            // so four lines close the outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
            // Drawn after every sticker so the handles stay on top; each bitmap is centred on its
            // corner, and the bottom left corner gets none.
            for (int i = 0; i < handles.length; i++) {
                canvas.drawBitmap(handles[i], corners[2 * i] - handles[i].getWidth() / 2f,
                        corners[2 * i + 1] - handles[i].getHeight() / 2f, null);
            }
        }
    }

    /** The handle under (x, y), or NONE. */
    private int handleAt(float x, float y) {
        // Hidden controls or no selection means no handle can be hit, so the touch goes on to the
        // stickers.
        if (!controlsVisible || currentSticker == null) {
            return NONE;
        }
        float[] corners = currentSticker.getCorners();
        for (int i = 0; i < handles.length; i++) {
            // A hit lies within half the handle's width of its corner; handles are tried delete,
            // flip, zoom, so where the circles of a small sticker overlap the earlier one wins.
            if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= handles[i].getWidth() / 2f) {
                return i;
            }
        }
        return NONE;
    }

    /** The topmost sticker under (x, y), or null. */
    private SelectableSticker stickerAt(float x, float y) {
        // Walks from the end because later stickers are drawn over earlier ones, so the first hit
        // is the one that is seen.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before stickers, so a handle lying over another sticker wins
                // the touch.
                mode = handleAt(x, y);
                if (mode == DELETE) {
                    SelectableSticker deleted = currentSticker;
                    // The deleted sticker is no longer drawn or hit, and with the mode back at
                    // NONE the rest of this gesture does nothing.
                    stickers.remove(deleted);
                    currentSticker = null;
                    mode = NONE;
                    invalidate();
                    listener.onStickerDeleted(deleted);
                    return true;
                }
                if (mode == FLIP) {
                    currentSticker.flip();
                    // Resetting the mode makes the rest of this gesture do nothing, and its up
                    // sends no touched up.
                    mode = NONE;
                    invalidate();
                    listener.onStickerFlipped(currentSticker);
                    return true;
                }
                if (mode == NONE) {
                    SelectableSticker touched = stickerAt(x, y);
                    if (touched == null) {
                        // Returning false on a down leaves the rest of the gesture to the views
                        // below; lastX and lastY keep their old values.
                        return false;
                    }
                    currentSticker = touched;
                    // Touching a sticker brings its controls back even after
                    // setControlsVisible(false).
                    controlsVisible = true;
                    mode = DRAG;
                    moved = false;
                    downX = x;
                    downY = y;
                    invalidate();
                    listener.onStickerTouchedDown(touched);
                }
                // A ZOOM down arrives here unchanged; the lines after the switch record the down
                // point, which the first move measures from.
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the change since the previous event, not since the down, so the
                    // sticker follows the finger step by step.
                    currentSticker.moveBy(x - lastX, y - lastY);
                    // |= keeps moved true once the finger has gone past the slop, even if it
                    // returns to the down point.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                } else if (mode == ZOOM) {
                    PointF center = currentSticker.getCenter();
                    // Centre (100, 100), last point (150, 100), new point (100, 200): distances 50
                    // and 100 give a scale of 2, and angles of 0 and 90 degrees give a turn of 90.
                    float scale = (float) (Math.hypot(x - center.x, y - center.y)
                            / Math.hypot(lastX - center.x, lastY - center.y));
                    // When the finger crosses the line to the left of the centre the difference
                    // can come out near 360 degrees, which is the same turn as the small step.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x)
                            - Math.atan2(lastY - center.y, lastX - center.x));
                    currentSticker.zoomAndRotate(scale, degrees);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only ZOOM and DRAG reach these calls, since DELETE and FLIP went back to NONE at
                // the down.
                if (mode == ZOOM) {
                    listener.onStickerZoomed(currentSticker);
                } else if (mode == DRAG && moved) {
                    listener.onStickerDragged(currentSticker);
                } else if (mode == DRAG) {
                    listener.onStickerClicked(currentSticker);
                }
                if (mode != NONE) {
                    listener.onStickerTouchedUp(currentSticker);
                }
                mode = NONE;
                break;
        }
        // Recorded after every event that was taken, the down included, so the next move measures
        // from here.
        lastX = x;
        lastY = y;
        return true;
    }
}
