/*
 * Renders a mixed feed of posts (video, image, GIF, message, feed link and audio), ad cells and a
 * trailing loading row in a RecyclerView, and wires up each row's like, share, favourite, comment,
 * report or delete, profile and download actions. getItemViewType maps each entry's post_type
 * string to a cell type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder passes the holder to a configureViewHolder method that sets the values and
 * click listeners. Server actions are JSON posts through PostServiceCall; when no network is
 * active, only a toast is shown. Sharing a media file first downloads it through DownloadManager
 * unless a saved copy exists: the callShareLogic methods record the pending share in fields, and
 * the registered download receiver reads them when the download with the stored id finishes, then
 * calls callShareIntent. loadMoreItems appends later pages and keeps a null entry at the end of
 * postTypeList as the loading-row placeholder.
 */
package com.selvolio.myapps;

import android.app.DownloadManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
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
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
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
import com.selvolio.myapps.model.FavouriteList;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostLikes;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter serves every cell kind from a single list, postTypeList, whose entries are
 * PostDetails objects or null. A null entry marks the loading row. All cells except the feed and
 * loading cells rebuild their listeners on every bind, so a recycled holder always acts on the
 * post it shows now.
 */
public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Cell type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. IMAGE to AUDIO match the post_type strings "1" to "7". LOADING_PROGRESS
     * lies outside that range so that it cannot clash with a post type.
     */
    private final int IMAGE = 1;
    private final int VIDEO = 2;
    private final int GIF = 3;
    private final int AD = 4;
    private final int MESSAGE=5;
    private final int FEEDS=6;
    private final int AUDIO=7;
    private final int LOADING_PROGRESS = 10;
    /**
     * Share targets are passed as appOption to the callShareLogic methods and kept in
     * selectedShareType. callShareIntent pins the intent to WhatsApp for WHATSAPP and to Facebook
     * for FACEBOOK, and leaves OTHER_SHARE open to any app. Their numbers overlap the cell codes,
     * but the two sets are only ever compared within themselves.
     */
    private  final  int WHATSAPP=1;
    private  final  int FACEBOOK=2;
    private  final  int OTHER_SHARE=3;
    Context context;
    /**
     * Favourite posts, held by reference from the caller and saved whole through
     * PrefUtils.setFavourites after each toggle. It is replaced by a fresh empty list only when
     * null is passed in.
     */
    private ArrayList<PostDetails> favouriteList;
    /**
     * Posts the user has already liked. Binding marks a post isLiked when its post_id appears
     * here, compared ignoring case.
     */
    ArrayList<PostLikes> postLikesList;
    /**
     * Endpoint that loadMoreItems posts its page requests to, given at construction.
     */
    private String apiUrl;
    /**
     * Last page index that loadMoreItems will request. Pages 0 through this value are fetched, and
     * -2 turns paging off entirely, because then neither branch of loadMoreItems can run its
     * request.
     */
    private int postListTotal;
    /**
     * Request body of the most recent loadMoreItems call, rebuilt on each call. The other network
     * methods declare their own local of the same name and do not touch this field.
     */
    JSONObject registrationObject;
    /**
     * Written by getItemViewType for the position being typed. The configure methods read their
     * own final local copies instead, so the listeners never depend on this field.
     */
    private PostDetails postDetails;
    /**
     * Result of the last page parse in loadMoreItems. It is null after a parse failure, and the
     * null check in the response callback relies on that.
     */
    PostList postList;
    /**
     * True while a page request is in flight. loadMoreItems refuses to start another request until
     * response or error sets it back to false.
     */
    private  boolean isServiceCalled  = false;
    /**
     * Grows by 10 for each loaded page. It is only used for logging.
     */
    int atPosition=0;
    /**
     * Index of the last page requested. It starts at -1, so the first loadMoreItems call asks for
     * page 0. The error callback rolls it back by one so that the same page is retried.
     */
    int currentPage = -1;
    /**
     * Shared with the caller and changed in place: loadMoreItems appends pages, and a confirmed
     * delete removes entries. Its last element is the null loading placeholder while more pages
     * may follow.
     */
    List<Object> postTypeList;
    /**
     * Chooses the profile popup menu. It also turns the complain action into deleting the post
     * rather than reporting it as abuse.
     */
    private  Boolean isFromMyProfile;
    /**
     * Non-empty while a share waits for a download to finish. downloadReceiver shares only when
     * this is non-empty, and both callShareIntent and the receiver reset it to the empty string.
     */
    private String selected_postid;
    /**
     * Together with selected_postid, selectedPostContent and selectedFilePath, this describes the
     * single pending share. A callShareLogic method sets them, and callShareIntent reads them,
     * either at once or later from downloadReceiver.
     */
    private int selectedShareType;
    private String selectedPostContent;
    String selectedFilePath;
    /*This method will be called while creation and constructor of the related adapter class*/
    public ComplexRecyclerViewAdapter(List<Object> postTypeList, Context context,
                                      ArrayList<PostLikes> postLikesList,
                                      ArrayList<PostDetails> favouriteList, int total_post,
                                      String ApiUrl, Boolean isFromMyProfile) {

        // The caller's list object is kept rather than copied, so appends and removals made here
        // also change the caller's list.
        this.postTypeList = postTypeList;
        this.context = context;
        this.isFromMyProfile = isFromMyProfile;
        this.favouriteList = favouriteList;
        this.postLikesList = postLikesList;
        try {
            // A null favourites or likes list is replaced with an empty one so the bind loops can
            // iterate without null checks. The catch path falls back to the same empty list.
            if(this.favouriteList == null)
                this.favouriteList = new ArrayList<>();
        }catch (Exception r)
        {
            r.printStackTrace();
            this.favouriteList = new ArrayList<>();
        }

        try {
            if(this.postLikesList == null)
                this.postLikesList = new ArrayList<>();
        }catch (Exception r)
        {
            r.printStackTrace();
            this.postLikesList = new ArrayList<>();
        }
        // total_post becomes the last page index used by loadMoreItems (see postListTotal), and
        // ApiUrl becomes the page endpoint.
        this.postListTotal = total_post;
        this.apiUrl=ApiUrl;
        // Starts with no pending share, so a download that finishes before any share action only
        // shows the completion toast.
        selected_postid = "";
        try {
            // Listens for every DownloadManager completion broadcast, and downloadReceiver itself
            // filters by the id stored in file_downloaded. Registration happens before the
            // LifecycleOwner cast. When the context is not a LifecycleOwner, the cast throws into
            // the catch, no observer is added, and the receiver stays registered.
            context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            //The screen's end unregisters it, so that it no longer holds the screen and this adapter
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void unregisterDownloadReceiver() {
                    // Must use the same context and receiver instance as the registration above,
                    // because unregisterReceiver matches on that exact receiver object.
                    context.unregisterReceiver(downloadReceiver);
                }
            });
        }catch (Exception r)
        {
            r.printStackTrace();
        }
    }
    /**
     * Includes the loading placeholder, since it is a real null entry of postTypeList and gets its
     * own row.
     */
    @Override
    public int getItemCount() {
        return postTypeList.size();
    }

    /**
     * Stricter than isNetworkConnected: the active network must exist and also report connected or
     * connecting. isNetworkConnected only checks that some active network exists.
     */
    public boolean isInternetAvailable(){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public int getItemViewType(int position) {
        // Casting a null entry yields a null PostDetails, which maps to LOADING_PROGRESS.
        // Otherwise post_type is compared ignoring case against "1" to "7". For example, "3" gives
        // GIF, and onCreateViewHolder then builds a ViewHolder3 from item_gif_view.
        try {
            postDetails = (PostDetails) postTypeList.get(position);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        if(postDetails == null)
            return LOADING_PROGRESS;
        else {
            if (postDetails.post_type.equalsIgnoreCase("1")) {
                return IMAGE;
            } else if (postDetails.post_type.equalsIgnoreCase("2")) {
                return VIDEO;
            } else if (postDetails.post_type.equalsIgnoreCase("3")) {
                return GIF;
            } else if (postDetails.post_type.equalsIgnoreCase("4")) {
                return AD;
            }
            else if (postDetails.post_type.equalsIgnoreCase("5")) {
                return MESSAGE;
            }
            else if (postDetails.post_type.equalsIgnoreCase("6")) {
                return FEEDS;
            }
            else if (postDetails.post_type.equalsIgnoreCase("7")) {
                return AUDIO;
            }

            else {
                // Any other post_type returns -1. No case matches it, so onCreateViewHolder and
                // onBindViewHolder both fall to their defaults, which treat the row as an ad cell.
                return -1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder returnValue;

        // Each type gets its own layout and holder class, and the holder finds its views once at
        // creation. This keeps binding down to setting values and listeners.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIDEO:
                view = inflater.inflate(R.layout.video_home_list_item, parent, false);
                returnValue = new ViewHolder1(view);
                break;
            case IMAGE:
                view = inflater.inflate(R.layout.image_home_list_item, parent, false);
                returnValue = new ViewHolder2(view);
                break;
            case GIF:
                view = inflater.inflate(R.layout.item_gif_view, parent, false);
                returnValue = new ViewHolder3(view);
                break;
            case AD:
                view = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                returnValue = new NativeExpressAdViewHolder(view);
                break;
            case MESSAGE:
                view = inflater.inflate(R.layout.messages_list_item_home, parent, false);
                returnValue = new ViewHolder4(view);
                break;
            case FEEDS:
                view = inflater.inflate(R.layout.item_list_feeds, parent, false);
                returnValue = new ViewHolder5(view);
                break;
            case AUDIO:
                view = inflater.inflate(R.layout.audio_detailpage_list_item, parent, false);
                returnValue = new ViewHolder6(view);
                break;
            case LOADING_PROGRESS:
                view = inflater.inflate(R.layout.item_loading, parent, false);
                returnValue = new LoadingViewHolder(view);
                break;
            // Reached for -1 from an unknown post_type: such an entry is shown as an ad container,
            // and onBindViewHolder's default branch loads an ad into it.
            default:
                view = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                returnValue = new NativeExpressAdViewHolder(view);
                break;
        }
        return returnValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Switches on the holder's own type rather than recomputing it from the data. Each cast
        // below therefore matches the class that onCreateViewHolder built for that type.
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case VIDEO:
                ViewHolder1 vh1 = (ViewHolder1) holder;
                configureViewHolder1(vh1, position);
                break;
            case IMAGE:
                ViewHolder2 vh2 = (ViewHolder2) holder;
                configureViewHolder2(vh2, position);
                break;
            case GIF:
                ViewHolder3 vh3 = (ViewHolder3) holder;
                configureViewHolder3(vh3, position);
                break;
            case AD:
                NativeExpressAdViewHolder ad1 = (NativeExpressAdViewHolder) holder;
                // A new AdRequest is built and loaded on every bind, so a recycled ad cell
                // requests a fresh ad each time it scrolls back into view.
                AdRequest request = new AdRequest.Builder().build();
                ad1.nativeExpressAdView.loadAd(request);
                Log.e("ad view","yes");
                break;
            case MESSAGE:
                ViewHolder4 vh4 = (ViewHolder4) holder;
                configureViewHolder4(vh4, position);
                break;

            case FEEDS:
                ViewHolder5 vh5 = (ViewHolder5) holder;
                configureViewHolder5(vh5, position);
                break;
            case AUDIO:
                ViewHolder6 vh6 = (ViewHolder6) holder;
                configureViewHolder6(vh6, position);
                break;
            case LOADING_PROGRESS:
                LoadingViewHolder vh7 = (LoadingViewHolder) holder;
                // The loading row only spins its indeterminate bar. No fetch starts here; the next
                // page is requested only by loadMoreItems.
                vh7.progressBar.setIndeterminate(true);
                break;
            default:
                NativeExpressAdViewHolder ad = (NativeExpressAdViewHolder) holder;
                AdRequest request1 = new AdRequest.Builder().build();
                ad.nativeExpressAdView.loadAd(request1);
                break;
        }
    }

    /*------------------------------------------------
    Post ViewHolder section starts here
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Views of the video cell, looked up once in the constructor. configureViewHolder1 fills
         * them and attaches listeners on every bind, replacing the listeners left by the previous
         * post this holder showed.
         */
        SimpleDraweeView imgItemVideoImg;
        SimpleDraweeView imgUser;
        TextView txtUserName, txtTime, txtTitle, txtSharetxt, txtDescription, txtLike,
                txtComment, txtShare;
        ImageView imgMenu, imgLike, imgFavourite, imgShare, imgReportAbuse,imgDownload;
        LinearLayout llLike, llShare, llUserProfile, llFollow, llComments, llFavourite;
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
            imgDownload=(ImageView) itemView.findViewById(R.id.imgDownload);

        }
    }

    /**
     * Binds a video post: preview and avatar through Fresco, the text and counters, then handlers
     * for play, share, like, the more-menu, favourite, comments, profile and download. Every
     * listener captures this bind's final postDetails. Counts are kept as strings on PostDetails
     * and are parsed, incremented and written back on each action. An api_type of "14" to "20"
     * selects the watch-link handling that YoutubeVideoViewActivity and the share text use; every
     * other value is handled as a downloadable file.
     */
    private void configureViewHolder1(final ViewHolder1 vh1, int position) {

        final PostDetails postDetails = (PostDetails) postTypeList.get(position);

        vh1.txtLike.setText(postDetails.likes);
        vh1.txtShare.setText(postDetails.shares);

        // image_large is the preview picture. Progressive rendering lets partial JPEG scans appear
        // while it loads.
        ImageRequest request4 = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(postDetails.image_large))
                .setProgressiveRenderingEnabled(true)
                .build();

        DraweeController controller4 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request4)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        // Both callbacks resize the view to the decoded picture's proportions, so
                        // the cell height follows the image. For example, 1280x720 gives 1280/720f
                        // ≈ 1.78. A null info leaves the current ratio unchanged.
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                        vh1.imgItemVideoImg.setAspectRatio(imageInfo.getWidth() / (float) imageInfo.getHeight());
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                        vh1.imgItemVideoImg.setAspectRatio(imageInfo.getWidth() / (float) imageInfo.getHeight());

                    }
                })
                .setOldController(vh1.imgItemVideoImg.getController())
                .build();
        // setOldController on the builder lets Fresco reuse the controller this recycled view
        // already held instead of starting from nothing.
        vh1.imgItemVideoImg.setController(controller4);

        // Shown by Fresco while the preview loads: a circular bar in colorPrimary with a bar width
        // of 10.
        CircleProgressBarDrawable circleProgressBarDrawable=new CircleProgressBarDrawable();
        circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        circleProgressBarDrawable.setBarWidth(10);
        vh1.imgItemVideoImg.getHierarchy().setProgressBarImage(circleProgressBarDrawable);

        //Loading image using Fresco
        try {
            // The avatar request is wrapped in try so that a failure while building it, such as an
            // unparsable image value, only prints a trace and the rest of the binding still runs.
            ImageRequest request1 = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request1)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable anim) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();

                        }
                    })
                    .setOldController(vh1.imgUser.getController())
                    .build();
            vh1.imgUser.setController(controller1);

        } catch (Exception e) {
            e.printStackTrace();
        }//End catch

        // An empty username falls back to the mobile number as the display name.
        if(postDetails.username.length() > 0)
            vh1.txtUserName.setText(postDetails.username);
        else
            vh1.txtUserName.setText(postDetails.mobile);
        vh1.txtTime.setText(postDetails.created_at);
        vh1.txtTitle.setText(postDetails.title);
        vh1.txtDescription.setText(postDetails.description);
        vh1.txtLike.setText(postDetails.likes);
        vh1.txtShare.setText(postDetails.shares);

        // Tapping the preview chooses the player by api_type. "14" to "20" open
        // YoutubeVideoViewActivity with title, date, preview and video_url. Anything else opens
        // ExoPlayerWithContentActivity in "video" mode, which also gets the description.
        vh1.imgItemVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                        postDetails.api_type.equalsIgnoreCase("17")
                        ||
                        postDetails.api_type.equalsIgnoreCase("18")
                        ||
                        postDetails.api_type.equalsIgnoreCase("19")
                        ) {

                    Intent mIntent = new Intent(context, YoutubeVideoViewActivity.class);
                    mIntent.putExtra("title", postDetails.title);
                    mIntent.putExtra("date", postDetails.created_at);
                    mIntent.putExtra("image_large", postDetails.image_large);
                    mIntent.putExtra("video_url", postDetails.video_url);
                    context.startActivity(mIntent);


                } else {

                    Intent mIntent = new Intent(context, ExoPlayerWithContentActivity.class);
                    mIntent.putExtra("type", "video");
                    mIntent.putExtra("title", postDetails.title);
                    mIntent.putExtra("date", postDetails.created_at);
                    mIntent.putExtra("description", postDetails.description);
                    mIntent.putExtra("image_large", postDetails.image_large);
                    mIntent.putExtra("video_url", postDetails.video_url);
                    context.startActivity(mIntent);
                }

            }
        });
        // The share bar raises the local share count, reports it to the server, then shares. For
        // api_type "14" to "20" there is no file to fetch, so the visible preview is captured and
        // sent to WhatsApp with a watch link. Other videos go through callShareLogicVideo, which
        // may download the file first.
        vh1.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shares must hold a decimal integer; for example, "12" becomes "13" in the model
                // and in the label.
                int currentShares = Integer.parseInt(postDetails.shares);
                postDetails.shares = (currentShares + 1) + "";
                //Call Service to stores Shares
                doPostNetworkOperationShare(postDetails.post_id);
                vh1.txtShare.setText("" + postDetails.shares);
                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                        postDetails.api_type.equalsIgnoreCase("17")
                        ||
                        postDetails.api_type.equalsIgnoreCase("18")
                        ||
                        postDetails.api_type.equalsIgnoreCase("19")
                        ) {

                    try {
                        // With the drawing cache enabled, getDrawingCache returns a bitmap of what
                        // the preview currently shows. getImageUri stores that bitmap before the
                        // cache is switched off again.
                        vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                        Bitmap bmp = vh1.imgItemVideoImg.getDrawingCache();
                        // The snapshot is written into the device's image collection and comes
                        // back as a content URI, which the receiving app reads through the grant
                        // flag set below.
                        Uri bmpUri = getImageUri(bmp);
                        vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                                postDetails.api_type.equalsIgnoreCase("17")
                                ||
                                postDetails.api_type.equalsIgnoreCase("18")
                                ||
                                postDetails.api_type.equalsIgnoreCase("19")
                                ) {
                            // The caption is the YouTube watch address followed by video_url, then
                            // title, description and the app's share line, with a blank line
                            // between each part.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, ("https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp)));
                        } else {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.setType("image/*");
                        // Pinned to the WhatsApp package. If WhatsApp is not installed,
                        // startActivity throws ActivityNotFoundException, and the surrounding
                        // catch prints it.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }//End catch
                } else {
                    // Videos outside "14" to "20" share the actual file through the
                    // download-then-share path, with WhatsApp as the target.
                    callShareLogicVideo(postDetails, WHATSAPP);
                }
            }
        });

        // Stops at the first id in postLikesList that matches ignoring case. Binding only ever
        // sets isLiked to true; it never resets it.
        for (int j = 0; j < postLikesList.size(); j++) {
            String post_id = postLikesList.get(j).getPostId();
            if (post_id.equalsIgnoreCase(postDetails.post_id) ) {
                postDetails.isLiked = true;
                break;
            }
        }
        vh1.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The like is counted locally, posted, and then shown in the label. Any
                    // exception sends the user to LoginOptionsActivity in a new, cleared task.
                    // This includes an unparsable likes string and a failure reading the stored
                    // user inside doPostNetworkOperationLike.
                    int currentLikes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = (currentLikes + 1) + "";
                    //Call Service to stores like
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh1.txtLike.setText("" + postDetails.likes);
                }catch (Exception r)
                {
                    Intent intent = new Intent(context, LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

            }
        });


        vh1.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is anchored to the report icon, and isFromMyProfile picks which menu
                // resource to inflate. The switch below handles the complain, facebook, whatsapp
                // and share ids from whichever menu was inflated.
                PopupMenu popup = new PopupMenu(context, vh1.imgReportAbuse);
                //  inflating menu from xml resource
                if(isFromMyProfile)
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                else
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());

                //  adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // complain means delete on the user's own profile and report abuse
                            // elsewhere. Either way a non-cancelable Yes/No dialog confirms first,
                            // and No only dismisses it.
                            case R.id.complain:
                                if(isFromMyProfile){
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    // Passes the position from bind time. On a confirmed
                                                    // delete, doPostNetworkOperationDeletePost removes
                                                    // that index from postTypeList.
                                                    doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Delete Post");
                                    alert.show();
                                }else {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Report Abuse");
                                    alert.show();
                                }


                                return true;
                            // The count rises and is reported before the format check. For
                            // api_type "14" to "20" the share is therefore counted while Facebook
                            // sharing is refused with a toast.
                            case R.id.facebook:
                                int currentShares = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentShares + 1) + "";
                                //Call Service to stores Shares
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh1.txtShare.setText("" + postDetails.shares);
                                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                                        postDetails.api_type.equalsIgnoreCase("17")
                                        ||
                                        postDetails.api_type.equalsIgnoreCase("18")
                                        ||
                                        postDetails.api_type.equalsIgnoreCase("19")
                                        ) {
                                    Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                } else {
                                    callShareLogicVideo(postDetails, FACEBOOK);
                                }
                                return true;

                            // Same flow as the share bar: a snapshot plus watch link to WhatsApp
                            // for "14" to "20", and the file path otherwise.
                            case R.id.whatsapp:
                                int currentSharesWhatsapp = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentSharesWhatsapp + 1) + "";
                                //Call Service to stores Shares
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh1.txtShare.setText("" + postDetails.shares);

                                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                                        postDetails.api_type.equalsIgnoreCase("17")
                                        ||
                                        postDetails.api_type.equalsIgnoreCase("18")
                                        ||
                                        postDetails.api_type.equalsIgnoreCase("19")
                                        ) {
                                    try {
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                                        Bitmap bmp = vh1.imgItemVideoImg.getDrawingCache();
                                        Uri bmpUri = getImageUri(bmp);
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                                                postDetails.api_type.equalsIgnoreCase("17")
                                                ||
                                                postDetails.api_type.equalsIgnoreCase("18")
                                                ||
                                                postDetails.api_type.equalsIgnoreCase("19")
                                                ) {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, ("https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp)));
                                        } else {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                        }
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.setType("image/*");
                                        shareIntent.setPackage("com.whatsapp");
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(shareIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }//End catch

                                } else {
                                    callShareLogicVideo(postDetails, WHATSAPP);
                                }
                                return true; 
                            case R.id.share:

                                int currentSharesShare = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentSharesShare + 1) + "";
                                //Call Service to stores Shares
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh1.txtShare.setText("" + postDetails.shares);

                                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                                        postDetails.api_type.equalsIgnoreCase("17")
                                        ||
                                        postDetails.api_type.equalsIgnoreCase("18")
                                        ||
                                        postDetails.api_type.equalsIgnoreCase("19")
                                        ) {
                                    try {
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                                        Bitmap bmp = vh1.imgItemVideoImg.getDrawingCache();
                                        Uri bmpUri = getImageUri(bmp);
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                                                postDetails.api_type.equalsIgnoreCase("17")
                                                ||
                                                postDetails.api_type.equalsIgnoreCase("18")
                                                ||
                                                postDetails.api_type.equalsIgnoreCase("19")
                                                ) {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, ("https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp)));
                                        } else {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                        }
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        shareIntent.setType("image/*");
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(shareIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }//End catch

                                } else {
                                    callShareLogicVideo(postDetails, OTHER_SHARE);
                                }
                                return true;
                        }
                        // Ids not handled above return false, leaving them for any other menu
                        // handling.
                        return false;
                    }
                });

                popup.show(); //showing popup menu
            }
        });


        // The icon and flag are reset before the scan because the holder may be recycled from a
        // favourite post. Ids are compared as parsed integers, so "07" matches "7", and a
        // non-numeric post_id throws NumberFormatException.
        vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        //Set Favourite Icon in adapter
        for (int i = 0; i < favouriteList.size(); i++) {
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                //Change Favourite item icon
                vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }

        //Set Favourent OnClick
        vh1.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Add or Remove from SharedPreferences
                if (postDetails.isFavourite) {
                    // Removing drops favourites whose id parses equal to this post's; adding
                    // appends this very PostDetails object. Either way the icon, the flag and the
                    // saved list change together.
                    for (int i = 0; i < favouriteList.size(); i++) {
                        if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                            //Remove item from the Favourtie and then Save ArrayList
                            favouriteList.remove(favouriteList.get(i));

                        }
                    }

                    //If item is favourte then set it false
                    vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();

                    //Add the Favourite Icon Now
                    vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }

                //Refresh the value
                FavouriteList mFavList = new FavouriteList();
                // The wrapper points at favouriteList itself rather than a copy, so the saved data
                // is exactly the adapter's current list.
                mFavList.postDetailsArrayList = favouriteList;
                //Save FavList to local preferences
                PrefUtils.setFavourites(mFavList, context);
            }
        });

        //On Comments OnClick
        vh1.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Comments open only after the server confirms the user is not blocked.
                    // Reading the stored user can throw, and any exception here redirects to the
                    // login screen in a cleared task.
                    doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                }catch (Exception f)
                {
                    f.printStackTrace();
                    Intent intent = new Intent(context, LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });

        //Added Comment Cell Setting
        vh1.txtComment.setText(postDetails.comments);

        vh1.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Own profile or other users profile
                    if(postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        // Own posts, where the user ids are equal ignoring case, swap
                        // MyProfileFragment into fragment_frame with a fade and add it to the back
                        // stack. This needs the context to be a FragmentActivity. Other users'
                        // posts, and any exception on the way, open OthersProfileActivity with the
                        // poster's user_id.
                        MyProfileFragment pfm = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, pfm);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
                    }else {
                        Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                        intentProfile.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intentProfile);
                    }
                }catch (Exception s)
                {
                    s.printStackTrace();
                    Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                    intentProfile.putExtra("user_id", postDetails.user_id);
                    context.startActivity(intentProfile);
                }
            }
        });

        // Downloads are offered only for api_type values outside "14" to "20". Those posts have no
        // file URL to fetch, so the icon is hidden.
        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")||
                postDetails.api_type.equalsIgnoreCase("17")
                ||
                postDetails.api_type.equalsIgnoreCase("18")
                ||
                postDetails.api_type.equalsIgnoreCase("19")
                ||
                postDetails.api_type.equalsIgnoreCase("15")
                ||
                postDetails.api_type.equalsIgnoreCase("16")
                ||
                postDetails.api_type.equalsIgnoreCase("17")
                ||
                postDetails.api_type.equalsIgnoreCase("18")
                ||
                postDetails.api_type.equalsIgnoreCase("19")
                ) {
            vh1.imgDownload.setVisibility(View.GONE);
        }else{
            vh1.imgDownload.setVisibility(View.VISIBLE);
            vh1.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Names are derived from the URL. For example, post_id "42" with a video_url
                    // ending in /media/clip one.mp4 gives file_name "clip one.mp4", a source URI
                    // ending in clip%20one.mp4, and a local file named 42_clip one.mp4 in the
                    // video subfolder. Only spaces are escaped.
                    String link = postDetails.video_url;
                    Uri source = Uri.parse(link.replace(" ", "%20"));
                    String file_name = link.substring(link.lastIndexOf("/")+1, link.length());
                    String filepath=Environment.getExternalStorageDirectory().toString();
                    String fileName=postDetails.post_id+"_"+file_name;
                    // An existing local copy is reported instead of being downloaded again. The
                    // check uses the same post_id prefix and folder that DownloadData writes to.
                    if(new File(filepath+"/salasar_balaji/video/"+fileName).exists()){
                        Toast.makeText(context, "File Already downloaded and saved in your download folder.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The returned id is stored so downloadReceiver can recognise this
                        // download finishing. selected_postid is not set here, so completion only
                        // shows a toast, unless an earlier share left a pending share, which is
                        // then sent.
                        file_downloaded=DownloadData(source, postDetails.post_id, file_name, "video");
                    }
                }
            });
        }

    }

    /*------------------------------------------------
    Post ViewHolder 2 section starts here
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        /**
         * Views of the image cell. The same layout also shows text-only posts when image_large
         * does not look like a picture URL.
         */
        SimpleDraweeView imgItem, imgUser;
        ImageView imgLike, imgReportAbuse,imgDownload;
        LinearLayout llUserProfile, llLike, llShare;
        TextView txtUserName, txtTime, txtTitle, txtDescription, txtLike, txtComment;
        TextView txtShare, txtShareText;
        ImageView imgShare, imgFavourite;
        LinearLayout llFavourite,llComments;

        public ViewHolder2(View itemView) {
            super(itemView);
            imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);
            imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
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
            imgDownload=(ImageView) itemView.findViewById(R.id.imgDownload);
            llFavourite = (LinearLayout) itemView.findViewById(R.id.llFavourite);
            llComments = (LinearLayout) itemView.findViewById(R.id.llComments);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);


        }
    }

    /**
     * Binds an image post. Whether the post counts as a picture is decided by substring tests on
     * image_large for "jpg", "jpeg" or "png". When none matches, the cell becomes text-only and
     * every share path sends plain text instead of a file. The favourite, like, comment and
     * profile handlers follow the same rules as in the video cell.
     */
    private void configureViewHolder2(final ViewHolder2 vh2, int position) {

        final PostDetails postDetails = (PostDetails) postTypeList.get(position);

        vh2.txtTitle.setText(postDetails.title);
        vh2.txtDescription.setText(postDetails.description);

        // Reset and then recomputed on every bind, as in the video cell, because a recycled holder
        // may still show the previous post's favourite state.
        vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        //Set Favourite Icon in adapter
        for (int i = 0; i < favouriteList.size(); i++) {
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                //Change Favourite item icon
                vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }
        //Set Favourent OnClick
        vh2.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Add or Remove from SharedPreferences
                if (postDetails.isFavourite) {
                    for (int i = 0; i < favouriteList.size(); i++) {
                        if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                            //Remove item from the Favourtie and then Save ArrayList
                            favouriteList.remove(favouriteList.get(i));

                        }
                    }

                    //If item is favourte then set it false
                    vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();

                    //Add the Favourite Icon Now
                    vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
                //Refresh the value
                FavouriteList mFavList = new FavouriteList();
                mFavList.postDetailsArrayList = favouriteList;
                //Save FavList to local preferences
                PrefUtils.setFavourites(mFavList, context);
            }
        });

        //Loading image using Fresco
        try {
            // The avatar comes from postDetails.image. A failure building the request is caught so
            // the picture and text below are still bound.
            ImageRequest request1 = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request1)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable anim) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();

                        }
                    })
                    .setOldController(vh2.imgUser.getController())
                    .build();
            vh2.imgUser.setController(controller1);

        } catch (Exception e) {
            e.printStackTrace();
        }//End catch


        // image_large drives both the picture and, through the listener, the view's aspect ratio.
        // For example, 1080x1350 gives 0.8, a tall cell.
        try {
            ImageRequest request4 = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            DraweeController controller4 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request4)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable anim) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();
                            vh2.imgItem.setAspectRatio(imageInfo.getWidth() / (float) imageInfo.getHeight());
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();
                            vh2.imgItem.setAspectRatio(imageInfo.getWidth() / (float) imageInfo.getHeight());

                        }
                    })
                    .setOldController(vh2.imgItem.getController())
                    .build();
            vh2.imgItem.setController(controller4);

        } catch (Exception e) {
            e.printStackTrace();
        }//End catch
        // Same progress indicator as the video preview: colorPrimary with a bar width of 10, shown
        // while the picture loads.
        CircleProgressBarDrawable circleProgressBarDrawable=new CircleProgressBarDrawable();
        circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        circleProgressBarDrawable.setBarWidth(10);
        vh2.imgItem.getHierarchy().setProgressBarImage(circleProgressBarDrawable);

        // This is a substring test, not an extension check: image_large counts as a picture if it
        // contains jpg, jpeg or png anywhere. Otherwise the picture and the download icon are
        // hidden and the title grows to 22sp for a text post.
        if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {

            vh2.imgItem.setVisibility(View.GONE);
            vh2.imgDownload.setVisibility(View.GONE);
            vh2.txtTitle.setTextSize(22);
        } else {
            vh2.imgItem.setVisibility(View.VISIBLE);
            vh2.imgDownload.setVisibility(View.VISIBLE);
        }

        // A failure reading username or mobile is caught and printed, so the remaining fields are
        // still bound.
        try {
            if (postDetails.username.length() > 0)
                vh2.txtUserName.setText(postDetails.username);
            else
                vh2.txtUserName.setText(postDetails.mobile);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        vh2.txtTime.setText(postDetails.created_at);

        // The like, share and comment counts are shown exactly as the server strings arrive.
        vh2.txtLike.setText(postDetails.likes);
        //Set Shares COunt
        vh2.txtShare.setText(postDetails.shares);

        Log.e("image comments", postDetails.comments);

        //Added Comment Cell Setting
        vh2.txtComment.setText(postDetails.comments);


        // This runs after the format test and sets imgItem's final visibility by emptiness alone.
        // A non-empty image_large without jpg, jpeg or png therefore keeps imgItem visible, while
        // the download icon stays hidden from the earlier branch.
        if (postDetails.image_large.length() == 0)
            vh2.imgItem.setVisibility(View.GONE);
        else
            vh2.imgItem.setVisibility(View.VISIBLE);

        // An empty title or description collapses its view, so no blank line is left in the cell.
        if (postDetails.title.length() == 0)
            vh2.txtTitle.setVisibility(View.GONE);
        else
            vh2.txtTitle.setVisibility(View.VISIBLE);

        if (postDetails.description.length() == 0)
            vh2.txtDescription.setVisibility(View.GONE);
        else
            vh2.txtDescription.setVisibility(View.VISIBLE);

        // Share bar: text-only posts raise the count and send title, description and the app's
        // share line as plain text. Picture posts go through callShareLogicImage with WhatsApp as
        // the target, which may download the file first.
        vh2.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {
                    int currentShares = Integer.parseInt(postDetails.shares);
                    postDetails.shares = (currentShares + 1) + "";
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh2.txtShare.setText("" + postDetails.shares);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The intent is pinned to WhatsApp and then wrapped in a chooser titled "Share
                    // using".
                    shareIntent.setPackage("com.whatsapp");
                    String fullText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, fullText);
                    context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                } else {
                    int currentShares = Integer.parseInt(postDetails.shares);
                    postDetails.shares = (currentShares + 1) + "";
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh2.txtShare.setText("" + postDetails.shares);
                    callShareLogicImage(postDetails, WHATSAPP);
                }
            }
        });

        // Same optimistic like flow as the video cell. Any exception redirects to the login
        // screen.
        vh2.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int currentLikes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = (currentLikes + 1) + "";
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh2.txtLike.setText("" + postDetails.likes);
                }catch (Exception r)
                {
                    Intent intent = new Intent(context, LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

            }
        });

        // Both the picture and the title open VideoGIFImageActivity in "image" mode with the same
        // title, date, description and image_large extras.
        vh2.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(context, VideoGIFImageActivity.class);
                mIntent.putExtra("type", "image");
                mIntent.putExtra("title", postDetails.title);
                mIntent.putExtra("date", postDetails.created_at);
                mIntent.putExtra("description", postDetails.description);
                mIntent.putExtra("image_large", postDetails.image_large);
                context.startActivity(mIntent);
            }
        });

        vh2.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(context, VideoGIFImageActivity.class);
                mIntent.putExtra("type", "image");
                mIntent.putExtra("title", postDetails.title);
                mIntent.putExtra("date", postDetails.created_at);
                mIntent.putExtra("description", postDetails.description);
                mIntent.putExtra("image_large", postDetails.image_large);
                context.startActivity(mIntent);

            }
        });

        vh2.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh2.imgReportAbuse);
                //  inflating menu from xml resource
                if(isFromMyProfile) {
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                }else{
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                }

                //  adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.complain:
                                if(isFromMyProfile){
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Delete Post");
                                    alert.show();
                                }else {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Report Abuse");
                                    alert.show();
                                }


                                return true;
                            // Here the format check comes before the count, so a text-only post
                            // gets the Facebook toast without a share being counted.
                            case R.id.facebook:
                                if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {
                                    Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                } else {
                                    int currentShares = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = (currentShares + 1) + "";
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    callShareLogicImage(postDetails, FACEBOOK);
                                }
                                return true;

                            // Text-only posts go straight to WhatsApp as plain text. Picture posts
                            // use the download-then-share path with the WhatsApp target.
                            case R.id.whatsapp:
                                if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {
                                    int currentShares = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = (currentShares + 1) + "";
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);

                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    String fullText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, fullText);
                                    shareIntent.setPackage("com.whatsapp");
                                    context.startActivity(shareIntent);
                                } else {
                                    int currentShares = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = (currentShares + 1) + "";
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    callShareLogicImage(postDetails, WHATSAPP);
                                }
                                return true;
                            // Open share: text goes through a chooser, and pictures go through
                            // callShareLogicImage with OTHER_SHARE, so callShareIntent sets no
                            // package.
                            case R.id.share:
                                if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {
                                    int currentShares = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = (currentShares + 1) + "";
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);

                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    String fullText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, fullText);
                                    context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                } else {
                                    int currentShares = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = (currentShares + 1) + "";
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    callShareLogicImage(postDetails, OTHER_SHARE);

                                }
                                return true;
                        }
                        return false;
                    }
                });

                popup.show(); //showing popup menu
            }
        });
        //Comments Logic implemented
        vh2.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                }catch (Exception r)
                {
                    r.printStackTrace();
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
                    //Own profile or other users profile
                    if(postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment pfm = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, pfm);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
                    }else {
                        Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                        intentProfile.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intentProfile);
                    }
                }catch (Exception s)
                {
                    s.printStackTrace();
                    Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                    intentProfile.putExtra("user_id", postDetails.user_id);
                    context.startActivity(intentProfile);
                }
            }
        });
        // Same naming as the video download, but the name comes from image_large and the file goes
        // to the image subfolder. For text-only posts this icon is hidden, so the handler is not
        // reachable.
        vh2.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = postDetails.image_large;
                Uri source = Uri.parse(link.replace(" ", "%20"));
                String file_name = link.substring(link.lastIndexOf("/")+1, link.length());
                String filepath=Environment.getExternalStorageDirectory().toString();
                String fileName=postDetails.post_id+"_"+file_name;
                if(new File(filepath+"/salasar_balaji/image/"+fileName).exists()){
                    Toast.makeText(context, "File Already downloaded and saved in your download folder.", Toast.LENGTH_SHORT).show();
                }
                else {
                    file_downloaded=DownloadData(source, postDetails.post_id, file_name, "image");
                }
            }
        });
    }

    /*------------------------------------------------
    Post ViewHolder 3 section starts here
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        /**
         * Views of the GIF cell. The animation itself is shown by the SimpleDraweeView
         * imgItemGifImg.
         */
        SimpleDraweeView imgItemGifImg;
        SimpleDraweeView imgUser;
        TextView txtUserName, txtTime, txtTitle, txtLike, txtComment, txtShareCount, txtShare;
        ImageView imgMenu, imgLike, imgReportAbuse,imgFavourite, imgShare,imgDownload;
        LinearLayout llLike, llShare, llUserProfile, llFollow, llComments, llFavourite;
        GifView gifView;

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
     * Binds a GIF post: avatar, text, counters, the animated image and the usual handlers. Every
     * share path here, including the share bar and the Facebook item, sends the GIF file through
     * callShareLogicGIF, so a share may wait for a download to finish.
     */
    private void configureViewHolder3(final ViewHolder3 vh3, final int position) {
        final PostDetails postDetails = (PostDetails) postTypeList.get(position);

        //Binding values
        //Loading image using Fresco
        ImageRequest request1 = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(postDetails.image))
                .setProgressiveRenderingEnabled(true)
                .build();

        DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request1)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();

                    }
                })
                .setOldController(vh3.imgUser.getController())
                .build();
        vh3.imgUser.setController(controller1);


        // An empty username falls back to mobile. The time label is set at the end of that same
        // source line.
        if(postDetails.username.length() > 0)
            vh3.txtUserName.setText(postDetails.username);
        else
            vh3.txtUserName.setText(postDetails.mobile);        vh3.txtTime.setText(postDetails.created_at);
        vh3.txtTitle.setText(postDetails.title);
        //Now set the Likes and shares
        vh3.txtLike.setText(postDetails.likes);

        vh3.txtShare.setText(postDetails.shares);

        //Added Comment Cell Setting
        vh3.txtComment.setText(postDetails.comments);

        //Loading GIF using Fresco
        ImageRequest request2 = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(postDetails.gif))
                .setProgressiveRenderingEnabled(true)
                .build();

        // setAutoPlayAnimations starts the GIF as soon as it has decoded. The listener sizes the
        // view to the frame proportions, as the other cells do.
        DraweeController controller2 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request2)
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                        vh3.imgItemGifImg.setAspectRatio(imageInfo.getWidth() / (float) imageInfo.getHeight());
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                        vh3.imgItemGifImg.setAspectRatio(imageInfo.getWidth() / (float) imageInfo.getHeight());

                    }
                })
                .setOldController(vh3.imgItemGifImg.getController())
                .build();
        vh3.imgItemGifImg.setController(controller2);

        // Progress indicator shown while the GIF loads, styled like the other cells.
        CircleProgressBarDrawable circleProgressBarDrawable=new CircleProgressBarDrawable();
        circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        circleProgressBarDrawable.setBarWidth(10);
        vh3.imgItemGifImg.getHierarchy().setProgressBarImage(circleProgressBarDrawable);


        // The share bar counts the share and then sends the file to WhatsApp by way of
        // callShareLogicGIF.
        vh3.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentShares = Integer.parseInt(postDetails.shares);
                postDetails.shares = (currentShares + 1) + "";
                doPostNetworkOperationShare(postDetails.post_id);
                vh3.txtShare.setText("" + postDetails.shares);
                callShareLogicGIF(postDetails, WHATSAPP);
            }
        });

        // Same liked-post scan as the video cell: it stops at the first matching id and only ever
        // sets isLiked to true.
        for (int j = 0; j < postLikesList.size(); j++) {
            String post_id = postLikesList.get(j).getPostId();
            if (post_id.equalsIgnoreCase(postDetails.post_id) ) {
                postDetails.isLiked = true;
                break;
            }
        }
        // Optimistic like with a redirect to the login screen on any exception, as in the other
        // cells.
        vh3.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int currentLikes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = (currentLikes + 1) + "";
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh3.txtLike.setText("" + postDetails.likes);
                }catch (Exception r)
                {
                    Intent intent = new Intent(context, LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

            }
        });

        // Opens the viewer in "gif" mode and passes the gif URL rather than image_large.
        vh3.imgItemGifImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, VideoGIFImageActivity.class);
                mIntent.putExtra("type", "gif");
                mIntent.putExtra("title", postDetails.title);
                mIntent.putExtra("date", postDetails.created_at);
                mIntent.putExtra("description", postDetails.description);
                mIntent.putExtra("gif", postDetails.gif);
                context.startActivity(mIntent);
            }
        });
        vh3.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh3.imgReportAbuse);
                //  inflating menu from xml resource
                if(isFromMyProfile)
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                else
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());

                //  adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.complain:
                                if(isFromMyProfile){
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Delete Post");
                                    alert.show();
                                }else {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Report Abuse");
                                    alert.show();
                                }


                                return true;
                            // Facebook also receives the GIF file. Unlike the video and image
                            // cells, this path never refuses with a toast.
                            case R.id.facebook:
                                int currentShares = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentShares + 1) + "";
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh3.txtShare.setText("" + postDetails.shares);
                                callShareLogicGIF(postDetails, FACEBOOK);
                                return true;

                            case R.id.whatsapp:
                                int currentSharesWhatsapp = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentSharesWhatsapp + 1) + "";
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh3.txtShare.setText("" + postDetails.shares);
                                callShareLogicGIF(postDetails, WHATSAPP);
                                return true;
                            case R.id.share:
                                int currentSharesShare = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentSharesShare + 1) + "";
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh3.txtShare.setText("" + postDetails.shares);
                                callShareLogicGIF(postDetails, OTHER_SHARE);
                                return true;
                        }
                        return false;
                    }
                });

                popup.show(); //showing popup menu
            }
        });

        // Favourite icon reset and integer id scan, as in the video cell.
        vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        //Set Favourite Icon in adapter
        for (int i = 0; i < favouriteList.size(); i++) {
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                //Change Favourite item icon
                vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }

        //Set Favourent OnClick
        vh3.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Add or Remove from SharedPreferences
                if (postDetails.isFavourite) {
                    for (int i = 0; i < favouriteList.size(); i++) {
                        if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                            //Remove item from the Favourtie and then Save ArrayList
                            favouriteList.remove(favouriteList.get(i));

                        }
                    }

                    //If item is favourte then set it false
                    vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();

                    //Add the Favourite Icon Now
                    vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }

                //Refresh the value
                FavouriteList mFavList = new FavouriteList();
                mFavList.postDetailsArrayList = favouriteList;
                //Save FavList to local preferences
                PrefUtils.setFavourites(mFavList, context);
            }
        });

        //Comments Logic implemented
        vh3.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The blocked-user check runs before comments open, and any exception leads to
                    // the login screen.
                    doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                }catch (Exception r)
                {
                    r.printStackTrace();
                    Intent intent = new Intent(context, LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // The own-profile fragment or another user's profile activity is chosen exactly as in the
        // video cell.
        vh3.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Own profile or other users profile
                    if(postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment pfm = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, pfm);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
                    }else {
                        Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                        intentProfile.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intentProfile);
                    }
                }catch (Exception s)
                {
                    s.printStackTrace();
                    Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                    intentProfile.putExtra("user_id", postDetails.user_id);
                    context.startActivity(intentProfile);
                }
            }
        });

         vh3.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download names are derived from the gif URL, and the file lands in the gif
                // subfolder with the post_id prefix.
                String link = postDetails.gif;
                Uri source = Uri.parse(link.replace(" ", "%20"));
                String file_name = link.substring(link.lastIndexOf("/")+1, link.length());
                String filepath=Environment.getExternalStorageDirectory().toString();
                String fileName=postDetails.post_id+"_"+file_name;
                if(new File(filepath+"/salasar_balaji/gif/"+fileName).exists()){
                    Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                }
                else {
                    file_downloaded=DownloadData(source, postDetails.post_id, file_name, "gif");
                }
            }
        });

    }

    /*------------------------------------------------
    Post ViewHolder 4 section starts here
     */
    //Message Cell
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        /**
         * Views of the message cell. The message body is shown in txtMessage.
         */
        LinearLayout llUserProfile,llFavourite, llLike, llComments, llShare;
        SimpleDraweeView imgUser;
        TextView txtUserName, txtTime,txtLike, txtComment, txtShare,txtShareCount, txtMessage;
        ImageView imgMenu, imgLike, imgFavourite,imgReportAbuse, imgShare;

        public ViewHolder4(View itemView) {
            super(itemView);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            txtShare = (TextView) itemView.findViewById(R.id.txtShare);
            imgShare = (ImageView) itemView.findViewById(R.id.imgShare);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);
            imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llComments = (LinearLayout) itemView.findViewById(R.id.llComments);
            llFavourite = (LinearLayout) itemView.findViewById(R.id.llFavourite);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtShareCount = (TextView) itemView.findViewById(R.id.txtShareCount);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            imgFavourite = (ImageView) itemView.findViewById(R.id.imgFavourite);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);

        }
    }

    /**
     * Binds a message post, whose text is stored in title. All sharing is plain text (title,
     * description and the app's share line), so no download is ever involved. Tapping the cell
     * opens VideoGIFImageActivity in "image" mode.
     */
    private void configureViewHolder4(final ViewHolder4 vh4, int position) {

        final PostDetails postDetails = (PostDetails) postTypeList.get(position);

        //Now fill all details
        vh4.txtShare.setText("" + postDetails.shares);

        //Loading image using Fresco
        ImageRequest request1 = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(postDetails.image))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Only the avatar is loaded here; message cells have no media.
        DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request1)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();

                    }
                })
                .setOldController(vh4.imgUser.getController())
                .build();
        vh4.imgUser.setController(controller1);

        if(postDetails.username.length() > 0)
            vh4.txtUserName.setText(postDetails.username);
        else
            vh4.txtUserName.setText(postDetails.mobile);
        vh4.txtComment.setText(postDetails.comments);
        vh4.txtLike.setText(postDetails.likes);
        vh4.txtShare.setText(postDetails.shares);
        vh4.txtTime.setText(postDetails.created_at);
        // The message body shown is the post's title field.
        vh4.txtMessage.setText(postDetails.title);

        // Same liked-post scan as the other cells.
        for (int j = 0; j < postLikesList.size(); j++) {
            String post_id = postLikesList.get(j).getPostId();
            if (post_id.equalsIgnoreCase(postDetails.post_id) ) {
                postDetails.isLiked = true;
                break;
            }
        }
        vh4.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int currentLikes = Integer.parseInt(postDetails.likes);
                    postDetails.likes = (currentLikes + 1) + "";
                    doPostNetworkOperationLike(postDetails.post_id);
                    vh4.txtLike.setText("" + postDetails.likes);
                }catch (Exception r)
                {
                    Intent intent = new Intent(context, LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

            }
        });

        // The share bar counts the share and then offers a chooser open to any app that accepts
        // text.
        vh4.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentShares = Integer.parseInt(postDetails.shares);
                postDetails.shares = (currentShares + 1) + "";
                doPostNetworkOperationShare(postDetails.post_id);
                vh4.txtShare.setText("" + postDetails.shares);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String fullText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                shareIntent.putExtra(Intent.EXTRA_TEXT, fullText);
                context.startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });

        // Favourite state is reset and recomputed on bind, as in the video cell.
        vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        //Set Favourite Icon in adapter
        for (int i = 0; i < favouriteList.size(); i++) {
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                //Change Favourite item icon
                vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }

        //Now navigate to detail on itemView click
        vh4.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap anywhere on the cell opens the detail view. Inner controls with their own
                // listeners take their taps first.
                Intent mIntent = new Intent(context, VideoGIFImageActivity.class);
                mIntent.putExtra("type", "image");
                mIntent.putExtra("title", postDetails.title);
                mIntent.putExtra("date", postDetails.created_at);
                mIntent.putExtra("description", postDetails.description);
                mIntent.putExtra("image_large", postDetails.image_large);
                context.startActivity(mIntent);
            }
        });
        //Set Favourent OnClick
        vh4.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Add or Remove from SharedPreferences
                if (postDetails.isFavourite) {
                    // The toggle, save and toast follow the same rules as the video cell's
                    // favourite handler.
                    for (int i = 0; i < favouriteList.size(); i++) {
                        if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                            //Remove item from the Favourtie and then Save ArrayList
                            favouriteList.remove(favouriteList.get(i));

                        }
                    }

                    //If item is favourte then set it false
                    vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();

                    //Add the Favourite Icon Now
                    vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }

                //Refresh the value
                FavouriteList mFavList = new FavouriteList();
                mFavList.postDetailsArrayList = favouriteList;
                //Save FavList to local preferences
                PrefUtils.setFavourites(mFavList, context);
            }
        });

        //Comments Logic implemented
        vh4.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    doPostNetworkOperationUserStatus(v, PrefUtils.getUser(context).user_id, postDetails.post_id);
                }catch (Exception r)
                {
                    r.printStackTrace();
                    Intent intent = new Intent(context, LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });
        vh4.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh4.imgReportAbuse);
                //  inflating menu from xml resource
                if(isFromMyProfile)
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                else
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());

                //  adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.complain:
                                if(isFromMyProfile){
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Delete Post");
                                    alert.show();
                                }else {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Report Abuse");
                                    alert.show();
                                }


                                return true;
                            // The Facebook item sends the text straight to the Facebook package,
                            // without a chooser.
                            case R.id.facebook:
                                int currentShares = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentShares + 1) + "";
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh4.txtShare.setText("" + postDetails.shares);

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                String fullText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, fullText);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setPackage("com.facebook.katana");
                                context.startActivity(shareIntent);
                                return true;

                            // The WhatsApp item sends the same plain text, pinned to the WhatsApp
                            // package.
                            case R.id.whatsapp:
                                int currentSharesWhatsapp = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentSharesWhatsapp + 1) + "";
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh4.txtShare.setText("" + postDetails.shares);

                                Intent shareIntentWhatsapp = new Intent(Intent.ACTION_SEND);
                                shareIntentWhatsapp.setType("text/plain");
                                String fullTextWhatsap = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                shareIntentWhatsapp.putExtra(Intent.EXTRA_TEXT, fullTextWhatsap);
                                shareIntentWhatsapp.setPackage("com.whatsapp");
                                context.startActivity(shareIntentWhatsapp);
                                return true;
                            // The open share uses a chooser, so any app that accepts text can
                            // receive it.
                            case R.id.share:
                                int currentSharesShare = Integer.parseInt(postDetails.shares);
                                postDetails.shares = (currentSharesShare + 1) + "";
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh4.txtShare.setText("" + postDetails.shares);

                                Intent shareIntentShare = new Intent(Intent.ACTION_SEND);
                                shareIntentShare.setType("text/plain");
                                String fullTextShare = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                shareIntentShare.putExtra(Intent.EXTRA_TEXT, fullTextShare);
                                context.startActivity(Intent.createChooser(shareIntentShare, "Share using"));
                                return true;
                        }
                        return false;
                    }
                });

                popup.show(); //showing popup menu
            }
        });
        // Own profile or another user's profile, chosen as in the video cell.
        vh4.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Own profile or other users profile
                    if(postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment pfm = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, pfm);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
                    }else {
                        Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                        intentProfile.putExtra("user_id", postDetails.user_id);
                        context.startActivity(intentProfile);
                    }
                }catch (Exception s)
                {
                    s.printStackTrace();
                    Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                    intentProfile.putExtra("user_id", postDetails.user_id);
                    context.startActivity(intentProfile);
                }
            }
        });
    }

    /*------------------------------------------------
    Post ViewHolder 5 section starts here
     */
    //Feeds Cell
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        /**
         * Views of the feed cell: title, date, image and report icon.
         */
        TextView txtFeedTitle, txtFeedDate;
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
     * Binds an external feed link: title, date and an image loaded from feed_url. Tapping opens
     * feed_url in whichever app handles ACTION_VIEW for it. There is no popup menu: the report
     * icon goes straight to the delete or report dialog.
     */
    private void configureViewHolder5(final ViewHolder5 holder, int position) {

        final PostDetails mPostDetailsObj = (PostDetails) postTypeList.get(position);

        holder.txtFeedTitle.setText(mPostDetailsObj.title);
        holder.txtFeedDate.setText(mPostDetailsObj.created_at);

        //Loading image using Fresco
        ImageRequest request1 = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(mPostDetailsObj.feed_url))
                .setProgressiveRenderingEnabled(true)
                .build();

        // feed_url is both the image source and the link target.
        DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request1)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();

                    }
                })
                .setOldController(holder.imgFeed.getController())
                .build();
        holder.imgFeed.setController(controller1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the link outside the app, with no extras.
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mPostDetailsObj.feed_url));
                context.startActivity(webIntent);
            }
        });
        holder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFromMyProfile decides between delete and report, and both wait behind a
                // non-cancelable Yes/No dialog.
                if(isFromMyProfile){
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you really want to Delete this post?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    doPostNetworkOperationDeletePost(mPostDetailsObj.post_id, position);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.setTitle("Delete Post");
                    alert.show();
                }else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you really want to Report this Post as Abuse ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    doPostNetworkOperationReportAbuse(mPostDetailsObj.post_id);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.setTitle("Report Abuse");
                    alert.show();
                }


            }
        });
    }

    /*------------------------------------------------
    Post ViewHolder 6 section starts here
     */
    public class ViewHolder6 extends RecyclerView.ViewHolder {
        /**
         * Views of the audio cell: title, play button, poster details, report icon and download
         * icon.
         */
        TextView txtAudioTitle;
        ImageButton imgPlayButton;
        ImageView imgReportAbuse;
        SimpleDraweeView imgUser;
        TextView txtUserName, txtTime;
        LinearLayout llUserProfile;
        ImageView imgDownload;

        public ViewHolder6(View itemView) {
            super(itemView);

            txtAudioTitle = (TextView) itemView.findViewById(R.id.txtAudioTitle);
            imgPlayButton = (ImageButton) itemView.findViewById(R.id.imgPlayButton);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            imgDownload=(ImageView) itemView.findViewById(R.id.imgDownload);
            llUserProfile = (LinearLayout) itemView.findViewById(R.id.llUserProfile);

        }
    }

    /**
     * Binds an audio post: avatar, poster name, time and title. The play button hands audio_url to
     * PlayVideoActivity. The WhatsApp and open share items send the file through
     * callShareLogicAudio and, unlike the other cells, do not count a share.
     */
    private void configureViewHolder6(final ViewHolder6 vh6, int position) {

        final PostDetails mPostDetailsObj = (PostDetails) postTypeList.get(position);

        // The audio post's title is its only text on the cell.
        vh6.txtAudioTitle.setText(mPostDetailsObj.title);

        //Loading image using Fresco
        ImageRequest request1 = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(mPostDetailsObj.image))
                .setProgressiveRenderingEnabled(true)
                .build();

        DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request1)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageInfo.getQualityInfo();

                    }
                })
                .setOldController(vh6.imgUser.getController())
                .build();
        vh6.imgUser.setController(controller1);

        if(mPostDetailsObj.username.length() > 0)
            vh6.txtUserName.setText(mPostDetailsObj.username);
        else
            vh6.txtUserName.setText(mPostDetailsObj.mobile);
        vh6.txtTime.setText(mPostDetailsObj.created_at);

        vh6.imgPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PlayVideoActivity.class);
                // Only spaces are escaped, and the URL travels under the extra name "video".
                String video_url=mPostDetailsObj.audio_url.replace(" ","%20");
                intent.putExtra("video",video_url);
                context.startActivity(intent);

            }
        });

        vh6.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh6.imgReportAbuse);
                //  inflating menu from xml resource
                if(isFromMyProfile)
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                else
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());

                //  adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.complain:
                                if(isFromMyProfile){
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationDeletePost(mPostDetailsObj.post_id, position);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Delete Post");
                                    alert.show();
                                }else {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    doPostNetworkOperationReportAbuse(mPostDetailsObj.post_id);
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.setTitle("Report Abuse");
                                    alert.show();
                                }




                                return true;
                            // Facebook is refused for audio with a toast, and nothing is counted.
                            case R.id.facebook:
                                Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                return true;
                            // WhatsApp and open share both send the audio file, downloading it
                            // first if no saved copy exists.
                            case R.id.whatsapp:
                                callShareLogicAudio(mPostDetailsObj, WHATSAPP);

                                return true;
                            case R.id.share:
                                callShareLogicAudio(mPostDetailsObj, OTHER_SHARE);

                                return true;
                        }
                        return false;
                    }
                });

                popup.show(); //showing popup menu
            }
        });

        vh6.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download names are derived from audio_url, and the file lands in the audio
                // subfolder with the post_id prefix.
                String link = mPostDetailsObj.audio_url;
                Uri source = Uri.parse(link.replace(" ", "%20"));
                String file_name = link.substring(link.lastIndexOf("/")+1, link.length());
                String filepath=Environment.getExternalStorageDirectory().toString();
                String fileName=mPostDetailsObj.post_id+"_"+file_name;
                if(new File(filepath+"/salasar_balaji/audio/"+fileName).exists()){
                    Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                }
                else {
                    file_downloaded=DownloadData(source, mPostDetailsObj.post_id, file_name, "audio");
                }
            }
        });

        // Own profile or another user's profile, chosen as in the video cell.
        vh6.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Own profile or other users profile
                    if(mPostDetailsObj.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment pfm = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, pfm);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
                    }else {
                        Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                        intentProfile.putExtra("user_id", mPostDetailsObj.user_id);
                        context.startActivity(intentProfile);
                    }
                }catch (Exception s)
                {
                    s.printStackTrace();
                    Intent intentProfile = new Intent(context, OthersProfileActivity.class);
                    intentProfile.putExtra("user_id", mPostDetailsObj.user_id);
                    context.startActivity(intentProfile);
                }
            }
        });
    }

    /**
     * Asks the server for the user's status before opening comments. The reply is parsed as
     * StatusModel: a user_status of "0" shows the blocked toast, and any other value opens
     * CommentsActivity for postId.
     */
    private void doPostNetworkOperationUserStatus(View view, String user_id, final String postId) {
        if (isNetworkConnected()) {

            // The body is a single user_id field. The "" prefix turns a null id into the text
            // "null" instead of omitting the field.
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("user_id", "" + user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall serviceCall = new PostServiceCall("https://backend.example/app/user_status.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    StatusModel returnValue = null;
                    try {
                        // Malformed JSON is caught here and leaves returnValue null, which the
                        // next check routes to error().
                        returnValue = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (returnValue == null || returnValue.user_status == null) { //No status in the reply: as a failed request
                        error(response);
                        return;
                    }
                    // Only the exact status "0", ignoring case, blocks. Every other status value
                    // lets comments open.
                    if (returnValue.user_status.equalsIgnoreCase("0")) {
                        Toast.makeText(context, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent commentIntent = new Intent(context, CommentsActivity.class);
                        commentIntent.putExtra("post_id", "" + postId);
                        context.startActivity(commentIntent);

                    }


                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            };
            serviceCall.call();
        } else {
            // Without an active network nothing is sent, and only a toast appears.
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /*----------------------------------------
        CUSTOM SHARE LOGIC FOR THE COMMON ADAPTER
        for all the 4 type of Options
         */

    /*
    Call the common Share logic
     */
    private  void callShareLogicVideo(PostDetails mPostDetailsObj, int appOption)
    {
        //Check file exists or not in directory before downloading it
        Uri source = Uri.parse(mPostDetailsObj.video_url.replace(" ","%20"));
        // Prepares a video share. It derives the source URI, file name and local path from
        // video_url exactly as the download buttons do, records the pending share in the selected
        // fields, then either shares the saved file now or enqueues its download. For example,
        // post_id "42" with a video_url ending in /v/my clip.mp4 gives the local file 42_my
        // clip.mp4 in the video subfolder and a source URI ending in my%20clip.mp4.
        String file_name = mPostDetailsObj.video_url.substring(mPostDetailsObj.video_url.lastIndexOf("/")+1, mPostDetailsObj.video_url.length());
        String filepath= Environment.getExternalStorageDirectory().toString();
        String fileName= mPostDetailsObj.post_id+"_"+file_name;
        //Setting Variables
        selected_postid = mPostDetailsObj.post_id;
        selectedShareType = appOption; // Picks the target app in callShareIntent
        // Must equal the path DownloadData writes to (app folder, then video, then
        // post_id_file_name); otherwise callShareIntent would point FileProvider at a file that
        // does not exist.
        selectedFilePath = filepath+"/salasar_balaji/video/"+fileName;
        // Caption sent as EXTRA_TEXT along with the file: title, description and the app's share
        // line, separated by blank lines.
        selectedPostContent = mPostDetailsObj.title + "\n\n" + mPostDetailsObj.description + "\n\n" + context.getString(R.string.main_shareapp);

        // With a saved copy, callShareIntent runs at once. Otherwise the share waits until
        // downloadReceiver sees the id stored in file_downloaded. Only one share can be pending:
        // starting another before that download finishes overwrites these fields and the id, so
        // only the later share is sent.
        if(new File(filepath+"/salasar_balaji/video/"+fileName).exists()){

            //Call the share intent Directly
            callShareIntent();
        }
        else {
            file_downloaded=DownloadData(source, mPostDetailsObj.post_id, file_name, "video");
        }
    }

    /**
     * Same flow as callShareLogicVideo, but reading audio_url and using the audio subfolder.
     */
    private  void callShareLogicAudio(PostDetails mPostDetailsObj, int appOption)
    {
        //Check file exists or not in directory before downloading it
        Uri source = Uri.parse(mPostDetailsObj.audio_url.replace(" ","%20"));
        String file_name = mPostDetailsObj.audio_url.substring(mPostDetailsObj.audio_url.lastIndexOf("/")+1, mPostDetailsObj.audio_url.length());
        String filepath= Environment.getExternalStorageDirectory().toString();
        String fileName= mPostDetailsObj.post_id+"_"+file_name;
        //Setting Variables
        selected_postid = mPostDetailsObj.post_id;
        this.selectedShareType = appOption; // Picks the target app in callShareIntent
        selectedFilePath = filepath+"/salasar_balaji/audio/"+fileName;
        selectedPostContent = mPostDetailsObj.title + "\n\n" + mPostDetailsObj.description + "\n\n" + context.getString(R.string.main_shareapp);

        if(new File(filepath+"/salasar_balaji/audio/"+fileName).exists()){

            //Call the share intent Directly
            callShareIntent();
        }
        else {
            file_downloaded=DownloadData(source, mPostDetailsObj.post_id, file_name, "audio");
        }
    }

    /**
     * Same flow for pictures: the name comes from image_large and the file goes to the image
     * subfolder.
     */
    private  void callShareLogicImage(PostDetails mPostDetailsObj, int appOption)
    {
        //Check file exists or not in directory before downloading it
        Uri source = Uri.parse(mPostDetailsObj.image_large.replace(" ","%20"));
        String file_name = mPostDetailsObj.image_large.substring(mPostDetailsObj.image_large.lastIndexOf("/")+1, mPostDetailsObj.image_large.length());
        String filepath= Environment.getExternalStorageDirectory().toString();
        String fileName= mPostDetailsObj.post_id+"_"+file_name;
        //Setting Variables
        selected_postid = mPostDetailsObj.post_id;
        this.selectedShareType = appOption; // Picks the target app in callShareIntent
        selectedFilePath = filepath+"/salasar_balaji/image/"+fileName;
        selectedPostContent = mPostDetailsObj.title + "\n\n" + mPostDetailsObj.description + "\n\n" + context.getString(R.string.main_shareapp);

        if(new File(filepath+"/salasar_balaji/image/"+fileName).exists()){

            //Call the share intent Directly
            callShareIntent();
        }
        else {
            file_downloaded=DownloadData(source, mPostDetailsObj.post_id, file_name, "image");
        }
    }

    /**
     * Same flow for GIFs: the name comes from gif and the file goes to the gif subfolder.
     */
    private  void callShareLogicGIF(PostDetails mPostDetailsObj, int appOption)
    {
        //Check file exists or not in directory before downloading it
        Uri source = Uri.parse(mPostDetailsObj.gif.replace(" ","%20"));
        String file_name = mPostDetailsObj.gif.substring(mPostDetailsObj.gif.lastIndexOf("/")+1, mPostDetailsObj.gif.length());
        String filepath= Environment.getExternalStorageDirectory().toString();
        String fileName= mPostDetailsObj.post_id+"_"+file_name;
        //Setting Variables
        selected_postid = mPostDetailsObj.post_id;
        this.selectedShareType = appOption; // Picks the target app in callShareIntent
        selectedFilePath = filepath+"/salasar_balaji/gif/"+fileName;
        selectedPostContent = mPostDetailsObj.title + "\n\n" + mPostDetailsObj.description + "\n\n" + context.getString(R.string.main_shareapp);

        if(new File(filepath+"/salasar_balaji/gif/"+fileName).exists()){

            //Call the share intent Directly
            callShareIntent();
        }
        else {
            file_downloaded=DownloadData(source, mPostDetailsObj.post_id, file_name, "gif");
        }
    }

    /*
    Shares the selected post file from its local path
     */
    private void callShareIntent() {
        selected_postid = ""; // shared now: a later plain download shares nothing
        // The saved file is sent as a FileProvider content URI together with a read grant, so the
        // target app can open it. The authority must match a FileProvider declared for the app
        // whose paths cover this folder; otherwise getUriForFile throws IllegalArgumentException.
        Intent share = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets one intent carry video, audio, image or GIF files.
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // WHATSAPP and FACEBOOK pin the package, and OTHER_SHARE leaves it open. The chooser wraps
        // the intent in every case.
        if(selectedShareType ==  WHATSAPP)
            share.setPackage("com.whatsapp");
        else if(selectedShareType ==  FACEBOOK)
            share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_TEXT, selectedPostContent);
        context.startActivity(Intent.createChooser(share,"Share Using"));
    }

    /**
     * Saves the bitmap as a new entry titled "Title" in the device's image collection and returns
     * the content URI that insertImage reports. Each watch-link share therefore adds another image
     * to the gallery.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns null when the insert fails. Uri.parse then throws, and every caller
        // here runs inside a try that prints the exception.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Sends a push request about a reported post. The reported post id goes in contact_id and a
     * fixed value in to_user_id, and the reply is only logged.
     */
    private void doPostNetworkOperationNotification(String contactId) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                // The chained empty strings leave just the literal "1".
                registrationObject.put("to_user_id", "" + "" + "1");

                registrationObject.put("contact_id", contactId);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("request", registrationObject.toString());


            PostServiceCall serviceCall = new PostServiceCall("https://backend.example/app/firebase/send_report_abuse_push.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response", "" + response);


                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            };
            serviceCall.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes a post on the server. When the reply's response field trims to "1" (ignoring case),
     * it removes the entry at position from postTypeList and redraws the list. The server message
     * is toasted in both outcomes.
     */
    private void doPostNetworkOperationDeletePost(String id, final int position){
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall serviceCall = new PostServiceCall("https://backend.example/app/delete_posts.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    StatusModel statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    if(statusModel.response.trim().equalsIgnoreCase("1")){
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();
                        // Removes by index, so position must still point at the deleted post when
                        // the reply arrives. notifyDataSetChanged then rebinds every cell, giving
                        // each listener its new position.
                        postTypeList.remove(position);
                        notifyDataSetChanged();
                    }else {
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            };
            serviceCall.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports a post as abuse. On any reply it first fires the push notification, then toasts the
     * server message.
     */
    private void doPostNetworkOperationReportAbuse(final String id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall serviceCall = new PostServiceCall("https://backend.example/app/report_abuse.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    StatusModel statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    // Runs before the status check, so the push request goes out even when the
                    // report was rejected.
                    doPostNetworkOperationNotification(id);
                    if(statusModel.response.trim().equalsIgnoreCase("1")){
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            };
            serviceCall.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Do Like Network Operation
     */
    private void doPostNetworkOperationLike(final String postId) {
        // Posts a like for postId together with the stored user's id, and toasts the server's
        // reply message.
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + postId);
                // Only JSONException is caught around this line. Any other failure reading the
                // stored user propagates to the like click handler, whose catch opens the login
                // screen.
                registrationObject.put("user_id", PrefUtils.getUser(context).user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall serviceCall = new PostServiceCall("https://backend.example/app/like_post.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    StatusModel returnValue = (new GsonBuilder().create().fromJson(response, StatusModel.class));
                    Log.e("message_like", "" + returnValue.message);
                    Toast.makeText(context, ""+returnValue.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            };
            serviceCall.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Do Share Network Operation
     */
    private void doPostNetworkOperationShare(String postId) {
        // Records one share for postId. The reply is parsed as ResponseDetailModel only to log its
        // message; the caller has already raised the visible count.
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + postId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall serviceCall = new PostServiceCall("https://backend.example/app/share_post.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response whatsapp", "" + response);
                    ResponseDetailModel returnValue = (new GsonBuilder().create().fromJson(response, ResponseDetailModel.class));
                    Log.e("message_share", "" + returnValue.message);
                }

                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                }
            };
            serviceCall.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Network Availability method
     */
    private boolean isNetworkConnected() {
        // Only checks that an active network exists, not its connection state. It is looser than
        // isInternetAvailable, and every server call in this adapter gates on it.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            //Now there is no active network connection
            return false;
        } else
            return true;
    }

    /*-------------------
    File Downloads information
     */
     //To keep check for the just downloaded file

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Fires for every completed download the system broadcasts. Only the id last stored in
        // file_downloaded produces the toast and a possible share.
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // -1 is the fallback when the broadcast carries no download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(id==file_downloaded){
                Toast toast = Toast.makeText(ctx, "File Download Complete" , Toast.LENGTH_LONG);
                // Shown near the top with offsets of 25 and 400 pixels, matching the start toast
                // in DownloadData.
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
                    //Share the file if the download was started by a share action
                    if(selected_postid.length() > 0)
                    callShareIntent();
                    // Cleared whether or not a share was sent, so a repeated broadcast for the
                    // same id cannot share twice.
                    selected_postid = "";
            }
        }
    };

    /**
     * Fetched again from the system on each DownloadData call.
     */
    private DownloadManager downloadManager;
    /**
     * Id of the most recently enqueued download. Each enqueue replaces it, so only the latest
     * download is watched for completion.
     */
    private long file_downloaded;
    /**
     * Enqueues a DownloadManager request that saves uri to the app folder under external storage,
     * in the given subfolder, as post_id_file_name, and returns its id. Callers pass "video",
     * "image", "gif" or "audio" as folder. The system notification is titled with file_name and
     * described with the app name.
     */
    private long DownloadData(Uri uri, String post_id, String file_name, String folder){
        long downloadReference;
        Toast toast = Toast.makeText(context, "File Downloading..." , Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();
        // Create request for android download manager
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle(file_name);
        //Setting description of request
        request.setDescription(context.getString(R.string.app_name));
        // Check for directory if not then create
        String filepath=Environment.getExternalStorageDirectory().toString();
        // mkdir creates only the last directory level. The public-directory destination set below
        // also creates the directory path when it is missing.
        File path=new File(filepath, "salasar_balaji"+ File.separator + folder);
        if(!path.exists()) {
            path.mkdir();
        }
        // This path is the one the download buttons and the callShareLogic methods test for, so
        // once the file is complete it is found there instead of downloaded again.
        request.setDestinationInExternalPublicDir("salasar_balaji" + File.separator + folder, post_id + "_" + file_name);

        // enqueue returns at once. Completion arrives later as the ACTION_DOWNLOAD_COMPLETE
        // broadcast that downloadReceiver handles.
        downloadReference = downloadManager.enqueue(request);
        return downloadReference;
    }
    /*
    Adding Lazy Loading the data
     */
    public void loadMoreItems() {
       //Load the next page of posts and append it to the adapter list
        if(isServiceCalled == false && currentPage != postListTotal && postListTotal  != -2) {
            // A request starts only when none is in flight, the last page has not been reached,
            // and paging is not turned off with -2; setting the flag first stops repeated scroll
            // calls from starting parallel requests. For example, with postListTotal 3,
            // currentPage goes from -1 to 0, 1, 2 and 3 over four successful calls, and the fifth
            // call takes the else branch that drops the loading row.
            isServiceCalled = true;
            // Advanced before sending, and rolled back by error() if the request fails.
            currentPage=currentPage + 1;

            try {

                registrationObject = new JSONObject();
                // Page number and an empty folder_id are sent as strings. Both user id fields are
                // added only if reading the stored user succeeds, so a request without them still
                // goes out.
                registrationObject.put("page", "" + currentPage);

                registrationObject.put("folder_id", "" + "");
                try {
                    registrationObject.put("user_id", PrefUtils.getUser(context).user_id);
                    registrationObject.put("myid", PrefUtils.getUser(context).user_id);
                }catch (Exception r)
                {
                    r.printStackTrace();
                }
                Log.e("latest_request", "" + registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PostServiceCall postRequest = new PostServiceCall(apiUrl, registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response", "" + response);

                    try {
                        // Any exception while parsing becomes a null postList, which the check
                        // below treats as a failed request.
                        postList = new GsonBuilder().create().fromJson(response, PostList.class);
                    } catch (Exception e) {
                        postList = null;
                    }
                    if (postList == null || postList.postDetailsArrayList == null) { //Not a page of posts: as a failed request
                        error(response);
                        return;
                    }
                    postTypeList.remove(postTypeList.size() - 1); //Removing the Progrerss item
                    // The loading entry is removed, the new posts are appended, and a fresh null
                    // is added. The loading row therefore stays last while more pages may follow.
                    postTypeList.addAll(postList.postDetailsArrayList);
                    postTypeList.add(null);
                    // Counts 10 per page whatever the page's real size. The value only feeds the
                    // log, which fires when it is a multiple of 30, i.e. every third page.
                    atPosition=atPosition+10;
                    if(atPosition%30==0){
                        Log.e("atPosition", atPosition + "");

                    }
                    try {
                        // A full refresh rather than a range insert, so every visible cell
                        // rebinds.
                        notifyDataSetChanged();
                    }catch (Exception q)
                    {
                        q.printStackTrace();
                    }
                    // Cleared only after the list is updated, so the next scroll can request the
                    // following page.
                    isServiceCalled = false;
                }


                @Override
                public void error(String response) {
                    Log.e(" response error...", "" + response);
                    currentPage = currentPage - 1; //The page is asked for again at the next scroll
                    isServiceCalled = false;
                }
            };
            postRequest.call();
        }  else if (isServiceCalled == false && currentPage == postListTotal) {
            //Remove the Progress item, the last element of the Adapter list, if it is still there
            if (postListTotal >= 0) {
                try {
                    // Reached after the last page has loaded, and postListTotal >= 0 leaves the
                    // removal out when the total is -1. The null test stops repeated calls from
                    // removing a real post. On an empty list, get(-1) throws and the catch prints
                    // it.
                    if (postTypeList.get(postTypeList.size() - 1) == null)
                        postTypeList.remove(postTypeList.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("yes", "error");
                }
            }
            try {
                // Refreshes even when nothing was removed, so the last visible rows rebind.
                notifyDataSetChanged();
            }catch (Exception q)
            {
                q.printStackTrace();
            }

        }
    }

    /**
     * Holder for the null placeholder row. Only its progress bar is used, and onBindViewHolder
     * sets it to indeterminate.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The bar is looked up by progressBar1 in item_loading.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    /*
   Ad Cell
    */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        /**
         * The ad container's AdView, found by adViewValue. onBindViewHolder loads a new AdRequest
         * into it on every bind.
         */
        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            nativeExpressAdView = (AdView) view.findViewById(R.id.adViewValue);
        }
    }

}
