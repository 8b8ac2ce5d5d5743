/*
 * Shows a paged, single-column list of image posts fetched from a backend, with ad rows and a
 * trailing loading row, and lets each image be opened full screen or shared.
 * doPostNetworkOperation asks for page -1, builds postTypeList with a null sentinel at the end,
 * and installs a new ComplexRecyclerViewAdapter and a scroll listener whose onLoadMore calls
 * loadMoreItems. loadMoreItems fetches the next page and moves the sentinel behind the appended
 * posts, guarded by currentPage, isServiceCalled and postList, which live on the activity. Sharing
 * downloads the image with DownloadManager into a folder on external storage unless the file is
 * already there. A receiver registered by the adapter matches the finished download id and then
 * opens the share chooser with the file through FileProvider.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.common_activities.FullScreenImageDetailActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.fragments.RecyclerViewScrollListener;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseDetailModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageActivity extends AppCompatActivity {

    /**
     * Endpoint for image post pages. Both the first load and each later page POST page, api_type
     * and folder_id to it, with the last two taken from the launching intent.
     */
    private static final String GetPostURL = "https://backend.example/api/get_image_posts.php";
    /**
     * Endpoints that doPostNetworkOperationLike and doPostNetworkOperationShare post a single
     * post_id to.
     */
    private static final String LikeServictURL = "https://backend.example/api/like_post.php";
    private static final String ShareServictURL = "https://backend.example/api/share_post.php";

    private SwipeRefreshLayout swipe_refresh_layout;

    private RecyclerView recyclerView;
    /**
     * Last parsed page response. Every successful fetch replaces it, so the total that
     * loadMoreItems checks comes from the most recent page.
     */
    PostList postList;
    /**
     * Set before a next-page request and cleared in both of its callbacks, so repeated onLoadMore
     * calls while a request is pending do nothing.
     */
    private boolean isServiceCalled = false;
    private int postListTotal;
    /**
     * Index of the page last requested. doPostNetworkOperation resets it to -1, loadMoreItems
     * increments it before each request, and the error callback steps it back. After a refresh it
     * is -1, the first scroll to the end requests 0, and the next requests 1.
     */
    int currentPage = -1;
    private String apiUrl;
    /**
     * Read once in onCreate from a boolean resource.
     */
    private boolean isTablet;
    /**
     * Text sent as EXTRA_TEXT by callShareIntent: title, description and the app share line of the
     * post tapped most recently.
     */
    private String selectedPostContent;


    /**
     * Adapter over a mixed list whose elements are PostDetails or a single trailing null for the
     * loading row. It is built with the activity's postTypeList, and loadMoreItems changes that
     * same list and the activity's paging fields.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type codes. getItemViewType maps post_type strings "1" to "7" onto the first seven
         * codes, and LOADING_PROGRESS marks the null sentinel.
         */
        private final int IMAGE = 1;
        private final int VIDEO = 2;
        private final int GIF = 3;
        private final int AD = 4;
        private final int MESSAGE = 5;
        private final int FEEDS = 6;
        private final int AUDIO = 7;
        private final int LOADING_PROGRESS = 10;

        private List<Object> items;
        /**
         * Registering downloadReceiver here means it exists only after a first page response,
         * because this adapter is created in that callback.
         */
        public ComplexRecyclerViewAdapter(List<Object> items)
        {
            this.items = items;
            try
            {
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

                registerReceiver(downloadReceiver, filter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        @Override
        public int getItemCount()
        {
            // Includes the null sentinel, so the loading row takes the last position.
            return items.size();
        }

        /**
         * A null element is the loading sentinel. A PostDetails is mapped by its post_type string,
         * ignoring case, and any other value gives -1. For example, post_type "4" gives AD, null
         * gives LOADING_PROGRESS, and "9" gives -1, which is then handled as an ad row.
         */
        @Override
        public int getItemViewType(int position) {

            try
            {
                // Writes to the activity-level postDetails field. Casting a null element stores
                // null, which is how the check below detects the sentinel.
                postDetails=(PostDetails)items.get(position);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (postDetails==null){
                return LOADING_PROGRESS;
            }

            if(postDetails.post_type.equalsIgnoreCase("1"))
                return IMAGE;
            else if(postDetails.post_type.equalsIgnoreCase("2"))
                return VIDEO;
            else if(postDetails.post_type.equalsIgnoreCase("3"))
                return GIF;
            else if(postDetails.post_type.equalsIgnoreCase("4"))
                return AD;
            else if(postDetails.post_type.equalsIgnoreCase("5"))
                return MESSAGE;
            else if(postDetails.post_type.equalsIgnoreCase("6"))
                return FEEDS;
            else if(postDetails.post_type.equalsIgnoreCase("7"))
                return AUDIO;
            return -1;
        }

        /**
         * IMAGE gets the image card with share buttons and LOADING_PROGRESS gets the spinner row.
         * AD and every other code, including video, gif, message, feeds, audio and -1, get the ad
         * container layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case IMAGE:
                    View v1 = inflater.inflate(R.layout.images_detailpage_list_item, parent, false);
                    viewHolder = new ViewHolder2(v1);
                    break;

                case AD:
                    View v4 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(v4);
                    break;

                case LOADING_PROGRESS:
                    View v5 = inflater.inflate(R.layout.item_loading, parent, false);
                    viewHolder = new LoadingViewHolder(v5);
                    break;
                default:
                    View v = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(v);
                    break;
            }
            return viewHolder;
        }



        /**
         * Image holder most recently bound by onBindViewHolder.
         */
        ViewHolder2 vh2;
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The holder's view type is the one getItemViewType gave for the position it was
            // created for, so each cast below matches the layout inflated in onCreateViewHolder.
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case IMAGE:
                    vh2 = (ViewHolder2) holder;
                    configureViewHolder2(vh2, position);
                    break;
                case AD:
                    NativeExpressAdViewHolder nativeExpressAdViewHolder = (NativeExpressAdViewHolder) holder;
                    // A new ad request is loaded every time an ad row is bound, including when a
                    // recycled row is bound again.
                    AdRequest request = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder.nativeExpressAdView.loadAd(request);
                    Log.e("ad view","yes");
                    break;

                case LOADING_PROGRESS:
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                    // The spinner stays indeterminate until loadMoreItems removes the null
                    // sentinel.
                    loadingViewHolder.progressBar.setIndeterminate(true);
                    break;

                default:
                    NativeExpressAdViewHolder nativeExpressAdViewHolder1 = (NativeExpressAdViewHolder) holder;
                    AdRequest request1 = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder1.nativeExpressAdView.loadAd(request1);
                    break;
            }
        }

        /*
         When the user scrolls and reaches the bottom of the current list of posts , we need to load more post and increment the currentPage
         */

        public void loadMoreItems()
        {
            // Pagination guard. isServiceCalled allows only one page request in flight at a time.
            // Paging stops once currentPage equals postList.total, or when total is -2.
            // currentPage starts at -1 after a refresh, so the first scroll asks for page 0.
            if (isServiceCalled==false && currentPage!=postList.total && postList.total!=-2)
            {
                // Set before the request so that further onLoadMore callbacks during the same
                // scroll do not start a second fetch.
                isServiceCalled=true;
                currentPage++;

                try
                {
                    // Replaces the activity-level registrationObject built by
                    // doPostNetworkOperation. The body carries the page number just incremented.
                    registrationObject = new JSONObject();
                    registrationObject.put("page", "" + currentPage);
                    registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                    registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));


                    Log.e("latest_request", registrationObject.toString());

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // PostServiceCall takes the URL and body and reports back through response or
                // error. Both callbacks clear isServiceCalled so paging can continue.
                PostServiceCall nextPageServiceCall = new PostServiceCall(GetPostURL, registrationObject)
                {
                    @Override
                    public void response(String response)
                    {
                        Log.e("response", "" + response);
                        Gson gson = new GsonBuilder().create();
                        // Replaces postList, so the next guard check uses this page's total.
                        postList = gson.fromJson(response, PostList.class);

                        // Drops the last element, expected to be the null sentinel, then appends
                        // the page's posts and puts the sentinel back at the end. For example,
                        // [p1, p2, null] plus a page of p3 and p4 becomes [p1, p2, p3, p4, null].
                        postTypeList.remove(postTypeList.size() - 1);
                        postTypeList.addAll(postList.postDetailsArrayList );
                        postTypeList.add(null);

                        try
                        {
                            // notifyDataSetChanged binds every visible row again, so their image
                            // requests and ad loads run again.
                            notifyDataSetChanged();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        isServiceCalled = false;
                    }

                    @Override
                    public void error(String error)
                    {
                        Log.e(" response error...", "" + error);
                        currentPage = currentPage - 1; //The page is asked for again at the next scroll
                        isServiceCalled = false;
                    }
                };

                nextPageServiceCall.call();

            }
            else if(isServiceCalled==false && currentPage==postList.total)
            {
                // Reached once the last requested page equals total. Removing the sentinel makes
                // the list end on the final post.
                try
                {
                    // If total is -1, currentPage is already -1 after a refresh, so this branch
                    // runs on the first scroll. doPostNetworkOperation added no sentinel for a
                    // negative total, so nothing is removed here.
                    if(postList.total>=0)
                        postTypeList.remove(null); // the loading row, while it is there
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e("yes", "error");
                }
                try
                {
                    notifyDataSetChanged();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        private class LoadingViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar progressBar;
            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Binds an image post. It builds a Fresco request for image_large with progressive
         * rendering, sets the drawee's aspect ratio from each decoded image so the row height
         * follows the picture, and wires the full-screen and share clicks.
         */
        private void configureViewHolder2(ViewHolder2 vh2, final int position)
        {
            // Reads the activity's postTypeList, which is the same list this adapter holds.
            PostDetails postDetails = (PostDetails) postTypeList.get(position);

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image_large))
                    // Show a lower resolution image initially.
                    // Then replace it by the high res image.
                    .setProgressiveRenderingEnabled(true)
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>()
                    {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim)
                        {
                                if (imageInfo == null)
                                {
                                    return;
                                }
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                // Width over height in float. A 1080x720 image gives 1.5 rather
                                // than an integer 1.
                                vh2.imgItem.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());

                        }
                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            vh2.imgItem.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        }
                    })
                    .setOldController(vh2.imgItem.getController());

            vh2.imgItem.setController(controller.build());

            // While the image loads, a circular progress bar in the primary color with a bar width
            // of 10 is shown.
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            vh2.imgItem.getHierarchy().setProgressBarImage(circleProgressBarDrawable);


            // With no large image URL, the drawee is hidden rather than left as an empty
            // placeholder; a recycled row shows it again for a post that has one.
            if (postDetails.image_large.length() == 0){
                vh2.imgItem.setVisibility(View.GONE);
            } else {
                vh2.imgItem.setVisibility(View.VISIBLE);
            }

            // Opens the full-screen viewer with the bound position and the post's image_large URL
            // as extras.
            vh2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ImageActivity.this, FullScreenImageDetailActivity.class);
                    intent.putExtra("position", position);
                    if (isTablet) {
                        intent.putExtra("url", postDetails.image_large);

                    } else {
                        intent.putExtra("url", postDetails.image_large);

                    }
                    startActivity(intent);
                }
            });

            final String shareapp=getResources().getString(R.string.main_shareapp);
            // Each share button passes the post and a share type. callShareLogicImage stores these
            // in activity fields because the share may only happen after an asynchronous download.
            vh2.imgShareWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    callShareLogicImage(postDetails,WHATSAPP);

                }
            });
            vh2.imgShareFB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    callShareLogicImage(postDetails,FACEBOOK);

                }
            });
            vh2.imgShareOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callShareLogicImage(postDetails,OTHER_SHARE);

                }
            });




        }

    }


    /**
     * Scratch field written by getItemViewType for every position it is asked about. It holds the
     * element looked up last, not a selected post.
     */
    PostDetails postDetails;


    /**
     * Holds the drawee and the three share buttons of the image card. Their ids must exist in
     * images_detailpage_list_item.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder
    {
        SimpleDraweeView imgItem;
        ImageView imgShareWhatsapp, imgShareFB, imgShareOther;
        public ViewHolder2(View itemView)
        {
            super(itemView);
            imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);
            imgShareWhatsapp = (ImageView) itemView.findViewById(R.id.imgShareWhatsapp);
            imgShareFB = (ImageView) itemView.findViewById(R.id.imgShareFB);
            imgShareOther = (ImageView) itemView.findViewById(R.id.imgShareOther);
        }
    }


    /**
     * Wraps the AdView found in native_express_ad_container. It is used for AD rows and for every
     * type without a layout of its own.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            nativeExpressAdView = (AdView) view.findViewById(R.id.adViewValue);
        }
    }

    public static final int ITEMS_PER_AD = 6;
    /**
     * Adapter's backing list: PostDetails elements followed by at most one null loading sentinel.
     * Each refresh rebuilds it, and loadMoreItems appends to it.
     */
    ArrayList<Object> postTypeList;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;


    /**
     * Sets up the toolbar, the blink animation and the refresh layout, then queues the first load.
     * Pull-to-refresh runs the same full reload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        setToolbar();
        isTablet = getResources().getBoolean(R.bool.isTablet);


        animBlink = AnimationUtils.loadAnimation(this,R.anim.blinking_animation);

        recyclerView=findViewById(R.id.recyclerView);
        swipe_refresh_layout=findViewById(R.id.swipe_refresh_layout);

        // Posting to the view runs the first fetch from the message queue after onCreate returns,
        // rather than during it.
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

                // A zero delay still defers the reload to a later message on the main looper.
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
     * When the activity was opened from a notification, the back arrow starts MainActivity before
     * finishing this one. Otherwise it just finishes.
     */
    private void setToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null)
        {
            toolbar.setTitle("Images");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    if (getIntent().getBooleanExtra("from_notification", false)) {
                        Intent intent = new Intent(ImageActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }

                }
            });
        }
    }


    /**
     * Uses the same from_notification rule as the toolbar arrow. Otherwise it falls back to the
     * default back handling.
     */
    @Override
    public void onBackPressed() {


        if (getIntent().getBooleanExtra("from_notification", false) )
        {
            Intent intent = new Intent(ImageActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            super.onBackPressed();
        }

    }


    /**
     * Any non-null active network info counts as connected. With no network the info is null, and
     * callers show a toast instead of fetching.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();
        return nwInfo != null;
    }


    /**
     * Request body for the first load and for loadMoreItems. Each builds a new object and assigns
     * it here before passing it to PostServiceCall.
     */
    JSONObject registrationObject;



    /**
     * Full reload. It resets currentPage to -1, sends that as the page, and on response replaces
     * postTypeList, the adapter and the scroll listener. Without a network it only stops the
     * refresh spinner and shows a toast, leaving the current list as it is.
     */
    private void doPostNetworkOperation() {
        currentPage=-1;
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {

                registrationObject.put("page", "" + currentPage);
                registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.e("magazine request object", "" + registrationObject);

            PostServiceCall saawriyaLoginServiceCall = new PostServiceCall(GetPostURL, registrationObject) {
                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    postList= gson.fromJson(response, PostList.class);


                    // A new list and adapter are built on every reload, so pages loaded earlier
                    // are dropped.
                    postTypeList = new ArrayList<>();

                    postTypeList.addAll(postList.postDetailsArrayList);
                    // The sentinel is added only if the page had posts and total is not negative.
                    // An empty first page or a total of -1 leaves no spinner row.
                    if(postTypeList.size()>0 && postList.total>=0)
                        postTypeList.add(null);

                final ComplexRecyclerViewAdapter mAdapter =new ComplexRecyclerViewAdapter(postTypeList);

                    // A span count of 1 lays the grid out as a single column.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ImageActivity.this, 1);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    recyclerView.setAdapter(mAdapter);

                    // Clearing first keeps only the listener for the newest adapter. Otherwise
                    // each refresh would add another listener calling loadMoreItems.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(new RecyclerViewScrollListener()
                    {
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
                public void error(String error) {
                    // On failure only the spinner stops, and the existing list and adapter stay in
                    // place.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);

                }
            };
            saawriyaLoginServiceCall.call();

        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }

    }


    /*
        When the user clicks on the share of any post_detail_item
     */
    String selectedFilePath;
    /**
     * Share type from the last tap. callShareIntent reads it, possibly later from the download
     * receiver.
     */
    private int selectedShareType;
    /**
     * Post id for the pending share. The receiver shares only while it is non-empty and then
     * clears it, so a completed download opens the chooser once.
     */
    private String selected_postid;
    Animation animBlink;
    /**
     * DownloadManager id of the image enqueued last. downloadReceiver compares each broadcast's id
     * with it and ignores other downloads.
     */
    private long file_downloaded;
    private DownloadManager downloadManager;

    /**
     * Share type codes for the three buttons. WHATSAPP and FACEBOOK limit the share intent to one
     * fixed package, and OTHER_SHARE leaves the chooser open.
     */
    private final int WHATSAPP=1;
    private final int FACEBOOK=2;
    private final int OTHER_SHARE=3;

    /**
     * Derives a local path from the post, then either shares an existing file at once or starts a
     * download and leaves the share to downloadReceiver. For post 42 with image_large ending in
     * "/photo 1.jpg", the file name is "photo 1.jpg", it is saved as "42_photo 1.jpg", and the
     * download URL has the space encoded as %20.
     */
    private void callShareLogicImage(PostDetails postDetails, int shareType) {

        // Only spaces are encoded. Any other characters in the URL reach Uri.parse unchanged.
        Uri downloadUri = Uri.parse(postDetails.image_large.replace(" ","%20"));

        // Takes everything after the last slash. With no slash, lastIndexOf gives -1 and the whole
        // string is used.
        String destinationFilename= postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/")+1, postDetails.image_large.length());

        String extSorePath = Environment.getExternalStorageDirectory().toString();

        selected_postid = postDetails.post_id;

        selectedShareType = shareType;

        // Stored so that callShareIntent can rebuild the File from this path.
        selectedFilePath = extSorePath + "/salasar_balaji/"+postDetails.post_id+"_"+destinationFilename;

        selectedPostContent = postDetails.title + "\n\n"+ postDetails.description+"\n\n"+getResources().getString(R.string.main_shareapp);

        File file = new File(extSorePath + "/salasar_balaji/"+postDetails.post_id+"_"+destinationFilename);

        // The name comes from the server URL, so one containing ".." could resolve outside the
        // folder. Canonical paths are compared, and such a post is not shared.
        if (!isInsideDir(new File(extSorePath, "salasar_balaji"), file)) {
            return;
        }

        // A file already present is reused, so sharing the same post again skips the download.
        if(file.exists()) {
            callShareIntent();
        } else {
            file_downloaded=DownloadData(downloadUri,postDetails.post_id,destinationFilename);
        }

    }

    /**
     * The separator is appended so that a sibling folder whose name only starts with the folder
     * name does not pass the prefix test. If canonicalization fails, the file counts as outside.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shares the file at selectedFilePath through FileProvider with read permission granted, plus
     * selectedPostContent as text. The authority string must match the provider declared for the
     * app, or getUriForFile throws.
     */
    private void callShareIntent() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        File file = new File(selectedFilePath);
        Uri fileUri=FileProvider.getUriForFile(ImageActivity.this, "com.selvolio.myapps.fileprovider", file);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.putExtra(Intent.EXTRA_STREAM,fileUri);
        if(selectedShareType == WHATSAPP)
            share.setPackage("com.whatsapp");
        else if(selectedShareType == FACEBOOK)
            share.setPackage("com.facebook.katana");
        share.putExtra(android.content.Intent.EXTRA_TEXT, selectedPostContent);
        startActivity(Intent.createChooser(share, "Share Using"));
    }

    /**
     * Enqueues the image with DownloadManager into the public folder under postid_filename, the
     * same path callShareLogicImage builds. It returns the id that the receiver waits for.
     */
    private long DownloadData(Uri uri,String postid,  String destinationFilename) {
        long downloadReference;
        Toast toast = Toast.makeText(this, "File Downloading...", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();
        // Create request for android download manager
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle(destinationFilename);

        //Setting description of request
        request.setDescription(getResources().getString(R.string.app_name));

        //Set the destination for the downloaded file to the public salasar_balaji directory on external storage

        String extSorePath = Environment.getExternalStorageDirectory().toString();

        File storedDir = new File(extSorePath, "salasar_balaji");

        Log.e("file name",""+postid+"_"+destinationFilename);

        if (!storedDir.exists())
            storedDir.mkdir();

        // This name matches selectedFilePath, so callShareIntent finds the file there once the
        // download completes.
        request.setDestinationInExternalPublicDir("salasar_balaji",postid+"_"+destinationFilename);


        //Enqueue download and keep its reference id
        downloadReference = downloadManager.enqueue(request);

        return downloadReference;
    }


    /**
     * Receives every download-complete broadcast, and only an id equal to file_downloaded triggers
     * the toast and share. If two images are downloaded in turn, only the second id is kept, so
     * the first finishing shows nothing.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if the broadcast message is for our Enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(referenceId == file_downloaded)
            {

                Toast toast=Toast.makeText(context,"File Download Complete",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP,25,400);
                toast.show();
                // callShareLogicImage sets a fresh id before each download, and clearing it
                // afterwards stops a second broadcast from sharing again.
                if (selected_postid.length() > 0)
                    callShareIntent();
                selected_postid = "";
            }
        }
    };

    /*
        Reports a like of the given post to the server
     */

    private void doPostNetworkOperationLike(String postid) {

        if (isNetworkConnected()) {

            // The body holds only post_id. The reply is parsed into ResponseDetailModel just to
            // log its message.
            JSONObject registrationObject = new JSONObject();
            try {


                registrationObject.put("post_id", "" + postid);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall saawriyaLoginServiceCall = new PostServiceCall(LikeServictURL, registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);

                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(response, ResponseDetailModel.class);

                    Log.e("message_like", "" + responseDetailModel.message);

                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);

                }
            };

            saawriyaLoginServiceCall.call();

        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }

    }

    /*
        Reports a share of the given post to the server
     */
    private void doPostNetworkOperationShare(String postid)
    {

        if (isNetworkConnected()) {


            // Same shape as the like call, but posted to the share endpoint.
            JSONObject registrationObject = new JSONObject();
            try {


                registrationObject.put("post_id", "" + postid);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall saawriyaLoginServiceCall = new PostServiceCall(ShareServictURL, registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response whatsapp", "" + response);

                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(response, ResponseDetailModel.class);

                    Log.e("message_share", "" + responseDetailModel.message);

                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);

                }
            };

            saawriyaLoginServiceCall.call();

        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Inserts the bitmap into the shared image store with a fixed title and returns the URI string
     * it gives back, parsed as a Uri.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }



    @Override
    public void onDestroy() {
        try {
            // The exception is swallowed because the receiver is registered only once an adapter
            // exists. An activity closed before the first response never registered it, so
            // unregistering would throw.
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    }
