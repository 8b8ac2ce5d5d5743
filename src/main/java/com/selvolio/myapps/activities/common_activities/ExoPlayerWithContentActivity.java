/*
 * Shows one video post from its intent extras. Title, date and description go into text views, and
 * "video_url", with spaces escaped as %20, streams in a VideoView with a MediaController. A
 * spinner covers the wait until the player is prepared or fails; when there is no URL, the spinner
 * and the download button are both hidden. Download passes the URL and a post id to
 * DownloadService with type "video". When the screen was opened from a notification, back depends
 * on "notification_type".
 */
package com.selvolio.myapps.activities.common_activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.service.DownloadService;

/**
 * A video post: the player with the post's title, date and description, and a download button.
 */
public class ExoPlayerWithContentActivity extends AppCompatActivity {

    VideoView videoView;
    ProgressBar progressBar;
    TextView txtTitle, txtDate, txtDescription;
    Button btnDownload;
    String video_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player_with_content);
        setToolbar();
        videoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        btnDownload = (Button) findViewById(R.id.btnDownload);

        txtTitle.setText(getIntent().getStringExtra("title"));
        txtDate.setText(getIntent().getStringExtra("date"));
        txtDescription.setText(getIntent().getStringExtra("description"));
        video_url = getIntent().getStringExtra("video_url");
        if (video_url != null) {
            // Only spaces are escaped, so ".../my clip.mp4" becomes ".../my%20clip.mp4"; other
            // characters pass through unchanged.
            video_url = video_url.replace(" ", "%20");
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Playback starts only once the media is prepared, which is also when the spinner goes
        // away.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // Returning true marks the error as handled, so the VideoView shows no dialog of its own
        // and the toast is the only message.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ExoPlayerWithContentActivity.this, "Unable to play this video", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // A missing or empty URL never reaches setVideoURI. Both views are hidden instead, so the
        // download click below only ever runs with a non-empty URL.
        if (video_url != null && video_url.length() > 0) {
            videoView.setVideoURI(Uri.parse(video_url));
        } else {
            progressBar.setVisibility(View.GONE);
            btnDownload.setVisibility(View.GONE);
        }

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callers pass no post id: the file's own name stands in for it.
                String post_id = getIntent().getStringExtra("post_id");
                // Example: ".../uploads/abc123.mp4" gives "abc123". The > 0 test keeps a name
                // whose only dot is its first character, such as ".mp4", whole, and a name with no
                // dot stays as it is.
                if (post_id == null) {
                    post_id = Uri.parse(video_url).getLastPathSegment();
                    if (post_id != null && post_id.lastIndexOf('.') > 0) {
                        post_id = post_id.substring(0, post_id.lastIndexOf('.'));
                    }
                }
                // The service does the download; this screen only starts it and shows the toast at
                // once, without waiting for a result.
                Intent intent = new Intent(ExoPlayerWithContentActivity.this, DownloadService.class);
                intent.putExtra(DownloadService.TYPE, "video");
                intent.putExtra(DownloadService.VIDEO_URL, video_url);
                intent.putExtra(DownloadService.POSTID, post_id);
                startService(intent);
                Toast.makeText(ExoPlayerWithContentActivity.this, "File Downloading...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The arrow goes through onBackPressed, so it follows the same notification rules as the
     * system back key.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Video");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // From a notification, a "notification_type" equal to "notification" in any case just
        // finishes; any other value starts MainActivity first. A missing type throws on
        // equalsIgnoreCase, and the catch also starts MainActivity.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            try {
                if (getIntent().getStringExtra("notification_type").equalsIgnoreCase("notification")) {
                    finish();
                } else {
                    startActivity(new Intent(ExoPlayerWithContentActivity.this, MainActivity.class));
                    finish();
                }
            } catch (Exception e) {
                startActivity(new Intent(ExoPlayerWithContentActivity.this, MainActivity.class));
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
