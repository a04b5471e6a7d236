/*
 * Shows the image named by the "sharePath" string extra in a zoomable PhotoView, full screen with
 * the action bar hidden, and closes when the image is tapped.
 */
package com.bravario.ghostcamera;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;

public class ScaleImageActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_image);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        PhotoView photoView = findViewById(R.id.photo_view);
        // Uri.parse throws on a null string, so this screen needs the "sharePath" extra to be
        // present.
        photoView.setImageURI(Uri.parse(getIntent().getStringExtra("sharePath")));

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finish();
                } catch (Exception e) {
                }
            }
        });
    }
}
