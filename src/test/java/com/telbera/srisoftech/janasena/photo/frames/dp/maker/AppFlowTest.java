/*
 * Runs the real activities under Robolectric with native graphics, so bitmaps are really drawn,
 * encoded and decoded and pixel checks hold meaning. Each test opens the editor with a photo file
 * written to the temporary folder, drives it through the EditorTestSupport helpers, and then
 * follows the intents the activities start.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker;

import static com.telbera.srisoftech.janasena.photo.frames.dp.maker.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText.StickerViewText;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText.TextSticker;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.ImageEditing;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.Launchpage;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.SavedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The app's start and its other screens, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFlowTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensTheEditorBehindTheDefaultFrame() throws Exception {
        ImageEditing editor = openEditor(writePhoto(folder.getRoot()));

        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.back_image)).getDrawable()).getBitmap();
        // assertSame checks that the editor shows the very bitmap Launchpage decoded.
        assertSame(Launchpage.selectedBitmap, shown);
        assertEquals(Color.YELLOW, shown.getPixel(399, 0));
        // frames[0] is 300x375, so the box takes its 4:5 shape.
        View box = editor.findViewById(R.id.capture_layout);
        // 300 / 375 = 0.8, with 0.01 of slack for the box's whole-pixel size.
        assertEquals(0.8, box.getWidth() / (double) box.getHeight(), 0.01);
    }

    @Test
    public void cancelledPickOpensNothing() {
        Launchpage launchpage = Robolectric.buildActivity(Launchpage.class).setup().get();
        launchpage.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(launchpage).getNextStartedActivity();
        assertEquals("image/*", pick.getType());

        // RESULT_CANCELED with null data fails onActivityResult's check, so no further activity
        // may start.
        shadowOf(launchpage).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(launchpage).getNextStartedActivity());
    }

    @Test
    public void textEditingAddsATextStickerAndEmptyTextAddsNothing() throws Exception {
        ImageEditing editor = openEditor(writePhoto(folder.getRoot()));
        StickerViewText textView = editor.findViewById(R.id.stickerViewfortext);

        addText(editor, "");
        // Empty text must leave the view with no current sticker.
        assertNull(textView.getCurrentSticker());

        addText(editor, "Hello");
        assertTrue(textView.getCurrentSticker() instanceof TextSticker);
    }

    @Test
    public void saveWritesTheFramedPictureAndShowsIt() throws Exception {
        ImageEditing editor = openEditor(writePhoto(folder.getRoot()));
        View box = editor.findViewById(R.id.capture_layout);

        tap(editor, R.id.save);

        Intent shown = shadowOf(editor).getNextStartedActivity();
        File saved = new File(shown.getStringExtra("savedpath"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, which is enough for outMimeType without
        // decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is saved one pixel per view pixel, at the box's width.
        assertEquals(box.getWidth(), picture.getWidth());
        // The red frame's border and the photo inside it.
        assertColorNear(Color.rgb(0xe1, 0x1e, 0x17), picture.getPixel(2, picture.getHeight() / 2));
        // Both pixels go through assertColorNear because JPEG shifts colours slightly.
        assertColorNear(Color.BLUE, picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 2));

        // The intent ImageEditing started is replayed to open SavedImage, which must show a bitmap
        // of the same width read back from the file.
        SavedImage savedImage = (SavedImage) start(shown);
        Bitmap onScreen = ((BitmapDrawable) ((ImageView) savedImage.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertEquals(picture.getWidth(), onScreen.getWidth());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndShowsNoPicture() throws Exception {
        ImageEditing editor = openEditor(writePhoto(folder.getRoot()));
        // A file stands where the pictures folder goes, so nothing can be written there.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Janasena Photo Frames ExampleSoft").createNewFile());

        tap(editor, R.id.save);

        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        // With no savedpath in the intent, SavedImage finishes in onCreate.
        assertTrue(start(shadowOf(editor).getNextStartedActivity()).isFinishing());
    }

    private static void assertColorNear(int expected, int actual) {
        // Red, green and blue must each lie within 23 of the expected value; alpha is not
        // compared, and on failure the message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
