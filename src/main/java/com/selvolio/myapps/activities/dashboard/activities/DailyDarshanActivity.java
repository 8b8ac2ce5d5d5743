/*
 * Shows a paged feed of posts from a backend as a vertical list, with image posts drawn through
 * Fresco and ad rows loaded through the mobile ads SDK. onCreate checks the stored user, starts an
 * interstitial ad and posts the first page load through the swipe-refresh layout. Scrolling calls
 * the adapter's loadMoreItems, which requests the next page and appends it ahead of a trailing
 * null row that renders as a loading spinner. Like and share taps bump counters locally and notify
 * the server. Share reuses an image already on disk or downloads it through DownloadManager, whose
 * completion broadcast then opens the share chooser. currentPage, isServiceCalled, postList,
 * postTypeList and registrationObject are shared between the first load and the paging calls.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.common_activities.FullScreenDarshanActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.RecyclerViewScrollListener;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostLikes;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseDetailModel;
import com.selvolio.myapps.model.StatusModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads its configuration from the launching intent's extras: "api_type", "folder_id",
 * "youtube_api_type", "toolbarTitle" and "from_notification".
 */
public class DailyDarshanActivity extends AppCompatActivity {
    /**
     * Post id of the share in progress, set by callShareLogicImage and reset to "" by
     * downloadReceiver after the matching download completes.
     */
    private String selected_postid;
    /**
     * Set by callShareLogicImage; 1 or 2 pins callShareIntent to a fixed target package, and any
     * other value leaves the chooser open to every app. The shown callers only pass 1.
     */
    private int selectedShareType;
    private boolean isTablet;
    private Boolean isFromMyProfile;
    private SwipeRefreshLayout swipe_refresh_layout;
    ProgressDialog progressDialog;
    private DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue for the latest share download. downloadReceiver
     * compares each completion broadcast against it, so only the most recent enqueue leads to a
     * share.
     */
    private long file_downloaded;
    /**
     * Share text built as title, description and the app's share string, separated by blank lines.
     */
    private String selectedPostContent;
    /**
     * Latest parsed page response. loadMoreItems reads total from it as the last page index, or as
     * -2, which stops paging.
     */
    PostList postList;
    /**
     * Absolute path of the local image that callShareIntent wraps through FileProvider.
     */
    String selectedFilePath;
    /**
     * Request body that is rebuilt for the first load and again for each page request.
     */
    JSONObject registrationObject;
    /**
     * Guards against overlapping page requests. It is true from the moment a page request is sent
     * until its response or error callback runs.
     */
    private boolean isServiceCalled = false;
    View convertView;
    /**
     * Scratch value that getItemViewType overwrites for every position it classifies.
     */
    PostDetails postDetails;
    private int postListTotal;
    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter, holding PostDetails entries plus an optional trailing null for
     * the loading row.
     */
    ArrayList<Object> postTypeList;
    /**
     * -1 marks the first request. loadMoreItems increments it before sending, so the page values
     * go -1 for the first load, then 0, 1, 2 and so on as the user scrolls.
     */
    int currentPage = -1;
    private RewardedVideoAd mRewardedVideoAd;
    private String apiUrl;


    /**
     * An empty stored user id, or any exception while reading it, opens the login screen and
     * finishes this activity. Otherwise the id is checked against the server's status endpoint.
     */
    public void startauthentication() {
        try {
            if (PrefUtils.getUser(this).user_id.length() <= 0) {
                startActivity(new Intent(this, LoginOptionsActivity.class));
                finish();
            } else {
                doPostNetworkOperationUserStatus(PrefUtils.getUser(this).user_id);
            }
        } catch (Exception e) {
            startActivity(new Intent(this, LoginOptionsActivity.class));
            finish();
        }
    }

    /**
     * This check is fire-and-forget. Only a parsed user_status of "0" produces a toast; malformed
     * JSON is swallowed and the activity is neither blocked nor finished.
     */
    private void doPostNetworkOperationUserStatus(String userId) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();

