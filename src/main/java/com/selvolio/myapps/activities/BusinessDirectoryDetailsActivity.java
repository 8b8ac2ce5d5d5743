/*
 * Fills a read-only detail screen from string extras and relabels its fixed captions in English or
 * Hindi on every resume. onCreate titles the toolbar with the name extra, writes each value into
 * its view, hides the mobile row unless allowed and, when an image URL is given, loads it
 * progressively through Fresco with a circular progress bar and an aspect ratio taken from the
 * loaded image. onResume reads the language once and walks LABELS.
 */
package com.selvolio.myapps.activities;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PrefUtils;

/**
 * One business directory entry, shown from the extras SearchBusinessDirectoryActivity passes
 * (name, about_company, profession, address, area, city, state, pincode, email, website, image,
 * show_mobile, mobile). The mobile number shows only when show_mobile is "1".
 */
public class BusinessDirectoryDetailsActivity extends AppCompatActivity {

    /** label view, English string, Hindi string */
    private static final int[][] LABELS = {
            {R.id.tvBusinessDet, R.string.business_details, R.string.h_business_details},
            {R.id.tvcompanyname, R.string.company_name, R.string.h_company_name},
            {R.id.tvaboutcompany, R.string.about_company, R.string.h_about_company},
            {R.id.tvprofession, R.string.profession, R.string.h_profession},
            {R.id.tvfulladdress, R.string.full_address, R.string.h_full_address},
            {R.id.tvAddress1, R.string.address, R.string.h_address},
            {R.id.tvarea, R.string.area, R.string.h_area},
            {R.id.tvcity, R.string.city, R.string.h_city},
            {R.id.tvstate, R.string.state, R.string.h_state},
            {R.id.tvpincode, R.string.pincode, R.string.h_pincode},
            {R.id.tvcontacdetails, R.string.contact_details, R.string.h_contact_details},
            {R.id.tvmobile, R.string.mobile, R.string.h_mobile},
            {R.id.tvemail, R.string.email, R.string.h_email},
            {R.id.tvwebsite, R.string.website, R.string.h_website}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_directory_details);
        setToolbar();

        ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tvAboutCompany)).setText(getIntent().getStringExtra("about_company"));
        ((TextView) findViewById(R.id.tvProfession)).setText(getIntent().getStringExtra("profession"));
        ((TextView) findViewById(R.id.tvAddress)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.tvArea)).setText(getIntent().getStringExtra("area"));
        ((TextView) findViewById(R.id.tvCity)).setText(getIntent().getStringExtra("city"));
        ((TextView) findViewById(R.id.tvState)).setText(getIntent().getStringExtra("state"));
        ((TextView) findViewById(R.id.tvPincode)).setText(getIntent().getStringExtra("pincode"));
        ((TextView) findViewById(R.id.tvMobile)).setText(getIntent().getStringExtra("mobile"));
        ((TextView) findViewById(R.id.tvEmail)).setText(getIntent().getStringExtra("email"));
        ((TextView) findViewById(R.id.tvWebsite)).setText(getIntent().getStringExtra("website"));
        // Only the exact string "1" shows the row: a missing extra, "0" or "true" all hide it, and
        // putting the constant first keeps a null extra from throwing.
        if (!"1".equals(getIntent().getStringExtra("show_mobile"))) {
            findViewById(R.id.llMobile).setVisibility(View.GONE);
        }

        final SimpleDraweeView imgCompany = (SimpleDraweeView) findViewById(R.id.imgCompany);
        // Without an image extra nothing is loaded and no progress bar is attached to the view.
        if (getIntent().getStringExtra("image") != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(getIntent().getStringExtra("image")))
                            .setProgressiveRenderingEnabled(true).build())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            if (imageInfo != null) {
                                // Width over height: a 600 by 300 image gives 2.0, making the
                                // view's height half its width.
                                imgCompany.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            }
                        }
                    })
                    .setOldController(imgCompany.getController()).build();
            imgCompany.setController(controller);
            CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
            progressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            progressBarDrawable.setBarWidth(10);
            imgCompany.getHierarchy().setProgressBarImage(progressBarDrawable);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Same name extra as tvName, so the toolbar and the heading show one value.
            toolbar.setTitle(getIntent().getStringExtra("name"));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow just finishes, returning to whatever started this screen.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so a language changed on another screen applies
        // on return; any exception while reading it, including a null from getCurrntLang, means
        // English.
        boolean isEng;
        try {
            isEng = PrefUtils.getCurrntLang(this).getIs_Eng();
        } catch (Exception e) {
            isEng = true;
        }
        // Each row is {view id, English string, Hindi string} and setText with an int loads that
        // string resource, e.g. the tvcity row shows city or h_city. A new caption needs only a
        // new row, but its view id must exist in this layout or findViewById returns null and
        // setText throws.
        for (int[] label : LABELS) {
            ((TextView) findViewById(label[0])).setText(isEng ? label[1] : label[2]);
        }
    }
}
