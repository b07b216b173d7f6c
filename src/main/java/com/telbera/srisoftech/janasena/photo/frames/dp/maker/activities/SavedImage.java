/*
 * Decodes the whole file at full size into the ImageView; the null check runs before
 * setContentView, so a failed save never inflates the layout.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;

/**
 * Shows the JPEG that ImageEditing saved, from the path in the extra "savedpath". Without a path
 * the save failed, and the screen closes at once.
 */
public class SavedImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String savedPath = getIntent().getStringExtra("savedpath");
        if (savedPath == null) {
            finish();
            return;
        }
        setContentView(R.layout.savedimage);

        ImageView savedImage = findViewById(R.id.saved_image);
        // The path is read back from storage, so the picture shown is the one that was written.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(savedPath));
    }
}
