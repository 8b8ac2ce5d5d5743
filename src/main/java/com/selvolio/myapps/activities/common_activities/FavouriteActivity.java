/*
 * Shows the user's saved favourite posts in a scrolling list. Each row is drawn by post type and
 * offers like, share, download, comment, profile and report actions. onCreate reads the stored
 * favourites twice through PrefUtils. One copy stays as favouriteList, used for membership checks
 * and to save changes; the other is copied into postTypeList and reversed to drive the rows. The
 * inner adapter maps each post_type to a row layout, binds the fields and wires click handlers
 * that update counters on screen and post to web endpoints through PostServiceCall. A media share
 * either uses a file already on external storage or waits for a DownloadManager download, finished
 * by a receiver the adapter registers and onDestroy unregisters.
 */
package com.selvolio.myapps.activities.common_activities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.activities.PlayVideoActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.MyProfileFragment;
import com.selvolio.myapps.model.FavouriteList;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseDetailModel;
import com.selvolio.myapps.model.StatusModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the favourites list; rendering and every per-post action live in the inner
 * ComplexRecyclerViewAdapter, which takes this activity as its Context to start activities,
 * register the download receiver and, in the profile handlers, to cast to FragmentActivity for
 * fragment transactions.
 */
public class FavouriteActivity extends AppCompatActivity {
    private Toolbar toolbar;

    /**
     * Read from a boolean resource in onCreate, so its value depends on which resource qualifier
     * set the device resolves.
     */
    private boolean isTablet;

    private RecyclerView recyclerView;
    private FavouriteList favourite;
    /**
     * Favourites as loaded by the first getFavorites call in onCreate; the same reference is
     * handed to the adapter, whose favourite toggles add to it, remove from it and save it back
     * through PrefUtils.
     */
    private ArrayList<PostDetails> favouriteList;
    JSONObject registrationObject;
    PostDetails postDetails;

    public static final int ITEMS_PER_AD = 6;
    private boolean isServiceCalled = false;
    ArrayList<Object> postTypeList;
    PostList postList;
    View convertView;
    int currentPage = -1;

    private DownloadManager downloadManager;
    private long file_downloaded;
    /**
     * Initialised while the activity object is constructed, so it points at this activity before
     * onCreate runs.
     */
    private Context context = this;

