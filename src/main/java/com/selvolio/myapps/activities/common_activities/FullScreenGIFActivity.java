/*
 * Shows the GIF at the "url" extra full screen. Glide animates it in the ImageView, spaces are
 * escaped as %20, and a missing or empty URL leaves the view blank.
 */
package com.selvolio.myapps.activities.common_activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvolio.myapps.R;

/**
 * The GIF of the "url" extra alone, full screen and animated.
 */
public class FullScreenGIFActivity extends AppCompatActivity {

    ImageView imgGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the GIF fills the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_gif);
        imgGif = (ImageView) findViewById(R.id.imgGif);
        String url = getIntent().getStringExtra("url");
        if (url != null && url.length() > 0) {
            Glide.with(this).load(url.replace(" ", "%20")).into(imgGif);
        }
    }
}
