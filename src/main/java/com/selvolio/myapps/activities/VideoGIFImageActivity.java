/*
 * Fills a detail screen for a single post from intent extras. Each text extra is shown, or its
 * view is hidden. Then exactly one of the two image views is kept, depending on the type extra.
 * Glide loads GIF posts into a plain ImageView, while other posts go through Fresco with a
 * circular progress drawable. Back navigation depends on whether a push launched the screen and
 * which notification_type it carried.
 */
package com.selvolio.myapps.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;

/**
 * One image or GIF post: title, date, description and the picture. type "gif" reads "gif";
 * otherwise "image_large", where "simple_text" (or no image) means a text-only post.
 */
public class VideoGIFImageActivity extends AppCompatActivity {

    TextView txtTitle, txtDate, txtDescription;
    SimpleDraweeView imgItem;
    ImageView imgGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gif_image);
        setToolbar();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        imgItem = (SimpleDraweeView) findViewById(R.id.imgItem);
        imgGif = (ImageView) findViewById(R.id.imgGif);

        setTextOrHide(txtTitle, getIntent().getStringExtra("title"));
        setTextOrHide(txtDate, getIntent().getStringExtra("date"));
        setTextOrHide(txtDescription, getIntent().getStringExtra("description"));

        // The literal comes first, so a missing type extra gives false rather than an exception
        // and falls through to the image branch.
        if ("gif".equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            imgItem.setVisibility(View.GONE);
            Glide.with(this).load(getIntent().getStringExtra("gif")).into(imgGif);
        } else {
            imgGif.setVisibility(View.GONE);
            String image_large = getIntent().getStringExtra("image_large");
            // Three cases hide the picture: no extra, an empty string, or the simple_text marker
            // in any letter case. The text fields above stay as they were set.
            if (image_large == null || image_large.length() == 0 || image_large.equalsIgnoreCase("simple_text")) {
                imgItem.setVisibility(View.GONE);
            } else {
                // setOldController lets Fresco reuse the view's existing controller. Progressive
                // rendering lets a progressive JPEG appear in passes as its bytes arrive.
                imgItem.setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(image_large))
                                .setProgressiveRenderingEnabled(true)
                                .build())
                        .setOldController(imgItem.getController())
                        .build());
                // The progress drawable uses the primary colour and a bar width of 10, and it
                // shows inside the image view while the request loads.
                CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
                circleProgressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
                circleProgressBarDrawable.setBarWidth(10);
                imgItem.getHierarchy().setProgressBarImage(circleProgressBarDrawable);
            }
        }
    }

    /**
     * A null or whitespace-only value hides the view instead of leaving it blank. For example, "
     * " is hidden, while " Title " is shown untrimmed.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (text == null || text.trim().length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(R.string.app_name));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going through onBackPressed applies the from_notification rules below to the
                    // toolbar arrow as well.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("from_notification", false)) {
            try {
                // A missing notification_type makes getStringExtra return null, so
                // equalsIgnoreCase throws. The catch below then sends the user to MainActivity,
                // the same as any type other than "notification".
                if (getIntent().getStringExtra("notification_type").equalsIgnoreCase("notification")) {
                    // For the "notification" type the screen only finishes, returning to whatever
                    // is beneath it in the stack.
                    finish();
                } else {
                    startActivity(new Intent(VideoGIFImageActivity.this, MainActivity.class));
                    finish();
                }
            } catch (Exception e) {
                startActivity(new Intent(VideoGIFImageActivity.this, MainActivity.class));
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
