/*
 * Shows a paged, mixed-type feed of posts in a RecyclerView and handles likes, shares, comments,
 * profile jumps and media playback for each row. The first page is fetched once the swipe layout
 * is laid out, and again on each pull. Later pages are fetched by the adapter's loadMoreItems as
 * the list scrolls, and a null element at the end of postTypeList stands for the loading row. The
 * page counter, the in-flight flag, the last PostList and the pending share live in activity
 * fields that the network callbacks and the adapter share. Media shares first download the file
 * with DownloadManager and finish in a broadcast receiver when that download completes.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.app.DownloadManager;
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
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.CommentsActivity;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.activities.PlayVideoActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;
import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.activities.common_activities.YoutubeVideoViewActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.MyProfileFragment;
import com.selvolio.myapps.fragments.RecyclerViewScrollListener;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostLikes;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseDetailModel;
import com.selvolio.myapps.model.StatusModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.like.LikeButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter and view holders are inner, non-static classes, so they read and change this
 * activity's paging and share fields directly.
 */
public class CommonDashboadActivity extends AppCompatActivity {
    private boolean isTablet;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Rows for the adapter: PostDetails objects in feed order, plus one trailing null while more
     * pages may come. getItemViewType maps that null to the loading row.
     */
    ArrayList<Object> postTypeList;
    /**
     * Most recently parsed page. Its total is compared against currentPage in loadMoreItems to
     * decide when paging ends, and a total of -2 blocks further fetches.
     */
    PostList postList;
    /**
     * Scratch slot overwritten by every getItemViewType call. The bind methods read their own
     * local PostDetails instead.
     */
    PostDetails postDetails;
    /**
     * Request body of the latest feed call, rebuilt for the first page and again for each later
     * page.
     */
    JSONObject registrationObject;
    private int postListTotal;
    private String apiUrl;

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1072772517";
    public static final int ITEMS_PER_AD = 6;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    /**
     * Set in DownloadData when a download is enqueued.
     */
    private DownloadManager downloadManager;
    /**
     * Id returned by the last DownloadManager.enqueue. The receiver shares only when a completed
     * id equals it, so if a second download starts before the first ends, only the second is
     * shared.
     */
    private long file_downloaded;
    /**
     * Post id of the pending share. A non-empty value tells the receiver to send it, and the
     * receiver clears it afterwards, so a repeat broadcast opens no second share sheet.
     */
    private String selected_postid;
    /**
     * Path, share type and text captured by the callShareLogic methods for callShareIntent, which
     * may run later from the receiver.
     */
    String selectedFilePath;
    private String selectedPostContent;
    private int selectedShareType;
    /**
     * Share targets: callShareIntent pins the target app package for WHATSAPP and FACEBOOK and
     * leaves OTHER_SHARE open to the chooser.
     */
    private final  int WHATSAPP=1;
    private final  int FACEBOOK=2;
    private final  int OTHER_SHARE=3;
    /**
     * Stricter than isNetworkConnected, since it also requires the active network to be connected
     * or connecting. It returns false when there is no active network.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * True while a next-page request is in flight, so repeated onLoadMore callbacks during one
     * request start no second call. It is reset on both success and error.
     */
    private boolean isServiceCalled=false;
    /**
     * Index of the last requested page. -1 is the first page and loadMoreItems increments before
     * each request, so pages run -1, 0, 1 and on up to postList.total.
     */
    int currentPage=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        // Sends the user to login when no stored user id exists, otherwise asks the server for the
        // account status. finish() there only schedules the close, so the rest of onCreate still
        // runs.
        startauthentication();
        setToolbar();
        isTablet = getResources().getBoolean(R.bool.isTablet);
        recyclerView = findViewById(R.id.recyclerView);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        // Posting defers the first load until the layout is attached. The spinner is cleared
        // first, and doPostNetworkOperation turns it back on only when a network is present, so an
        // offline start shows a toast without a stuck spinner.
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
                // A delay of zero still defers the reload to a later pass of the main loop, after
                // the refresh callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Turns the spinner on before the reload; doPostNetworkOperation clears it
                        // on reply, on error or when there is no network.
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });
    }

    /**
     * Any exception while reading the stored user, such as no saved user at all, is handled like
     * an empty id and leads to the login screen.
     */
    public void startauthentication() {
        try {
            if (PrefUtils.getUser(this).user_id.length() <= 0) {
                startActivity(new Intent(this, LoginOptionsActivity.class));
                finish();
            }
            else {
              doPostNetworkOperationUserStatus(PrefUtils.getUser(this).user_id);
            }

        }catch (Exception e){
            startActivity(new Intent(this, LoginOptionsActivity.class));
            finish();
        }
    }
    /**
     * Posts the user id to the status endpoint. A status of "0" only shows a blocked toast; it
     * does not close the screen or log the user out.
     */
    private void doPostNetworkOperationUserStatus(String user_id) {
        if (isNetworkConnected()) {
            JSONObject statusObject = new JSONObject();
            try {
                statusObject.put("user_id", user_id + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", statusObject + "");
            new PostServiceCall("https://api.example/godapp1/user_status.php",statusObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", response + "");
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = null;
                    // A malformed reply leaves statusModel null, which the check below treats as
                    // not blocked.
                    try {
                        statusModel = gson.fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if(statusModel != null && "0".equalsIgnoreCase(statusModel.user_status)){
                        Toast.makeText(CommonDashboadActivity.this, "You are Blocked by the Admin.. Please contact Admin." , Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", response + "");
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The title comes from the toolbarTitle extra, and the back arrow simply finishes this
     * activity.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getIntent().getStringExtra("toolbarTitle"));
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
     * Counts any active network as connected, even one that is still connecting. With no active
     * network, the callers show a toast instead of making a request.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Loads the first page: resets currentPage to -1, posts the page number, three intent extras
     * and the user id, and on reply rebuilds the whole adapter. A pull-to-refresh therefore
     * discards earlier pages and the old scroll listener.
     */
    private void doPostNetworkOperation() {
        currentPage = -1; // first page
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", currentPage + "");
                registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                registrationObject.put("youtube_api_type", getIntent().getStringExtra("youtube_api_type"));
                registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                // The user id is optional for the feed; a missing stored user is ignored here so
                // the request still goes out without it.
                try {
                    registrationObject.put("user_id", PrefUtils.getUser(this).user_id);
                }catch (Exception e){
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("magazine request object", registrationObject + "");
            String url="";
            // The toolbarTitle extra picks the endpoint: two titles map to the same posts endpoint
            // and every other title to the latest-posts one. The extra must be present, since a
            // null value throws on equalsIgnoreCase.
            if (getIntent().getStringExtra("toolbarTitle").equalsIgnoreCase("Aarti")){
                url="https://api.example/godapp1/get_aarti_posts.php";
            }
            else if (getIntent().getStringExtra("toolbarTitle").equalsIgnoreCase("Other Information")){
                url="https://api.example/godapp1/get_aarti_posts.php";
            }
            else {
                url="https://api.example/godapp1/get_latest_posts.php";
            }
            Log.e("url",url);
            new PostServiceCall(url,registrationObject) {
                @Override
                public void response(String response) {
                    // The spinner stops before parsing, so a failure in the parsing below still
                    // leaves no spinner running.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", response + "");
                    Gson gson = new GsonBuilder().create();
                     // The reply must parse into a PostList with a non-null postDetailsArrayList.
                     // The total from this page decides whether paging continues.
                     postList = gson.fromJson(response, PostList.class);

                    postTypeList = new ArrayList<>();
                    postTypeList.addAll(postList.postDetailsArrayList);

                    // A trailing null is the loading-row placeholder. It is added only when this
                    // page had rows and total is zero or more, and loadMoreItems later removes it
                    // by position. Example: 10 posts with total 3 give 11 rows, the last one a
                    // spinner.
                    if (postTypeList.size() > 0&&(postList.total>=0)) {
                        postTypeList.add(null);
                    }
                    // A new adapter is made on each first-page load, and its constructor also
                    // registers downloadReceiver.
                    ComplexRecyclerViewAdapter mAdapter = new ComplexRecyclerViewAdapter(postTypeList, postList.postLikesList);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(CommonDashboadActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);

                    // Dropping the old listeners first keeps a refresh from stacking several
                    // load-more listeners on the same view.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
                        @Override
                        public void onScrollUp() {

                        }

                        @Override
                        public void onScrollDown() {

                        }

                        @Override
                        public void onLoadMore() {
                            // Called when RecyclerViewScrollListener decides more rows are needed;
                            // the guards inside loadMoreItems decide whether a request is actually
                            // made.
                            mAdapter.loadMoreItems();
                        }

                    });
                }

                @Override
                public void error(String response) {
                    // On error the current list and adapter stay as they were.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", response + "");
                }
            }.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts a like for the current user. The click handler has already raised the visible count,
     * and the server's message is shown as a toast whatever it says.
     */
    private void doPostNetworkOperationLike(String post_id) {
        if (isNetworkConnected()) {
            JSONObject likeObject = new JSONObject();
            try {
                likeObject.put("post_id", post_id + "");
                // Only JSONException is caught here, so any other exception propagates to the like
                // click handlers, which turn it into a jump to login.
                likeObject.put("user_id", PrefUtils.getUser(this).user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", likeObject + "");
            new PostServiceCall("https://api.example/godapp1/like_post.php",likeObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", response + "");
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                    Toast.makeText(CommonDashboadActivity.this, "" + statusModel.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", response + "");
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reports a share to the server for counting. Only the server's message is logged, and the
     * caller has already increased the local share count.
     */
    private void doPostNetworkOperationShare(String post_id) {
        if (isNetworkConnected()) {
            JSONObject shareObject = new JSONObject();
            try {
                shareObject.put("post_id", post_id + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", shareObject + "");
            new PostServiceCall("https://api.example/godapp1/share_post.php",shareObject) {
                @Override
                public void response(String response) {
                    Log.e("response whatsapp", response + "");
                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(response, ResponseDetailModel.class);
                    Log.e("message_share",""+responseDetailModel.message);
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", response + "");
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Adapter over postTypeList: it maps each element's post_type to a row layout, binds the
     * matching holder, and extends the same list in place for later pages.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Object> items;
        ArrayList<PostLikes> postLikesList;

        /**
         * View-type codes returned by getItemViewType. They match the post_type strings 1 to 7,
         * and LOADING_PROGRESS marks the null placeholder.
         */
        private final int IMAGE = 1;
        private final int VIDEO = 2;
        private final int GIF = 3;
        private final int AD = 4;
        private final int MESSAGE = 5;
        private final int FEEDS = 6;
        private final int AUDIO = 7;
        private final int LOADING_PROGRESS = 10;
        /**
         * items is the same list object as postTypeList, so loadMoreItems changes what
         * getItemCount sees by editing the activity field.
         */
        public ComplexRecyclerViewAdapter(List<Object> items, ArrayList<PostLikes> postLikesList) {
            this.items = items;
            this.postLikesList = postLikesList;
            try {
                // Registers for download-complete broadcasts so that a share waiting on a
                // downloaded file can continue. Failures are only logged.
                IntentFilter intentFilter= new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                registerReceiver(downloadReceiver,intentFilter);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Casts into the shared postDetails field. A null element becomes the loading row, and a
         * post_type outside 1 to 7 yields -1, which both onCreateViewHolder and onBindViewHolder
         * treat as an ad row. Example: post_type "5" returns MESSAGE, which is bound with
         * ViewHolder4.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                postDetails = (PostDetails) items.get(position);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (postDetails==null){
                return LOADING_PROGRESS;
            }
            else if (postDetails.post_type.equalsIgnoreCase("1")) {
                return IMAGE;
            } else if (postDetails.post_type.equalsIgnoreCase("2")) {
                return VIDEO;
            } else if (postDetails.post_type.equalsIgnoreCase("3")) {
                return GIF;
            } else if (postDetails.post_type.equalsIgnoreCase("4")) {
                return AD;
            } else if (postDetails.post_type.equalsIgnoreCase("5")) {
                return MESSAGE;
            } else if (postDetails.post_type.equalsIgnoreCase("6")) {
                return FEEDS;
            } else if (postDetails.post_type.equalsIgnoreCase("7")) {
                return AUDIO;
            }
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;

            // Holder names do not follow the type numbers: IMAGE uses ViewHolder2, VIDEO
            // ViewHolder1, GIF ViewHolder3, MESSAGE ViewHolder4, FEEDS ViewHolder5 and AUDIO
            // ViewHolder6.
            switch (viewType) {
                case LOADING_PROGRESS:
                    view = inflater.inflate(R.layout.item_loading, parent, false);
                    viewHolder = new LoadingViewHolder(view);
                    break;
                case IMAGE:
                    view = inflater.inflate(R.layout.item_image_dashboard, parent, false);
                    viewHolder = new ViewHolder2(view);
                    break;
                case VIDEO:
                    view = inflater.inflate(R.layout.item_video_dashboard, parent, false);
                    viewHolder = new ViewHolder1(view);
                    break;
                case GIF:
                    view = inflater.inflate(R.layout.item_gif_dashboard, parent, false);
                    viewHolder = new ViewHolder3(view);
                    break;
                case AD:

                    view = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(view);
                    break;
                case MESSAGE:
                    view = inflater.inflate(R.layout.messages_list_item, parent, false);
                    viewHolder = new ViewHolder4(view);
                    break;
                case FEEDS:
                    view = inflater.inflate(R.layout.item_list_feeds, parent, false);
                    viewHolder = new ViewHolder5(view);
                    break;
                case AUDIO:
                    view = inflater.inflate(R.layout.item_audio_dashboard, parent, false);
                    viewHolder = new ViewHolder6(view);
                    break;
                // Unknown types get the ad container, which matches the default branch of
                // onBindViewHolder that casts to NativeExpressAdViewHolder.
                default:
                    view = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(view);
                    break;
            }

            return viewHolder;
        }



        /**
         * Fetches the next page when no request is in flight, the last requested page differs from
         * total and total is not -2. Once currentPage reaches total, it drops the loading row
         * instead. total is re-read from every reply. Example with total 2: three scrolls request
         * pages 0, 1 and 2, and the next scroll removes the spinner.
         */
        public void loadMoreItems() {
            if (isServiceCalled==false  && currentPage!=postList.total && postList.total!=-2) {
                isServiceCalled=true;
                // Incremented before the request so the page sent is one past the last one; the
                // error path undoes this.
                currentPage++;
                try {
                    registrationObject = new JSONObject();
                    registrationObject.put("page", currentPage + "");
                    registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                    registrationObject.put("youtube_api_type", getIntent().getStringExtra("youtube_api_type"));
                    registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                    registrationObject.put("user_id", PrefUtils.getUser(CommonDashboadActivity.this).user_id);
                    Log.e("latest_request", registrationObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same title-based endpoint choice as the first-page load, so the two must change
                // together.
                String url="";
                if (getIntent().getStringExtra("toolbarTitle").equalsIgnoreCase("Aarti")){
                    url="https://api.example/godapp1/get_aarti_posts.php";
                }
                else if (getIntent().getStringExtra("toolbarTitle").equalsIgnoreCase("Other Information")){
                    url="https://api.example/godapp1/get_aarti_posts.php";
                }
                else {
                    url="https://api.example/godapp1/get_latest_posts.php";
                }
                new PostServiceCall(url,registrationObject) {
                    @Override
                    public void response(String response) {
                        Log.e("response", response + "");
                        Gson gson = new GsonBuilder().create();
                        // Replaces postList, so the total checked on the next scroll comes from
                        // this reply.
                        postList = gson.fromJson(response, PostList.class);
                        // Removes the trailing loading row by position, appends the new posts,
                        // then re-adds the placeholder at the end. This assumes the last element
                        // is still the null that the first load appended.
                        postTypeList.remove(postTypeList.size() - 1);
                        postTypeList.addAll(postList.postDetailsArrayList);
                        postTypeList.add(null);
                        try {
                            notifyDataSetChanged();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        isServiceCalled=false;

                    }
                    @Override
                    public void error(String response) {
                        Log.e(" response error...", response + "");
                        currentPage = currentPage - 1; //The page is asked for again at the next scroll
                        isServiceCalled=false;

                    }
                }.call();
            }  else if(isServiceCalled==false  && currentPage==postList.total){
                try {
                    // A total below zero means the first load never appended a placeholder, so
                    // nothing is removed. remove(null) drops the first null element and does
                    // nothing if it is already gone.
                    if (postList.total>=0) {
                        postTypeList.remove(null); // the loading row, while it is there
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("yes","error");
                }
                try {
                    notifyDataSetChanged();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Uses the holder's stored type rather than recomputing it, so each cast matches the
            // holder class chosen in onCreateViewHolder.
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case LOADING_PROGRESS:
                    LoadingViewHolder progressBarHolder = (LoadingViewHolder) holder;
                    progressBarHolder.progressBar.setIndeterminate(true);
                    break;

                case IMAGE:
                     configureViewHolder2((ViewHolder2) holder, position);
                    break;

                case VIDEO:
                    configureViewHolder1((ViewHolder1) holder, position);
                    break;

                case GIF:
                    configureViewHolder3((ViewHolder3) holder, position);
                    break;

                case AD:
                    NativeExpressAdViewHolder nativeExpressHolder =
                            (NativeExpressAdViewHolder) holder;
                    // A fresh ad request is made on every bind, including when a recycled ad row
                    // scrolls back into view.
                    AdRequest request = new AdRequest.Builder().build();
                    nativeExpressHolder.nativeExpressAdView.loadAd(request);
                    Log.e("ad view","yes");
                    break;

                case MESSAGE:
                    configureViewHolder4((ViewHolder4) holder, position);
                    break;

                case FEEDS:
                    configureViewHolder5((ViewHolder5) holder, position);
                    break;

                case AUDIO:
                    configureViewHolder6((ViewHolder6) holder, position);
                    break;
                default:

                    NativeExpressAdViewHolder nativeExpressAdViewHolder =
                            (NativeExpressAdViewHolder) holder;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder.nativeExpressAdView.loadAd(adRequest);
                    break;
            }
        }

        /**
         * Binds a video post: loads image_large as the thumbnail, opens a player on tap, and wires
         * share, like and comments. Every click handler captures this row's PostDetails, so the
         * counts they change live on that object and survive rebinding.
         */
        private void configureViewHolder1(final ViewHolder1 vh1, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh1.txtLike.setText(postDetails.likes);
            vh1.txtShare.setText(postDetails.shares);
            // Progressive rendering shows lower-quality scans while the image downloads, and the
            // listener below resizes the view to each version's shape.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            // Passing the previous controller lets Fresco reuse it when this recycled view is
            // rebound.
            AbstractDraweeController draweeController = controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {
                    if (imageInfo != null) {
                        // The aspect ratio is width over height as a float, so a 1280 by 720 frame
                        // gives about 1.78 and the view's height follows from its width.
                        vh1.imgItemVideoImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());

                        imageInfo.getQualityInfo();
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        vh1.imgItemVideoImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }
            })
                    .setOldController(vh1.imgItemVideoImg.getController())
                    .build();
            vh1.imgItemVideoImg.setController(draweeController);
            // A circular progress indicator in the primary colour shows while the image loads; a
            // new one is set on every bind.
            CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
            progressBarDrawable.setColor(CommonDashboadActivity.this.getResources().getColor(R.color.colorPrimary));
            progressBarDrawable.setBarWidth(10);
            vh1.imgItemVideoImg.getHierarchy().setProgressBarImage(progressBarDrawable);

            vh1.txtTime.setText(postDetails.created_at);
            vh1.txtTitle.setText(postDetails.title);
            vh1.txtDescription.setText(postDetails.description);
            vh1.txtLike.setText(postDetails.likes);
            vh1.txtShare.setText(postDetails.shares);

            vh1.imgItemVideoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts with api_type 15 to 19 go to YoutubeVideoViewActivity, and the share
                    // path builds a watch link from their video_url. Every other type goes to
                    // ExoPlayerWithContentActivity, which also receives the description.
                    if (postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19") ) {
                        Intent intent = new Intent(CommonDashboadActivity.this, YoutubeVideoViewActivity.class);
                        intent.putExtra("title", postDetails.title);
                        intent.putExtra("date", postDetails.created_at);
                        intent.putExtra("image_large", postDetails.image_large);
                        intent.putExtra("video_url", postDetails.video_url);
                        startActivity(intent);
                    }
                    else  {
                        Intent intent = new Intent(CommonDashboadActivity.this, ExoPlayerWithContentActivity.class);
                        intent.putExtra("type", "video");
                        intent.putExtra("title", postDetails.title);
                        intent.putExtra("date", postDetails.created_at);
                        intent.putExtra("description", postDetails.description);
                        intent.putExtra("image_large", postDetails.image_large);
                        intent.putExtra("video_url", postDetails.video_url);
                        startActivity(intent);
                    }



                }
            });



            vh1.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shares must hold a decimal integer. The count is raised on the object and on
                    // the label right away, without waiting for the server.
                    int share_count = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (share_count + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh1.txtShare.setText("" + postDetails.shares);



                    // For the 15 to 19 api types, the visible thumbnail is shared as an image
                    // along with text. Other types first download the video file through
                    // callShareLogicVideo.
                    if (postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19") ) {
                        try {
                            // Get access to the URI for the bitmap
                            vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                            // The drawing cache holds what the view currently shows. getImageUri
                            // stores that bitmap in the media store to get a shareable uri, and
                            // any failure is absorbed by the catch below.
                            Bitmap bitmap=vh1.imgItemVideoImg.getDrawingCache();
                            Uri bmpUri=getImageUri(bitmap);
                            vh1.imgItemVideoImg.setDrawingCacheEnabled(false);

                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            if (postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19") ) {
                                // The text is the watch address with video_url appended, then the
                                // title, the description and the app's share string, each
                                // separated by a blank line.
                                share.putExtra(android.content.Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v="+postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp));
                            }
                            else
                            {
                                share.putExtra(android.content.Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp));
                            }
                            // The media-store uri goes out as the stream alongside the text, with
                            // read access granted to the receiving app.
                            share.putExtra(Intent.EXTRA_STREAM,bmpUri);
                            share.setType("image/*");
                            // temp permission for receiving app to read this file
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(share);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    else {
                        // Always passes WHATSAPP, so callShareIntent pins the target app package.
                        callShareLogicVideo(postDetails, WHATSAPP);
                    }


                }
            });
            vh1.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception in this block sends the user to the login screen in a
                        // fresh task that replaces the current one. That includes a non-numeric
                        // likes value or an exception propagated from doPostNetworkOperationLike.
                        int like_count = Integer.parseInt(postDetails.likes);
                        postDetails.likes = "" + (like_count + 1);
                        doPostNetworkOperationLike(postDetails.post_id);
                        vh1.txtLike.setText("" + postDetails.likes);
                    }catch (Exception e){
                        Intent intent = new Intent(CommonDashboadActivity.this, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }


                }
            });
            vh1.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CommonDashboadActivity.this, CommentsActivity.class);
                    // The comments screen receives only the post id, as a string.
                    intent.putExtra("post_id",""+postDetails.post_id);
                    startActivity(intent);
                }
            });

            vh1.txtComment.setText(postDetails.comments);
        }

        /**
         * Binds an image or text post. The favourite icon and flag are reset on every bind because
         * the holder may have served another row.
         */
        private void configureViewHolder2(final ViewHolder2 vh2, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            Log.e("image link", postDetails.image_large + "");
            vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            AbstractDraweeController draweeController = controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {
                    if (imageInfo != null) {
                        vh2.imgItem.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        vh2.imgItem.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }
            })
                    .setOldController(vh2.imgItem.getController())
                    .build();
            vh2.imgItem.setController(draweeController);
            CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
            progressBarDrawable.setColor(CommonDashboadActivity.this.getResources().getColor(R.color.colorPrimary));
            progressBarDrawable.setBarWidth(10);
            vh2.imgItem.getHierarchy().setProgressBarImage(progressBarDrawable);

            // The image view is shown only when the URL contains jpg, jpeg or png anywhere;
            // otherwise the post reads as text and the title is enlarged to 22. Example: an empty
            // URL, or one ending in .webp, hides the image.
            if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                vh2.imgItem.setVisibility(View.VISIBLE);

            } else {
                vh2.imgItem.setVisibility(View.GONE);
                vh2.txtTitle.setTextSize(22);
            }

            vh2.txtTime.setText(postDetails.created_at);
            vh2.txtTitle.setText(postDetails.title);
            vh2.txtDescription.setText(postDetails.description);
            vh2.txtLike.setText(postDetails.likes);
            vh2.txtShare.setText(postDetails.shares);
            vh2.txtComment.setText(postDetails.comments);
            if (postDetails.image_large.length() == 0) {
                vh2.imgItem.setVisibility(View.GONE);
            }

            // Both branches set visibility, since a recycled holder may have hidden these views
            // for an earlier row.
            if (postDetails.title.length() == 0) {
                vh2.txtTitle.setVisibility(View.GONE);
            } else {
                vh2.txtTitle.setVisibility(View.VISIBLE);
            }
            if (postDetails.description.length() == 0) {
                vh2.txtDescription.setVisibility(View.GONE);
            } else {
                vh2.txtDescription.setVisibility(View.VISIBLE);
            }

            vh2.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same local count increase as the video row, made before the file share
                    // starts.
                    int share_count = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (share_count + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh2.txtShare.setText("" + postDetails.shares);
                    // Downloads the full image into the app folder if it is not already there,
                    // then shares the file.
                    callShareLogicImage(postDetails, WHATSAPP);
                }
            });
            vh2.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int like_count = Integer.parseInt(postDetails.likes);
                        postDetails.likes = "" + (like_count + 1);
                        doPostNetworkOperationLike(postDetails.post_id);
                        vh2.txtLike.setText("" + postDetails.likes);
                    }catch (Exception e){
                        Intent intent = new Intent(CommonDashboadActivity.this, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });

            vh2.imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonDashboadActivity.this, VideoGIFImageActivity.class);
                    intent.putExtra("type", "image");
                    intent.putExtra("title", postDetails.title);
                    intent.putExtra("date", postDetails.created_at);
                    intent.putExtra("description", postDetails.description);
                    intent.putExtra("image_large", postDetails.image_large);

                    startActivity(intent);
                }
            });
            // Same target and extras as tapping the image, so text-only posts, whose image is
            // hidden, can still be opened.
            vh2.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonDashboadActivity.this, VideoGIFImageActivity.class);
                    intent.putExtra("type", "image");
                    intent.putExtra("title", postDetails.title);
                    intent.putExtra("date", postDetails.created_at);
                    intent.putExtra("description", postDetails.description);
                    intent.putExtra("image_large", postDetails.image_large);

                    startActivity(intent);
                }
            });
            vh2.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CommonDashboadActivity.this, CommentsActivity.class);
                    intent.putExtra("post_id",""+postDetails.post_id);
                    startActivity(intent);
                }
            });
        }

        /**
         * Binds a GIF post from its gif URL, with counts, a full-screen view on tap, and share,
         * like and comment actions.
         */
        private void configureViewHolder3(final ViewHolder3 vh3, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);


            vh3.txtComment.setText(postDetails.comments);
            vh3.txtTime.setText(postDetails.created_at);
            vh3.txtTitle.setText(postDetails.title);
            vh3.txtLike.setText(postDetails.likes);
            vh3.txtShare.setText(postDetails.shares);

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.gif))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // setAutoPlayAnimations starts an animated image as soon as it is decoded, without a
            // tap.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setAutoPlayAnimations(true);
            AbstractDraweeController draweeController = controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {
                    if (imageInfo != null) {
                        vh3.imgItemGifImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());

                        imageInfo.getQualityInfo();
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        vh3.imgItemGifImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }
            })
                    .setOldController(vh3.imgItemGifImg.getController())
                    .build();
            vh3.imgItemGifImg.setController(draweeController);
            CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
            progressBarDrawable.setColor(CommonDashboadActivity.this.getResources().getColor(R.color.colorPrimary));
            progressBarDrawable.setBarWidth(10);
            vh3.imgItemGifImg.getHierarchy().setProgressBarImage(progressBarDrawable);


            vh3.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int share_count = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (share_count + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh3.txtShare.setText("" + postDetails.shares);
                    // Shares the GIF file through the same download-then-share path as images.
                    callShareLogicGIF(postDetails, WHATSAPP);
                }
            });
            vh3.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int like_count = Integer.parseInt(postDetails.likes);
                        postDetails.likes = "" + (like_count + 1);
                        doPostNetworkOperationLike(postDetails.post_id);
                        vh3.txtLike.setText("" + postDetails.likes);
                    }catch (Exception e){
                        Intent intent = new Intent(CommonDashboadActivity.this, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });

            vh3.imgItemGifImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonDashboadActivity.this, VideoGIFImageActivity.class);
                    intent.putExtra("type", "gif");
                    intent.putExtra("title", postDetails.title);
                    intent.putExtra("date", postDetails.created_at);
                    intent.putExtra("description", postDetails.description);
                    intent.putExtra("gif", postDetails.gif);

                    startActivity(intent);
                }
            });

            Log.e("gif", postDetails.gif + "");

            // Reset on each bind for the same recycling reason as in configureViewHolder2.
            vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;

            vh3.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CommonDashboadActivity.this, CommentsActivity.class);
                    intent.putExtra("post_id",""+postDetails.post_id);
                    startActivity(intent);
                }
            });


        }

        /**
         * Binds a text message row; the title field carries the message body.
         */
        private void configureViewHolder4(final ViewHolder4 vh4, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);

            vh4.txtShare.setText("" + postDetails.shares);

            // Falls back to the mobile number when the user has no name.
            if (postDetails.username.length() > 0) {
                vh4.txtUserName.setText(postDetails.username);
            } else {
                vh4.txtUserName.setText(postDetails.mobile);
            }
            vh4.txtTagLine.setText(postDetails.tagline);
            vh4.txtMessage.setText(postDetails.title);

            vh4.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int share_count = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (share_count + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh4.txtShare.setText("" + postDetails.shares);

                    // Message rows share plain text only, through the system chooser, with no file
                    // download.
                    String shareMessage = postDetails.title + "\n\n" + getString(R.string.main_shareapp);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                }
            });

            vh4.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Own posts open MyProfileFragment inside this activity, placed in the
                    // fragment_frame container and added to the back stack under editprofile so
                    // Back returns to the feed. Other users' posts open OthersProfileActivity with
                    // their id.
                    if(postDetails.user_id.equalsIgnoreCase( PrefUtils.getUser(CommonDashboadActivity.this).user_id)) {
                        MyProfileFragment fragment3 = MyProfileFragment.newInstance();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.fade_in,
                                R.anim.fade_out);
                        transaction.replace(R.id.fragment_frame, fragment3);
                        transaction.addToBackStack("editprofile");
                        transaction.commit();
                    }
                    else
                    {

                        Intent intent=new Intent(CommonDashboadActivity.this, OthersProfileActivity.class);
                        intent.putExtra("user_id",postDetails.user_id);
                        startActivity(intent);

                    }




                }
            });

        }

        /**
         * Binds a feed row. feed_url is used both as the image source and as the link opened on
         * tap.
         */
        private void configureViewHolder5(final ViewHolder5 holder, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);

            holder.txtFeedTitle.setText(postDetails.title);
            holder.txtFeedDate.setText(postDetails.created_at);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.feed_url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            AbstractDraweeController draweeController = controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {
                    if (imageInfo != null) {
                        imageInfo.getQualityInfo();
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        imageInfo.getQualityInfo();
                    }
                }
            })
                    .setOldController(holder.imgFeed.getController())
                    .build();
            holder.imgFeed.setController(draweeController);

            // ACTION_VIEW lets the system pick an app to open the feed_url link.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(postDetails.feed_url));
                    startActivity(intent);
                }
            });


        }

        /**
         * Binds an audio row. Playback goes to PlayVideoActivity, with audio_url under the video
         * extra key.
         */
        private void configureViewHolder6(ViewHolder6 holder, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);


            holder.txtAudioTitle.setText(postDetails.title);
            try {
                holder.txtTime.setText(postDetails.created_at);
            }catch( Exception e){
                e.printStackTrace();
            }

            holder.imgPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CommonDashboadActivity.this,PlayVideoActivity.class);
                    intent.putExtra("video",postDetails.audio_url);
                    startActivity(intent);
                }
            });


        }


        /**
         * Holder for the trailing null placeholder; onBindViewHolder sets its bar to
         * indeterminate.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

    }


    /** The view holder for an ad item. */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up by id in the ad container layout; onBindViewHolder loads a new request into it
         * on each bind.
         */
        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            nativeExpressAdView = (AdView) view.findViewById(R.id.adViewValue);
        }
    }

    /**
     * Audio row holder; configureViewHolder6 fills only the title and time and wires the play
     * button.
     */
    public class ViewHolder6 extends RecyclerView.ViewHolder {
        TextView txtAudioTitle;
        ImageButton imgPlayButton;
        ImageView imgReportAbuse;
        TextView txtUserName;
        TextView txtTime;

        public ViewHolder6(View itemView) {
            super(itemView);
            txtAudioTitle = (TextView) itemView.findViewById(R.id.txtAudioTitle);
            imgPlayButton = (ImageButton) itemView.findViewById(R.id.imgPlayButton);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        }
    }

    public class ViewHolder5 extends RecyclerView.ViewHolder {
        TextView txtFeedTitle;
        TextView txtFeedDate;
        SimpleDraweeView imgFeed;
        ImageView imgReportAbuse;

        /**
         * Feed row holder; configureViewHolder5 fills the title, the date and the feed image.
         */
        public ViewHolder5(View itemView) {
            super(itemView);
            txtFeedTitle = (TextView) itemView.findViewById(R.id.txtFeedTitle);
            txtFeedDate = (TextView) itemView.findViewById(R.id.txtFeedDate);
            imgFeed = (SimpleDraweeView) itemView.findViewById(R.id.imgFeed);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
        }
    }

    /**
     * Message row holder, used by configureViewHolder4 for the share count, sender name, tag line
     * and message text.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        LikeButton llLike;
        LinearLayout llShare;
        TextView txtShare;
        ImageView imgShare;
        ImageView imgReportAbuse;
        LinearLayout llUserProfile;
        TextView txtUserName;
        TextView txtTagLine;
        TextView txtMessage;

        public ViewHolder4(View itemView) {
            super(itemView);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            txtShare = (TextView) itemView.findViewById(R.id.txtShare);
            imgShare = (ImageView) itemView.findViewById(R.id.imgShare);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtTagLine = (TextView) itemView.findViewById(R.id.txtTagLine);
            txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
        }
    }

    /**
     * GIF row holder; configureViewHolder3 fills the counts, title and time and wires the click
     * targets.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        GifView gifView;
        ImageView imgReportAbuse;
        SimpleDraweeView imgItemGifImg;
        LinearLayout llLike;
        LinearLayout llShare;
        LinearLayout llUserProfile;
        TextView txtTime;
        TextView txtTitle;
        TextView txtLike;
        TextView txtComment;
        TextView txtShareCount;
        TextView txtShare;
        ImageView imgMenu;
        ImageView imgLike;
        ImageView imgFavourite;
        ImageView imgShare;
        LinearLayout llFollow;
        LinearLayout llComments;
        LinearLayout llFavourite;

        public ViewHolder3(View itemView) {
            super(itemView);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            imgItemGifImg = (SimpleDraweeView) itemView.findViewById(R.id.imgItemGifImg);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtShareCount = (TextView) itemView.findViewById(R.id.txtShareCount);
            txtShare = (TextView) itemView.findViewById(R.id.txtShare);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            imgFavourite = (ImageView) itemView.findViewById(R.id.imgFavourite);
            imgShare = (ImageView) itemView.findViewById(R.id.imgShare);
            llFollow = (LinearLayout) itemView.findViewById(R.id.llFollow);
            llComments = (LinearLayout) itemView.findViewById(R.id.llComments);
            llFavourite = (LinearLayout) itemView.findViewById(R.id.llFavourite);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
        }
    }

    /**
     * Image row holder, also used for text posts whose imgItem is hidden.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgItem;
        ImageView imgReportAbuse;
        ImageView imgLike;
        LinearLayout llLike;
        LinearLayout llShare;
        TextView txtLike;
        TextView txtComment;
        ImageView imgShare;
        TextView txtShareText;
        TextView txtShare;
        ImageView imgFavourite;
        ImageView imgDownload;
        LinearLayout llFavourite;
        LinearLayout llComments;
        TextView txtTime;
        TextView txtTitle;
        TextView txtDescription;

        public ViewHolder2(View itemView) {
            super(itemView);
            imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            imgShare = (ImageView) itemView.findViewById(R.id.imgShare);
            txtShareText = (TextView) itemView.findViewById(R.id.txtShareText);
            txtShare = (TextView) itemView.findViewById(R.id.txtShare);
            imgFavourite = (ImageView) itemView.findViewById(R.id.imgFavourite);
            imgDownload = (ImageView) itemView.findViewById(R.id.imgDownload);
            llFavourite = (LinearLayout) itemView.findViewById(R.id.llFavourite);
            llComments = (LinearLayout) itemView.findViewById(R.id.llComments);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
        }
    }

    /**
     * Video row holder; imgItemVideoImg shows the thumbnail and also serves as the play target.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        VideoView videoView;
        SimpleDraweeView imgItemVideoImg;
        LinearLayout llLike;
        LinearLayout llShare;
        TextView txtTime;
        TextView txtTitle;
        ImageView imgMenu;
        ImageView imgLike;
        ImageView imgFavourite;
        ImageView imgShare;
        TextView txtSharetxt;
        TextView txtDescription;
        TextView txtLike;
        TextView txtComment;
        TextView txtShare;
        LinearLayout llFollow;
        LinearLayout llComments;
        LinearLayout llFavourite;
        ImageView imgReportAbuse;
        ImageView imgDownload;

        public ViewHolder1(View itemView) {
            super(itemView);
            imgItemVideoImg = (SimpleDraweeView) itemView.findViewById(R.id.imgItemVideoImg);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            imgFavourite = (ImageView) itemView.findViewById(R.id.imgFavourite);
            imgShare = (ImageView) itemView.findViewById(R.id.imgShare);
            txtSharetxt = (TextView) itemView.findViewById(R.id.txtSharetxt);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtShare = (TextView) itemView.findViewById(R.id.txtShare);
            llFollow = (LinearLayout) itemView.findViewById(R.id.llFollow);
            llComments = (LinearLayout) itemView.findViewById(R.id.llComments);
            llFavourite = (LinearLayout) itemView.findViewById(R.id.llFavourite);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            imgDownload = (ImageView) itemView.findViewById(R.id.imgDownload);
        }
    }

    /**
     * Finishes a pending share once its file is downloaded. It ignores every completion whose id
     * differs from file_downloaded, and -1L is the value read when the broadcast carries no id.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);

            // Share the file once the pending download has finished
            if (downloadId == CommonDashboadActivity.this.file_downloaded) {

                // The toast sits near the top, offset 25 pixels across and 400 down.
                Toast toast=Toast.makeText(context,"File Download Complete",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();


               // Clearing selected_postid afterwards means a second broadcast for the same id
               // shows the toast but opens no second share sheet.
               if (selected_postid.length() > 0) {
                   callShareIntent();
                }

                selected_postid = "";

            }

        }
    };
    /**
     * Builds the local path as external storage, then the app folder, then post_id, an underscore
     * and the last URL segment. It records the pending share in fields and shares at once if that
     * file exists; otherwise it enqueues a download whose completion the receiver handles.
     * Example: post 42 with a URL ending in "/clip one.mp4" checks for "42_clip one.mp4" and
     * downloads from a URL with %20 in place of the space.
     */
    private void callShareLogicVideo(PostDetails postDetails, int shareType) {

        // Only spaces are escaped. The file name keeps the unescaped segment, so it matches the
        // name DownloadData saves under.
        Uri Download_Uri = Uri.parse(postDetails.video_url.replace(" ", "%20"));
        String urlFileName = postDetails.video_url.substring(postDetails.video_url.lastIndexOf("/") + 1, postDetails.video_url.length());

        String destination = Environment.getExternalStorageDirectory().toString();
        String fileName = postDetails.post_id+"_" + urlFileName;

        // These fields must be set before the download starts, because the receiver reads them
        // later. A second share before completion overwrites them, along with file_downloaded.
        selected_postid = postDetails.post_id;
        selectedShareType = shareType;
        selectedFilePath = destination + "/salasar_balaji/" + fileName;
        selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp);


        File file = new File(destination + "/salasar_balaji/" + fileName);
        // Reuses a file left by an earlier download of the same post and URL, so a repeat share
        // needs no network.
        if (file.exists()) {

            callShareIntent();

        } else {
            this.file_downloaded = DownloadData(Download_Uri, postDetails.post_id, urlFileName);
        }


    }

    /**
     * Same download-then-share steps for an audio post, using audio_url as the source.
     */
    private void callShareLogicAudio(PostDetails postDetails, int shareType) {

        Uri Download_Uri = Uri.parse(postDetails.audio_url.replace(" ", "%20"));
        String urlFileName = postDetails.audio_url.substring(postDetails.audio_url.lastIndexOf("/") + 1, postDetails.audio_url.length());

        String destination = Environment.getExternalStorageDirectory().toString();
        String fileName = postDetails.post_id+"_" + urlFileName;

        selected_postid = postDetails.post_id;
        selectedShareType = shareType;
        selectedFilePath = destination + "/salasar_balaji/" + fileName;
        selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp);


        File file = new File(destination + "/salasar_balaji/" + fileName);
        if (file.exists()) {

            callShareIntent();

        } else {
            this.file_downloaded = DownloadData(Download_Uri, postDetails.post_id, urlFileName);
        }


    }
    /**
     * Same download-then-share steps for an image post, using image_large as the source.
     */
    private void callShareLogicImage(PostDetails postDetails, int shareType) {

        Uri Download_Uri = Uri.parse(postDetails.image_large.replace(" ", "%20"));
        String urlFileName = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());

        String destination = Environment.getExternalStorageDirectory().toString();
        String fileName = postDetails.post_id+"_" + urlFileName;

        selected_postid = postDetails.post_id;
        selectedShareType = shareType;
        selectedFilePath = destination + "/salasar_balaji/" + fileName;
        selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp);


        File file = new File(destination + "/salasar_balaji/" + fileName);
        if (file.exists()) {

            callShareIntent();

        } else {
            this.file_downloaded = DownloadData(Download_Uri, postDetails.post_id, urlFileName);
        }


    }
    /**
     * Same download-then-share steps for a GIF post, using the gif URL as the source.
     */
    private void callShareLogicGIF(PostDetails postDetails, int shareType) {

        Uri Download_Uri = Uri.parse(postDetails.gif.replace(" ", "%20"));
        String urlFileName = postDetails.gif.substring(postDetails.gif.lastIndexOf("/") + 1, postDetails.gif.length());

        String destination = Environment.getExternalStorageDirectory().toString();
        String fileName = postDetails.post_id+"_" + urlFileName;

        selected_postid = postDetails.post_id;
        selectedShareType = shareType;
        selectedFilePath = destination + "/salasar_balaji/" + fileName;
        selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp);


        File file = new File(destination + "/salasar_balaji/" + fileName);
        if (file.exists()) {

            callShareIntent();

        } else {
            this.file_downloaded = DownloadData(Download_Uri, postDetails.post_id, urlFileName);
        }


    }


    /**
     * Sends the file at selectedFilePath as a FileProvider content uri under the app's authority,
     * grants the receiver read access, and adds the pending text as EXTRA_TEXT. The path must lie
     * under a root that this provider is configured for, or getUriForFile throws.
     */
    private void callShareIntent() {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The wildcard type fits image, GIF, audio and video files alike.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CommonDashboadActivity.this, "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // WHATSAPP and FACEBOOK each pin the intent to one app package, while OTHER_SHARE leaves
        // it open. The chooser still wraps the pinned intent.
        if (selectedShareType == WHATSAPP) {
            shareIntent.setPackage("com.whatsapp");
        } else if (selectedShareType == FACEBOOK) {
            shareIntent.setPackage("com.facebook.katana");
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, selectedPostContent);
        startActivity(Intent.createChooser(shareIntent, "Share Using"));

    }

    /**
     * Writes the bitmap into the shared image store through MediaStore and returns the content uri
     * it hands back. If the insert returns null, Uri.parse throws, and the catch in the share
     * click handler absorbs that.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage .compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The image is stored with a fixed title and no description.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Enqueues a DownloadManager request for uri and returns the id that downloadReceiver waits
     * for.
     */
    private long DownloadData(Uri uri, String post_id, String fName) {

        long downloadReference;

        // Shown immediately; downloadReceiver announces the completion.
        Toast toast = Toast.makeText(this, "File Downloading...", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();

        // Create request for android download manager
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request;
        // The download notification shows the URL's file name as its title and the app name as its
        // description.
        request = new DownloadManager.Request(uri);


        //Setting title of request
        request.setTitle(fName);

        //Setting description of request
        request.setDescription(getString(R.string.app_name));

        String destination = Environment.getExternalStorageDirectory().toString();
        File folder = new File(destination, "salasar_balaji");
        // The file name matches the one built in the callShareLogic methods, so their existence
        // check finds this file on a later share.
        String fileName = post_id+"_" + fName;
        Log.e("file name",fileName);
        // Creates the app folder when it is absent; mkdir makes only one level.
        if (!folder.exists())
            folder.mkdir();

        //Setting destination of request
        request.setDestinationInExternalPublicDir("salasar_balaji", fileName);

        //Enqueue download and save the referenceId
        downloadReference = downloadManager.enqueue(request);

        return downloadReference;
    }

    /**
     * Unregistering is wrapped because it throws when the receiver was never registered, as
     * happens when no feed reply arrived and no adapter was built.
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
