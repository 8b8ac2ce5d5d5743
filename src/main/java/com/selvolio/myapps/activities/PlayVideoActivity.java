/*
 * Streams the URL in the video extra into a VideoView with a MediaController anchored to it. The
 * progress bar stays until the player is prepared, when playback starts by itself, or until an
 * error or an empty extra, when a toast replaces it. Back depends on how the screen was opened.
 */
package com.selvolio.myapps.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.selvolio.myapps.R;

/**
 * Plays the audio or video URL of the "video" extra, with the player controls.
 */
public class PlayVideoActivity extends AppCompatActivity {

    VideoView videoView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        videoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlayVideoActivity.this, "Unable to play this file", Toast.LENGTH_SHORT).show();
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        String video = getIntent().getStringExtra("video");
        if (video != null && video.length() > 0) {
            // Only spaces are encoded, e.g. "my clip.mp4" becomes "my%20clip.mp4"; other
            // characters reach Uri.parse unchanged.
            videoView.setVideoURI(Uri.parse(video.replace(" ", "%20")));
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(PlayVideoActivity.this, "Unable to play this file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("from_notification", false)) {
            try {
                // From a push, type "notification" in any case just closes; any other type opens
                // MainActivity first. A missing type makes equalsIgnoreCase throw on null, and the
                // catch takes the MainActivity path as well.
                if (getIntent().getStringExtra("notification_type").equalsIgnoreCase("notification")) {
                    finish();
                } else {
                    startActivity(new Intent(PlayVideoActivity.this, MainActivity.class));
                    finish();
                }
            } catch (Exception e) {
                startActivity(new Intent(PlayVideoActivity.this, MainActivity.class));
                finish();
            }
        } else {
            // Not from a push: normal back to the previous screen.
            super.onBackPressed();
        }
    }
}
