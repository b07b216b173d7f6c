/*
 * Checks the photo editor through its visible controls. Each test opens a fresh editor on a
 * generated two-colour photo and taps tabs and list rows through EditorTestSupport. It then reads
 * back view state, drawable bitmaps or drawn pixels. One test calls EffectProcessor directly
 * without the editor, and the touch test builds two-pointer events itself, because the support
 * class only makes single-pointer ones.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker;

import static com.telbera.srisoftech.janasena.photo.frames.dp.maker.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText.StickerViewText;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.ImageEditing;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.Launchpage;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses.CustomTextview;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses.EffectProcessor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** The editor's tabs, lists, colour picker and photo placing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorOptionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageEditing editor;

    /**
     * Runs before every test, so no test sees panels, stickers or effects left by another; the
     * photo is rewritten into that test's own folder each time.
     */
    @Before
    public void openEditor() throws Exception {
        editor = EditorTestSupport.openEditor(writePhoto(folder.getRoot()));
    }

    @Test
    public void framesTabSwapsTheFrame() {
        tap(editor, R.id.setframe);
        assertTrue(editor.findViewById(R.id.setframe).isSelected());
        // Besides the selected state, the tab's label is expected to take this exact colour.
        assertEquals(Color.parseColor("#e11e17"), ((CustomTextview) editor.findViewById(R.id.frames_text)).getCurrentTextColor());

        choose(editor, R.id.recyclerview_frames, 1);

        assertEquals(Color.parseColor("#1565c0"), drawnBitmap(R.id.frame_image).getPixel(5, 5));
    }

    @Test
    public void overlayShowsFadesAndIsRemoved() {
        ImageView overlay = editor.findViewById(R.id.overlay_image);
        tap(editor, R.id.overlay);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.overlay_layout).getVisibility());

        choose(editor, R.id.recyclerview_overlay, 1);
        assertNotNull(overlay.getDrawable());
        ((SeekBar) editor.findViewById(R.id.overlay_alpha)).setProgress(100);
        // A progress of 100 is expected to reach the overlay as an image alpha of exactly 100,
        // with no scaling in between.
        assertEquals(100, overlay.getImageAlpha());

        choose(editor, R.id.recyclerview_overlay, 0);
        assertNull(overlay.getDrawable());
    }

    @Test
    public void effectChangesThePhotoAndOriginalRestoresIt() {
        tap(editor, R.id.effects);
        RecyclerView effects = editor.findViewById(R.id.recyclerview_effects);
        // Eleven rows, matching the effect indices 0 to 10 that the next test passes to
        // EffectProcessor.
        assertEquals(11, effects.getAdapter().getItemCount());
        assertEquals("Original", ((TextView) effects.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.effect_text)).getText().toString());

        choose(editor, R.id.recyclerview_effects, 3);
        // Effect 3 inverts the colours: the photo's blue half turns yellow.
        assertEquals(Color.YELLOW, drawnBitmap(R.id.back_image).getPixel(0, 0));

        choose(editor, R.id.recyclerview_effects, 0);
        // assertSame rather than a pixel check: choosing Original is expected to put back the very
        // bitmap object held in Launchpage.selectedBitmap.
        assertSame(Launchpage.selectedBitmap, drawnBitmap(R.id.back_image));

        // The last name has its own thumbnail and effect.
        effects.scrollToPosition(10);
        // Only rows that are laid out have a view holder, so the scroll needs a layout pass before
        // position 10 can be found.
        idle(0);
        assertEquals("Effect 10", ((TextView) effects.findViewHolderForAdapterPosition(10).itemView
                .findViewById(R.id.effect_text)).getText().toString());
        choose(editor, R.id.recyclerview_effects, 10);
        // Pixel (0, 0) started blue, so any change there shows that effect 10 was applied.
        assertNotEquals(Color.BLUE, drawnBitmap(R.id.back_image).getPixel(0, 0));
    }

    @Test
    public void effectZeroKeepsTheColoursAndTheOtherTenDifferFromEachOther() {
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 120, 40));
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i <= 10; i++) {
            colours.add(EffectProcessor.applyEffect(i, source).getPixel(0, 0));
        }
        // A set of size eleven means all eleven effects, 0 included, give different colours for
        // this one input pixel.
        assertEquals(11, colours.size());
        assertEquals(Color.rgb(200, 120, 40), EffectProcessor.applyEffect(0, source).getPixel(0, 0));
        // The source is read again after all eleven calls, so applyEffect must not have written
        // into the bitmap it was given.
        assertEquals(Color.rgb(200, 120, 40), source.getPixel(0, 0));
    }

    @Test
    public void fontListSetsTheSelectedTextsTypeface() throws Exception {
        addText(editor, "Hello");
        StickerViewText textView = editor.findViewById(R.id.stickerViewfortext);
        tap(editor, R.id.text_style);
        RecyclerView fonts = editor.findViewById(R.id.fonts_recyclerview);
        TextView firstRow = (TextView) fonts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ABC", firstRow.getText().toString());

        choose(editor, R.id.fonts_recyclerview, 0);
        // Fonts are compared by the width of the text sticker they produce, because the typeface
        // is not read back. Two fonts that gave the same width for Hello would fail this check.
        int monospaceWidth = textView.getCurrentSticker().getWidth();
        choose(editor, R.id.fonts_recyclerview, 2);

        assertNotEquals(monospaceWidth, textView.getCurrentSticker().getWidth());
        TextView chosenRow = (TextView) fonts.findViewHolderForAdapterPosition(2).itemView;
        // The chosen row turns white and the earlier one goes back to black, so only one row is
        // highlighted at a time.
        assertEquals(Color.WHITE, chosenRow.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) fonts.findViewHolderForAdapterPosition(0).itemView).getCurrentTextColor());
    }

    @Test
    public void colourPickerColoursTheSelectedText() throws Exception {
        addText(editor, "Hello");
        tap(editor, R.id.text_color);
        SeekBar picker = editor.findViewById(R.id.seekBarColorPicker);
        assertEquals(View.VISIBLE, picker.getVisibility());

        // The strip runs white, red, yellow, green, cyan, blue, magenta, black, 100 steps apart.
        picker.setProgress(100);
        // The check needs an exact match, so it passes only if some glyph pixel is pure red and
        // not blended with the background.
        assertTrue(textDrawnIn(Color.RED));
        picker.setProgress(picker.getMax());
        assertTrue(textDrawnIn(Color.BLACK));
        assertFalse(textDrawnIn(Color.RED));
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoFingersZoomIt() {
        View box = editor.findViewById(R.id.capture_layout);
        View photo = editor.findViewById(R.id.back_image);
        touch(box, MotionEvent.ACTION_DOWN, 50, 100);
        touch(box, MotionEvent.ACTION_MOVE, 70, 90);
        // A finger going down at (50, 100) and moving to (70, 90) shifts the photo by +20 in x and
        // -10 in y.
        assertEquals(20, photo.getTranslationX(), 0.5f);
        assertEquals(-10, photo.getTranslationY(), 0.5f);

        // A second finger comes down; spreading them from 200 to 400 pixels apart doubles the photo.
        box.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, 30));
        box.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 70, 100));
        box.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 70, 200));
        // 400 over 200 is 2, so the zoom is expected to be measured between the two moves and not
        // from the 60-pixel spread at pointer down.
        assertEquals(2, photo.getScaleX(), 0.01f);
        // The midpoint of the fingers stays at x 70, where the first finger was, so the zoom
        // leaves the earlier pan of 20 unchanged.
        assertEquals(20, photo.getTranslationX(), 0.5f);
    }

    @Test
    public void backClosesTheOpenPanelBeforeTheScreen() throws Exception {
        tap(editor, R.id.getsticker);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.recyclerview_stickers).getVisibility());
        assertFalse(editor.isFinishing());

        addText(editor, "Hello");
        // With text selected, back is expected to swap the text bar for the main options bar and
        // leave the activity running.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.options_layout).getVisibility());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    private Bitmap drawnBitmap(int imageViewId) {
        // Throws ClassCastException if the view holds a drawable other than a BitmapDrawable, and
        // NullPointerException if it holds none.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    private boolean textDrawnIn(int color) {
        View textView = editor.findViewById(R.id.stickerViewfortext);
        Bitmap drawn = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        for (int pixel : pixels) {
            // One exactly matching pixel is enough; pixels blended at glyph edges do not count.
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    /** Two fingers on a row at y = 90, spread apart around centreX. */
    private static MotionEvent twoFingers(int action, float centreX, float halfSpread) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            // With centreX 70 and halfSpread 100 the fingers sit at x -30 and x 170, 200 apart.
            // Every event keeps them on one row, so only x changes.
            coords[i].x = centreX + (i == 0 ? -halfSpread : halfSpread);
            coords[i].y = 90;
        }
        // Pointer ids 0 and 1 stay the same in every event, so each finger can be followed. The
        // trailing arguments set meta, button, device, edge, source and flags to zero and both
        // precisions to 1. These events are never recycled.
        return MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
