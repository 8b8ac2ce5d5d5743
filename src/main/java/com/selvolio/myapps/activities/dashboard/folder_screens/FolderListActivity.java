/*
 * Shared screen for the folder list of one dashboard tile. A subclass fixes four things through
 * the constructor: the title, the api_type sent to the server, an optional youtube_api_type and
 * the screen that a tap opens. onCreate first checks for a stored user id and fires a user-status
 * request, then loads a banner ad, sets up a one-column grid and starts the folder fetch once the
 * swipe layout has been laid out. The fetch POSTs api_type, parses the reply with Gson into folder
 * models and installs a fresh CustomAdapter each time; pull-to-refresh repeats it. The adapter's
 * click handler carries the subclass settings into the target screen's extras.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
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
 * The folder list of one dashboard tile, as MagazinesFolderActivity shows the magazine folders:
 * the folders of api_type from fetch_folder.php, and a tap opens the target screen with the
 * folder's folder_id (and api_type, youtube_api_type and toolbarTitle, for CommonDashboadActivity).
 */
public abstract class FolderListActivity extends AppCompatActivity {

    /**
     * Toolbar text, also forwarded to the target screen as toolbarTitle.
     */
    private final String title;
    /**
     * Sent as-is as the only field of every fetch body, and forwarded to the target screen as
     * api_type.
     */
    private final String apiType;
    /**
     * Only forwarded in the tap intent; it is null when the subclass passes none.
     */
    private final String youtubeApiType;
    /**
     * Activity class started when a folder is tapped.
     */
    private final Class<?> target;
    /**
     * Assigned in onCreate before either path that starts a fetch can run.
     */
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Holds the adapter, which is replaced on each successful fetch.
     */
    RecyclerView recyclerViewMagazine;

    /**
     * Subclasses call this from their public no-argument constructors, which Android needs in
     * order to create an activity.
     */
    protected FolderListActivity(String title, String apiType, String youtubeApiType, Class<?> target) {
        this.title = title;
        this.apiType = apiType;
        this.youtubeApiType = youtubeApiType;
        this.target = target;
    }

    /**
     * Stricter than isNetworkConnected, because the active network must also be connected or
     * connecting. onCreate uses it to decide between requesting the ad and hiding the banner.
     */
    public boolean isInternetAvailable() {
        NetworkInfo info = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazines_folder);
        // finish only marks the activity to close, so the lines after this call still run when the
        // user is sent to login.
        startauthentication();
        AdView adView = (AdView) findViewById(R.id.adView);
        // Without a usable connection, the banner is set to GONE so that it takes no space.
        if (isInternetAvailable()) {
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        recyclerViewMagazine = (RecyclerView) findViewById(R.id.recyclerViewMagazine);
        // Changes to the items do not change the list's own size, so the RecyclerView need not lay
        // itself out again.
        recyclerViewMagazine.setHasFixedSize(true);
        recyclerViewMagazine.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 gives one folder per row.
        recyclerViewMagazine.setLayoutManager(new GridLayoutManager(this, 1));

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Posting defers the first fetch until this view is attached and laid out, when the
        // spinner that doPostNetworkOperation switches on can be shown.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                // Cleared here; doPostNetworkOperation switches it on again only when a network is
                // present.
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still moves the work to a later pass of the main loop, after the
                // refresh callback has returned.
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

    public void startauthentication() {
        try {
            // A null user or a null id throws here, and the catch treats that like an empty id by
            // sending the user to login.
            if (PrefUtils.getUser(this).user_id.length() == 0) {
                startActivity(new Intent(this, LoginOptionsActivity.class));
                finish();
            } else {
                // The status check only reports a block; it neither stops the folder fetch nor
                // closes the screen.
                doPostNetworkOperationUserStatus(PrefUtils.getUser(this).user_id);
            }
        } catch (Exception ex) {
            startActivity(new Intent(this, LoginOptionsActivity.class));
            finish();
        }
    }

    private void doPostNetworkOperationUserStatus(String user_id) {
        if (isNetworkConnected()) {
            JSONObject statusObject = new JSONObject();
            try {
                statusObject.put("user_id", "" + user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://backend.example/godapp1/user_status.php", statusObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = null;
                    try {
                        // Malformed JSON is caught and leaves statusModel null.
                        statusModel = gson.fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Only a user_status of "0", in any letter case, raises the blocked toast; any
                    // other value, or a null model, does nothing.
                    if (statusModel != null && "0".equalsIgnoreCase(statusModel.user_status)) {
                        Toast.makeText(FolderListActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts any active network as connected, even one that is still connecting.
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperation() {
        if (isNetworkConnected()) {
            // Turned on here for both the first load and pull-to-refresh, and off again in
            // whichever callback runs.
            swipe_refresh_layout.setRefreshing(true);
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("api_type", apiType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://backend.example/godapp1/fetch_folder.php", registrationObject) {
                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    MagazineFolderDetailListModel folderList = gson.fromJson(response, MagazineFolderDetailListModel.class);
                    // A new adapter each time replaces the whole list, so a refresh never adds
                    // copies of earlier folders.
                    recyclerViewMagazine.setAdapter(new CustomAdapter(folderList.magazineFolderDetailModelArrayList));
                }

                @Override
                public void error(String error) {
                    // On failure any list shown before stays in place; only the spinner stops and
                    // the message is logged.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {
            // Clearing here also stops a spinner that the pull gesture itself started.
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow only finishes this screen, which returns to whatever screen
                    // started it.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the reverse of onCreate's animation pair for the move away from this screen.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Binds one row per folder model; the list is held by reference, not copied.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        ArrayList<MagazineFolderDetailModel> folderList;

        public CustomAdapter(ArrayList<MagazineFolderDetailModel> folderList) {
            this.folderList = folderList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The old controller is passed so that Fresco can reuse it when the holder is
            // recycled. Progressive rendering lets a progressive JPEG appear while it is still
            // loading.
            holder.imgItem.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(folderList.get(position).image_large))
                            .setProgressiveRenderingEnabled(true).build())
                    .setOldController(holder.imgItem.getController()).build());
            // Each bind makes a new progress drawable, in the primary colour with a bar width of
            // 10, which draws the loading arc over the image.
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            holder.imgItem.getHierarchy().setProgressBarImage(circleProgressBarDrawable);
            holder.txtTitle.setText(folderList.get(position).folder_name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reads folder_id at the position captured when the row was bound.
                    Intent intent = new Intent(FolderListActivity.this, target);
                    // The four extras carry the subclass settings; youtube_api_type may be null.
                    intent.putExtra("api_type", apiType);
                    intent.putExtra("youtube_api_type", youtubeApiType);
                    intent.putExtra("toolbarTitle", title);
                    intent.putExtra("folder_id", folderList.get(position).folder_id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list shows no rows.
            return folderList.size();
        }

        /**
         * Looks up the title and image views once per inflated row, so binding does not search the
         * layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle;
            SimpleDraweeView imgItem;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);
            }
        }
    }
}
