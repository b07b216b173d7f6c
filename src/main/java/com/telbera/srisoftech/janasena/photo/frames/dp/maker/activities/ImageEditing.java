/*
 * Runs the photo-editing screen. The picked photo sits behind a chosen frame, with an optional
 * overlay, image stickers and text stickers on top, all inside one capture layout. Bottom tabs
 * open horizontal lists, and taps in those lists come back through onOptionSelected or
 * onEffectSelected to change the frame, overlay, stickers or photo effect. Effect thumbnails and
 * full-size effects are built on AsyncTasks that hand their results back through fields and lists
 * of the activity. Selecting a text sticker swaps the main option bar for a text bar whose font
 * list and color picker both act on selectedText. Saving flattens the capture layout into a JPEG
 * and opens SavedImage, sometimes only after an interstitial ad closes.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities;

import progress.dialog.hud.ProgressHud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.ImageSticker;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.SelectableSticker;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.StickerBase;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewSticker.StickerView;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText.StickerViewText;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText.TextSticker;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.StickerViewText.TextStickerBase;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters.EffectAdapter;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters.OptionAdapter;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters.SelectionType.OptionCategory;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses.CustomTextview;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses.EffectProcessor;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses.ResourceLists;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses.SeekBarColorPicker;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.customclasses.ShowOnTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the click listener for every tab button and as the selection listener for the effect and
 * option adapters, which receive ImageEditing.this. As a result, list taps land in
 * onEffectSelected and onOptionSelected of this instance.
 */
