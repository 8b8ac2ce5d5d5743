/*
 * Shows a YouTube post from intent extras: the title, the date and the "image_large" thumbnail
 * loaded with Fresco. Tapping the thumbnail or the play icon builds a watch URL from the
 * "video_url" extra, treated as the video id. That URL goes to ACTION_VIEW, so the YouTube app or
 * a browser can open it. Back follows the same notification rules as ExoPlayerWithContentActivity.
 */
package com.selvolio.myapps.activities.common_activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.MainActivity;

/**
 * A YouTube post: title, date and the thumbnail; a tap opens the video ("video_url" is its id).
 */
public class YoutubeVideoViewActivity extends AppCompatActivity {

    TextView txtTitle, txtDate;
    SimpleDraweeView imgThumbnail;
    ImageView imgPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video_view);
        setToolbar();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDate = (TextView) findViewById(R.id.txtDate);
        imgThumbnail = (SimpleDraweeView) findViewById(R.id.imgThumbnail);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);

        txtTitle.setText(getIntent().getStringExtra("title"));
        txtDate.setText(getIntent().getStringExtra("date"));
        String image_large = getIntent().getStringExtra("image_large");
        // With no thumbnail URL no request is made, and the drawee shows no loaded image.
        if (image_large != null && image_large.length() > 0) {
            imgThumbnail.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(image_large)).build())
                    .setOldController(imgThumbnail.getController())
                    .build());
        }

        // One listener serves both views, so tapping either opens the same video.
        View.OnClickListener openVideo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + getIntent().getStringExtra("video_url"))));
            }
        };
        imgThumbnail.setOnClickListener(openVideo);
        imgPlay.setOnClickListener(openVideo);
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Video");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            // The arrow runs onBackPressed, so it obeys the notification rules below rather than
            // just finishing.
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
        // From a notification, "notification_type" equal to "notification" in any case only
        // finishes; any other value opens MainActivity first. A missing type throws on
        // equalsIgnoreCase, and the catch opens MainActivity as well.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            try {
                if (getIntent().getStringExtra("notification_type").equalsIgnoreCase("notification")) {
                    finish();
                } else {
                    startActivity(new Intent(YoutubeVideoViewActivity.this, MainActivity.class));
                    finish();
                }
            } catch (Exception e) {
                startActivity(new Intent(YoutubeVideoViewActivity.this, MainActivity.class));
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
