/*
 * Shows the stored user's own business directory entry and lets them add or edit it. When the view
 * is created and each time the fragment resumes, doPostNetworkOperation posts the stored user_id
 * to a fetch endpoint. It parses the reply with Gson into the shared businessDirectoryDetailModels
 * list and fills the value views and the company image from the first record. onResume also sets
 * the caption views from one of two string sets, chosen by the saved language preference. The
 * floating button opens AddBusinessDirectoryActivity in add mode while the name view is empty, and
 * in edit mode with the first record's fields otherwise.
 */
package com.selvolio.myapps.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.common_activities.FullScreenImageDetailActivity;
import com.selvolio.myapps.activities.dashboard.activities.AddBusinessDirectoryActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.BusinessDirectoryDetailModel;
import com.selvolio.myapps.model.BusinessDirectoryResponce;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBusinessDirectoryFragment extends Fragment {

    /**
     * The fab decides between add and edit, and imgCompany shows the record's image through a
     * Fresco controller; the views from tvName to tvWebsite hold the fetched values.
     */
    FloatingActionButton fab;
    SimpleDraweeView imgCompany;
    TextView tvName;
    TextView tvAboutCompany;
    TextView tvProfession;
    TextView tvAddress;
    TextView tvArea;
    TextView tvCity;
    TextView tvState;
    TextView tvPincode;
    TextView tvMobile;
    TextView tvEmail;
    TextView tvWebsite;
    TextView tvBusinessDet;
    /**
     * These lower-case caption views get their text in onResume from the chosen language set,
     * never from the fetched data.
     */
    TextView tvcompanyname;
    TextView tvaboutcompany;
    TextView tvprofession;
    TextView tvAddress1;
    TextView tvfulladdress;
    TextView tvarea;
    TextView tvcity;
    TextView tvstate;
    TextView tvpincode;
    TextView tvcontacdetails;
    TextView tvmobile;
    TextView tvemail;
    TextView tvwebsite;

    /**
     * Refilled from scratch on each successful reply. Only index 0 is ever read, both to fill the
     * views and to build the edit intent, so extra records in a reply are ignored.
     */
    ArrayList<BusinessDirectoryDetailModel> businessDirectoryDetailModels = new ArrayList<>();







    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_business_directory, container, false);
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        imgCompany = (SimpleDraweeView)view.findViewById(R.id.imgCompany);
        tvName = (TextView)view.findViewById(R.id.tvName);
        tvAboutCompany = (TextView)view.findViewById(R.id.tvAboutCompany);
        tvProfession=(TextView)view.findViewById(R.id.tvProfession);
        tvAddress = (TextView)view.findViewById(R.id.tvAddress);
        tvArea=(TextView)view.findViewById(R.id.tvArea);
        tvCity = (TextView)view.findViewById(R.id.tvCity);
        tvState=(TextView)view.findViewById(R.id.tvState);
        tvPincode = (TextView)view.findViewById(R.id.tvPincode);
        tvMobile=(TextView)view.findViewById(R.id.tvMobile);
        tvEmail = (TextView)view.findViewById(R.id.tvEmail);
        tvWebsite=(TextView)view.findViewById(R.id.tvWebsite);
        tvBusinessDet=(TextView)view.findViewById(R.id.tvBusinessDet);
        tvcompanyname=(TextView)view.findViewById(R.id.tvcompanyname);
        tvaboutcompany=(TextView)view.findViewById(R.id.tvaboutcompany);
        tvprofession=(TextView)view.findViewById(R.id.tvprofession);
        tvAddress1=(TextView)view.findViewById(R.id.tvAddress1);
        tvfulladdress=(TextView)view.findViewById(R.id.tvfulladdress);
        tvarea=(TextView)view.findViewById(R.id.tvarea);
        tvcity=(TextView)view.findViewById(R.id.tvcity);
        tvstate=(TextView)view.findViewById(R.id.tvstate);
        tvpincode=(TextView)view.findViewById(R.id.tvpincode);
        tvcontacdetails=(TextView)view.findViewById(R.id.tvcontacdetails);
        tvmobile=(TextView)view.findViewById(R.id.tvmobile);
        tvemail=(TextView)view.findViewById(R.id.tvemail);
        tvwebsite=(TextView)view.findViewById(R.id.tvwebsite);
        // The first fetch starts as soon as the views are bound. onResume, which runs right after
        // on first display, starts another, so each opening sends two requests, each with its own
        // dialog.
        doPostNetworkOperation();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name view means no record has been shown yet, for example because the
                // reply held an empty list or the fetch has not finished, so the add screen is
                // opened.
                if (tvName.getText().toString().length()==0){

                    Intent intent = new Intent(getActivity(), AddBusinessDirectoryActivity.class);
                    intent.putExtra("type","add");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), AddBusinessDirectoryActivity.class);
                    intent.putExtra("type","edit");
                    intent.putExtra("id",businessDirectoryDetailModels.get(0).id);
                    intent.putExtra("name",businessDirectoryDetailModels.get(0).company_name);
                    intent.putExtra("about_company",businessDirectoryDetailModels.get(0).about_company);
                    intent.putExtra("profession",businessDirectoryDetailModels.get(0).profession);
                    intent.putExtra("address",businessDirectoryDetailModels.get(0).address);
                    intent.putExtra("area",businessDirectoryDetailModels.get(0).area);
                    intent.putExtra("city",businessDirectoryDetailModels.get(0).city);
                    intent.putExtra("state",businessDirectoryDetailModels.get(0).state);
                    intent.putExtra("pincode",businessDirectoryDetailModels.get(0).pincode);
                    intent.putExtra("email",businessDirectoryDetailModels.get(0).email);
                    intent.putExtra("website",businessDirectoryDetailModels.get(0).website);
                    intent.putExtra("image",businessDirectoryDetailModels.get(0).image);
                    intent.putExtra("show_mobile",businessDirectoryDetailModels.get(0).show_mobile);
                    intent.putExtra("mobile",businessDirectoryDetailModels.get(0).mobile);
                    startActivity(intent);
                }
            }
        });

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();


        // Refetches each time the fragment returns to the foreground, including after
        // AddBusinessDirectoryActivity closes, so an entry saved there is shown here.
        doPostNetworkOperation();




        // getIs_Eng selects the first string set, and otherwise the h_ prefixed set is used. Any
        // exception thrown while reading the preference lands in the catch, which applies the same
        // strings as the first branch.
        try {
            if (PrefUtils.getCurrntLang(getContext()).getIs_Eng()) {

                tvBusinessDet.setText(getResources().getString(R.string.business_details));
                tvcompanyname.setText(getResources().getString(R.string.company_name));
                tvaboutcompany.setText(getResources().getString(R.string.about_company));
                tvprofession.setText(getResources().getString(R.string.profession));
                tvAddress1.setText(getResources().getString(R.string.address));
                tvfulladdress.setText(getResources().getString(R.string.full_address));
                tvarea.setText(getResources().getString(R.string.area));
                tvcity.setText(getResources().getString(R.string.city));
                tvstate.setText(getResources().getString(R.string.state));
                tvpincode.setText(getResources().getString(R.string.pincode));
                tvcontacdetails.setText(getResources().getString(R.string.contact_details));
                tvmobile.setText(getResources().getString(R.string.mobile));
                tvemail.setText(getResources().getString(R.string.email));
                tvwebsite.setText(getResources().getString(R.string.website));

            } else {
                tvBusinessDet.setText(getResources().getString(R.string.h_business_details));
                tvcompanyname.setText(getResources().getString(R.string.h_company_name_tv));
                tvaboutcompany.setText(getResources().getString(R.string.h_about_company_tv));
                tvprofession.setText(getResources().getString(R.string.h_profession_tv));
                tvAddress1.setText(getResources().getString(R.string.h_full_address_tv));
                tvfulladdress.setText(getResources().getString(R.string.h_full_address_tv));
                tvarea.setText(getResources().getString(R.string.h_area_tv));
                tvcity.setText(getResources().getString(R.string.h_city_tv));
                tvstate.setText(getResources().getString(R.string.h_state_tv));
                tvpincode.setText(getResources().getString(R.string.h_pincode_tv));
                tvcontacdetails.setText(getResources().getString(R.string.h_contact_details));
                tvmobile.setText(getResources().getString(R.string.h_mobile_tv));
                tvemail.setText(getResources().getString(R.string.h_email));
                tvwebsite.setText(getResources().getString(R.string.h_website));

            }
        } catch (Exception e) {
            tvBusinessDet.setText(getResources().getString(R.string.business_details));
            tvcompanyname.setText(getResources().getString(R.string.company_name));
            tvaboutcompany.setText(getResources().getString(R.string.about_company));
            tvprofession.setText(getResources().getString(R.string.profession));
            tvAddress1.setText(getResources().getString(R.string.address));
            tvfulladdress.setText(getResources().getString(R.string.full_address));
            tvarea.setText(getResources().getString(R.string.area));
            tvcity.setText(getResources().getString(R.string.city));
            tvstate.setText(getResources().getString(R.string.state));
            tvpincode.setText(getResources().getString(R.string.pincode));
            tvcontacdetails.setText(getResources().getString(R.string.contact_details));
            tvmobile.setText(getResources().getString(R.string.mobile));
            tvemail.setText(getResources().getString(R.string.email));
            tvwebsite.setText(getResources().getString(R.string.website));

        }

    }


    /**
     * Returns true whenever getActiveNetworkInfo yields an object. It does not query that object's
     * connection state.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }
    /**
     * Runs one fetch-and-render cycle. With no active network it shows only a toast. Otherwise it
     * shows a dialog, posts {"user_id": ...} and handles the reply in PostServiceCall callbacks,
     * each of which dismisses the dialog first.
     */
    private void doPostNetworkOperation() {

        if (isNetworkConnected()) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Submitting.....");
            // The dialog is not cancelable, so it stays up until the response or error callback
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            try {
                // If put throws, the exception is printed and the request still goes out, without
                // user_id.
                jsonObject.put("user_id",PrefUtils.getUser(getActivity()).user_id);
                Log.e("request",jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://godapp.example/godapp1/fetch_my_business_directory.php", jsonObject) {
                @Override
                public void response(String responce) {
                    progressDialog.dismiss();
                    Log.e("response", "" + responce);

                    BusinessDirectoryResponce model = new GsonBuilder().create().fromJson(responce, BusinessDirectoryResponce.class);
                    // Clearing before addAll keeps the list equal to the latest reply. Without it,
                    // two resumes each returning one record would leave two copies, since the same
                    // list is reused across fetches.
                    businessDirectoryDetailModels.clear();
                    businessDirectoryDetailModels.addAll(model.businessDirectoryDetailModels);
                    if (businessDirectoryDetailModels.isEmpty()) {
                        // No business entry yet; the fab then offers to add one
                        return;
                    }

                    // Progressive rendering lets Fresco show partial scans of a progressive JPEG,
                    // which reach onIntermediateImageSet before the final image arrives.
                    ImageRequest imageRequest =
                            ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(businessDirectoryDetailModels.get(0).image))
                                    .setProgressiveRenderingEnabled(true)
                                    .build();
                    // Passing the current controller as the old one lets Fresco reuse it instead
                    // of building a new controller on every refetch.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable anim) {
                            // A null imageInfo means nothing was decoded, so the aspect ratio is
                            // left as it was.
                            if (imageInfo == null) {
                                return;
                            }
                            // The ratio is width over height, so a 1200×600 image gives 2.0 and
                            // the view's height becomes half its width.
                            imgCompany.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();

                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                // Applying the ratio to intermediate scans sizes the view before
                                // the full image is done, so it does not jump when the final image
                                // arrives.
                                imgCompany.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }
                    }).setOldController(imgCompany.getController()).build();
                    imgCompany.setController(controller);

                    // The circular bar is shown in the drawee while the image loads, drawn in the
                    // primary color with a bar width of 10.
                    CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
                    progressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
                    progressBarDrawable.setBarWidth(10);
                    imgCompany.getHierarchy().setProgressBarImage(progressBarDrawable);

                    // Setting tvName here is what switches the fab from add mode to edit mode.
                    tvName.setText(businessDirectoryDetailModels.get(0).company_name);
                    tvAboutCompany.setText(businessDirectoryDetailModels.get(0).about_company);
                    tvProfession.setText(businessDirectoryDetailModels.get(0).profession);
                    tvAddress.setText(businessDirectoryDetailModels.get(0).address);
                    tvArea.setText(businessDirectoryDetailModels.get(0).area);
                    tvCity.setText(businessDirectoryDetailModels.get(0).city);
                    tvState.setText(businessDirectoryDetailModels.get(0).state);
                    tvPincode.setText(businessDirectoryDetailModels.get(0).pincode);
                    tvMobile.setText(businessDirectoryDetailModels.get(0).mobile);
                    tvEmail.setText(businessDirectoryDetailModels.get(0).email);
                    tvWebsite.setText(businessDirectoryDetailModels.get(0).website);

                    // The listener is set again on each reply. It reads the image URL from the
                    // list at click time, so it always opens the latest fetched image full screen.
                    imgCompany.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent fullscreen=new Intent(getActivity(),FullScreenImageDetailActivity.class);
                            fullscreen.putExtra("url",businessDirectoryDetailModels.get(0).image);
                            startActivity(fullscreen);
                        }
                    });

                    Log.e("area", "" + businessDirectoryDetailModels.get(0).area);
                    Log.e("city", "" + businessDirectoryDetailModels.get(0).city);
                    Log.e("state", "" + businessDirectoryDetailModels.get(0).state);
                    Log.e("pincode", "" + businessDirectoryDetailModels.get(0).pincode);
                    Log.e("email", "" + businessDirectoryDetailModels.get(0).email);
                    Log.e("website", "" + businessDirectoryDetailModels.get(0).website);
                    Log.e("mobile", "" + businessDirectoryDetailModels.get(0).mobile);

                }

                @Override
                public void error(String error) {
                    // On error the dialog is dismissed and the message is only logged, so the
                    // views keep whatever the last successful fetch put in them.
                    progressDialog.dismiss();

                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {

            // With no network no dialog is shown, and the views and list stay unchanged.
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }
}
