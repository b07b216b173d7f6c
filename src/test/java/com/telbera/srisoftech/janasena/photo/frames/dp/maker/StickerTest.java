/*
 * Tests image and text stickers on two stacked sticker views inside the editor's capture box.
 * Every test starts with sticker row 2 chosen, so an image sticker is current. Gestures go to the
 * box, which routes them to a sticker, one of its corner handles or the photo beneath. Results are
 * read from sticker centres, corners and drawn pixels.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker;

import static com.telbera.srisoftech.janasena.photo.frames.dp.maker.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.ImageSticker;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.SelectableSticker;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.StickerView;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText.StickerViewText;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.ImageEditing;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Image and text stickers, added from the editor's lists and handled by touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageEditing editor;
    private View box;
    private StickerView stickerView;
    private StickerViewText textView;

    @Before
    public void openEditorWithASticker() throws Exception {
        editor = openEditor(writePhoto(folder.getRoot()));
        box = editor.findViewById(R.id.capture_layout);
        stickerView = editor.findViewById(R.id.stickerViewforsticker);
        textView = editor.findViewById(R.id.stickerViewfortext);
        tap(editor, R.id.getsticker);
        // stickers[2] is a right triangle with its right angle at the bottom left.
        choose(editor, R.id.recyclerview_stickers, 2);
    }

    @Test
    public void chosenStickerIsAddedInTheMiddle() {
        SelectableSticker sticker = (SelectableSticker) stickerView.getCurrentSticker();
        assertTrue(sticker instanceof ImageSticker);
        PointF center = sticker.getCenter();
        assertEquals(stickerView.getWidth() / 2f, center.x, 0.5f);
        assertEquals(stickerView.getHeight() / 2f, center.y, 0.5f);
    }

    @Test
    public void stickerIsDraggedFlippedZoomedAndDeletedByTouch() {
        SelectableSticker sticker = (SelectableSticker) stickerView.getCurrentSticker();
        PointF start = sticker.getCenter();
        // A shift of -20, +10 must move the centre by exactly that amount.
        drag(start.x, start.y, start.x - 20, start.y + 10);
        assertEquals(start.x - 20, sticker.getCenter().x, 0.5f);
        assertEquals(start.y + 10, sticker.getCenter().y, 0.5f);

        // A point on the left edge, halfway down, is in the triangle until the flip handle (top
        // right) mirrors it.
        float[] corners = sticker.getCorners();
        // The point is 12 in from the left edge and 64 down; a nonzero alpha means some sticker
        // pixel covers it.
        assertNotEquals(0, inkAt(corners[0] + 12, corners[1] + 64));
        // A down and an up at the same point make a tap on the top-right handle. The corners were
        // read before the tap, so the flip is checked at the old positions.
        drag(corners[2], corners[3], corners[2], corners[3]);
        assertEquals(0, inkAt(corners[0] + 12, corners[1] + 64));

        // The zoom handle sits on the bottom-right corner: dragging it halfway to the centre
        // halves the sticker.
        PointF center = sticker.getCenter();
        float side = corners[2] - corners[0];
        // Dragging toward the midpoint keeps the handle on its diagonal, so the size changes while
        // the angle does not.
        drag(corners[4], corners[5], (corners[4] + center.x) / 2, (corners[5] + center.y) / 2);
        assertEquals(side / 2, sticker.getCorners()[2] - sticker.getCorners()[0], 1f);

        corners = sticker.getCorners();
        // A tap on the top-left handle deletes the sticker and leaves none current.
        drag(corners[0], corners[1], corners[0], corners[1]);
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void textStickerSwapsTheBarsAndImageStickerSwapsThemBack() throws Exception {
        SelectableSticker image = (SelectableSticker) stickerView.getCurrentSticker();
        addText(editor, "Hi");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_options).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.options_layout).getVisibility());

        SelectableSticker text = (SelectableSticker) textView.getCurrentSticker();
        PointF start = text.getCenter();
        // Moving the text shows that a touch on it reaches the text view, which lies above the
        // image sticker.
        drag(start.x, start.y, start.x - 40, start.y);
        assertEquals(start.x - 40, text.getCenter().x, 0.5f);

        // The image sticker's bottom left lies below the text.
        PointF onImage = new PointF(image.getCorners()[0] + 10, image.getCorners()[7] - 10);
        drag(onImage.x, onImage.y, onImage.x, onImage.y);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.options_layout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.text_options).getVisibility());
        // Touching the image is expected to deselect the text as well.
        assertNull(textView.getCurrentSticker());
    }

    @Test
    public void touchThatMissesEveryStickerFallsThroughToTheViewBelow() {
        PointF center = ((SelectableSticker) stickerView.getCurrentSticker()).getCenter();
        // The text view returns false where it has no sticker, so during dispatch the touch can
        // pass to the sticker view, which takes it.
        assertFalse(touch(textView, MotionEvent.ACTION_DOWN, center.x, center.y));
        assertTrue(touch(stickerView, MotionEvent.ACTION_DOWN, center.x, center.y));
        // The up ends the gesture started here, so the drag below begins fresh.
        touch(stickerView, MotionEvent.ACTION_UP, center.x, center.y);

        // Where no sticker is, the touch reaches the photo, which follows the finger.
        View photo = editor.findViewById(R.id.back_image);
        // (5, 5) lies near the corner, away from the centred sticker, so this 20-pixel drag pans
        // the photo.
        drag(5, 5, 25, 5);
        assertEquals(20, photo.getTranslationX(), 0.5f);
    }

    /** A finger put down at one point of the picture, moved to another and lifted. */
    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(box, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(box, MotionEvent.ACTION_MOVE, toX, toY);
        touch(box, MotionEvent.ACTION_UP, toX, toY);
        idle(0);
    }

    /** The alpha of the image stickers drawn at (x, y), handles hidden. */
    private int inkAt(float x, float y) {
        // The handles are hidden so only sticker images count, then shown again so the view is
        // left as it was.
        stickerView.setControlsVisible(false);
        Bitmap drawn = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(drawn));
        stickerView.setControlsVisible(true);
        // >>> 24 takes the alpha byte of the ARGB colour unsigned, giving 0 to 255; 0 means
        // nothing was drawn there.
        return drawn.getPixel((int) x, (int) y) >>> 24;
    }
}
