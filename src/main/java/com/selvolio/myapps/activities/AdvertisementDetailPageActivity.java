/*
 * Reads the stored advertisement list, picks one entry by index and fills the detail layout with
 * its text fields, logo and large image, closing at once when that entry can't be found. The large
 * image loads progressively through a Fresco controller that sizes the view to the image's aspect
 * ratio when it arrives, with a circular progress bar until then. The call row shares the mobile
 * field with the permission callback: a tap either calls straight away or stores the number and
 * asks, and onRequestPermissionsResult places the call once it is granted.
 */
package com.selvolio.myapps.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.AdvertisementDetailModel;
import com.selvolio.myapps.model.AdvertisementListModel;

/**
 * One advertisement: the ad at extra "position" (0 when absent, as from a push) of the list that
 * AdvertisementActivity or the push stored with PrefUtils.setAdvertisementList. Opened from a
 * push (from_notification), back goes to MainActivity. The call button calls the ad's mobile
 * (ACTION_CALL), asking for the CALL_PHONE permission first when it is not granted.
 */
public class AdvertisementDetailPageActivity extends AppCompatActivity {

    /**
     * Request code for the permission prompt; onRequestPermissionsResult compares against it so
     * only this request can trigger a call.
     */
    private static final int CALL_PHONE = 1;
    /**
     * Number waiting on the permission reply, set just before the prompt; the click's final ad
     * isn't reachable from the result callback.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_detail_page);
        setToolbar();

        int position = getIntent().getIntExtra("position", 0);
        AdvertisementListModel advertisementListModel = PrefUtils.getAdvertisementList(this);
        // Closes with a toast when nothing is stored, the stored model has no list, or the index
        // is past the end, e.g. position 3 when only three ads (0 to 2) exist.
        if (advertisementListModel == null || advertisementListModel.advertisementDetailModelArrayList == null
                || position >= advertisementListModel.advertisementDetailModelArrayList.size()) {
            Toast.makeText(this, "Advertisement not available", Toast.LENGTH_SHORT).show();
            finish();
            // finish() only schedules closing, so the return is what keeps the rest of onCreate
            // from reading a missing ad.
            return;
        }
        final AdvertisementDetailModel ad = advertisementListModel.advertisementDetailModelArrayList.get(position);

        ((TextView) findViewById(R.id.txtCompanyName)).setText(ad.ad_name);
        ((TextView) findViewById(R.id.txtTitle)).setText(ad.short_description);
        ((TextView) findViewById(R.id.txtDescription)).setText(ad.long_description);
        ((TextView) findViewById(R.id.txtContactPerson)).setText(ad.contact_person);
        ((TextView) findViewById(R.id.txtAddress)).setText(ad.address);
        ((TextView) findViewById(R.id.txtMobile)).setText(ad.mobile);
        ((TextView) findViewById(R.id.txtEmail)).setText(ad.email);
        ((TextView) findViewById(R.id.txtWebsite)).setText(ad.website);

        SimpleDraweeView imgCompanyLogo = (SimpleDraweeView) findViewById(R.id.imgCompanyLogo);
        // The logo is optional: with a null URL no image request is made for it.
        if (ad.logo != null) {
            imgCompanyLogo.setImageURI(Uri.parse(ad.logo));
        }
        final SimpleDraweeView imgAdvertisement = (SimpleDraweeView) findViewById(R.id.imgAdvertisement);
        if (ad.large != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(ad.large))
                            .setProgressiveRenderingEnabled(true).build())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            if (imageInfo != null) {
                                // Width over height, e.g. an 800 by 400 image gives 2.0, so the
                                // view's height becomes half its width.
                                imgAdvertisement.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            }
                        }
                    })
                    .setOldController(imgAdvertisement.getController()).build();
            imgAdvertisement.setController(controller);
            CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
            progressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            progressBarDrawable.setBarWidth(10);
            imgAdvertisement.getHierarchy().setProgressBarImage(progressBarDrawable);
        }

        LinearLayout llCall = (LinearLayout) findViewById(R.id.llCall);
        // Hidden for a null or empty number; the listener below is still attached, just
        // unreachable while the row is gone.
        if (ad.mobile == null || ad.mobile.length() == 0) {
            llCall.setVisibility(View.GONE);
        }
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Granted already: dial now. Otherwise nothing is dialled until the user answers
                // the system prompt.
                if (ContextCompat.checkSelfPermission(AdvertisementDetailPageActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    call(ad.mobile);
                } else {
                    mobile = ad.mobile;
                    ActivityCompat.requestPermissions(AdvertisementDetailPageActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                }
            }
        });
    }

    /** Calls the number at once, as the advertisement list's phone button does. */
    private void call(String number) {
        // ACTION_CALL places the call without a dialer step, which is why CALL_PHONE must be
        // granted before this runs.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results array can be empty when the prompt is interrupted, hence the length check; a
        // denial simply does nothing.
        if (requestCode == CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call(mobile);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Advertisement");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow goes through onBackPressed so it follows the same
                    // from_notification rule as the system back key.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The extra defaults to false, so only a launch that sets it opens MainActivity before
        // this screen closes.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(AdvertisementDetailPageActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
