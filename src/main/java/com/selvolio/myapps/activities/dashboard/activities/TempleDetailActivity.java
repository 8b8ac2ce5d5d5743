/*
 * Shows one temple's details from the extras of the launching Intent. "name" becomes the toolbar
 * title, "desc" fills the text, "image" is loaded with Fresco, and "lat" and "long" feed the
 * directions link. Tapping the directions row builds a Google Maps URL with the destination and
 * its label and opens it in the Maps app. onResume picks one of two directions labels from the
 * stored language setting, falling back to get_directions if reading the setting throws.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PrefUtils;

import java.util.Locale;

public class TempleDetailActivity extends AppCompatActivity {

    TextView txtDescription, tvgetdir;
    SimpleDraweeView imgTemple;
    LinearLayout llGetDirections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_detail);
        setToolbar();
        tvgetdir = (TextView) findViewById(R.id.tvgetdir);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        imgTemple = (SimpleDraweeView) findViewById(R.id.imgTemple);
        llGetDirections = (LinearLayout) findViewById(R.id.llGetDirections);
        txtDescription.setText(getIntent().getStringExtra("desc"));
        // Progressive rendering shows partly decoded scans of the image as they arrive.
        ImageRequest imageRequest1 =
                ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(getIntent().getStringExtra("image")))
                        .setProgressiveRenderingEnabled(true)
                        .build();
        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest1)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        QualityInfo qualityInfo = imageInfo.getQualityInfo();

                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo == null) {
                            return;
                        }
                        QualityInfo qualityInfo = imageInfo.getQualityInfo();

                    }

                })
                .setOldController(imgTemple.getController())
                .build();
        imgTemple.setController(controller1);

        llGetDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String geoUriString = "http://maps.google.com/maps?daddr=%s,%s (%s)";
                String latitude = getIntent().getStringExtra("lat");
                String longitude = getIntent().getStringExtra("long");
                String name = getIntent().getStringExtra("name");
                String geoUriString1 = String.format(Locale.ENGLISH, geoUriString, latitude, longitude, name);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUriString1));
                // setPackage limits the intent to the Maps app; if no activity there can handle
                // it, startActivity throws ActivityNotFoundException.
                intent2.setPackage("com.google.android.apps.maps");
                startActivity(intent2);
            }
        });


    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getIntent().getStringExtra("name"));
            // Shows the title text in white.
            toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When getIs_Eng is true the get_directions label is used; otherwise the
            // h_get_directions label is used.
            if (PrefUtils.getCurrntLang(TempleDetailActivity.this).getIs_Eng()) {

                // The label is set in onResume, so a language change made elsewhere shows up when
                // the user returns to this screen.
                tvgetdir.setText(getResources().getString(R.string.get_directions));

            } else {

                tvgetdir.setText(getResources().getString(R.string.h_get_directions));
            }
        } catch (Exception e) {
            // Any exception while reading the stored language falls back to the get_directions
            // label.
            tvgetdir.setText(getResources().getString(R.string.get_directions));
        }
    }
}