            try {

                // The empty-string concatenation turns a null id into the text "null" rather than
                // dropping the key.
                registrationObject.put("user_id", "" + userId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://backend.example/godapp1/user_status.php",
                    registrationObject) {

                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = null;
                    try {
                        statusModel = gson.fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // The constant goes first so that a null user_status compares false instead of
                    // throwing.
                    if (statusModel != null && "0".equalsIgnoreCase(statusModel.user_status)) {
                        Toast.makeText(DailyDarshanActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_darshan);
        // finish() inside startauthentication does not stop the rest of onCreate, so the views and
        // the receiver below are still set up.
        startauthentication();
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // Created before openInterstitial because that method's ad listener dismisses this dialog
        // when the ad loads.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading.....");
        progressDialog.setCancelable(false);
        openInterstitial();

        isTablet = getResources().getBoolean(R.bool.isTablet);
        Log.e("screen width", "" + isTablet);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Single-column placeholder layout; the first successful response replaces it with a
        // LinearLayoutManager.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        // Posting to the view's queue makes the first load run after onCreate returns and the
        // layout is attached.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        // Pull-to-refresh runs the same full reload as the first load. The zero-delay Handler post
        // defers it to the next pass of the main loop.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

        try {

            // Receives completion broadcasts for every download; onReceive filters them by id.
            // onDestroy unregisters the receiver.
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only checks that some active network exists, while isInternetAvailable also requires it to
     * be connected or connecting.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperation() {

        // Resets paging so the next loadMoreItems asks for page 0.
        currentPage = -1;

        if (isNetworkConnected()) {

            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();

            try {
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                // The inner try lets a missing stored user leave out user_id instead of discarding
                // the rest of the body.
                try {
                    registrationObject.put("user_id", PrefUtils.getUser(DailyDarshanActivity.this).user_id);
                } catch (Exception e) {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("url main", "https://backend.example/godapp1/get_latest_posts.php");
            Log.e("page id", "" + currentPage);
            new PostServiceCall("https://backend.example/godapp1/get_latest_posts.php",
                    registrationObject) {

                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);

                    Log.e("response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    postList = gson.fromJson(response, PostList.class);

                    // A new list and a new adapter are built on every reload, so pages appended
                    // earlier are dropped.
                    postTypeList = new ArrayList<>();
                    postTypeList.addAll(postList.postDetailsArrayList);
                    // The loading row is added only when the page has posts and total is not
                    // negative. For example, total -2 or an empty first page gives no spinner.
                    if (postTypeList.size() > 0 && postList.total >= 0) {
                        postTypeList.add(null);
                    }

                    final ComplexRecyclerViewAdapter mAdapter = new ComplexRecyclerViewAdapter(postTypeList, postList.postLikesList);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(DailyDarshanActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    recyclerView.setAdapter(mAdapter);
                    // Removing the old listeners keeps scroll callbacks tied to discarded adapters
                    // from paging into the new list.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
                        @Override
                        public void onScrollDown() {

                        }

                        @Override
                        public void onScrollUp() {

                        }

                        @Override
                        public void onLoadMore() {

                            // Paging is driven only from this callback; the other two scroll hooks
                            // do nothing.
                            mAdapter.loadMoreItems();

                        }
                    });

                }

                @Override
                public void error(String response) {
                    swipe_refresh_layout.setRefreshing(false);

                    Log.e(" response error...", "" + response);
                }
            }.call();

        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The toolbar title comes from the "toolbarTitle" extra. The back arrow repeats
     * onBackPressed's rule: a launch from a notification reopens MainActivity instead of just
     * closing.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
            setSupportActionBar(toolbar);

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getBooleanExtra("from_notification", false)) {
                        Intent intent1 = new Intent(DailyDarshanActivity.this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                    } else {
                        finish();
                    }

                }
            });

        }
    }

    /**
     * user_id is read here without the guard used by the feed request. An exception raised here
     * propagates to the like click handler, which sends the user to login.
     */
    private void doPostNetworkOperationLike(String postId) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();

            try {

                registrationObject.put("post_id", "" + postId);
                registrationObject.put("user_id", PrefUtils.getUser(DailyDarshanActivity.this).user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://backend.example/godapp1/like_post.php",
                    registrationObject) {

                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                    // The server's message is shown as given, whether the like succeeded or not.
                    Toast.makeText(DailyDarshanActivity.this, "" + statusModel.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Reports a share to the server using only the post id. The reply is logged and does not
     * affect the UI.
     */
    private void doPostNetworkOperationShare(String postId) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();

            try {

                registrationObject.put("post_id", "" + postId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://backend.example/godapp1/share_post.php",
                    registrationObject) {

                @Override
                public void response(String response) {

                    Log.e("response whatsapp", "" + response);
                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(response, ResponseDetailModel.class);


                    Log.e("message_share", "" + responseDetailModel.message);
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }


    }


    /**
     * Inserts the bitmap into the shared image collection under the title "Title" and returns the
     * string that insertImage gives back, parsed as a Uri.
     */
    public Uri getImageUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }


    /**
     * items is the same list object as postTypeList, so rows that loadMoreItems appends to
     * postTypeList are visible to getItemCount right away.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * getItemViewType only yields IMAGE, AD, LOADING_PROGRESS or -1. Type -1 falls to the
         * default branches, which treat the row as an ad.
         */
        private final int IMAGE = 1, VIDEO = 2, GIF = 3, AD = 4, MESSAGE = 5, FEEDS = 6, AUDIO = 7;
        private final int LOADING_PROGRESS = 10;
        private List<Object> items;
        ArrayList<PostLikes> postLikesList;


        public ComplexRecyclerViewAdapter(List<Object> items, ArrayList<PostLikes> postLikesList) {
            this.items = items;
            this.postLikesList = postLikesList;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int returnValue = -1;
            try {
                postDetails = (PostDetails) items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == postDetails) {
                return LOADING_PROGRESS;
            } else {
                if (postDetails.post_type.equalsIgnoreCase("1")) {
                    returnValue = IMAGE;

                } else if (postDetails.post_type.equalsIgnoreCase("4")) {
                    returnValue = AD;

                }
            }
            return returnValue;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Every view type gets a holder. Unknown types reuse the ad container layout, so
            // onBindViewHolder's default cast to NativeExpressAdViewHolder matches.
            switch (viewType) {

                case IMAGE:
                    View v2 = inflater.inflate(R.layout.item_daily_darshan_dashboard, parent, false);
                    viewHolder = new ViewHolder2(v2);
                    break;
                case AD:
                    View adView = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(adView);
                    break;
                case LOADING_PROGRESS:
                    View loadingView = inflater.inflate(R.layout.item_loading, parent, false);
                    viewHolder = new LoadingViewHolder(loadingView);
                    break;
                default:
                    View loadingView1 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(loadingView1);
                    break;
            }
            return viewHolder;
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);

                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Sends a page request only when none is in flight, the last page has not been reached,
         * and total is not -2. For example, with total 3 the pages 0 to 3 are requested in turn;
         * once currentPage is 3 the else branch removes the spinner. With total -2 neither branch
         * acts.
         */
        public void loadMoreItems() {
            if (!isServiceCalled
                    && currentPage != postList.total
                    && postList.total != -2) {
                isServiceCalled = true;
                // The page is incremented before the request so the body carries the new value;
                // the error callback rolls it back.
                currentPage++;
                try {

                    registrationObject = new JSONObject();

                    registrationObject.put("page", "" + currentPage);
                    registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                    registrationObject.put("youtube_api_type", getIntent().getStringExtra("youtube_api_type"));
                    registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                    registrationObject.put("user_id", PrefUtils.getUser(DailyDarshanActivity.this).user_id);

                    Log.e("latest_request", registrationObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new PostServiceCall("https://backend.example/godapp1/get_latest_posts.php",
                        registrationObject) {

                    @Override
                    public void response(String response) {
                        Log.e("response", "" + response);
                        Gson gson = new GsonBuilder().create();
                        postList = gson.fromJson(response, PostList.class);
                        // Drops the trailing loading row left by the previous load, then appends
                        // the new posts and a fresh loading row.
                        postTypeList.remove(postTypeList.size() - 1);
                        postTypeList.addAll(postList.postDetailsArrayList);
                        // A loading row is added even when the page comes back empty; the else
                        // branch removes it once currentPage equals total.
                        postTypeList.add(null);
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        isServiceCalled = false;
                    }

                    @Override
                    public void error(String response) {
                        Log.e(" response error...", "" + response);
                        currentPage = currentPage - 1; //The page is asked for again at the next scroll
                        isServiceCalled = false;
                    }
                }.call();

            } else {
                // Reached when paging has finished. This removes the first null row and refreshes
                // once no request is in flight.
                if (!isServiceCalled && currentPage == postList.total
                ) {
                    try {
                        if (postList.total >= 0) {
                            postTypeList.remove(null); // the loading row, while it is there

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("yes", "error");
                    }


                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Switches on the holder's own view type, so the cast in each branch matches the
            // holder that onCreateViewHolder made for that type.
            switch (holder.getItemViewType()) {

                case IMAGE:
                    ViewHolder2 vh2 = (ViewHolder2) holder;

                    configureViewHolder2(vh2, position);


                    break;
                case AD:
                    NativeExpressAdViewHolder nativeExpressAdViewHolder = (NativeExpressAdViewHolder)
                            holder;

                    // A new ad request is built and loaded on every bind, so a recycled ad row
                    // loads a new ad each time it comes back on screen.
                    AdRequest request = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder.nativeExpressAdView
                            .loadAd(request);
                    Log.e("ad view", "yes");
                    break;
                case LOADING_PROGRESS:
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                    loadingViewHolder.progressBar.setIndeterminate(true);
                    break;
                default:
                    NativeExpressAdViewHolder nativeExpressAdViewHolder1 = (NativeExpressAdViewHolder)
                            holder;

                    AdRequest request1 = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder1.nativeExpressAdView
                            .loadAd(request1);
                    break;
            }

        }

        /**
         * Reads the post from postTypeList, which is the adapter's items list. Passing the old
         * controller lets Fresco reuse it when a holder is recycled.
         */
        private void configureViewHolder2(final ViewHolder2 viewHolder, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);


            //loading logic
            final ImageRequest imageRequest =
                    ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(postDetails.image_large))
                            .setProgressiveRenderingEnabled(true)
                            .build();

            AbstractDraweeController abstractDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest).setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            // Sets the aspect ratio from the decoded size, so the view's height
                            // follows its width. For example, a 1080 by 720 image gives 1.5. The
                            // intermediate callback does the same, so progressive scans already
                            // size the view.
                            if (imageInfo != null) {
                                int width = imageInfo.getWidth();
                                int height = imageInfo.getHeight();
                                // use the width and height here
                                viewHolder.imgItem.setAspectRatio((float) width / height);
                                imageInfo.getQualityInfo();

                            }

                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                int width = imageInfo.getWidth();
                                int height = imageInfo.getHeight();
                                // use the width and height here
                                viewHolder.imgItem.setAspectRatio((float) width / height);
                                imageInfo.getQualityInfo();

                            }

                        }
                    })
                    .setOldController(viewHolder.imgItem.getController()).build();
            viewHolder.imgItem.setController(abstractDraweeController);
            // A circular progress drawable with bar width 10 in the primary color is shown while
            // the image loads.
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            viewHolder.imgItem.getHierarchy()
                    .setProgressBarImage(circleProgressBarDrawable);

            viewHolder.txtTime.setText(postDetails.created_at);
            viewHolder.txtTitle.setText(postDetails.title);
            viewHolder.txtLike.setText("" + postDetails.likes);
            viewHolder.txtShare.setText("" + postDetails.shares);

            // The share count is raised in the model and the view before any server reply. The
            // server is notified separately, and callShareLogicImage either shares a cached file
            // or starts a download. Errors from sharing are caught so the count change stays.
            viewHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tempShare = Integer.parseInt(postDetails.shares);
                    tempShare = tempShare + 1;
                    postDetails.shares = "" + tempShare;
                    doPostNetworkOperationShare(postDetails.post_id);
                    viewHolder.txtShare.setText("" + postDetails.shares);
                    try {
                        callShareLogicImage(postDetails, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The like count is raised in the model and the view before any server reply. Any
            // exception, from a non-numeric likes value or from the request setup, opens login in
            // a cleared task.
            viewHolder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int tempLike = Integer.parseInt(postDetails.likes);
                        tempLike = tempLike + 1;
                        postDetails.likes = "" + tempLike;
                        doPostNetworkOperationLike(postDetails.post_id);

                        viewHolder.txtLike.setText("" + postDetails.likes);
                    } catch (Exception e) {
                        Intent intent = new Intent(DailyDarshanActivity.this, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });

            // Empty image URLs and empty titles collapse their views. Both fields must be
            // non-null.
            if (postDetails.image_large.length() == 0) {
                viewHolder.imgItem.setVisibility(View.GONE);
            } else {
                viewHolder.imgItem.setVisibility(View.VISIBLE);
            }
            if (postDetails.title.length() == 0) {
                viewHolder.txtTitle.setVisibility(View.GONE);
            } else {
                viewHolder.txtTitle.setVisibility(View.VISIBLE);
            }


            // A tap on the row opens the full-screen viewer with the large image URL.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DailyDarshanActivity.this, FullScreenDarshanActivity.class);

                    if (isTablet)
                        intent.putExtra("url", postDetails.image_large);
                    else
                        intent.putExtra("url", postDetails.image_large);

                    startActivity(intent);
                }
            });

        }


    }

