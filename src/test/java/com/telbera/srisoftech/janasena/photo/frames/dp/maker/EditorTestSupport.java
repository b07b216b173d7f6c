/*
 * Drives the app as a user would. writePhoto makes the input, and openEditor passes it through
 * Launchpage's gallery request into ImageEditing. The other helpers click, pick rows, add text and
 * send touches. Each step that posts work ends with idle, which runs the shared main looper, so
 * later reads see finished layouts and animations.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.ImageEditing;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.Launchpage;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities.TextEditing;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Starts the app the way a user does and drives its screens. */
public class EditorTestSupport {

    /** Writes a two-colour photo to a file: left half blue, right half yellow. */
    public static File writePhoto(File dir) throws IOException {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        // The clip limits the yellow fill to x 200 to 400 and leaves the left half blue, so pixel
        // (0, 0) is blue.
        canvas.clipRect(200, 0, 400, 300);
        canvas.drawColor(Color.YELLOW);
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Launches Launchpage, picks the photo in the gallery and returns the started editor. The
     * editor's background tasks run at once, so their results are there after idle().
     */
    public static ImageEditing openEditor(File photo) throws ClassNotFoundException {
        // Makes each AsyncTask's background work run at once on the calling thread. Its result
        // still passes through the main looper, which is why openEditor ends with idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Launchpage launchpage = Robolectric.buildActivity(Launchpage.class).setup().get();
        launchpage.findViewById(R.id.pick_photo).performClick();
        // Robolectric does not open the gallery; it records the intent, and receiveResult answers
        // it with RESULT_OK and the file's Uri, as a pick would.
        Intent pick = shadowOf(launchpage).getNextStartedActivity();
        shadowOf(launchpage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Throws ClassCastException if Launchpage next starts anything but ImageEditing, and
        // NullPointerException in start if it starts nothing.
        ImageEditing editor = (ImageEditing) start(shadowOf(launchpage).getNextStartedActivity());
        idle(0);
        return editor;
    }

    /** Starts the activity that an intent names, as the system would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component class; an implicit intent has none and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for the given time, so animations and layout passes finish. */
    public static void idle(long millis) {
        // idleFor advances the clock and runs the tasks that fall due; idle then runs what those
        // tasks posted. With 0, only work already queued runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a tab button and lets its bounce animation run to its end. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    /** Clicks the row at position in a list that tap() opened. */
    public static void choose(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // An off-screen position has no view holder, so this throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    /** Taps the text button, types the text in TextEditing, presses Done and returns to the editor. */
    public static void addText(ImageEditing editor, String text) throws ClassNotFoundException {
        tap(editor, R.id.addtext);
        Intent request = shadowOf(editor).getNextStartedActivity();
        Activity textEditing = start(request);
        // The text is set through TextEditing's static previewText instead of key presses.
        TextEditing.previewText.setText(text);
        textEditing.findViewById(R.id.done).performClick();
        // Hands back only the result code that TextEditing set, with no data Intent.
        shadowOf(editor).receiveResult(request, shadowOf(textEditing).getResultCode(), null);
        idle(1000);
    }

    /** Sends a touch event at (x, y) in the view's own coordinates through dispatchTouchEvent. */
    public static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        // The event is recycled at once and must not be used after dispatch.
        event.recycle();
        return taken;
    }
}
