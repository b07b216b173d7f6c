/*
 * Shares its results with ImageEditing through static fields: the decoded photo in selectedBitmap,
 * and the ad with its readiness flag and timer. onCreate creates the timer and starts loading the
 * ad; the pick button's answer comes back through onActivityResult, which decodes the chosen image
 * and then opens the editor.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;

import java.io.FileNotFoundException;

/**
 * Start screen: asks the gallery for a photo and opens ImageEditing with it. It also holds the
 * interstitial ad and the state ImageEditing reads before it shows one.
 */
public class Launchpage extends AppCompatActivity {

    /**
     * Matched in onActivityResult to know the gallery's answer.
     */
    static final int PICK_PHOTO = 100;

    public static Bitmap selectedBitmap;
    public static InterstitialAd interstitialAd;
    public static boolean adReady;
    public static int adClosedCount;
    /**
     * Restarted by ImageEditing after each closed ad: adReady is false while it runs and true once
     * it finishes, so the next ad waits a minute.
     */
    public static CountDownTimer adTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launchpage);

        // Sixty seconds in all with a tick each second; it is built here but not started.
        adTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                adReady = false;
            }

            @Override
            public void onFinish() {
                adReady = true;
            }
        };
        interstitialAd = new InterstitialAd(this);
        // Loading starts at once, so an ad can be ready by the time the editor asks for one.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check and opens nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                // selectedBitmap is set before ImageEditing starts, since that screen reads it; if
                // the file cannot be opened the exception is only printed and the editor is not
                // opened.
                selectedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                startActivity(new Intent(this, ImageEditing.class));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