    /**
     * Looks up the views of item_daily_darshan_dashboard once per holder so that binding doesn't
     * search the layout again.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgItem;
        TextView txtTime;
        TextView txtTitle;
        TextView txtShare;
        TextView txtShareText;
        ImageView imgShare;
        TextView txtLike;
        ImageView imgLike;
        TextView txtDescription;
        LinearLayout llLike;
        LinearLayout llShare;

        public ViewHolder2(View v2) {
            super(v2);
            imgItem = v2.findViewById(R.id.imgItem);
            txtTime = v2.findViewById(R.id.txtTime);
            txtTitle = v2.findViewById(R.id.txtTitle);
            txtShare = v2.findViewById(R.id.txtShare);
            txtShareText = v2.findViewById(R.id.txtShareText);
            imgShare = v2.findViewById(R.id.imgShare);
            txtLike = v2.findViewById(R.id.txtLike);
            llLike = v2.findViewById(R.id.llLike);
            imgLike = v2.findViewById(R.id.imgLike);
            llShare = v2.findViewById(R.id.llShare);
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //check if the broadcast message is for our Enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Completions from other downloads, and from earlier share downloads replaced by a
            // newer one, are ignored.
            if (referenceId == file_downloaded) {
                Toast toast = Toast.makeText(context, "File Download Complete", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
                // Shares only when a share id is pending, then clears it so that a repeated
                // broadcast for the same id does not share again.
                if (selected_postid.length() > 0) {
                    callShareIntent();
                }
                selected_postid = "";
            }
        }
    };

    /**
     * getUriForFile needs the authority string to match a provider declared in the manifest and a
     * path that its configuration covers; otherwise it throws.
     */
    private void callShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DailyDarshanActivity.this, "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Type 1 or 2 pins the intent to a fixed package, but it still goes through the chooser.
        if (selectedShareType == 1) {
            intent.setPackage("com.whatsapp");
        } else if (selectedShareType == 2) {
            intent.setPackage("com.facebook.katana");
        }
        intent.putExtra(Intent.EXTRA_TEXT, selectedPostContent);
        startActivity(Intent.createChooser(intent, "Share Using"));
    }

    /**
     * setDestinationInExternalPublicDir puts the file at the public directory named by its first
     * argument plus the sub-path. That resolves to the same location callShareLogicImage checks:
     * external storage, the fixed folder, file_extn, then the name from localFileName.
     */
    private long DownloadData(Uri uri, String post_id, String file_name, String file_extn) {

        Toast toast = Toast.makeText(this, "File Downloading...", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();

        long downloadReference;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(file_name);
        request.setDescription(getResources().getString(R.string.app_name));
        String path = Environment.getExternalStorageDirectory().toString();
        File folder = new File(path, "salasar_balaji" + File.separator + file_extn);

        // mkdir creates only the last directory level, so it succeeds only when the parent folder
        // already exists.
        if (!folder.exists()) {
            folder.mkdir();
        }

        request.setDestinationInExternalPublicDir("salasar_balaji" + File.separator + file_extn, localFileName(post_id, file_name));
        downloadReference = downloadManager.enqueue(request);
        return downloadReference;
    }

    /**
     * Joins the id and the name with an underscore and keeps only the final path segment. For
     * example, ("12", "pic.jpg") gives "12_pic.jpg", while ("12", "a/b.jpg") gives just "b.jpg".
     */
    private static String localFileName(String postId, String fileName) {
        return new File(postId + "_" + fileName).getName();
    }

    /**
     * Spaces in the URL are encoded only for the download. The local name keeps the raw text after
     * the last slash. For example, post 12 with ".../my pic.jpg" downloads ".../my%20pic.jpg" to
     * "12_my pic.jpg".
     */
    private void callShareLogicImage(PostDetails postDetails, int shareType) {
        Uri file_url = Uri.parse(postDetails.image_large.replace(" ", "%20"));
        String file_name = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());
        String path = Environment.getExternalStorageDirectory().toString();
        String file_name_android = localFileName(postDetails.post_id, file_name);
        // These fields must be set before the download starts, because downloadReceiver reads them
        // when the completion broadcast arrives.
        this.selected_postid = postDetails.post_id;
        selectedShareType = shareType;
        selectedFilePath = path + "/salasar_balaji/image/" + file_name_android;
        selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + getResources().getString(R.string.main_shareapp);

        File file = new File(path + "/salasar_balaji/image/" + file_name_android);
        // A file from an earlier download is shared at once, so no download or broadcast is
        // involved.
        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(file_url, postDetails.post_id, file_name, "image");
        }
    }

    /**
     * A launch from a notification has no MainActivity beneath it, so back opens one before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("from_notification", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wraps the AdView found in the ad container layout. The adapter loads a request into it on
     * every bind.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            nativeExpressAdView = (AdView) view.findViewById(R.id.adViewValue);
        }
    }

    /**
     * The interstitial shows as soon as it loads. Closing it stores 2 as the ad counter in
     * PrefUtils.
     */
    void openInterstitial() {
        if (isInternetAvailable()) {

            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_ad));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    progressDialog.dismiss();
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    PrefUtils.setAdCounter(2, DailyDarshanActivity.this);
                }
            });
        } else {
            Toast.makeText(this, "No Internet Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike isNetworkConnected, this also requires the active network to be connected or
     * connecting.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    public static final int ITEMS_PER_AD = 6;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregistering is wrapped because registration in onCreate may have failed, and unregistering
     * a receiver that was never registered throws.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
