/*
 * Hands its preview to ImageEditing through the static previewText, which holds the view of the
 * latest instance; only the done button sets a result, so back leaves the default RESULT_CANCELED.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;

/**
 * Started by ImageEditing for request 200. Done returns RESULT_OK, and ImageEditing then copies
 * previewText's text, typeface and colour into a new text sticker; back returns without it.
 */
public class TextEditing extends AppCompatActivity {

    public static TextView previewText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textediting);

        // Set in onCreate, so it exists before done can be pressed and ImageEditing reads it.
        previewText = findViewById(R.id.preview_text);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