public class ImageEditing extends AppCompatActivity implements View.OnClickListener,
        EffectAdapter.EffectSelectListener, OptionAdapter.OptionSelectListener {

    /**
     * Set to 1 just before the saved-image screen is started. It is static, so it is reachable
     * without an instance of this activity and keeps its value after the activity is gone.
     */
    public static int savedState;
    /**
     * Holds the image stickers. It is a separate view from textStickerView, and each view's events
     * clear the other's selection, so only one sticker of either kind is selected at a time.
     */
    StickerView stickerView;
    StickerViewText textStickerView;
    /**
     * This is the text sticker that the color picker and the font list change. It is assigned on
     * every text-sticker event except delete, and in onActivityResult after new text is added. It
     * stays null until one of those happens.
     */
    TextSticker selectedText;
    /**
     * Assigned on every image-sticker event, including delete, and when onOptionSelected adds a
     * sticker.
     */
    ImageSticker selectedSticker;
    /**
     * optionsLayout holds the main tabs and textOptionsLayout holds the text style and color tabs.
     * Sticker events and onBackPressed swap the two with slide animations.
     */
    LinearLayout optionsLayout, textOptionsLayout,overlayLayout;
    ImageView backImage,overlayImage;
    ImageView saveButton;
    ImageButton stickerButton, frameButton, textButton,effectsButton,overlayButton
            ,textStyleButton,textColorButton;
    RecyclerView stickersList, framesList, fontsList,effectsList,overlayList;
    SeekBarColorPicker seekBarColorPicker;
    ImageView frameImage;
    /**
     * Only the default frame is decoded into this field. Later frames are set on frameImage by
     * resource id in onOptionSelected, so this field keeps the first frame, and only that frame's
     * size is passed to fitImageToLayout.
     */
    Bitmap frameBitmap;
    /**
     * Holds "stickers", "overlay" or "frames". It is set in onClick before the matching list
     * opens, and onOptionSelected branches on it. The effects and text tabs do not set it, so it
     * keeps its last value after they are used.
     */
    String selectedCategory;
    /**
     * A fixed sample image, not the user's photo. EffectsGenerator runs every effect on it to make
     * the thumbnails in the effects list.
     */
    Bitmap effectSource;
    /**
     * imageWidth and imageHeight hold the frame bitmap's size. viewWidth and viewHeight hold the
     * fitted size of the capture layout. All four are written inside the layout callback of
     * fitImageToLayout, not when it is called.
     */
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;

    private int viewHeight;
    /**
     * The ratio viewWidth / imageWidth, computed in fitImageToLayout. It is used to build
     * scaleMatrix.
     */
    private float fitScale;

    private Matrix scaleMatrix;
    private ProgressHud progressDialog;
    /**
     * The unedited photo. Every effect is applied to this bitmap, not to the previous result, so
     * effects replace each other instead of stacking, and index 0 restores it unchanged.
     */
    private Bitmap originalBitmap;
    /**
     * Written by ApplyEffectTask on its worker thread and read in onPostExecute on the main
     * thread. It is null after an OutOfMemoryError.
     */
    private Bitmap effectResult;
    RelativeLayout captureLayout;
    /**
     * Set to this activity in onCreate. It is static, so other classes can reach the current
     * editing context without a reference to the activity.
     */
    public static Context activityContext;
    /**
     * Holds the effect thumbnails, with each index matching the same index in effectNames. The
     * list is empty until EffectsGenerator finishes and refills it. The effects adapter is given
     * this same list.
     */
    ArrayList<Bitmap> effectBitmaps;
    /**
     * Eleven labels. The array's length also sets how many thumbnails EffectsGenerator builds, so
     * adding a name adds one more call to applyEffect with the new index.
     */
    String[] effectNames = {"Original", "Effect 1", "Effect 2", "Effect 3", "Effect 4",
            "Effect 5", "Effect 6", "Effect 7", "Effect 8", "Effect 9", "Effect 10"};
    SeekBar overlayAlphaBar;
    /**
     * Holds the most recent text sticker built in onActivityResult. It is created even when the
     * returned text is empty, but then it is never added to the view.
     */
    TextSticker pendingText;


    CustomTextview framesLabel, textLabel, stickersLabel, effectsLabel, overlayLabel
            , textColorLabel, textStyleLabel;

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imageediting);


        framesLabel= findViewById(R.id.frames_text);
        textLabel= findViewById(R.id.text_text);
        stickersLabel= findViewById(R.id.stickers_text);
        effectsLabel= findViewById(R.id.effects_text);
        overlayLabel= findViewById(R.id.overlay_text);
        textColorLabel= findViewById(R.id.text_color_text);
        textStyleLabel= findViewById(R.id.text_style_text);
        overlayLayout= findViewById(R.id.overlay_layout);

        // Shown by ApplyEffectTask before the effect runs and dismissed when the effect finishes.
        // It is built once here and reused for every effect.
        progressDialog = new ProgressHud.Builder(this)
                .setSize(100)
                .setThemeColor(Color.WHITE)
                .setText("Applying Effect...")
                .setTextSize(20)
                .setBackgroundColor(Color.parseColor("#80000000"))
                .build();
        // Decoded before EffectsGenerator starts below, because the generator takes this bitmap as
        // its sample.
        effectSource = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_for_disply_effect);

        activityContext = this;


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar just installed by setSupportActionBar. Later
        // title changes in onClick and onBackPressed go through it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Page");
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);





        /*  * Frame view    */

        frameImage = findViewById(R.id.frame_image);

        overlayImage=findViewById(R.id.overlay_image);


        /*  * This is back image view    */

        backImage = findViewById(R.id.back_image);

        captureLayout = findViewById(R.id.capture_layout);

        //set default frame..
        frameBitmap = BitmapFactory.decodeResource(getResources(), ResourceLists.frames[0]);
        // This only registers a layout listener. The capture layout is resized after the first
        // layout pass, once its real size is known, so the next line sets the frame image straight
        // away without waiting.
        fitImageToLayout(frameBitmap, captureLayout);
        frameImage.setImageBitmap(frameBitmap);

        /*       Show the picked photo behind the frame        */

        originalBitmap = Launchpage.selectedBitmap;
        // Reads the static bitmap that the launch screen stored for the picked photo. It is shown
        // at once, and originalBitmap keeps it as the base for every effect.
        backImage.setImageBitmap(originalBitmap);

        // The list is created before the generator starts, because the generator's onPostExecute
        // clears and refills this list.
        effectBitmaps = new ArrayList<>();

        //generate effects
        new EffectsGenerator(effectSource).execute();

        backImage.setOnTouchListener(new ShowOnTouchListener(this));



        /*      Sticker and Text View initializing        */

        textStickerView = findViewById(R.id.stickerViewfortext);
        // Both sticker views start with their controls hidden. Controls are hidden again before
        // any tab change and before a capture.
        textStickerView.setControlsVisible(false);
        stickerView = findViewById(R.id.stickerViewforsticker);
        stickerView.setControlsVisible(false);

        /*       Color picker for the selected text        */
        seekBarColorPicker = findViewById(R.id.seekBarColorPicker);
        // Only onColorChanged does any work. It recolors selectedText and invalidates the text
        // view so the change draws at once, while the start and stop callbacks do nothing.
        seekBarColorPicker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.ColorChangeListener() {
            @Override
            public void onStartColorChange(int selectedColor) {

            }

            @Override
            public void onStopColorChange(int changedColor) {

            }

            @Override
            public void onColorChanged(int changedColor) {
                selectedText.setTextColor(changedColor);
                textStickerView.invalidate();
            }
        });


        /*      Listener for text sticker events        */
        textStickerView.setStickerListener(new StickerViewText.StickerTextListener() {
            // Every text-sticker event except delete follows the same steps. It records the
            // sticker as selectedText, clears any image-sticker selection, closes whichever list
            // panel is open and resets its tab, and then swaps the main option bar for the text
            // option bar.
            @Override
            public void onStickerAdded(TextStickerBase textStickerBase) {
                selectedText = (TextSticker) textStickerBase;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }


                // Each open list is slid down and hidden, and its tab is dimmed, so the text bar
                // is the only panel showing. A list that is already gone is left alone, so it does
                // not play a second animation.
                if (stickersList.getVisibility() == View.VISIBLE) {
                    stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    stickersList.setVisibility(View.GONE);
                    deactivateStickersTab();
                }

                if (framesList.getVisibility() == View.VISIBLE) {
                    framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    framesList.setVisibility(View.GONE);
                    deactivateFramesTab();
                }

                if (effectsList.getVisibility() == View.VISIBLE) {
                    effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    effectsList.setVisibility(View.GONE);
                    deactivateEffectsTab();
                }
                if (overlayLayout.getVisibility()==View.VISIBLE){
                    overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    overlayLayout.setVisibility(View.GONE);
                    deactivateOverlayTab();
                }


                // The swap runs only while the main options are showing. When the text bar is
                // already up, repeated drags, zooms or touches do not replay the slide animations.
                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    optionsLayout.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    textOptionsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerClicked(TextStickerBase textStickerBase) {
                // This does the same steps as onStickerAdded, but for a tap on an existing text
                // sticker.
                selectedText = (TextSticker) textStickerBase;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }

                if (stickersList.getVisibility() == View.VISIBLE) {
                    stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    stickersList.setVisibility(View.GONE);
                    deactivateStickersTab();
                }

                if (framesList.getVisibility() == View.VISIBLE) {
                    framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    framesList.setVisibility(View.GONE);
                    deactivateFramesTab();
                }

                if (effectsList.getVisibility() == View.VISIBLE) {
                    effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    effectsList.setVisibility(View.GONE);
                    deactivateEffectsTab();
                }

                if (overlayLayout.getVisibility()==View.VISIBLE){
                    overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    overlayLayout.setVisibility(View.GONE);
                    deactivateOverlayTab();
                }
                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    optionsLayout.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    textOptionsLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStickerDeleted(TextStickerBase textStickerBase) {
                // Deleting text does not clear selectedText, so the field can still point at the
                // deleted sticker until another text event replaces it.
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }
                // When the text bar is up (the main options are GONE), it slides away and the main
                // tabs return. Unlike the other text events, no list panel is touched here.
                if (optionsLayout.getVisibility() == View.GONE) {
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void onStickerDragged(TextStickerBase textStickerBase) {
                // A drag selects the text sticker and switches to the text bar exactly like a tap.
                // This means moving a sticker also brings up the style and color tools.
                selectedText = (TextSticker) textStickerBase;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }

                if (stickersList.getVisibility() == View.VISIBLE) {
                    stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    stickersList.setVisibility(View.GONE);
                    deactivateStickersTab();
                }

                if (framesList.getVisibility() == View.VISIBLE) {
                    framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    framesList.setVisibility(View.GONE);
                    deactivateFramesTab();
                }

                if (effectsList.getVisibility() == View.VISIBLE) {
                    effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    effectsList.setVisibility(View.GONE);
                    deactivateEffectsTab();
                }

                if (overlayLayout.getVisibility()==View.VISIBLE){
                    overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    overlayLayout.setVisibility(View.GONE);
                    deactivateOverlayTab();
                }

                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    optionsLayout.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    textOptionsLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStickerFlipped(TextStickerBase textStickerBase) {
                // Flipping a text sticker takes the same path as adding or tapping it.
                selectedText = (TextSticker) textStickerBase;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }

                if (stickersList.getVisibility() == View.VISIBLE) {
                    stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    stickersList.setVisibility(View.GONE);
                    deactivateStickersTab();
                }

                if (framesList.getVisibility() == View.VISIBLE) {
                    framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    framesList.setVisibility(View.GONE);
                    deactivateFramesTab();
                }


                if (effectsList.getVisibility() == View.VISIBLE) {
                    effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    effectsList.setVisibility(View.GONE);
                    deactivateEffectsTab();
                }

                if (overlayLayout.getVisibility()==View.VISIBLE){
                    overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    overlayLayout.setVisibility(View.GONE);
                    deactivateOverlayTab();
                }

                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    optionsLayout.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    textOptionsLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStickerZoomed(TextStickerBase textStickerBase) {
                // Zooming a text sticker takes the same path as adding or tapping it.
                selectedText = (TextSticker) textStickerBase;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }

                if (stickersList.getVisibility() == View.VISIBLE) {
                    stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    stickersList.setVisibility(View.GONE);
                    deactivateStickersTab();
                }

                if (framesList.getVisibility() == View.VISIBLE) {
                    framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    framesList.setVisibility(View.GONE);
                    deactivateFramesTab();
                }

                if (effectsList.getVisibility() == View.VISIBLE) {
                    effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    effectsList.setVisibility(View.GONE);
                    deactivateEffectsTab();
                }

                if (overlayLayout.getVisibility()==View.VISIBLE){
                    overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    overlayLayout.setVisibility(View.GONE);
                    deactivateOverlayTab();
                }

                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    optionsLayout.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    textOptionsLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStickerTouchedDown(TextStickerBase textStickerBase) {
                // Touching down on a text sticker takes the same path as adding or tapping it.
                selectedText = (TextSticker) textStickerBase;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }

                if (stickersList.getVisibility() == View.VISIBLE) {
                    stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    stickersList.setVisibility(View.GONE);
                    deactivateStickersTab();
                }

                if (framesList.getVisibility() == View.VISIBLE) {
                    framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    framesList.setVisibility(View.GONE);
                    deactivateFramesTab();
                }

                if (effectsList.getVisibility() == View.VISIBLE) {
                    effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    effectsList.setVisibility(View.GONE);
                    deactivateEffectsTab();
                }
                if (overlayLayout.getVisibility()==View.VISIBLE){
                    overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    overlayLayout.setVisibility(View.GONE);
                    deactivateOverlayTab();
                }

                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    optionsLayout.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    textOptionsLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStickerTouchedUp(TextStickerBase textStickerBase) {
                // Touching up on a text sticker takes the same path as adding or tapping it.
                selectedText = (TextSticker) textStickerBase;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }

                if (stickersList.getVisibility() == View.VISIBLE) {
                    stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    stickersList.setVisibility(View.GONE);
                    deactivateStickersTab();
                }

                if (framesList.getVisibility() == View.VISIBLE) {
                    framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    framesList.setVisibility(View.GONE);
                    deactivateFramesTab();
                }

                if (effectsList.getVisibility() == View.VISIBLE) {
                    effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    effectsList.setVisibility(View.GONE);
                    deactivateEffectsTab();
                }


                if (overlayLayout.getVisibility()==View.VISIBLE){
                    overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    overlayLayout.setVisibility(View.GONE);
                    deactivateOverlayTab();
                }

                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    optionsLayout.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    textOptionsLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Every image-sticker event follows the same steps. It records the sticker as
        // selectedSticker and clears any text selection. If the text bar is showing, it also hides
        // the font list and color picker, slides the main options back, and dims both text tabs.
        stickerView.setStickerListener(new StickerView.StickerViewListener() {
            @Override
            public void onStickerAdded(StickerBase stickerBase) {
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }
                // Main options being GONE means the text bar is up. The font list and color picker
                // are hidden first so they are already hidden when the text bar is next shown.
                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }

            @Override
            public void onStickerClicked(StickerBase stickerBase) {
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }

                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }

            @Override
            public void onStickerDeleted(StickerBase stickerBase) {
                // Delete also assigns the sticker to selectedSticker, so after a delete the field
                // holds the removed sticker.
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }

                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }

            @Override
            public void onStickerDragged(StickerBase stickerBase) {
                // A drag selects the image sticker and restores the main options exactly like a
                // tap.
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }

                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }

            @Override
            public void onStickerFlipped(StickerBase stickerBase) {
                // Flipping an image sticker takes the same path as adding or tapping it.
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }

                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }

            @Override
            public void onStickerZoomed(StickerBase stickerBase) {
                // Zooming an image sticker takes the same path as adding or tapping it.
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }

                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }

            @Override
            public void onStickerTouchedDown(StickerBase stickerBase) {
                // Touching down on an image sticker takes the same path as adding or tapping it.
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }
                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }

            @Override
            public void onStickerTouchedUp(StickerBase stickerBase) {
                // Touching up on an image sticker takes the same path as adding or tapping it.
                selectedSticker = (ImageSticker) stickerBase;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    textStickerView.clearSelection();
                }
                if (optionsLayout.getVisibility() == View.GONE) {
                    seekBarColorPicker.setVisibility(View.GONE);
                    fontsList.setVisibility(View.GONE);
                    textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    textOptionsLayout.setVisibility(View.GONE);
                    optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    optionsLayout.setVisibility(View.VISIBLE);
                    deactivateTextStyleTab();
                    deactivateTextColorTab();
                }
            }
        });


        stickerButton = findViewById(R.id.getsticker);
        effectsButton = findViewById(R.id.effects);
        overlayButton= findViewById(R.id.overlay);
        // All tab buttons share this activity as their click listener, and onClick tells them
        // apart by view id.
        overlayButton.setOnClickListener(this);
        textColorButton= findViewById(R.id.text_color);
        textStyleButton= findViewById(R.id.text_style);
        textColorButton.setOnClickListener(this);
        textStyleButton.setOnClickListener(this);
        frameButton = findViewById(R.id.setframe);
        textButton = findViewById(R.id.addtext);

        saveButton = findViewById(R.id.save);


        stickerButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);

        framesList = findViewById(R.id.recyclerview_frames);
        stickersList = findViewById(R.id.recyclerview_stickers);
        // The frame and sticker lists scroll sideways. Their adapters are created each time their
        // tab opens, not here.
        framesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        optionsLayout = findViewById(R.id.options_layout);
        textOptionsLayout = findViewById(R.id.text_options);

        fontsList = findViewById(R.id.fonts_recyclerview);
        fontsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The font list gets its adapter once, with font 0 marked as selected and "ABC" as the
        // sample text drawn in every font.
        fontsList.setAdapter(new FontAdapter(0, getApplicationContext(), "ABC"));


        effectsList = findViewById(R.id.recyclerview_effects);
        effectsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        overlayList=findViewById(R.id.recyclerview_overlay);
        overlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        overlayAlphaBar= findViewById(R.id.overlay_alpha);
        // The bar starts at 255, the fully opaque end of the 0 to 255 range that
        // ImageView.setAlpha(int) takes. The listener copies each progress value straight into the
        // overlay's alpha.
        overlayAlphaBar.setProgress(255);
        overlayAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                overlayImage.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    @Override
    public void onEffectSelected(int effectIndex) {
        // Index 0 shows the untouched photo right away with no background work. Any other index
        // starts an ApplyEffectTask on originalBitmap, which swaps the shown image when it
        // finishes.
        if (effectIndex == 0) {
            backImage.setImageBitmap(originalBitmap);

        } else
            new ApplyEffectTask(effectIndex).execute();

        // Sticker selections are cleared right away, without waiting for the effect to finish.
        if (stickerView != null) {
            stickerView.setControlsVisible(false);
            stickerView.clearSelection();
        }
        if (textStickerView != null) {
            textStickerView.setControlsVisible(false);
            textStickerView.clearSelection();
        }
    }


    /**
     * The task holds an implicit reference to the activity because it reads progressDialog,
     * originalBitmap and backImage. It is a raw AsyncTask that passes nothing through its
     * parameters or result.
     */
    @SuppressLint("StaticFieldLeak")
    class ApplyEffectTask extends AsyncTask {

        /**
         * This is the effect number given to EffectProcessor.applyEffect. It uses the same
         * numbering as effectNames and the effects adapter.
         */
        int effectIndex=0;

        ApplyEffectTask(int effectIndex) {
            this.effectIndex = effectIndex;
        }

        @Override
        protected void onPreExecute() {
            // The progress display is shown on the main thread before doInBackground runs, so the
            // user sees it for the whole effect.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            // A null result means the effect ran out of memory. In that case the current image is
            // kept and a toast is shown instead.
            if (effectResult != null) backImage.setImageBitmap(effectResult);
            else Toast.makeText(ImageEditing.this, "Not enough memory for this effect", Toast.LENGTH_SHORT).show();
        }


        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // The result goes through the field effectResult rather than the return value. If
                // the effect runs out of memory, the field is cleared and onPostExecute keeps the
                // photo that is shown.
                effectResult = EffectProcessor.applyEffect(effectIndex, originalBitmap);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                effectResult = null;
            }

            return null;
        }
    }


    /**
     * Sizes the capture layout to the frame bitmap's aspect ratio, fitted inside the layout's own
     * size. The work waits for a global layout pass, because the width and height are zero before
     * layout.
     */
    public void fitImageToLayout(final Bitmap bmImg, final RelativeLayout layout) {

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The layout's size here is the size that the enclosing layout first gave it, and
                // it is the box that the frame must fit into.
                int layoutWidth = layout.getWidth();
                int layoutHeight = layout.getHeight();
                imageWidth = bmImg.getWidth();
                imageHeight = bmImg.getHeight();

                // Remove OnGlobalLayoutListener
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Landscape case: fit to width. For example, a 1000x500 frame in a 720x1000 layout
                // gives viewWidth 720 and viewHeight 720*500/1000 = 360. The listener was removed
                // first, so the resize below does not call this method again.
                if (imageWidth > imageHeight) {
                    viewWidth = layoutWidth;
                    viewHeight = (layoutWidth * imageHeight) / imageWidth;
                } else if (imageWidth < imageHeight) {
                    // Portrait case: fit to height first. For example, a 500x1000 frame in a
                    // 720x1000 layout gives a width of 500*1000/1000 = 500, which fits. Integer
                    // division drops any fraction.
                    viewWidth = (imageWidth * layoutHeight) / imageHeight;
                    viewHeight = layoutHeight;
                    // If fitting to height makes the view too wide, fit to width instead. For
                    // example, a 900x1000 frame in a 720x1200 layout gives 1080, which is more
                    // than 720, so the size becomes 720 by 720*1000/900 = 800.
                    if (viewWidth > layoutWidth) {
                        viewWidth = layoutWidth;
                        viewHeight = (layoutWidth * imageHeight) / imageWidth;
                    }
                } else {
                    // A square frame takes the layout's width for both sides.
                    viewWidth = layoutWidth;
                    viewHeight = layoutWidth;
                }

                // New params replace the layout's existing ones, giving it the fitted size and
                // centering it in its parent.
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.setLayoutParams(rlParams);

                //scale bitmap's width to viewWidth
                fitScale = (float) viewWidth / imageWidth;
                // Example: a width of 720 for a 1000-pixel-wide frame gives a scale of 0.72 on
                // both axes, so the aspect ratio is kept.
                scaleMatrix = new Matrix();
                scaleMatrix.setScale(fitScale, fitScale);

                // The matrix's own translation is read back and posted negated, which cancels any
                // translation so the matrix keeps only the scale.
                float[] values = new float[9];
                scaleMatrix.getValues(values);
                float transY = -values[Matrix.MTRANS_Y];
                float transX = -values[Matrix.MTRANS_X];
                scaleMatrix.postTranslate(transX, transY);

                layout.invalidate();

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each tab case plays the click animation on its button. onAnimationStart updates the tab
        // highlights and hides the other panels, and onAnimationEnd fills and shows the chosen
        // panel. The text-style and text-color cases only swap between the font list and the color
        // picker.
        switch (view.getId()) {
            case R.id.getsticker:
                // This is set before the animation so that onOptionSelected treats list taps as
                // sticker picks.
                selectedCategory = "stickers";
                Animation stickerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                stickerButton.startAnimation(stickerAnimation);
                stickerAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The tab highlights change at the start of the animation, and the list
                        // appears only at its end.
                        activateStickersTab();
                        deactivateFramesTab();
                        deactivateTextTab();
                        deactivateEffectsTab();
                        deactivateOverlayTab();
                        if (framesList.getVisibility() == View.VISIBLE) {
                            framesList.setVisibility(View.GONE);
                        }


                        if (overlayLayout.getVisibility() == View.VISIBLE) {
                            overlayLayout.setVisibility(View.GONE);
                        }


                        if (effectsList.getVisibility() == View.VISIBLE) {
                            effectsList.setVisibility(View.GONE);
                        }

                        if (textStickerView != null) {
                            textStickerView.setControlsVisible(false);
                            textStickerView.clearSelection();
                        }
                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        getSupportActionBar().setTitle("Stickers");
                        // A new adapter is built each time the tab opens, and it reports taps to
                        // onOptionSelected through this activity.
                        stickersList.setAdapter(new OptionAdapter(ImageEditing.this,
                                ResourceLists.stickers, OptionCategory.STICKERS));

                        // The list slides up only when it is hidden, so tapping the tab twice does
                        // not replay the animation.
                        if (stickersList.getVisibility() == View.GONE) {
                            stickersList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                            stickersList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                break;

            case R.id.save:

                Animation saveAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                saveButton.startAnimation(saveAnim);

                saveAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Selections are cleared when the save animation starts, and captureLayout
                        // clears them again before it reads the pixels.
                        if (textStickerView != null) {
                            textStickerView.setControlsVisible(false);
                            textStickerView.clearSelection();
                        }
                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // These static flags are set before any save or navigation happens in this
                        // handler. savedState becomes 1 and Album.savedImageMode becomes 0.
                        savedState=1;

                        Album.savedImageMode=0;

                        // When an ad object exists, its close handler is replaced with one that
                        // saves the capture and opens SavedImage. This way the save runs after the
                        // ad is dismissed, if the ad is shown below.
                        if (Launchpage.interstitialAd != null) {
                            Launchpage.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    Intent startIntent = new Intent(ImageEditing.this, SavedImage.class);
                                    // saveBitmapToFile returns null when writing fails, and that
                                    // null is passed on as the "savedpath" extra.
                                    startIntent.putExtra("savedpath", saveBitmapToFile(captureLayout(captureLayout)));

                                    startActivity(startIntent);

                                    // After an ad closes, the handler increments the shared close
                                    // counter, starts the shared timer and loads a fresh ad, so a
                                    // later save can show one again.
                                    Launchpage.adClosedCount++;
                                    Launchpage.adTimer.start();
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF").build();

                                    Launchpage.interstitialAd.loadAd(adRequest);
                                }
                            });
                        }

                        else{
                            // With no ad object, the capture is saved and SavedImage opens at
                            // once.
                            Intent startIntent = new Intent(ImageEditing.this, SavedImage.class);
                            startIntent.putExtra("savedpath", saveBitmapToFile(captureLayout(captureLayout)));

                            startActivity(startIntent);
                        }

                        // The ad is tried when it is not ready and has never been closed, or when
                        // it is ready and has been closed at least once. For example, adReady true
                        // with a count of 0 skips the ad and saves directly in the else branch.
                        if ((!Launchpage.adReady && Launchpage.adClosedCount==0) ||
                                (Launchpage.adReady && Launchpage.adClosedCount>0)){
                            if (Launchpage.interstitialAd != null) {
                                // A loaded ad is shown, and its close handler above does the save.
                                // Otherwise the save runs right now.
                                if (Launchpage.interstitialAd.isLoaded()) {
                                   Launchpage.interstitialAd.show();

                                } else {
                                    Intent startIntent = new Intent(ImageEditing.this, SavedImage.class);
                                    startIntent.putExtra("savedpath", saveBitmapToFile(captureLayout(captureLayout)));

                                    startActivity(startIntent);
                                }
                            }
                        }
                        else{
                            // When the ad condition fails, the save and navigation run right away.
                            Intent startIntent = new Intent(ImageEditing.this, SavedImage.class);
                            startIntent.putExtra("savedpath", saveBitmapToFile(captureLayout(captureLayout)));

                            startActivity(startIntent);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                break;

            case R.id.effects:

                Animation effectAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                effectsButton.startAnimation(effectAnimation);
                // Opening effects highlights its tab, hides the frame, sticker and overlay panels,
                // and clears both sticker selections before the list appears.
                effectAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        deactivateStickersTab();
                        deactivateFramesTab();
                        deactivateTextTab();
                        activateEffectsTab();
                        deactivateOverlayTab();
                        if (framesList.getVisibility() == View.VISIBLE) {
                            framesList.setVisibility(View.GONE);
                        }
                        if (stickersList.getVisibility() == View.VISIBLE) {
                            stickersList.setVisibility(View.GONE);
                        }
                        if (overlayLayout.getVisibility() == View.VISIBLE) {
                            overlayLayout.setVisibility(View.GONE);
                        }
                        if (textStickerView != null) {
                            textStickerView.setControlsVisible(false);
                            textStickerView.clearSelection();
                        }
                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        getSupportActionBar().setTitle("Effects");

                        // The adapter is given effectBitmaps and effectNames. If thumbnails are
                        // still being built, the list may be empty here, and EffectsGenerator
                        // notifies the adapter once it fills the list.
                        effectsList.setAdapter(new EffectAdapter(ImageEditing.this, effectBitmaps,
                                effectNames, OptionCategory.EFFECTS));
                        if (effectsList.getVisibility() == View.GONE) {
                            effectsList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                            effectsList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                break;

            case R.id.overlay:

                // This is set before the animation so that onOptionSelected treats list taps as
                // overlay picks.
                selectedCategory="overlay";

                Animation overlayAnim= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                overlayButton.startAnimation(overlayAnim);

                overlayAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        deactivateStickersTab();
                        deactivateFramesTab();
                        deactivateTextTab();
                        deactivateEffectsTab();
                        activateOverlayTab();
                        if (framesList.getVisibility() == View.VISIBLE) {
                            framesList.setVisibility(View.GONE);
                        }
                        if (stickersList.getVisibility() == View.VISIBLE) {
                            stickersList.setVisibility(View.GONE);
                        }
                        if (effectsList.getVisibility() == View.VISIBLE) {
                            effectsList.setVisibility(View.GONE);
                        }
                        if (textStickerView != null) {
                            textStickerView.setControlsVisible(false);
                            textStickerView.clearSelection();
                        }
                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        getSupportActionBar().setTitle("Select Overlay");

                       // The overlay list sits inside overlayLayout together with the alpha bar,
                       // so the whole layout is shown or hidden, not only the list.
                       overlayList.setAdapter(new OptionAdapter(ImageEditing.this,
                                ResourceLists.overlays, OptionCategory.OVERLAYS));
                        if (overlayLayout.getVisibility() == View.GONE) {
                            overlayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                            overlayLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            case R.id.setframe:
                // This is set before the animation so that onOptionSelected treats list taps as
                // frame picks.
                selectedCategory = "frames";
                Animation frameAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                frameButton.startAnimation(frameAnimation);

                frameAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        deactivateStickersTab();

                        activateFramesTab();
                        deactivateTextTab();

                        deactivateEffectsTab();
                        deactivateOverlayTab();
                        if (stickersList.getVisibility() == View.VISIBLE) {
                            stickersList.setVisibility(View.GONE);
                        }

                        if (overlayLayout.getVisibility() == View.VISIBLE) {
                            overlayLayout.setVisibility(View.GONE);
                        }
                        if (effectsList.getVisibility() == View.VISIBLE) {
                            effectsList.setVisibility(View.GONE);

                        }


                        if (textStickerView != null) {
                            textStickerView.setControlsVisible(false);
                            textStickerView.clearSelection();
                        }
                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        getSupportActionBar().setTitle("Frames");
                        // Frame taps come back by position into ResourceLists.frames, which is the
                        // same array this adapter is given.
                        framesList.setAdapter(new OptionAdapter(ImageEditing.this, ResourceLists.frames,
                                OptionCategory.FRAMES));

                        if (framesList.getVisibility() == View.GONE) {
                            framesList.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                            framesList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            case R.id.addtext:

                Animation textAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                textButton.startAnimation(textAnimation);

                textAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Every tab, including the text tab, is dimmed here, and all panels are
                        // closed before the text screen opens.
                        deactivateStickersTab();
                        deactivateFramesTab();
                        deactivateTextTab();
                        deactivateEffectsTab();
                        deactivateOverlayTab();

                        if (framesList.getVisibility() == View.VISIBLE) {
                            framesList.setVisibility(View.GONE);
                        }
                        if (stickersList.getVisibility() == View.VISIBLE) {
                            stickersList.setVisibility(View.GONE);
                        }
                        if (overlayLayout.getVisibility() == View.VISIBLE) {
                            overlayLayout.setVisibility(View.GONE);
                        }
                        if (effectsList.getVisibility() == View.VISIBLE) {
                            effectsList.setVisibility(View.GONE);
                        }
                        if (textStickerView != null) {
                            textStickerView.setControlsVisible(false);
                            textStickerView.clearSelection();
                        }
                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent textActivity = new Intent(ImageEditing.this, TextEditing.class);
                        // Request code 200 is the code that onActivityResult checks before it
                        // reads the entered text.
                        startActivityForResult(textActivity, 200);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            case R.id.text_style:

                Animation styleAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                textStyleButton.startAnimation(styleAnimation);
                styleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Style and color are exclusive, so choosing style dims the color tab.
                        activateTextStyleTab();
                        deactivateTextColorTab();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getSupportActionBar().setTitle("Text Style");
                        // The color picker is hidden and the font list is shown in the same text
                        // bar, and both act on selectedText.
                        seekBarColorPicker.setVisibility(View.GONE);
                        fontsList.setVisibility(View.VISIBLE);


                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            case R.id.text_color:

                Animation colorAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
                textColorButton.startAnimation(colorAnimation);
                colorAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Choosing color dims the style tab. The color picker then replaces the
                        // font list in the text bar.
                        deactivateTextStyleTab();
                        activateTextColorTab();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getSupportActionBar().setTitle("Text Color");
                        fontsList.setVisibility(View.GONE);
                        seekBarColorPicker.setVisibility(View.VISIBLE);


                        if (stickerView != null) {
                            stickerView.setControlsVisible(false);
                            stickerView.clearSelection();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            default:
                break;
        }

    }


    /**
     * Each activate and deactivate pair marks its button as selected or not selected, and sets its
     * label to either the highlight color or the dimmed grey color.
     */
    public void activateStickersTab(){
        stickerButton.setSelected(true);
        stickersLabel.setTextColor(Color.parseColor("#e11e17"));
    }

    public void deactivateStickersTab(){
        stickerButton.setSelected(false);

        stickersLabel.setTextColor(Color.parseColor("#a9a9a9"));
    }

    public void activateFramesTab(){
        frameButton.setSelected(true);

        framesLabel.setTextColor(Color.parseColor("#e11e17"));
    }

    public void deactivateFramesTab(){
        frameButton.setSelected(false);

        framesLabel.setTextColor(Color.parseColor("#a9a9a9"));
    }


    public void deactivateTextTab(){
        textButton.setSelected(false);
        textLabel.setTextColor(Color.parseColor("#a9a9a9"));
    }


    public void activateEffectsTab(){

        effectsButton.setSelected(true);
        effectsLabel.setTextColor(Color.parseColor("#e11e17"));
    }

    public void deactivateEffectsTab(){
        effectsButton.setSelected(false);
        effectsLabel.setTextColor(Color.parseColor("#a9a9a9"));
    }
    public void activateOverlayTab(){

        overlayButton.setSelected(true);
        overlayLabel.setTextColor(Color.parseColor("#e11e17"));
    }

    public void deactivateOverlayTab(){
        overlayButton.setSelected(false);
        overlayLabel.setTextColor(Color.parseColor("#a9a9a9"));
    }

    public void activateTextColorTab(){
        textColorButton.setSelected(true);
        textColorLabel.setTextColor(Color.parseColor("#e11e17"));
    }

    public void  deactivateTextColorTab(){
        textColorButton.setSelected(false);
        textColorLabel.setTextColor(Color.parseColor("#a9a9a9"));
    }

    public void activateTextStyleTab(){
        textStyleButton.setSelected(true);
        textStyleLabel.setTextColor(Color.parseColor("#e11e17"));
    }

    public void  deactivateTextStyleTab(){
        textStyleButton.setSelected(false);
        textStyleLabel.setTextColor(Color.parseColor("#a9a9a9"));
    }


    /**
     * The branch is chosen by selectedCategory, which the last opened tab set. position indexes
     * the same ResourceLists array that the open list's adapter was given.
     */
    @Override
    public void onOptionSelected(int position) {
        if (selectedCategory.equals("frames")) {
            // The frame is set by resource id, so frameBitmap and the capture layout's fitted size
            // stay those of the default frame.
            frameImage.setImageResource(ResourceLists.frames[position]);
            if (stickerView != null) {
                stickerView.setControlsVisible(false);
                stickerView.clearSelection();
            }
            if (textStickerView != null) {
                textStickerView.setControlsVisible(false);
                textStickerView.clearSelection();
            }
        }
        if (selectedCategory.equals("overlay")){
            // Position 0 clears the overlay. setImageResource(0) leaves the view with no image
            // instead of showing ResourceLists.overlays[0].
            if (position==0){
                overlayImage.setImageResource(0);
            }
            else{
                overlayImage.setImageResource(ResourceLists.overlays[position]);
            }
            if (stickerView != null) {
                stickerView.setControlsVisible(false);
                stickerView.clearSelection();
            }
            if (textStickerView != null) {
                textStickerView.setControlsVisible(false);
                textStickerView.clearSelection();
            }

        }

        if (selectedCategory.equals("stickers")) {

            // Each tap decodes a new bitmap and adds a new sticker, so tapping the same item twice
            // gives two stickers.
            Bitmap sticker = BitmapFactory.decodeResource(getResources(), ResourceLists.stickers[position]);
            this.stickerView.addSticker(new ImageSticker(sticker));
            StickerBase currentSticker = stickerView.getCurrentSticker();
            // The sticker just added is taken as current, and it is stored only when it is
            // selectable.
            if (currentSticker instanceof SelectableSticker) {
                selectedSticker = (ImageSticker) currentSticker;
            }
            if (textStickerView != null) {
                textStickerView.setControlsVisible(false);
                textStickerView.clearSelection();
            }
        }
    }



    /*
     * Saves the bitmap as a JPEG in external storage and returns its path, or null when it could
     * not be written*/
    private String saveBitmapToFile(Bitmap bitmap) {


        // Writes into a fixed folder under the root of external storage. mkdirs creates it and any
        // missing parents when the folder is not there yet.
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Janasena Photo Frames ExampleSoft/");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // The name uses the current time in milliseconds, so each save creates a new file instead
        // of overwriting an earlier one.
        String name = "janasena Photo" + System.currentTimeMillis() + ".jpg";

        File imageFile = new File(dir, name);
        // A file with the same name is removed first, so the new JPEG starts from an empty file.
        if (imageFile.exists()) imageFile.delete();

        // The stream is closed by try-with-resources even when compress fails. A false result from
        // compress is turned into an exception so it follows the same failure path.
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream))
                throw new IOException("JPEG not written");
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            imageFile.delete();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return null;
        }
        // The media scanner is told about the new file so it can appear in gallery apps. The
        // completion callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        // The absolute path is what the caller puts into the "savedpath" extra for SavedImage.
        return imageFile.getAbsolutePath();

    }

    public Bitmap captureLayout(RelativeLayout layout) {
        // Both sticker views have their controls hidden and selection cleared before drawing, so
        // no selection controls appear in the saved picture.
        if (stickerView != null) {
            stickerView.setControlsVisible(false);
            stickerView.clearSelection();
        }
        if (textStickerView != null) {
            textStickerView.setControlsVisible(false);
            textStickerView.clearSelection();
        }

        // The drawing cache renders the layout's current look, including frame, photo, overlay and
        // stickers, at the layout's fitted size.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();

        // The bitmap is taken before the cache is disabled, because disabling it releases the
        // cache.
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return bitmap;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow runs the same step-back logic as the system back button.
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes one panel per press. The text bar is checked first, then stickers, frames,
        // effects and overlay. The activity finishes only when none of them is showing.
        if (textOptionsLayout.getVisibility() == View.VISIBLE) {
            if (textStickerView != null) {
                textStickerView.setControlsVisible(false);
                textStickerView.clearSelection();
            }
            // Closing the text bar also hides its font list and color picker, dims both text tabs
            // and brings back the main options.
            seekBarColorPicker.setVisibility(View.GONE);
            fontsList.setVisibility(View.GONE);
            textOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            textOptionsLayout.setVisibility(View.GONE);
            deactivateTextStyleTab();
            deactivateTextColorTab();

            optionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));

            optionsLayout.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("Edit Page");
        } else if (stickersList.getVisibility() == View.VISIBLE) {
            // A list panel closes without animation, and its tab is dimmed.
            stickersList.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Edit Page");
            deactivateStickersTab();
        } else if (framesList.getVisibility() == View.VISIBLE) {
            framesList.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Edit Page");
            deactivateFramesTab();
        }
        else if (effectsList.getVisibility()==View.VISIBLE){
            effectsList.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Edit Page");
            deactivateEffectsTab();
        }
        else if (overlayLayout.getVisibility()==View.VISIBLE){
            overlayLayout.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Edit Page");
            deactivateOverlayTab();
        }
        else {
            // Nothing is open, so back leaves the editor.
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request 200 with RESULT_OK are handled, so cancelling the text screen
        // adds nothing.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // The text, typeface and color are copied from TextEditing's static preview view,
                // which holds what the user entered.
                pendingText = new TextSticker(ImageEditing.this);

                // Empty text adds no sticker.
                if (!TextEditing.previewText.getText().toString().isEmpty()) {
                    pendingText.setText(TextEditing.previewText.getText().toString());
                    pendingText.setTypeface(TextEditing.previewText.getTypeface());
                    pendingText.setTextColor(TextEditing.previewText.getCurrentTextColor());
                    pendingText.setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    // The sticker is sized for its text before it is added to the view.
                    pendingText.resizeText();

                    textStickerView.addSticker(pendingText);

                    // The newly added sticker becomes selectedText, so the color picker and font
                    // list act on it straight away.
                    TextStickerBase currentSticker = textStickerView.getCurrentSticker();
                    if (currentSticker instanceof TextSticker)
                        selectedText = (TextSticker) currentSticker;


                }
            }
        }
    }


    /*
     * Builds the effect previews from the sample bitmap */

    public class EffectsGenerator extends AsyncTask<Void, Void, Void> {

        /**
         * This is effectSource, passed in by onCreate.
         */
        Bitmap sampleBitmap;
        /**
         * Built on the worker thread and kept apart from effectBitmaps, which the main thread
         * reads, until onPostExecute copies it across.
         */
        ArrayList<Bitmap> generated = new ArrayList<>();

        EffectsGenerator(Bitmap sampleBitmap) {
            this.sampleBitmap = sampleBitmap;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            /*
             * Creating and storing the effect bitmaps from source bitmap.*/

            // One thumbnail for each name in effectNames, each built with the effect of the same
            // index. They are kept apart until onPostExecute hands them to the list.
            for (int i = 0; i < effectNames.length; i++) {
                // An OutOfMemoryError leaves this slot null but still adds it, so the thumbnail
                // indices stay aligned with effectNames.
                Bitmap effectBmp = null;
                try {
                    effectBmp = EffectProcessor.applyEffect(i, sampleBitmap);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
                generated.add(effectBmp);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The shared list is refilled in place, not replaced, on the main thread.
            effectBitmaps.clear();
            effectBitmaps.addAll(generated);
            // When the effects list already has an adapter, it is asked to redraw with the new
            // thumbnails. If the tab has not been opened yet, the adapter built later starts out
            // with the filled list.
            if (effectsList.getAdapter() != null) effectsList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Shows each font in ResourceLists.fonts with the same sample text and highlights the chosen
     * one. A tap applies that font to selectedText.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

        /**
         * The index of the highlighted row, which starts at the value passed in.
         */
        private int selectedFont = 0;
        private Context context;
        String sampleText;
        private LayoutInflater inflater;

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Creating and binding are delegated to createHolder and bindFont.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, @SuppressLint("RecyclerView") int pos) {
            bindFont(holder, pos);
        }

        FontAdapter(int selected, Context context, String sampleText) {
            selectedFont = selected;
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.sampleText = sampleText;

        }

        public FontViewHolder createHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from fonts_text without a parent.
            View view = inflater.inflate(R.layout.fonts_text, null);
            return new FontViewHolder(view);
        }

        public void bindFont(final FontViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.fontLabel.setText(sampleText);
            // The typeface is loaded from the assets folder "fonts/" plus the file name at this
            // position, so the preview matches what a tap applies.
            holder.fontLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ResourceLists.fonts[position]));

            holder.fontLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped position becomes the selected font, and notifyDataSetChanged
                    // rebinds every row so the highlight moves to it.
                    selectedFont = position;
                    notifyDataSetChanged();
                    textStickerView.setControlsVisible(false);
                    // The same asset is loaded again and applied to selectedText, and invalidate
                    // redraws the text sticker in the new font.
                    selectedText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + ResourceLists.fonts[position]));
                    textStickerView.invalidate();
                }
            });

            // The selected row gets the gradient background with white text. Every other row has
            // its background cleared and black text, because recycled rows keep whatever styling
            // they had before.
            if (selectedFont == position) {
                holder.fontLabel.setBackgroundResource(R.drawable.gradient);
                holder.fontLabel.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.fontLabel.setBackgroundResource(0);
                holder.fontLabel.setTextColor(Color.parseColor("#000000"));
            }
        }

        @Override
        public int getItemCount() {
            // The row count equals the number of font file names, so each position maps to one
            // asset.
            return ResourceLists.fonts.length;
        }

        class FontViewHolder extends RecyclerView.ViewHolder {


            private final TextView fontLabel;

            FontViewHolder(View itemView) {
                super(itemView);
                // The row's label is looked up by R.id.effect_text inside the fonts_text layout.
                fontLabel = itemView.findViewById(R.id.effect_text);
            }
        }
    }

}