    /**
     * Installs the toolbar as the action bar and gives it a back arrow; if the layout has no view
     * with the toolbar id, the whole block is skipped and no action bar or back arrow is set up.
     */
    private void setToolbar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        if (toolbar != null) {

            toolbar.setTitle("Favourites");
            setSupportActionBar(toolbar);

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            // The arrow behaves the same as onBackPressed: it does not pop to a previous screen
            // but restarts MainActivity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent startMain = new Intent(FavouriteActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK wipes the current task before MainActivity
                    // starts, so MainActivity becomes the only activity in it; finishing this
                    // activity afterwards makes sure it does not linger.
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(startMain);

                    FavouriteActivity.this.finish();
                }
            });
        }

    }

    /**
     * Returns true only when there is an active network and it reports connected or connecting; a
     * null NetworkInfo, meaning no active network, gives false. onCreate uses this to decide
     * whether to request an ad.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        setToolbar();

        // The banner is only asked for an ad when the device is online; otherwise it is set GONE
        // so it takes no space in the layout instead of showing an empty box.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (isInternetAvailable()) {
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // Any exception from reading the favourites, including a null result whose field access
        // throws, falls back to an empty list, so the adapter's size() loops over favouriteList
        // never see null.
        try {
            favouriteList = PrefUtils.getFavorites(FavouriteActivity.this).postDetailsArrayList;
        } catch (Exception e) {
            favouriteList = new ArrayList<PostDetails>();
        }

        // Read here but the shown code does not branch on it; the layout manager below is linear
        // either way.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Second read of the stored favourites; addAll copies the element references into a fresh
        // ArrayList<Object>, so reversing it or removing rows changes only postTypeList and not
        // the order of the loaded FavouriteList. If addAll throws, for example on a null list, the
        // rows start empty.
        try {
            favourite = PrefUtils.getFavorites(this);
            postTypeList = new ArrayList<>();
            postTypeList.addAll(favourite.postDetailsArrayList);
        } catch (Exception e) {
            postTypeList = new ArrayList<>();
        }
        // Logs the row count before the list is reversed; the reverse below shows the last stored
        // favourite first, e.g. stored [A, B, C] is displayed as C, B, A.
        Log.e("size", "" + postTypeList.size());

        //Reverse Postlist
        Collections.reverse(postTypeList);

        //populate the posts in adapter...
        ComplexRecyclerViewAdapter adapter = new ComplexRecyclerViewAdapter(postTypeList, this, favouriteList, 0, "https://posts.example/app/get_latest_posts.php");
        //choose your layout manager... Grid or Linear...
        LinearLayoutManager layoutManager = new LinearLayoutManager(FavouriteActivity.this);
        // The adapter receives the reversed rows, this activity as Context, the separately loaded
        // favouriteList, a total of 0 and an endpoint URL; the last two are only kept in fields by
        // the shown adapter code. A LinearLayoutManager gives a single vertical column and
        // DefaultItemAnimator animates row changes.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Weaker test than isInternetAvailable: any non-null active network counts, whether or not it
     * is actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Replaces the default back behaviour, which would simply finish this activity, with a restart
     * of MainActivity in a cleared task.
     */
    @Override
    public void onBackPressed() {

        Intent startMain = new Intent(FavouriteActivity.this, MainActivity.class);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMain);

        finish();

    }

    /**
     * Counterpart of the registration in the adapter's constructor; the receiver is reached
     * through the adapter currently attached to the RecyclerView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter registered its download receiver on this activity.
        try {
            // The cast assumes the adapter set in onCreate is still attached. The catch absorbs
            // the IllegalArgumentException unregisterReceiver throws when the receiver was never
            // registered, for example if the constructor's registration failed, and also a null or
            // different adapter.
            unregisterReceiver(((ComplexRecyclerViewAdapter) recyclerView.getAdapter()).downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the favourites by type and runs every row action. Beyond the row list it keeps one
     * pending-share slot in selected_postid, selectedShareType, selectedFilePath and
     * selectedPostContent, plus the latest download id in file_downloaded. Each callShareLogic
     * method overwrites all of them, so only the most recent share request can be completed by the
     * download receiver.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder; IMAGE to AUDIO mirror post_type "1" to "7", and LOADING_PROGRESS marks
         * a null list entry.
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
         * Share targets in a separate numbering from the view types, even though both start at 1.
         * callShareIntent pins a package for WHATSAPP and FACEBOOK, while OTHER_SHARE leaves the
         * package open so the chooser lists every matching app.
         */
        private final int WHATSAPP = 1;
        private final int FACEBOOK = 2;
        private final int OTHER_SHARE = 3;

        private boolean isServiceCalled = false;
        /**
         * Same list object as the activity's favouriteList; toggling a favourite edits it in place
         * and then saves the whole list.
         */
        private ArrayList<PostDetails> favouriteList;
        /**
         * Row data; each non-null element is cast to PostDetails when bound, and favourite removal
         * deletes rows from it directly.
         */
        List<Object> postTypeList;
        int currentPage = -1;
        private int postListTotal;
        private String apiUrl;

        /**
         * A non-empty value means a share is waiting for a download to finish. callShareIntent and
         * the receiver reset it to "", so a later plain download completes without sharing.
         */
        private String selected_postid;
        private int selectedShareType;
        /**
         * Absolute path of the file to share, built from the external storage root, the type
         * folder and post_id_fileid, the same place DownloadData saves to.
         */
        String selectedFilePath;
        private String selectedPostContent;

        private DownloadManager downloadManager;
        /**
         * Id returned by the last enqueue call; every download or share that starts a download
         * overwrites it, so only the newest download's completion broadcast is recognised by the
         * receiver.
         */
        private long file_downloaded;

        /**
         * Always the hosting activity in this file; the profile handlers cast it to
         * FragmentActivity and the constructor registers the receiver on it.
         */
        Context context;
        PostList postList;
        PostDetails postDetails;
        JSONObject registrationObject;

        /**
         * Stores the shared references and registers downloadReceiver for
         * DownloadManager.ACTION_DOWNLOAD_COMPLETE. Although downloadReceiver is declared further
         * down, Java runs all field initialisers before the constructor body, so the receiver
         * object already exists when it is registered here.
         */
        public ComplexRecyclerViewAdapter(List<Object> postTypeList, Context context, ArrayList<PostDetails> favouriteList, int postListTotal, String apiUrl) {
            this.postTypeList = postTypeList;
            this.context = context;
            this.favouriteList = favouriteList;
            this.postListTotal = postListTotal;
            this.apiUrl = apiUrl;
            // Starts empty so the receiver's length() check is valid even if a download completes
            // before any share has been requested.
            selected_postid = "";

            try {
                // A failed registration is only logged; downloads then still run, but no
                // completion toast or delayed share happens, and the activity's unregister call
                // will throw into its own catch.
                context.registerReceiver(downloadReceiver, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return postTypeList.size();
        }

        /**
         * Decides the row layout from post_type, compared case-insensitively. For example, an
         * entry with post_type "3" returns GIF (3), which onCreateViewHolder turns into
         * item_gif_view with ViewHolder3. A post_type outside "1" to "7" returns -1, which falls
         * into the default ad layout.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                // The cast result goes into the adapter-wide postDetails field rather than a
                // local, and a failing cast is only logged.
                postDetails = (PostDetails) postTypeList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null element in the list is shown as a loading spinner row instead of a post.
            if (postDetails == null) {
                return LOADING_PROGRESS;
            } else if (postDetails.post_type.equalsIgnoreCase("1")) {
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
            } else {
                return -1;
            }
        }

        /**
         * Inflates one layout per view type with attachToRoot false, because RecyclerView attaches
         * the row itself; attaching here would add it to the parent twice.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case IMAGE:
                    View v2 = inflater.inflate(R.layout.image_home_list_item, parent, false);
                    viewHolder = new ViewHolder2(v2);
                    break;
                case VIDEO:
                    View v1 = inflater.inflate(R.layout.video_home_list_item, parent, false);
                    viewHolder = new ViewHolder1(v1);
                    break;
                case GIF:
                    View v3 = inflater.inflate(R.layout.item_gif_view, parent, false);
                    viewHolder = new ViewHolder3(v3);
                    break;
                case AD:
                    View v4 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(v4);
                    break;
                case MESSAGE:
                    View v5 = inflater.inflate(R.layout.messages_list_item_home, parent, false);
                    viewHolder = new ViewHolder4(v5);
                    break;
                case FEEDS:
                    View v6 = inflater.inflate(R.layout.item_list_feeds, parent, false);
                    viewHolder = new ViewHolder5(v6);
                    break;
                case AUDIO:
                    View v7 = inflater.inflate(R.layout.audio_detailpage_list_item, parent, false);
                    viewHolder = new ViewHolder6(v7);
                    break;
                case LOADING_PROGRESS:
                    View v10 = inflater.inflate(R.layout.item_loading, parent, false);
                    viewHolder = new LoadingViewHolder(v10);
                    break;
                // Any unrecognised type, including the -1 from getItemViewType, reuses the ad
                // container layout, so onBindViewHolder's default case can cast it to
                // NativeExpressAdViewHolder.
                default:
                    View v4Default = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(v4Default);
                    break;
            }
            return viewHolder;
        }

        /**
         * Switches on the holder's own view type rather than recomputing it from the list, so each
         * cast matches the holder class that onCreateViewHolder built for that type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case IMAGE:
                    ViewHolder2 holder2 = (ViewHolder2) holder;
                    configureViewHolder2(holder2, position);
                    break;
                case VIDEO:
                    ViewHolder1 holder1 = (ViewHolder1) holder;
                    configureViewHolder1(holder1, position);
                    break;
                case GIF:
                    ViewHolder3 holder3 = (ViewHolder3) holder;
                    configureViewHolder3(holder3, position);
                    break;
                case AD:
                    NativeExpressAdViewHolder holder4 = (NativeExpressAdViewHolder) holder;
                    // A new AdRequest is built on every bind, so a recycled or re-shown ad row
                    // loads a fresh ad each time.
                    AdRequest request = new AdRequest.Builder().build();
                    holder4.nativeExpressAdView.loadAd(request);
                    Log.e("ad view", "yes");
                    break;
                case MESSAGE:
                    ViewHolder4 holder5 = (ViewHolder4) holder;
                    configureViewHolder4(holder5, position);
                    break;
                case FEEDS:
                    ViewHolder5 holder6 = (ViewHolder5) holder;
                    configureViewHolder5(holder6, position);
                    break;
                case AUDIO:
                    ViewHolder6 holder7 = (ViewHolder6) holder;
                    configureViewHolder6(holder7, position);
                    break;
                case LOADING_PROGRESS:
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                    // Indeterminate mode makes the bar spin without a progress value, since a
                    // loading row has nothing to measure.
                    loadingViewHolder.progressBar.setIndeterminate(true);
                    break;
                default:
                    NativeExpressAdViewHolder holderDefault = (NativeExpressAdViewHolder) holder;
                    AdRequest requestDefault = new AdRequest.Builder().build();
                    holderDefault.nativeExpressAdView.loadAd(requestDefault);
                    break;
            }
        }

        /**
         * Binds a video post: thumbnail, avatar, texts and counters, plus handlers for play,
         * share, like, the more-menu, favourite, comments, profile and download. Every handler
         * captures the final postDetails and position, so it acts on the post that was bound, and
         * a later rebind replaces the listeners.
         */
        private void configureViewHolder1(final ViewHolder1 vh1, final int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh1.txtLike.setText(postDetails.likes);
            vh1.txtShare.setText(postDetails.shares);

            // The thumbnail comes from image_large with progressive rendering, so partial JPEG
            // scans can show before the full image arrives.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controllerBuild = Fresco.newDraweeControllerBuilder().setImageRequest(request);
            // Both callbacks set the drawee's aspect ratio to width divided by height. For
            // example, a 1280x720 image gives about 1.78, and the view's height becomes its width
            // divided by 1.78. Passing the holder's old controller lets Fresco reuse it when a
            // recycled row gets a new image.
            AbstractDraweeController controller = controllerBuild.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (imageInfo != null) {
                        vh1.imgItemVideoImg.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        vh1.imgItemVideoImg.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }
            }).setOldController(vh1.imgItemVideoImg.getController()).build();
            vh1.imgItemVideoImg.setController(controller);
            // Draws a circular progress bar in the primary colour, with a bar width of 10, inside
            // the thumbnail while the image loads.
            CircleProgressBarDrawable progressDrawable = new CircleProgressBarDrawable();
            progressDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
            progressDrawable.setBarWidth(10);
            vh1.imgItemVideoImg.getHierarchy().setProgressBarImage(progressDrawable);

            // The avatar request is wrapped so that any exception while building it, such as
            // parsing a missing image value, is only logged; the rest of the row still binds.
            try {
                ImageRequest request1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request1);
                AbstractDraweeController controller1 = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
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
                }).setOldController(vh1.imgUser.getController()).build();
                vh1.imgUser.setController(controller1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty username falls back to the mobile field for the displayed name.
            if (postDetails.username.length() > 0) {
                vh1.txtUserName.setText(postDetails.username);
            } else {
                vh1.txtUserName.setText(postDetails.mobile);
            }
            vh1.txtTime.setText(postDetails.created_at);
            vh1.txtTitle.setText(postDetails.title);
            vh1.txtDescription.setText(postDetails.description);
            vh1.txtLike.setText(postDetails.likes);
            vh1.txtShare.setText(postDetails.shares);
            // When api_type is "14" the tap opens YoutubeVideoViewActivity with title, date, large
            // image and video_url. Any other api_type opens ExoPlayerWithContentActivity, which
            // also gets type "video" and the description.
            vh1.imgItemVideoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetails.api_type.equalsIgnoreCase("14")) {
                        Intent startVideo = new Intent(context, YoutubeVideoViewActivity.class);

                        startVideo.putExtra("title", postDetails.title);
                        startVideo.putExtra("date", postDetails.created_at);
                        startVideo.putExtra("image_large", postDetails.image_large);
                        startVideo.putExtra("video_url", postDetails.video_url);
                        context.startActivity(startVideo);
                    } else {

                        Intent startVideo = new Intent(context, ExoPlayerWithContentActivity.class);
                        startVideo.putExtra("type", "video");
                        startVideo.putExtra("title", postDetails.title);
                        startVideo.putExtra("date", postDetails.created_at);
                        startVideo.putExtra("description", postDetails.description);
                        startVideo.putExtra("image_large", postDetails.image_large);
                        startVideo.putExtra("video_url", postDetails.video_url);
                        context.startActivity(startVideo);

                    }

                }
            });
            // The share count is kept as a decimal string: it is parsed, increased by one, stored
            // back and shown before the share runs. For example, "12" becomes "13". A non-numeric
            // value makes parseInt throw from the click handler.
            vh1.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int share = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (share + 1);
                    // The server is told about the share before the share sheet opens, whatever
                    // the user then does in it.
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh1.txtShare.setText("" + postDetails.shares);
                    // When api_type is "14" there is no downloadable file, so the current
                    // thumbnail is shared as an image stream together with text that starts with a
                    // watch link built from video_url. Other api_types download the video, or
                    // reuse a copy already saved, through callShareLogicVideo with the WHATSAPP
                    // target.
                    if (postDetails.api_type.equalsIgnoreCase("14")) {
                        try {
                            // The drawing cache must be on for getDrawingCache to return a bitmap.
                            // It is switched off only after getImageUri has saved that bitmap,
                            // because turning the cache off can release the bitmap.
                            vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                            Bitmap bitmap = vh1.imgItemVideoImg.getDrawingCache();
                            Uri bmpUri = getImageUri(bitmap);
                            vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            if (postDetails.api_type.equalsIgnoreCase("14")) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                            } else {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                            }
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType("image/*");
                            // Lets the receiving app read the MediaStore content Uri passed in
                            // EXTRA_STREAM.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(shareIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        callShareLogicVideo(postDetails, WHATSAPP);
                    }
                }
            });
            // Same string counter scheme as shares: parse, add one, store, notify the like
            // endpoint, then show the new value.
            vh1.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int likes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (likes + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh1.txtLike.setText("" + postDetails.likes);
                }
            });
            // The more-menu holds four actions: share with an open chooser (OTHER_SHARE), the
            // FACEBOOK target, the WHATSAPP target, and report abuse. Each share entry increases
            // the share counter and notifies the server before it attempts the share, and
            // returning true marks the click as handled.
            vh1.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, vh1.imgReportAbuse);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.share:
                                    int share = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (share + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh1.txtShare.setText("" + postDetails.shares);
                                    if (postDetails.api_type.equalsIgnoreCase("14")) {
                                        try {
                                            vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                                            Bitmap bitmap = vh1.imgItemVideoImg.getDrawingCache();
                                            Uri bmpUri = getImageUri(bitmap);
                                            vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                                            Intent shareIntent = new Intent();
                                            shareIntent.setAction(Intent.ACTION_SEND);
                                            if (postDetails.api_type.equalsIgnoreCase("14")) {
                                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            } else {
                                                shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            }
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            shareIntent.setType("image/*");
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            context.startActivity(shareIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        callShareLogicVideo(postDetails, OTHER_SHARE);
                                    }
                                return true;
                                case R.id.facebook:
                                    int sharefb = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (sharefb + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh1.txtShare.setText("" + postDetails.shares);
                                    // When api_type is "14" this target only shows a toast, but
                                    // the share counter was already increased and the server
                                    // notified just above.
                                    if (postDetails.api_type.equalsIgnoreCase("14")) {
                                        Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                    } else {
                                        callShareLogicVideo(postDetails, FACEBOOK);
                                    }
                                return true;
                                case R.id.whatsapp:
                                    int sharewhatsapp = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (sharewhatsapp + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh1.txtShare.setText("" + postDetails.shares);
                                    if (postDetails.api_type.equalsIgnoreCase("14")) {
                                        try {
                                            vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                                            Bitmap bitmap = vh1.imgItemVideoImg.getDrawingCache();
                                            Uri bmpUri = getImageUri(bitmap);
                                            vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                                            Intent shareIntent = new Intent();
                                            shareIntent.setAction(Intent.ACTION_SEND);
                                            if (postDetails.api_type.equalsIgnoreCase("14")) {
                                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            } else {
                                                shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            }
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            shareIntent.setType("image/*");
                                            // setPackage limits the intent to that one app, and it
                                            // is started directly rather than through a chooser.
                                            // If the app is absent, startActivity throws and the
                                            // surrounding catch only logs it.
                                            shareIntent.setPackage("com.whatsapp");
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            context.startActivity(shareIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        callShareLogicVideo(postDetails, WHATSAPP);
                                    }
                                return true;
                                case R.id.complain:

                                    // setCancelable(false) means back or an outside tap cannot
                                    // dismiss the dialog; only Yes, which sends the report, or No
                                    // closes it.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    // set dialog message
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            // The icon and flag are reset first because the holder may be recycled from another
            // post. The loop then marks the post as a favourite if any stored favourite has the
            // same numeric post_id, compared with parseInt so that "007" and "7" match; a
            // non-numeric id throws.
            vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
            }
            // Toggles favourite state. Removing drops the matching favourite and the row at the
            // position captured at bind time, then notifyDataSetChanged rebinds every row so later
            // handlers capture fresh positions. Adding appends the post. Either way the whole
            // favouriteList is wrapped in a new FavouriteList and saved with
            // PrefUtils.setFavourites, so the stored list always matches the in-memory one.
            vh1.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows on this screen come from the stored favourites, so a first tap normally
                    // takes the removal branch and the row disappears from the list.
                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                                postTypeList.remove(position);
                                ComplexRecyclerViewAdapter.this.notifyDataSetChanged();
                            }
                        }
                        vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }

                    FavouriteList postDetailsList = new FavouriteList();
                    postDetailsList.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(postDetailsList, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + String.valueOf(favouriteList));
                }
            });
            // PrefUtils.getUser must yield a user with a user_id. If reading it throws, for
            // example because no user is stored and the field access hits null, the user is sent
            // to LoginOptionsActivity in a cleared task; otherwise the block-status check decides
            // whether comments open.
            vh1.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            vh1.txtComment.setText(postDetails.comments);
            // When the post's user_id equals the signed-in user's id, ignoring case,
            // MyProfileFragment replaces the content of R.id.fragment_frame with a fade and a
            // back-stack entry; otherwise OthersProfileActivity opens for the author. Any
            // exception in the check or the transaction falls back to OthersProfileActivity.
            vh1.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            ft.replace(R.id.fragment_frame, fragment);
                            ft.addToBackStack("editprofile");
                            ft.commit();
                        } else {
                            Intent intent = new Intent(context, OthersProfileActivity.class);
                            intent.putExtra("user_id", postDetails.user_id);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, OthersProfileActivity.class);
                        intent.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intent);
                    }
                }
            });
            // Videos with api_type "14" have no file to download, so the button is hidden. It is
            // made visible again for other posts because a recycled holder may still carry the
            // hidden state.
            if (postDetails.api_type.equalsIgnoreCase("14")) {
                vh1.imgDownload.setVisibility(View.GONE);
            } else {
                vh1.imgDownload.setVisibility(View.VISIBLE);
                vh1.imgDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Spaces are encoded only for the download Uri, while the local name keeps
                        // the raw last path segment. For example, post_id 42 with a video_url
                        // ending in "clip one.mp4" downloads ".../clip%20one.mp4" and checks for
                        // the file "42_clip one.mp4" in the video folder. If that file exists only
                        // a toast is shown; otherwise the new download's id replaces
                        // file_downloaded.
                        final Uri uri = Uri.parse(postDetails.video_url.replace(" ", "%20"));
                        String file_id = postDetails.video_url.substring(postDetails.video_url.lastIndexOf("/") + 1, postDetails.video_url.length());
                        String root = Environment.getExternalStorageDirectory().toString();
                        String file_name = postDetails.post_id + "_" + file_id;
                        File checkFile = new File(root + "/salasar_balaji/video/" + file_name);
                        if (checkFile.exists()) {
                            Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                        } else {
                            file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "video");
                        }
                    }
                });
            }
        }

        /**
         * Records the pending share (post id, target, file path and caption of title, description
         * and the app's share text) before either branch runs. If the file is already saved, the
         * share opens at once; otherwise the download starts and the receiver opens the share when
         * that download id completes.
         */
        private void callShareLogicVideo(PostDetails postDetails, int shareType) {
            final Uri uri = Uri.parse(postDetails.video_url.replace(" ", "%20"));
            String file_id = postDetails.video_url.substring(postDetails.video_url.lastIndexOf("/") + 1, postDetails.video_url.length());
            String root = Environment.getExternalStorageDirectory().toString();
            String file_name = postDetails.post_id + "_" + file_id;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;
            // Must match where DownloadData saves: setDestinationInExternalPublicDir resolves to
            // the external storage root plus the same type folder and post_id_fileid name. If the
            // two diverge, the exists check never succeeds and callShareIntent points at a missing
            // file.
            selectedFilePath = root + "/salasar_balaji/video/" + file_name;
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File checkFile = new File(root + "/salasar_balaji/video/" + file_name);
            if (checkFile.exists()) {
                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "video");
            }
        }

        /**
         * Same pending-share flow as callShareLogicVideo, but for audio_url and the audio folder.
         */
        private void callShareLogicAudio(PostDetails postDetails, int shareType) {
            final Uri uri = Uri.parse(postDetails.audio_url.replace(" ", "%20"));
            String file_id = postDetails.audio_url.substring(postDetails.audio_url.lastIndexOf("/") + 1, postDetails.audio_url.length());
            String root = Environment.getExternalStorageDirectory().toString();
            String file_name = postDetails.post_id + "_" + file_id;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;
            selectedFilePath = root + "/salasar_balaji/audio/" + file_name;
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File checkFile = new File(root + "/salasar_balaji/audio/" + file_name);
            if (checkFile.exists()) {
                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "audio");
            }
        }

        /**
         * Same pending-share flow, sourced from image_large into the image folder; a post whose
         * image_large has no '/' uses the whole string as file_id, because lastIndexOf returns -1
         * and the substring starts at 0.
         */
        private void callShareLogicImage(PostDetails postDetails, int shareType) {
            final Uri uri = Uri.parse(postDetails.image_large.replace(" ", "%20"));
            String file_id = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());
            String root = Environment.getExternalStorageDirectory().toString();
            String file_name = postDetails.post_id + "_" + file_id;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;
            selectedFilePath = root + "/salasar_balaji/image/" + file_name;
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File checkFile = new File(root + "/salasar_balaji/image/" + file_name);
            if (checkFile.exists()) {
                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "image");
            }
        }

        /**
         * Same pending-share flow for the gif field and the gif folder.
         */
        private void callShareLogicGIF(PostDetails postDetails, int shareType) {
            final Uri uri = Uri.parse(postDetails.gif.replace(" ", "%20"));
            String file_id = postDetails.gif.substring(postDetails.gif.lastIndexOf("/") + 1, postDetails.gif.length());
            String root = Environment.getExternalStorageDirectory().toString();
            String file_name = postDetails.post_id + "_" + file_id;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;
            selectedFilePath = root + "/salasar_balaji/gif/" + file_name;
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File checkFile = new File(root + "/salasar_balaji/gif/" + file_name);
            if (checkFile.exists()) {
                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "gif");
            }
        }

        private void callShareIntent() {
            selected_postid = ""; // shared now: a later plain download shares nothing
            Intent shareIntent=new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra (Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Only WHATSAPP and FACEBOOK pin a package; OTHER_SHARE and any other value leave the
            // chooser open to all apps. With a pinned package, the chooser lists only that app.
            if(selectedShareType==WHATSAPP){
                shareIntent.setPackage("com.whatsapp");
            } else if(selectedShareType==FACEBOOK){
                shareIntent.setPackage("com.facebook.katana");
            }

            // The caption goes in as EXTRA_TEXT next to the file stream; whether it is shown
            // depends on the receiving app.
            shareIntent.putExtra(Intent.EXTRA_TEXT, selectedPostContent);
            context.startActivity(Intent.createChooser(shareIntent, "Share Using"));
        }

        /**
         * Binds an image post, which may also be a text-only post when image_large does not look
         * like an image. It sets up favourite state, avatar, main image, texts, counters, and the
         * share, like, open, menu, comments, profile and download handlers.
         */
        private void configureViewHolder2(final ViewHolder2 vh2, final int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            Log.e("image link", postDetails.image_large + "");

            // Favourite detection and toggling work exactly as in the video row: reset the icon,
            // match by numeric post_id, then remove the row or add the post and save the whole
            // list.
            vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
            }
            vh2.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                                postTypeList.remove(position);
                                ComplexRecyclerViewAdapter.this.notifyDataSetChanged();
                            }
                        }
                        vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }

                    FavouriteList postDetailsList = new FavouriteList();
                    postDetailsList.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(postDetailsList, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + String.valueOf(favouriteList));
                }
            });
            // Avatar load wrapped so that a bad or missing image value only logs and does not stop
            // the row from binding.
            try {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
                AbstractDraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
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
                }).setOldController(vh2.imgUser.getController()).build();
                vh2.imgUser.setController(controller);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Main image from image_large with progressive rendering. The listener sets the aspect
            // ratio from the decoded size, e.g. 800x1200 gives 0.67 and a view taller than wide,
            // and the reused old controller avoids building a new drawee state for recycled rows.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
            AbstractDraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (imageInfo != null) {
                        vh2.imgItem.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        vh2.imgItem.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                        imageInfo.getQualityInfo();
                    }
                }
            }).setOldController(vh2.imgItem.getController()).build();
            vh2.imgItem.setController(controller);
            CircleProgressBarDrawable progressDrawable = new CircleProgressBarDrawable();
            progressDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
            progressDrawable.setBarWidth(10);
            vh2.imgItem.getHierarchy().setProgressBarImage(progressDrawable);

            // The test is a substring match anywhere in image_large, not an extension check. For
            // example, ".../photo.png" shows the image and download button, while a URL containing
            // none of "jpg", "jpeg" or "png" hides both and enlarges the title to 22sp for a
            // text-only post. Both branches set visibility because holders are recycled.
            if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                vh2.imgItem.setVisibility(View.VISIBLE);
                vh2.imgDownload.setVisibility(View.VISIBLE);
            } else {
                vh2.imgItem.setVisibility(View.GONE);
                vh2.imgDownload.setVisibility(View.GONE);
                vh2.txtTitle.setTextSize(22);
            }


            // Unlike the other rows, the name lookup is guarded here, so a missing username is
            // only logged instead of aborting the bind.
            try {
                if (postDetails.username.length() > 0) {
                    vh2.txtUserName.setText(postDetails.username);
                } else {
                    vh2.txtUserName.setText(postDetails.mobile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            vh2.txtTime.setText(postDetails.created_at);
            vh2.txtTitle.setText(postDetails.title);
            vh2.txtDescription.setText(postDetails.description);
            vh2.txtLike.setText(postDetails.likes);
            vh2.txtShare.setText(postDetails.shares);
            Log.e("image comments", postDetails.comments);
            vh2.txtComment.setText(postDetails.comments);

            // Empty fields are hidden so that no blank image or text block takes space; an empty
            // image_large has already failed the type test above.
            if (postDetails.image_large.length() == 0) {
                vh2.imgItem.setVisibility(View.GONE);
            }
            if (postDetails.title.length() == 0) {
                vh2.txtTitle.setVisibility(View.GONE);
            }
            if (postDetails.description.length() == 0) {
                vh2.txtDescription.setVisibility(View.GONE);
            }
            // A post that looks like an image is downloaded, or reused, and shared to the WHATSAPP
            // target through callShareLogicImage. A text-only post sends its title and the app's
            // share text as text/plain pinned to that package. Both increase the share counter and
            // notify the server first.
            vh2.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                        int share = Integer.parseInt(postDetails.shares);
                        postDetails.shares = "" + (share + 1);
                        doPostNetworkOperationShare(postDetails.post_id);
                        vh2.txtShare.setText("" + postDetails.shares);
                        callShareLogicImage(postDetails, WHATSAPP);

                    } else {
                        int share = Integer.parseInt(postDetails.shares);
                        postDetails.shares = "" + (share + 1);
                        doPostNetworkOperationShare(postDetails.post_id);
                        vh2.txtShare.setText("" + postDetails.shares);
                        String shareMessage = postDetails.title
                                + "\n\n" + context.getString(R.string.main_shareapp);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                    }

                }
            });
            vh2.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int likes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (likes + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh2.txtLike.setText("" + postDetails.likes);
                }
            });
            // Tapping the image or the title opens VideoGIFImageActivity in "image" mode with
            // title, date, description and the large image URL.
            vh2.imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startImage = new Intent(context, VideoGIFImageActivity.class);
                    startImage.putExtra("type", "image");
                    startImage.putExtra("title", postDetails.title);
                    startImage.putExtra("date", postDetails.created_at);
                    startImage.putExtra("description", postDetails.description);
                    startImage.putExtra("image_large", postDetails.image_large);
                    context.startActivity(startImage);
                }
            });

            vh2.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startImage = new Intent(context, VideoGIFImageActivity.class);
                    startImage.putExtra("type", "image");
                    startImage.putExtra("title", postDetails.title);
                    startImage.putExtra("date", postDetails.created_at);
                    startImage.putExtra("description", postDetails.description);
                    startImage.putExtra("image_large", postDetails.image_large);
                    context.startActivity(startImage);
                }
            });

            // Menu for image posts. Share and the WHATSAPP entry fall back to plain text for
            // text-only posts, while the FACEBOOK entry only toasts for them and, in that case,
            // does not touch the share counter.
            vh2.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, vh2.imgReportAbuse);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.share:
                                    if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                                        int share = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (share + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        vh2.txtShare.setText("" + postDetails.shares);
                                        callShareLogicImage(postDetails, OTHER_SHARE);
                                    } else {
                                        int share = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (share + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        vh2.txtShare.setText("" + postDetails.shares);
                                        String shareMessage = postDetails.title
                                                + "\n\n" + context.getString(R.string.main_shareapp);
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                        context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                    }
                                return true;
                                case R.id.facebook:
                                    if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                                        int sharefb = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (sharefb + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        vh2.txtShare.setText("" + postDetails.shares);
                                        callShareLogicImage(postDetails,FACEBOOK);
                                    } else {
                                        Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                    }
                                return true;
                                case R.id.whatsapp:
                                    if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                                        int sharewhatsapp = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (sharewhatsapp + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        vh2.txtShare.setText("" + postDetails.shares);
                                        callShareLogicImage(postDetails,WHATSAPP);
                                    } else {
                                        int sharewhatsapp = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (sharewhatsapp + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        vh2.txtShare.setText("" + postDetails.shares);
                                        String shareMessage = postDetails.title + "\n\n"  + context.getString(R.string.main_shareapp);
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                        shareIntent.setPackage("com.whatsapp");
                                        context.startActivity(shareIntent);
                                    }
                                return true;
                                case R.id.complain:

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    // set dialog message
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            // Same login-or-status flow as the video row before comments can open.
            vh2.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            vh2.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            ft.replace(R.id.fragment_frame, fragment);
                            ft.addToBackStack("editprofile");
                            ft.commit();
                        } else {
                            Intent intent = new Intent(context, OthersProfileActivity.class);
                            intent.putExtra("user_id", postDetails.user_id);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, OthersProfileActivity.class);
                        intent.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intent);
                    }
                }
            });

            // Saves image_large under the image folder as post_id_fileid, using the same path rule
            // as callShareLogicImage, so a later image share reuses this file instead of
            // downloading again.
            vh2.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Uri uri = Uri.parse(postDetails.image_large.replace(" ", "%20"));
                    String file_id = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());
                    String root = Environment.getExternalStorageDirectory().toString();
                    String file_name = postDetails.post_id + "_" + file_id;
                    File checkFile = new File(root + "/salasar_balaji/image/" + file_name);
                    if (checkFile.exists()) {
                        Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                    } else {
                        file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "image");
                    }
                }
            });
        }

        /**
         * Binds a GIF post. The avatar load here has no guard, so a bad image value throws out of
         * the bind. The animated image plays on its own, and share, menu, favourite, comments,
         * profile and download work as in the other media rows, using the gif folder.
         */
        private void configureViewHolder3(final ViewHolder3 vh3, final int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            ImageRequest request3 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder3 = Fresco.newDraweeControllerBuilder().setImageRequest(request3);
            AbstractDraweeController controller3 = controllerBuilder3.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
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
            }).setOldController(vh3.imgUser.getController()).build();
            vh3.imgUser.setController(controller3);


            if (postDetails.username.length() > 0) {
                vh3.txtUserName.setText(postDetails.username);
            } else {
                vh3.txtUserName.setText(postDetails.mobile);
            }

            vh3.txtComment.setText(postDetails.comments);
            vh3.txtTime.setText(postDetails.created_at);
            vh3.txtTitle.setText(postDetails.title);
            vh3.txtLike.setText(postDetails.likes);
            vh3.txtShare.setText(postDetails.shares);
            ImageRequest request2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.gif))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // setAutoPlayAnimations starts an animated image as soon as it is loaded, without a
            // tap.
            PipelineDraweeControllerBuilder controllerBuilder2 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request2)
                    .setAutoPlayAnimations(true);
            AbstractDraweeController controller2 = controllerBuilder2
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        // The aspect ratio follows the decoded frame size, e.g. 480x270 gives
                        // about 1.78, so the GIF keeps its proportions at full row width.
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo != null) {
                                vh3.imgItemGifImg.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                                imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                vh3.imgItemGifImg.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                                imageInfo.getQualityInfo();
                            }
                        }
                    }).setOldController(vh3.imgItemGifImg.getController()).build();
            vh3.imgItemGifImg.setController(controller2);
            CircleProgressBarDrawable progressDrawable = new CircleProgressBarDrawable();
            progressDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
            progressDrawable.setBarWidth(10);
            vh3.imgItemGifImg.getHierarchy().setProgressBarImage(progressDrawable);
            // The main share button always targets WHATSAPP; the menu below offers OTHER_SHARE and
            // FACEBOOK as well, each increasing the counter and notifying the server before
            // callShareLogicGIF.
            vh3.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int share = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (share + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh3.txtShare.setText("" + postDetails.shares);
                    callShareLogicGIF(postDetails, WHATSAPP);
                }
            });
            vh3.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int likes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (likes + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh3.txtLike.setText("" + postDetails.likes);
                }
            });
            // Opens VideoGIFImageActivity in "gif" mode with the gif URL under the "gif" key
            // instead of image_large.
            vh3.imgItemGifImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startImage = new Intent(context, VideoGIFImageActivity.class);
                    startImage.putExtra("type", "gif");
                    startImage.putExtra("title", postDetails.title);
                    startImage.putExtra("date", postDetails.created_at);
                    startImage.putExtra("description", postDetails.description);
                    startImage.putExtra("gif", postDetails.gif);
                    context.startActivity(startImage);
                }
            });
            vh3.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, vh3.imgReportAbuse);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.share:
                                    int share = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (share + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh3.txtShare.setText("" + postDetails.shares);
                                    callShareLogicGIF(postDetails, OTHER_SHARE);
                                return true;
                                case R.id.facebook:
                                    int sharefb = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (sharefb + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh3.txtShare.setText("" + postDetails.shares);
                                    callShareLogicGIF(postDetails, FACEBOOK);
                                return true;
                                case R.id.whatsapp:
                                    int sharewhatsapp = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (sharewhatsapp + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh3.txtShare.setText("" + postDetails.shares);
                                    callShareLogicGIF(postDetails, WHATSAPP);
                                return true;
                                case R.id.complain:

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    // set dialog message
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
            }
            vh3.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                                postTypeList.remove(position);
                                ComplexRecyclerViewAdapter.this.notifyDataSetChanged();
                            }
                        }
                        vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }
                    FavouriteList postDetailsList = new FavouriteList();
                    postDetailsList.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(postDetailsList, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + String.valueOf(favouriteList));
                }
            });
            vh3.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            vh3.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            ft.replace(R.id.fragment_frame, fragment);
                            ft.addToBackStack("editprofile");
                            ft.commit();
                        } else {
                            Intent intent = new Intent(context, OthersProfileActivity.class);
                            intent.putExtra("user_id", postDetails.user_id);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, OthersProfileActivity.class);
                        intent.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intent);
                    }
                }
            });
            // Same download rule as the other rows, sourced from the gif field into the gif
            // folder.
            vh3.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Uri uri = Uri.parse(postDetails.gif.replace(" ", "%20"));
                    String file_id = postDetails.gif.substring(postDetails.gif.lastIndexOf("/") + 1, postDetails.gif.length());
                    String root = Environment.getExternalStorageDirectory().toString();
                    String file_name = postDetails.post_id + "_" + file_id;
                    File checkFile = new File(root + "/salasar_balaji/gif/" + file_name);
                    if (checkFile.exists()) {
                        Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                    } else {
                        file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "gif");
                    }
                }
            });
        }

        /**
         * Checks the user's block status before comments open. Without any active network it only
         * toasts. Otherwise it posts {"user_id": id} and parses the reply as StatusModel with
         * Gson: a reply that fails to parse or has no user_status goes to error, which only logs.
         * For example, a user_status of "0" shows the blocked toast, while "1" or any other value
         * opens CommentsActivity for the post.
         */
        private void doPostNetworkOperationUserStatus(View v, String user_id, final String post_id) {
            if (isNetworkConnected()) {
                JSONObject userData = new JSONObject();
                try {
                    // The empty-string prefix turns a null id into the text "null" rather than
                    // omitting the key.
                    userData.put("user_id", "" + user_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("registrationObject", "" + userData);
                PostServiceCall postServiceCall = new PostServiceCall("https://posts.example/app/user_status.php", userData) {
                    @Override
                    public void response(String response) {
                        Log.e("response like", "" + response);
                        StatusModel result = null;
                        try {
                            result = new GsonBuilder()
                                .create()
                                .fromJson(response, StatusModel.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (result == null || result.user_status == null) { //No status in the reply: as a failed request
                            error(response);
                            return;
                        }
                        if (result.user_status.equalsIgnoreCase("0")) {
                            Toast.makeText(context, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, CommentsActivity.class);
                            intent.putExtra("post_id", "" + post_id);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void error(String error) {
                        Log.e(" response error...", "" + error);
                    }
                };
                postServiceCall.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Binds a text message post: avatar, name, time, message text and counters, with share,
         * menu, profile, like, favourite and comments handlers. Every share here sends plain text
         * only (title plus the app's share text), because message posts have no file.
         */
        private void configureViewHolder4(final ViewHolder4 vh4, final int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh4.txtShare.setText("" + postDetails.shares);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
            AbstractDraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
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
            }).setOldController(vh4.imgUser.getController()).build();
            vh4.imgUser.setController(controller);
            if (postDetails.username.length() > 0) {
                vh4.txtUserName.setText(postDetails.username);
            } else {
                vh4.txtUserName.setText(postDetails.mobile);
            }
            vh4.txtTime.setText(postDetails.created_at);
            vh4.txtMessage.setText(postDetails.title);
            vh4.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int share = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (share + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh4.txtShare.setText("" + postDetails.shares);
                    String shareMessage = postDetails.title
                            + "\n\n" + context.getString(R.string.main_shareapp);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                }
            });
            vh4.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, vh4.imgReportAbuse);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.share:
                                    int share = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (share + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh4.txtShare.setText("" + postDetails.shares);
                                    String shareMessage = postDetails.title
                                            + "\n\n" + context.getString(R.string.main_shareapp);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                return true;
                                case R.id.facebook:
                                    int sharefb = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (sharefb + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh4.txtShare.setText("" + postDetails.shares);
                                    String shareMessagefb = postDetails.title
                                            + "\n\n" + context.getString(R.string.main_shareapp);
                                    // The FACEBOOK entry pins the package and starts the intent
                                    // directly, without a chooser or a catch, so it depends on
                                    // that app being installed.
                                    Intent shareIntentfb = new Intent(Intent.ACTION_SEND);
                                    shareIntentfb.setType("text/plain");
                                    shareIntentfb.putExtra(Intent.EXTRA_TEXT, shareMessagefb);
                                    shareIntentfb.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntentfb.setPackage("com.facebook.katana");
                                    context.startActivity(shareIntentfb);
                                return true;
                                case R.id.whatsapp:
                                    int sharewhatsapp = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (sharewhatsapp + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh4.txtShare.setText("" + postDetails.shares);
                                    String shareMessagewhatsapp = postDetails.title
                                            + "\n\n" + context.getString(R.string.main_shareapp);
                                    Intent shareIntentwhatsapp = new Intent(Intent.ACTION_SEND);
                                    shareIntentwhatsapp.setType("text/plain");
                                    shareIntentwhatsapp.putExtra(Intent.EXTRA_TEXT, shareMessagewhatsapp);
                                    shareIntentwhatsapp.setPackage("com.whatsapp");
                                    context.startActivity(shareIntentwhatsapp);
                                return true;
                                case R.id.complain:

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    // set dialog message
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            vh4.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            ft.replace(R.id.fragment_frame, fragment);
                            ft.addToBackStack("editprofile");
                            ft.commit();
                        } else {
                            Intent intent = new Intent(context, OthersProfileActivity.class);
                            intent.putExtra("user_id", postDetails.user_id);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, OthersProfileActivity.class);
                        intent.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intent);
                    }
                }
            });
            // These setters run after the share and profile wiring and overwrite the same fields
            // set earlier in this method with the raw model values.
            vh4.txtComment.setText(postDetails.comments);
            vh4.txtLike.setText(postDetails.likes);
            vh4.txtShare.setText(postDetails.shares);
            vh4.txtTime.setText(postDetails.created_at);
            vh4.txtMessage.setText(postDetails.title);
            vh4.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int likes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (likes + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh4.txtLike.setText("" + postDetails.likes);
                }
            });

            // Favourite detection and toggle, identical to the other rows, including row removal
            // and saving the whole list.
            vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
            }
            vh4.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                                postTypeList.remove(position);
                                ComplexRecyclerViewAdapter.this.notifyDataSetChanged();
                            }
                        }
                        vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }

                    FavouriteList postDetailsList = new FavouriteList();
                    postDetailsList.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(postDetailsList, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + String.valueOf(favouriteList));
                }
            });
            // Same login-or-status gate before comments open.
            vh4.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, LoginOptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Binds a feed item. feed_url serves both as the image source and as the link that a tap
         * on the whole row opens, and the report button goes straight to the confirmation dialog
         * without a menu.
         */
        private void configureViewHolder5(final ViewHolder5 holder, final int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            holder.txtFeedTitle.setText(postDetails.title);
            holder.txtFeedDate.setText(postDetails.created_at);
            ImageRequest request3 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.feed_url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder3 = Fresco.newDraweeControllerBuilder().setImageRequest(request3);
            AbstractDraweeController controller3 = controllerBuilder3.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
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
            }).setOldController(holder.imgFeed.getController()).build();
            holder.imgFeed.setController(controller3);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW with the feed URL lets the system choose an app that handles it,
                    // typically a browser for web URLs; if no app matches, startActivity throws.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(postDetails.feed_url));
                    context.startActivity(browserIntent);
                }
            });
            holder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // set dialog message
                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setTitle("Report Abuse");
                    alertDialog.show();
                }
            });
        }

        /**
         * Binds an audio post. position is not final because no listener captures it. Audio rows
         * show no counters, and their menu shares do not increase or report the share count,
         * unlike the other media rows.
         */
        private void configureViewHolder6(final ViewHolder6 vh6, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);

            vh6.txtAudioTitle.setText(postDetails.title);

            ImageRequest request3 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder3 = Fresco.newDraweeControllerBuilder().setImageRequest(request3);
            AbstractDraweeController controller3 = controllerBuilder3.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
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
            }).setOldController(vh6.imgUser.getController()).build();
            vh6.imgUser.setController(controller3);

            if (postDetails.username.length() > 0) {
                vh6.txtUserName.setText(postDetails.username);
            } else {
                vh6.txtUserName.setText(postDetails.mobile);
            }
            vh6.txtTime.setText(postDetails.created_at);

            vh6.imgPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The audio URL, with spaces encoded as %20, is passed to PlayVideoActivity
                    // under the "video" extra key.
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    intent.putExtra("video", postDetails.audio_url.replace(" ", "%20"));
                    context.startActivity(intent);
                }
            });
            vh6.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, vh6.imgReportAbuse);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The FACEBOOK entry only toasts; share and the WHATSAPP entry
                            // download the audio, or reuse a saved copy, through
                            // callShareLogicAudio.
                            switch (item.getItemId()) {
                                case R.id.share:
                                    callShareLogicAudio(postDetails, OTHER_SHARE);
                                return true;
                                case R.id.facebook:
                                    Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                return true;
                                case R.id.whatsapp:
                                    callShareLogicAudio(postDetails, WHATSAPP);
                                return true;
                                case R.id.complain:

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    // set dialog message
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            // Saves audio_url under the audio folder as post_id_fileid, matching
            // callShareLogicAudio's path, so an audio share can reuse this file.
            vh6.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Uri uri = Uri.parse(postDetails.audio_url.replace(" ", "%20"));
                    String file_id = postDetails.audio_url.substring(postDetails.audio_url.lastIndexOf("/") + 1, postDetails.audio_url.length());
                    String root = Environment.getExternalStorageDirectory().toString();
                    String file_name = postDetails.post_id + "_" + file_id;
                    File checkFile = new File(root + "/salasar_balaji/audio/" + file_name);
                    if (checkFile.exists()) {
                        Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                    } else {
                        file_downloaded = DownloadData(uri, postDetails.post_id, file_id, "audio");
                    }
                }
            });
            vh6.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            ft.replace(R.id.fragment_frame, fragment);
                            ft.addToBackStack("editprofile");
                            ft.commit();
                        } else {
                            Intent intent = new Intent(context, OthersProfileActivity.class);
                            intent.putExtra("user_id", postDetails.user_id);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, OthersProfileActivity.class);
                        intent.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intent);
                    }
                }
            });
        }


        /**
         * Looks up every child view of a video row once when the holder is created, so binds do
         * not repeat findViewById. Views missing from the layout stay null, so only those
         * configureViewHolder1 uses must exist in video_home_list_item.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            SimpleDraweeView imgItemVideoImg;
            SimpleDraweeView imgUser;
            LinearLayout llLike;
            LinearLayout llShare;
            LinearLayout llUserProfile;
            TextView txtUserName;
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
            VideoView videoView;

            public ViewHolder1(View itemView) {
                super(itemView);
                imgItemVideoImg = (SimpleDraweeView) itemView.findViewById(R.id.imgItemVideoImg);
                imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
                llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
                llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
                llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
                txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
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
         * View cache for the image row layout; configureViewHolder2 uses imgItem, imgDownload and
         * the text and action views found here.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            SimpleDraweeView imgItem;
            SimpleDraweeView imgUser;
            ImageView imgReportAbuse;
            LinearLayout llUserProfile;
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
            TextView txtUserName;
            TextView txtTime;
            TextView txtTitle;
            TextView txtDescription;

            public ViewHolder2(View itemView) {
                super(itemView);
                imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);
                imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
                imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
                llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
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
                txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            }
        }

        /**
         * View cache for the GIF row; imgItemGifImg is the drawee that plays the animation in
         * configureViewHolder3.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {
            GifView gifView;
            ImageView imgReportAbuse;
            ImageView imgDownload;
            SimpleDraweeView imgItemGifImg;
            SimpleDraweeView imgUser;
            LinearLayout llLike;
            LinearLayout llShare;
            LinearLayout llUserProfile;
            TextView txtUserName;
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
                imgDownload = (ImageView) itemView.findViewById(R.id.imgDownload);
                imgItemGifImg = (SimpleDraweeView) itemView.findViewById(R.id.imgItemGifImg);
                imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
                llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
                llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
                llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
                txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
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
         * View cache for message rows; txtMessage carries the post title in configureViewHolder4.
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder {
            LinearLayout llShare;
            TextView txtShare;
            ImageView imgShare;
            ImageView imgReportAbuse;
            LinearLayout llUserProfile;
            SimpleDraweeView imgUser;
            LinearLayout llFavourite;
            TextView txtComment;
            TextView txtLike;
            LinearLayout llComments;
            LinearLayout llLike;
            TextView txtShareCount;
            ImageView imgMenu;
            ImageView imgLike;
            ImageView imgFavourite;
            TextView txtUserName;
            TextView txtMessage;
            TextView txtTime;

            public ViewHolder4(View itemView) {
                super(itemView);
                llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
                txtShare = (TextView) itemView.findViewById(R.id.txtShare);
                imgShare = (ImageView) itemView.findViewById(R.id.imgShare);
                imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
                llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
                imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
                llFavourite = (LinearLayout) itemView.findViewById(R.id.llFavourite);
                txtComment = (TextView) itemView.findViewById(R.id.txtComment);
                txtLike = (TextView) itemView.findViewById(R.id.txtLike);
                llComments = (LinearLayout) itemView.findViewById(R.id.llComments);
                llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
                txtShareCount = (TextView) itemView.findViewById(R.id.txtShareCount);
                imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
                imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
                imgFavourite = (ImageView) itemView.findViewById(R.id.imgFavourite);
                txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
                txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            }
        }

        /**
         * Minimal holder for feed rows: title, date, image and report button.
         */
        public class ViewHolder5 extends RecyclerView.ViewHolder {
            TextView txtFeedTitle;
            TextView txtFeedDate;
            SimpleDraweeView imgFeed;
            ImageView imgReportAbuse;

            public ViewHolder5(View itemView) {
                super(itemView);
                txtFeedTitle = (TextView) itemView.findViewById(R.id.txtFeedTitle);
                txtFeedDate = (TextView) itemView.findViewById(R.id.txtFeedDate);
                imgFeed = (SimpleDraweeView) itemView.findViewById(R.id.imgFeed);
                imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            }
        }

        /**
         * Holder for audio rows; imgPlayButton is an ImageButton, so the lookup cast must match
         * that view type in the layout.
         */
        public class ViewHolder6 extends RecyclerView.ViewHolder {
            TextView txtAudioTitle;
            ImageButton imgPlayButton;
            ImageView imgReportAbuse;
            SimpleDraweeView imgUser;
            TextView txtUserName;
            TextView txtTime;
            ImageView imgDownload;
            LinearLayout llUserProfile;

            public ViewHolder6(View itemView) {
                super(itemView);
                txtAudioTitle = (TextView) itemView.findViewById(R.id.txtAudioTitle);
                imgPlayButton = (ImageButton) itemView.findViewById(R.id.imgPlayButton);
                imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
                imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
                txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                imgDownload = (ImageView) itemView.findViewById(R.id.imgDownload);
                llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
            }
        }

        /**
         * Holds the AdView found by adViewValue in the ad container layout; onBindViewHolder loads
         * a new ad into it on every bind.
         */
        public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

            private AdView nativeExpressAdView;

            NativeExpressAdViewHolder(View view) {
                super(view);
                nativeExpressAdView = (AdView) view.findViewById(R.id.adViewValue);
            }
        }

        /**
         * Holds the spinner that onBindViewHolder sets to indeterminate for null list entries.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Saves the bitmap into the device's MediaStore image collection under the title "Title"
         * and returns the content Uri string parsed as a Uri. insertImage returns null when it
         * fails, and Uri.parse then throws; the share handlers that call this catch that.
         */
        public Uri getImageUri(Bitmap inImage) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
            return Uri.parse(path);
        }

        /**
         * Sends a push request about a reported post with fixed to_user_id "1" and the post id as
         * contact_id. The reply and any error are only logged, and without an active network it
         * only toasts.
         */
        private void doPostNetworkOperationNotification(String postId) {
            if (isNetworkConnected()) {
                JSONObject notificationData = new JSONObject();
                try {
                    notificationData.put("to_user_id", "1");
                    notificationData.put("contact_id", postId);
                    Log.e("request", notificationData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PostServiceCall postServiceCall = new PostServiceCall("https://posts.example/app/firebase/send_report_abuse_push.php", notificationData) {
                    @Override
                    public void response(String response) {
                        Log.e("response", "" + response);
                    }

                    @Override
                    public void error(String error) {
                        Log.e(" response error...", "" + error);
                    }
                };
                postServiceCall.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Posts the post id to the report endpoint and parses the reply as StatusModel. After a
         * reply, the push request goes out whatever the reply says, and the server's message is
         * shown as a toast in both branches.
         */
        private void doPostNetworkOperationReportAbuse(final String id) {
            if (isNetworkConnected()) {
                JSONObject userData = new JSONObject();
                try {
                    userData.put("post_id", "" + id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("registrationObject", "" + userData);
                PostServiceCall postServiceCall = new PostServiceCall("https://posts.example/app/report_abuse.php", userData) {
                    @Override
                    public void response(String response) {
                        Log.e("response like", "" + response);
                        StatusModel result = new GsonBuilder()
                                .create()
                                .fromJson(response, StatusModel.class);
                        doPostNetworkOperationNotification(id);
                        // trim lets a response of " 1 " count as "1"; the branch only selects
                        // between identical toasts of result.message.
                        if (result.response.trim().equalsIgnoreCase("1")) {
                            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(String error) {
                        Log.e(" response error...", "" + error);
                    }
                };
                postServiceCall.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Posts {"post_id": id} to the like endpoint and logs the reply's message. The on-screen
         * count has already been increased by the caller, so a failed request leaves the screen
         * one ahead of the server.
         */
        private void doPostNetworkOperationLike(String post_id) {
            if (isNetworkConnected()) {
                JSONObject userData = new JSONObject();
                try {
                    userData.put("post_id", "" + post_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("registrationObject", "" + userData);
                PostServiceCall postServiceCall = new PostServiceCall("https://posts.example/app/like_post.php", userData) {
                    @Override
                    public void response(String response) {
                        Log.e("response like", "" + response);
                        ResponseDetailModel result = new GsonBuilder()
                                .create()
                                .fromJson(response, ResponseDetailModel.class);
                        Log.e("message_like", "" + result.message);
                    }

                    @Override
                    public void error(String error) {
                        Log.e(" response error...", "" + error);
                    }
                };
                postServiceCall.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same request shape as the like call, sent to the share endpoint; callers increase the
         * displayed share count before calling it.
         */
        private void doPostNetworkOperationShare(String post_id) {
            if (isNetworkConnected()) {
                JSONObject userData = new JSONObject();
                try {
                    userData.put("post_id", "" + post_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("registrationObject", "" + userData);
                PostServiceCall postServiceCall = new PostServiceCall("https://posts.example/app/share_post.php", userData) {
                    @Override
                    public void response(String response) {
                        Log.e("response whatsapp", "" + response);
                        ResponseDetailModel result = new GsonBuilder()
                                .create()
                                .fromJson(response, ResponseDetailModel.class);
                        Log.e("message_share", "" + result.message);
                    }

                    @Override
                    public void error(String error) {
                        Log.e(" response error...", "" + error);
                    }
                };
                postServiceCall.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Counts any non-null active network as connected; each network action in the adapter
         * checks this first and only toasts when it fails.
         */
        private boolean isNetworkConnected() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            return cm.getActiveNetworkInfo() != null;
        }

        /**
         * Queues a download and returns its DownloadManager id. For example, type "gif", post_id
         * 42 and file_id "dance.gif" save to the external storage root, then the gif folder, then
         * "42_dance.gif", the same path callShareLogicGIF checks. The notification title is
         * file_id and the description is the app name.
         */
        private long DownloadData(Uri uri, String post_id, String file_id, String type) {
            long downloadReference;
            Toast toast = Toast.makeText(context, "File Downloading...", Toast.LENGTH_LONG);
            // The toast is pinned near the top, offset 25 across and 400 down, rather than at the
            // default bottom position.
            toast.setGravity(Gravity.TOP, 25, 400);
            toast.show();
            // Create request for android download manager
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            //Setting title of request
            request.setTitle(file_id);
            //Setting description of request
            request.setDescription(context.getString(R.string.app_name));

            String root = Environment.getExternalStorageDirectory().toString();
            File folder = new File(root, "salasar_balaji" + File.separator + type);
            Log.e("file name", post_id + "_" + file_id);
            // mkdir creates only the final type folder under the media folder.
            if (!folder.exists()) {
                folder.mkdir();//If there is no folder it will be created.
            }
            // The folder and file name passed here must stay in step with the selectedFilePath
            // strings in the callShareLogic methods and the exists checks in the download
            // handlers.
            request.setDestinationInExternalPublicDir("salasar_balaji" + File.separator + type, post_id + "_" + file_id);

            //Enqueue download and save into referenceId
            downloadReference = downloadManager.enqueue(request);
            return downloadReference;

        }

        // Shares the pending post once its file download has completed
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the broadcast whose EXTRA_DOWNLOAD_ID, -1 when absent, equals the latest
                // enqueued id is handled. Before any download file_downloaded is 0, which no real
                // download id from this code's enqueue calls is expected to equal.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == file_downloaded) {
                    Toast toast = Toast.makeText(context, "File Download Complete", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 25, 400);
                    toast.show();
                    // A plain download leaves selected_postid empty, so completion only toasts;
                    // after a callShareLogic request it is set, so the share sheet opens for the
                    // file that just finished.
                    if (selected_postid.length() > 0) {
                        callShareIntent();
                    }
                    // Reset after every matching completion, so a pending share is opened at most
                    // once.
                    selected_postid = "";
                }
            }

        };

    }
}
