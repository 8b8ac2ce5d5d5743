/*
 * Shows the image at the "url" extra full screen through Fresco, with spaces escaped as %20.
 * Progressive rendering lets a progressive JPEG sharpen as it loads, and a circular progress
 * drawable in the primary colour shows meanwhile. A missing or empty URL builds no request and no
 * progress bar.
 */
package com.selvolio.myapps.activities.common_activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;

/**
 * The image of the "url" extra alone, full screen.
 */
public class FullScreenImageDetailActivity extends AppCompatActivity {

    SimpleDraweeView imgFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_image);
        imgFullScreen = (SimpleDraweeView) findViewById(R.id.imgFullScreen);
        String url = getIntent().getStringExtra("url");
        if (url != null && url.length() > 0) {
            // Passing the view's old controller lets Fresco reuse it instead of starting from
            // nothing.
            imgFullScreen.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.replace(" ", "%20")))
                            .setProgressiveRenderingEnabled(true)
                            .build())
                    .setOldController(imgFullScreen.getController())
                    .build());
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            // The same bar width of 10 is used for the temple rows in TemplesActivity.
            circleProgressBarDrawable.setBarWidth(10);
            imgFullScreen.getHierarchy().setProgressBarImage(circleProgressBarDrawable);
        }
    }
}
