/*
 * Shows a list of magazine folders fetched from a backend, and opens a folder's contents when one
 * is tapped. onCreate first checks the stored user through startauthentication, which either sends
 * the user to the login screen or posts a status check. It then loads a banner ad if a connection
 * exists, builds a one-column RecyclerView and posts the first folder fetch onto the
 * SwipeRefreshLayout. doPostNetworkOperation posts {"api_type":"3"}, parses the reply with Gson
 * into MagazineFolderDetailListModel and installs a new CustomAdapter over its list, and
 * pull-to-refresh repeats this fetch. The adapter binds each folder's large image through Fresco
 * and its name, and a tap starts CommonDashboadActivity with that folder's id.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.dashboard.activities.CommonDashboadActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.MagazineFolderDetailListModel;
import com.selvolio.myapps.model.MagazineFolderDetailModel;
import com.selvolio.myapps.model.StatusModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate fills the fields below, and each successful folder fetch replaces them.
 */
public class MagazinesFolderActivity extends AppCompatActivity {

    /**
     * Request body of the latest folder fetch, rebuilt on every call to doPostNetworkOperation.
     */
    JSONObject registrationObject;
    /**
     * The most recent parsed folder response, overwritten by each successful fetch.
     */
    MagazineFolderDetailListModel magazineFolderDetailListModel;
    /**
     * The folder list taken from that response and handed to the adapter by reference.
     */
    private ArrayList<MagazineFolderDetailModel> magazineFolderDetailModels;
    /**
     * Each successful fetch replaces this with a new adapter instead of updating the old one in
     * place.
     */
    CustomAdapter customAdapter;
    /**
     * Read from the R.bool.isTablet resource in onCreate and written to the log.
     */
    private boolean isTablet;
    /**
     * doPostNetworkOperation turns the spinner on, and both of its callbacks turn it off.
     */
    private SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView recyclerViewMagazine;

