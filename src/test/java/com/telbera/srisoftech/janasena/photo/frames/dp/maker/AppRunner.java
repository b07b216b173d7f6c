/*
 * Drives the app from its first screen to the editor, using a photo named by a system property. It
 * then draws the editor's whole window into an ARGB bitmap of the window's size and saves that as
 * a PNG. It asserts nothing, so only a thrown exception fails it.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.ImageEditing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: mvn -B test -Dtest=AppRunner -Dphoto=FILE.
 * It answers the gallery with FILE and writes a picture of the editor it reaches to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // With no photo property set, getProperty gives null and the File constructor throws
        // NullPointerException before any screen starts.
        ImageEditing editor = EditorTestSupport.openEditor(new File(System.getProperty("photo")));
        View screen = editor.getWindow().getDecorView();
        // The window's size comes from the layout pass that openEditor's idle ran; a zero width or
        // height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File out = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out);
    }
}
