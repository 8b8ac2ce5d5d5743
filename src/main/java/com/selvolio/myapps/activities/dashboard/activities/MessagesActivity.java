/*
 * Shows a paged list of posts fetched from a remote JSON service, with pull to refresh and further
 * pages loaded as the user scrolls. doPostNetworkOperation resets paging, posts the first request
 * and, on reply, builds postTypeList and a new ComplexRecyclerViewAdapter whose scroll listener
 * calls loadMoreItems for each next page. The activity fields currentPage, postList, postTypeList,
 * registrationObject and isServiceCalled are shared between the activity and its inner adapter,
 * and a null entry at the end of postTypeList stands for the loading row. Message posts get like
 * and share buttons that raise counts locally and report to the service, while every other post
 * type is rendered as an ad card. Back and toolbar navigation either finish or open MainActivity,
 * depending on notification extras in the launching intent.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.RecyclerViewScrollListener;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostLikes;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseDetailModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagesActivity extends AppCompatActivity {
   private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * isServiceCalled is set while a next-page request is in flight, so loadMoreItems does not
     * start a second one; the reply or error handler of that request clears it.
     */
    private boolean isServiceCalled = false, isTablet;
    /**
     * The request body is rebuilt by both the first-page load and loadMoreItems before each call,
     * so it only ever holds the latest request.
     */
    JSONObject registrationObject;
    /**
     * Adapter rows hold the PostDetails entries from every page fetched so far, followed by at
     * most one null that the adapter shows as the loading row.
     */
    ArrayList<Object> postTypeList;
    /**
     * getItemViewType writes each row it classifies into this field, so after that call it holds
     * the row just classified.
     */
    PostDetails postDetails;
    /**
     * Holds the latest parsed reply; each fetched page replaces it, and its total is compared to
     * currentPage to decide whether more pages remain.
     */
    PostList postList;
    /**
     * Holds the page number last requested; the first load always sends -1, and loadMoreItems adds
     * one before each request.
     */
    int currentPage=-1;
    /**
     * Returns true only when an active network exists and is connected or connecting, a stricter
     * check than isNetworkConnected.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        setToolbar();
        isTablet = getResources().getBoolean(R.bool.isTablet);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Posting to the widget's queue runs the first load after the view is attached, so the
        // refresh spinner calls act on a laid-out widget.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);

        // Pull to refresh reloads from the first page and replaces both the list and the adapter.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a zero delay the reload runs on a later turn of the main message loop
                // instead of inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });
    }

    /**
     * Sets the title and a back arrow whose click follows the same notification-based routing as
     * onBackPressed.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Messages");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When launched from a notification, a type of "notification" (case ignored)
                    // just finishes, and any other type opens MainActivity first. A missing type
                    // makes getStringExtra return null, and the exception from calling
                    // equalsIgnoreCase on it is caught and also takes the MainActivity path.
                    if(getIntent().getBooleanExtra("from_notification",false)){
                        try{
                            if(getIntent().getStringExtra("notification_type").equalsIgnoreCase("notification")){
                                finish();
                            }else{
                                Intent intent=new Intent(MessagesActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }catch (Exception e){
                            Intent intent=new Intent(MessagesActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        finish();
                    }
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // This repeats the toolbar arrow's routing; the default back behaviour runs only when the
        // screen was not launched from a notification.
        if(getIntent().getBooleanExtra("from_notification",false)){
            try{
                if(getIntent().getStringExtra("notification_type").equalsIgnoreCase("notification")){
                    finish();
                }else{
                    Intent intent=new Intent(MessagesActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }catch (Exception e){
                Intent intent=new Intent(MessagesActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }else{
            super.onBackPressed();
        }

    }


    /**
     * Returns true whenever any active network is reported, even one that is not yet connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperation() {
        // Resetting here means a refresh restarts paging, and the next loadMoreItems asks for page
        // 0.
        currentPage=-1;
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                // If reading the stored user fails, the error is ignored and the request is sent
                // without user_id.
                try {
                    registrationObject.put("user_id", PrefUtils.getUser(MessagesActivity.this).user_id);
                } catch (Exception e) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("magazine request object","" + registrationObject);

            new PostServiceCall("https://service.example/api/get_latest_posts.php", registrationObject) {
                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);

                    Gson gson = new GsonBuilder().create();
                    postList = gson.fromJson(response, PostList.class);
                    postTypeList = new ArrayList<>();
                    // The reply's posts become the rows in a fresh list, so earlier pages are
                    // dropped on refresh; an empty first page leaves no loading row.
                    postTypeList.addAll(postList.postDetailsArrayList);
                    // a trailing null entry shows the loading row
                    if (postTypeList.size() > 0)
                        if(postList.total>=0)
                        postTypeList.add(null);

                    // A new adapter is built around the same list object, with the like records
                    // from this reply.
                    final ComplexRecyclerViewAdapter mAdapter = new ComplexRecyclerViewAdapter(postTypeList,postList.postLikesList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MessagesActivity.this);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    // Clearing first stops repeated refreshes from stacking listeners, so only the
                    // current adapter's loadMoreItems is called.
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
                            mAdapter.loadMoreItems();
                        }
                    });
                }

                @Override
                public void error(String response) {
                    // On failure the spinner stops and the list already on screen is left
                    // unchanged.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + response);
                }

            }.call();
        } else {
            // With no active network, the spinner stops and only a toast is shown; no request is
            // sent.
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reports a like for one post, adding user_id when a stored user can be read; the reply's
     * message is only logged, because the row already shows the raised count.
     */
    private void doPostNetworkOperationLike(String id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", ""+id);
                try {
                    registrationObject.put("user_id", PrefUtils.getUser(MessagesActivity.this).user_id);
                } catch (Exception e) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://service.example/api/like_post.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(response, ResponseDetailModel.class);
                    Log.e("message_like","" + responseDetailModel.message);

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
     * Reports a share for one post; unlike the like call, it sends only post_id.
     */
    private void doPostNetworkOperationShare(String id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", ""+id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://service.example/api/share_post.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response whatsapp", "" + response);
                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(response, ResponseDetailModel.class);
                    Log.e("message_share","" + responseDetailModel.message);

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
     * Inserts the bitmap into the shared image collection under the title "Title" and parses the
     * location string that MediaStore returns into a Uri.
     */
    public Uri getImageUri(Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);
        return Uri.parse(path);
    }
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The first seven view type codes match the service's post_type strings "1" to "7", and
         * LOADING_PROGRESS marks the null row.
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
         * This is the same list object as postTypeList, so rows that loadMoreItems appends appear
         * here without copying.
         */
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

        /**
         * A null row maps to LOADING_PROGRESS, post_type "5" maps to MESSAGE, and so on. An
         * unrecognised post_type returns -1, which the default branches of onCreateViewHolder and
         * onBindViewHolder render as an ad card.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                postDetails = (PostDetails) items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (postDetails == null)
                return LOADING_PROGRESS;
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
            } else
                return -1;
        }

        /**
         * Only MESSAGE rows use the message layout and only LOADING_PROGRESS uses the loading
         * layout; every other code, -1 included, gets the ad container.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                switch (viewType) {
                    case IMAGE:
                        View v1 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                        viewHolder = new NativeExpressAdViewHolder(v1);
                        break;
                    case VIDEO:
                        View v2 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                        viewHolder = new NativeExpressAdViewHolder(v2);
                        break;
                    case GIF:
                        View v3 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                        viewHolder = new NativeExpressAdViewHolder(v3);
                        break;
                    case AD:
                        View v5 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                        viewHolder = new NativeExpressAdViewHolder(v5);
                        break;
                    case MESSAGE:
                        View v6 = inflater.inflate(R.layout.messages_list_item2, parent, false);
                        viewHolder = new ViewHolder4(v6);
                        break;
                    // FEEDS has no body of its own and falls through to the AUDIO/default ad
                    // container.
                    case FEEDS:

                    case AUDIO:
                    default:
                        View v7 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                        viewHolder = new NativeExpressAdViewHolder(v7);
                        break;
                    case LOADING_PROGRESS:
                        View v10 = inflater.inflate(R.layout.item_loading, parent, false);
                        viewHolder = new LoadingViewHolder(v10);
                        break;
            }

            return viewHolder;
        }

        /**
         * Requests the next page only when no request is in flight, currentPage has not reached
         * postList.total, and total is not -2. For example, with total 2, successive calls request
         * pages 0, 1 and 2; once currentPage equals total, the next call takes the else branch and
         * drops the loading row. Since every reply replaces postList, total is always read from
         * the newest page.
         */
        public void loadMoreItems() {
            if(!isServiceCalled&&currentPage!=postList.total&&postList.total!=-2){
                isServiceCalled = true;
                // The page is raised before the request is sent; the error handler lowers it again
                // so the same page is retried.
                currentPage = currentPage+1;
                try {
                    // Unlike the first load, next-page requests carry no user_id.
                    registrationObject = new JSONObject();
                    registrationObject.put("page", "" + currentPage);
                    registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                    registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                    Log.e("latest_request", registrationObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new PostServiceCall("https://service.example/api/get_latest_posts.php", registrationObject) {
                    @Override
                    public void response(String response) {
                        Log.e("response", "" + response);
                        Gson gson = new GsonBuilder().create();
                        // This overwrites postList, so the next loadMoreItems compares against
                        // this reply's total.
                        postList = gson.fromJson(response, PostList.class);
                        // replace the loading row with the new page and a fresh loading row
                        postTypeList.remove(postTypeList.size() - 1);
                        postTypeList.addAll(postList.postDetailsArrayList);
                        // A new loading row is added even after the last page; the next call to
                        // loadMoreItems, through its else branch, removes it.
                        postTypeList.add(null);
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared only after the rows are updated, which lets the next scroll
                        // fetch the following page.
                        isServiceCalled = false;
                    }

                    @Override
                    public void error(String response) {
                        Log.e(" response error...", "" + response);
                        currentPage = currentPage - 1; //The page is asked for again at the next scroll
                        isServiceCalled = false;
                    }

                }.call();
            }else if (!isServiceCalled&&currentPage==postList.total){
                try {
                    // This uses the same total >= 0 test that decided whether the first load added
                    // a loading row; List.remove(Object) deletes the first null and leaves the
                    // list unchanged if there is none.
                    if (postList.total >= 0)
                        postTypeList.remove(null); // the loading row, while it is there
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


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's own view type, which onCreateViewHolder fixed when it
            // built the holder.
            int viewType = holder.getItemViewType();

            // The loading row only needs its spinner set to indeterminate; it carries no data.
            if (viewType == LOADING_PROGRESS) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            } else {
                switch (viewType) {
                    // Every ad-type row builds and loads a new ad request each time it is bound,
                    // including when a recycled holder is rebound.
                    case IMAGE:
                        NativeExpressAdViewHolder nativeExpressAdViewHolder = (NativeExpressAdViewHolder) holder;
                        AdRequest adRequest = new AdRequest.Builder().build();
                        nativeExpressAdViewHolder.nativeExpressAdView.loadAd(adRequest);
                        break;
                    case VIDEO:
                        NativeExpressAdViewHolder nativeExpressAdViewHolder2 = (NativeExpressAdViewHolder) holder;
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        nativeExpressAdViewHolder2.nativeExpressAdView.loadAd(adRequest1);
                        break;
                    case GIF:
                        NativeExpressAdViewHolder nativeExpressAdViewHolder3 = (NativeExpressAdViewHolder) holder;
                        AdRequest adRequest3 = new AdRequest.Builder().build();
                        nativeExpressAdViewHolder3.nativeExpressAdView.loadAd(adRequest3);
                        break;
                    case AD:
                        NativeExpressAdViewHolder nativeExpressAdViewHolder4 = (NativeExpressAdViewHolder) holder;
                        AdRequest adRequest4 = new AdRequest.Builder().build();
                        nativeExpressAdViewHolder4.nativeExpressAdView.loadAd(adRequest4);
                        Log.e("ad view","yes");
                        break;
                    case MESSAGE:
                        // Only message rows read their post's data; the position indexes
                        // postTypeList, the same list the adapter shows.
                        configureViewHolder4((ViewHolder4) holder, position);
                        break;
                    case FEEDS:
                    case AUDIO:
                    default:
                        NativeExpressAdViewHolder nativeExpressAdViewHolder7 = (NativeExpressAdViewHolder) holder;
                        AdRequest adRequest7 = new AdRequest.Builder().build();
                        nativeExpressAdViewHolder7.nativeExpressAdView.loadAd(adRequest7);
                        break;
                }
            }
        }

        /**
         * Binds the title, likes and shares strings, plus click handlers that change the same
         * PostDetails object, so a rebound row shows the raised counts.
         */
        private void configureViewHolder4(final ViewHolder4 vh4, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);

                vh4.txtMessage.setText(postDetails.title);
                vh4.txtLike.setText(postDetails.likes);
                vh4.txtShare.setText(postDetails.shares);
                vh4.llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The count is raised locally before the share call, so "4" shows as "5"
                        // at once without waiting for the service.
                        int shareCount = Integer.parseInt(postDetails.shares);
                        postDetails.shares = shareCount + 1 + "";
                        doPostNetworkOperationShare(postDetails.post_id);
                        vh4.txtShare.setText("" + postDetails.shares);

                        // Shares the post title, a blank line and the app's share text through the
                        // system chooser as plain text.
                        String shareBody = postDetails.title + "\n\n" + getString(R.string.main_shareapp);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }
                });
                vh4.llLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception in this block, such as a like count that is not a number,
                        // skips the count update and opens LoginOptionsActivity in a new task with
                        // the old task cleared.
                        try {
                            int likeCount = Integer.parseInt(postDetails.likes);
                            postDetails.likes = likeCount + 1 + "";
                            doPostNetworkOperationLike(postDetails.post_id);
                            vh4.txtLike.setText("" + postDetails.likes);
                        } catch (Exception e) {
                            Intent intent = new Intent(MessagesActivity.this, LoginOptionsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MessagesActivity.this.startActivity(intent);
                        }
                    }
                });
        }

        /**
         * Holder for the trailing null row; it only holds the progress bar from the loading
         * layout.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }


    }

    /**
     * Holds the views of a message row; the two LinearLayouts are the tap targets for share and
     * like.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        ImageView imgShare, imgLike;
        TextView txtShare, txtLike, txtMessage;
        LinearLayout llShare, llLike;

        public ViewHolder4(View itemView) {
            super(itemView);
            txtShare = (TextView) itemView.findViewById(R.id.txtShare);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            imgShare = (ImageView) itemView.findViewById(R.id.imgShare);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
        }

    }

    /**
     * Holds the {@link AdView} shown as a "card" in the RecyclerView.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found by id in the ad container layout; onBindViewHolder loads a new ad into it on each
         * bind.
         */
        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            nativeExpressAdView = (AdView) view.findViewById(R.id.adViewValue);
        }
    }
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    public static final int ITEMS_PER_AD = 6;
}