    /**
     * Returns true only when an active network exists and reports connected or connecting; a null
     * NetworkInfo gives false. In this class it only decides whether the banner ad is requested.
     */
    public boolean isInternetAvailable() {
        NetworkInfo info = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazines_folder);
        // Runs before any view setup, so an empty stored user triggers the login redirect at once;
        // any status check it starts is issued before the folder fetch is posted.
        startauthentication();
        AdView adView = (AdView) findViewById(R.id.adView);
        // With no connection the ad view is set to GONE, so it takes no layout space instead of
        // showing an empty banner.
        if (isInternetAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);

        }
        // Enter animation for this screen; onPause sets the reverse pair.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        Log.e("screen width", "" + isTablet);

        //RecyclerView
        recyclerViewMagazine = (RecyclerView) findViewById(R.id.recyclerViewMagazine);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerViewMagazine.setHasFixedSize(true);
        recyclerViewMagazine.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerViewMagazine.setLayoutManager(gridLayoutManager);

        //swipe_refresh_layout
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Posting waits until the view's message queue runs, so the first fetch starts after the
        // view is attached. Refreshing is cleared here, and doPostNetworkOperation turns it back
        // on only when a network is present.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Even with a zero delay, the fetch is queued as a later message on this thread's
                // looper instead of running inside the listener callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });
        setToolbar();
    }
    /**
     * If the stored user id is empty, this opens LoginOptionsActivity and finishes the screen. It
     * does the same if reading the id throws, for example a NullPointerException from a null user
     * or null user_id. For example, user_id "" has length 0 and goes to login, while "42" is
     * posted to the status endpoint.
     */
    public void startauthentication() {

        try {

            if (PrefUtils.getUser(MagazinesFolderActivity.this).user_id.length() == 0) {
                Intent intent = new Intent(MagazinesFolderActivity.this, LoginOptionsActivity.class);
                startActivity(intent);
                finish();

            } else {
                doPostNetworkOperationUserStatus(PrefUtils.getUser(MagazinesFolderActivity.this).user_id);

            }

        } catch (Exception ex) {

            Intent intent = new Intent(MagazinesFolderActivity.this, LoginOptionsActivity.class);
            startActivity(intent);
            finish();
        }

    }
    /**
     * Posts {"user_id": id}. If the reply parses to a StatusModel whose user_status equals "0"
     * ignoring case, it shows a blocked toast. Any other status, an unparsable reply or a
     * transport error (only logged) leaves the screen unchanged.
     */
    private void doPostNetworkOperationUserStatus(String user_id) {
        if (isNetworkConnected()) {
            // This local object shadows the field, so the status request never overwrites the
            // folder-fetch body.
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("user_id", "" + user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            PostServiceCall postServiceCall = new PostServiceCall("https://backend.example/godapp1/user_status.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = null;
                    try {
                        // A JsonSyntaxException is caught and leaves statusModel null, which the
                        // check below treats as "not blocked".
                        statusModel = gson.fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Putting the constant first keeps equalsIgnoreCase safe when user_status is
                    // missing from the JSON and therefore null.
                    if (statusModel != null && "0".equalsIgnoreCase(statusModel.user_status)) {

                        Toast.makeText(MagazinesFolderActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();


                    }


                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);
                }
            };
            postServiceCall.call();

        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Looser than isInternetAvailable: any non-null active network counts, even one not yet
     * connected. It gates both network requests in this class.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    //    {"api_type":"3"}
    private void doPostNetworkOperation() {
        if (isNetworkConnected()) {
            // Needed on first load, because the posted runnable cleared refreshing just before
            // calling here.
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {
                registrationObject.put("api_type", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PostServiceCall postServiceCall = new PostServiceCall("https://backend.example/godapp1/fetch_folder.php", registrationObject) {
                @Override
                public void response(String response) {
                    // The spinner is cleared first, in both the success and error callbacks.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    Gson gson = new GsonBuilder().create();

                    // Gson maps the JSON into the model; the adapter needs its list field to be
                    // non-null, because getItemCount reads the list's size.
                    magazineFolderDetailListModel = gson.fromJson(response, MagazineFolderDetailListModel.class);
                    magazineFolderDetailModels = magazineFolderDetailListModel.magazineFolderDetailModelArrayList;
                    // A new adapter on each response means a refresh replaces every row instead of
                    // merging with the old list.
                    customAdapter = new CustomAdapter(MagazinesFolderActivity.this, magazineFolderDetailModels);
                    recyclerViewMagazine.setAdapter(customAdapter);

                }

                @Override
                public void error(String error) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            };
            postServiceCall.call();

        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Titles the toolbar "Magazines" and makes its back arrow finish the activity; all of this is
     * skipped when the layout has no toolbar.
     */
    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

            toolbar.setTitle("Magazines");

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Applies the exit animation as this screen is left, the reverse of the pair set in onCreate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Binds each MagazineFolderDetailModel to an item_folder row, reading the list it was given at
     * the time each row binds.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        ArrayList<MagazineFolderDetailModel> magFolderList;
        Context context;

        public CustomAdapter(Context context, ArrayList<MagazineFolderDetailModel> magFolderList) {
            this.context = context;
            this.magFolderList = magFolderList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false, the RecyclerView attaches the row itself and the parent
            // only supplies layout parameters.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Progressive rendering lets a progressive JPEG show coarse scans before the full
            // image arrives.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(magFolderList.get(position).image_large))
                    .setProgressiveRenderingEnabled(true).build();
            // Passing the holder's old controller lets Fresco reuse it when a row is recycled;
            // both listener callbacks return early on a null ImageInfo.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                @Nullable ImageInfo imageInfo,
                                @Nullable Animatable anim) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();
                        }


                    })
                    .setOldController(holder.imgItem.getController()).build();
            holder.imgItem.setController(controller);

            // A new progress drawable is created on each bind, tinted colorPrimary with a bar
            // width of 10, and shown until the image loads.
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            holder.imgItem.getHierarchy().setProgressBarImage(circleProgressBarDrawable);
            holder.txtTitle.setText(magFolderList.get(position).folder_name);
            // position is captured as final at bind time, so a tap reads the folder_id bound here;
            // the api_type "3" extra matches the value sent in the folder fetch.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MagazinesFolderActivity.this, CommonDashboadActivity.class);
                    intent.putExtra("api_type", "3");
                    intent.putExtra("youtube_api_type", "15");
                    intent.putExtra("toolbarTitle", "Magazines");
                    intent.putExtra("folder_id", magFolderList.get(position).folder_id);

                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list passed at construction.
            return magFolderList.size();
        }

        /**
         * Looks up the title and image views once per inflated row, so binding does not search the
         * view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle, txtTotal;


            SimpleDraweeView imgItem;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);

            }
        }
    }
}
