/*
 * Shows keyword search results in a RecyclerView, turning each PostDetails in postTypeList into
 * one of seven post rows (image, video, GIF, ad, text message, feed, audio), or a null entry into
 * a loading row, and wiring each row's like, share, favourite, comment, profile, download and
 * report-or-delete actions. getItemViewType maps the post_type string to a view-type code,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands that
 * holder to its configureViewHolderN method. Media shares go through a callShareLogic method that
 * stores the pending share in fields, then either shares an existing local file at once or starts
 * a DownloadManager job; the receiver registered in the constructor calls callShareIntent when
 * that job completes. loadMoreItems pages apiUrl with the keyword, swapping the trailing null
 * loading row for each new page, and every server call goes through a PostServiceCall subclass
 * whose response and error callbacks are overridden here.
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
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
 * Holds the caller's row list by reference, not a copy, so paging in loadMoreItems and deletion in
 * doPostNetworkOperationDeletePost change the list the caller holds. It also holds shared
 * share-and-download state, described at each field, that several rows and the download receiver
 * read and write.
 */
public class SearchPostsComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View-type codes returned by getItemViewType. IMAGE to AUDIO (1 to 7) match the post_type
     * strings "1" to "7", and LOADING_PROGRESS (10) marks the null placeholder row. These codes
     * must stay distinct from each other. They may repeat the share codes below, because the two
     * sets are never compared.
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
     * Share-target codes stored in selectedShareType. In callShareIntent, WHATSAPP and FACEBOOK
     * pin the intent to one app package, while OTHER_SHARE leaves the chooser open to every app
     * that accepts the file.
     */
    private final int WHATSAPP = 1;
    private final int FACEBOOK = 2;
    private final int OTHER_SHARE = 3;
    /**
     * Rows in display order: PostDetails objects, plus at most one trailing null that
     * loadMoreItems keeps as the loading row. Positions here are the adapter positions that
     * onBindViewHolder and the delete call use.
     */
    List<Object> postTypeList;
    Context context;
    /**
     * Request body for the page query, rebuilt on each loadMoreItems call. The other network
     * methods build their own local JSONObject with the same name, so this field is not shared
     * with them.
     */
    JSONObject registrationObject;
    /**
     * True while a page request is in flight. loadMoreItems won't start another until the response
     * or error callback clears it, so repeated scroll callbacks can't ask for the same page twice.
     */
    private boolean isServiceCalled = false;
    /**
     * Selects the profile variant. When true, the overflow menu inflates menu_more_profile and the
     * complain action deletes the post. When false, it inflates menu_more and complain reports the
     * post. It is unboxed in every check, so a null value throws NullPointerException on the first
     * menu tap.
     */
    private Boolean isFromMyProfile;
    /**
     * Favourite posts shared by all rows. A toggle edits this list in place, then saves the whole
     * list through PrefUtils.setFavourites. The constructor swaps a null for an empty list, so it
     * is never null afterwards.
     */
    private ArrayList<PostDetails> favouriteList;
    /**
     * Last page parsed by loadMoreItems. Only its postDetailsArrayList is read, and its items are
     * appended to postTypeList.
     */
    PostList postList;
    /**
     * Last page index to fetch. Once currentPage equals it, loadMoreItems stops asking and, for a
     * non-negative value, removes the loading row. The value -2 blocks fetching altogether.
     */
    private int postListTotal;
    /**
     * Endpoint that loadMoreItems posts page and keyword to. Its reply must parse as a PostList
     * whose postDetailsArrayList is not null, or the response is handled as an error.
     */
    private String apiUrl;
    /**
     * Index of the last page requested. Starting at -1 makes the first loadMoreItems call ask for
     * page 0. The error callback steps it back so the failed page is asked for again.
     */
    int currentPage=-1;
    /**
     * Grows by ten for each page loaded. It is read only for a log line on every third page (30,
     * 60, 90 ...).
     */
    int atPosition=0;
    /**
     * Post id of a share that is waiting for its media download. An empty string means no share is
     * pending, so a download that finishes only shows its toast. callShareIntent and the receiver
     * both reset it to empty.
     */
    private String selected_postid;
    /**
     * Scratch slot written only by getItemViewType. Every configure method declares its own final
     * local PostDetails, which shadows this field.
     */
    private PostDetails postDetails;
    // BroadcastReceiver when Download completes
    private BroadcastReceiver downloadReceiver;
    /**
     * Fetched again from the system service in each DownloadData call, so it is never read before
     * being set.
     */
    private DownloadManager downloadManager;

    /**
     * Target of the pending share: WHATSAPP, FACEBOOK or OTHER_SHARE. It is set by the
     * callShareLogic methods and read by callShareIntent, possibly much later from the download
     * receiver.
     */
    private int selectedShareType;

    /**
     * Text for the pending share: title, a blank line, description, a blank line, then the
     * main_shareapp string. callShareIntent sends it as EXTRA_TEXT next to the file.
     */
    private String selectedPostContent;

    String selectedFilePath;

    /**
     * DownloadManager id of the most recent enqueue. Each new download overwrites it, so only the
     * latest request's completion triggers the toast and the pending share, and ids from earlier
     * requests are ignored.
     */
    private long file_downloaded;
    /**
     * Search term sent with every page request. Because it is joined as "" + keyword, a null
     * passed to the constructor is sent as the text null.
     */
    String keyword="";
    /**
     * Stores the list, favourites, page bound and endpoint, then registers a receiver for system
     * download completions. The context is used for toasts, dialogs, system services and starting
     * activities. When it is a LifecycleOwner, it also removes the receiver when the screen is
     * destroyed. selected_postid starts empty, so no share is pending at first.
     */
    public SearchPostsComplexRecyclerViewAdapter(String keyword, List<Object> postTypeList,Context context, ArrayList<PostDetails> favouriteList, int postListTotal, String apiUrl, Boolean isFromMyProfile) {
        this.postTypeList = postTypeList;
        this.context = context;
        this.isFromMyProfile = isFromMyProfile;
        this.favouriteList = favouriteList;
        try {
            if (this.favouriteList==null){
                this.favouriteList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.favouriteList = new ArrayList<>();
        }
        this.postListTotal = postListTotal;
        this.apiUrl = apiUrl;
        selected_postid = "";
        // One receiver serves every download this adapter starts. It reads file_downloaded,
        // selected_postid and the selected* fields when a broadcast arrives, not when the receiver
        // is created, so later shares need no new receiver.
        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                //check if the broadcast message is for our Enqueued download
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The broadcast fires for every DownloadManager job in the system, so the id is
                // compared first. Example: a share enqueues id 57 into file_downloaded. When 57
                // completes, the toast shows and the pending file is shared. A completion for id
                // 56, or for another app's job, is ignored.
                if (referenceId == file_downloaded) {
                    Toast toast = Toast
                            .makeText(context,
                                    "File Download Complete",
                                    Toast.LENGTH_LONG);

                    // Top gravity with a 400-pixel vertical offset places this toast at the same
                    // spot as the "File Downloading..." toast from DownloadData.
                    toast.setGravity(Gravity.TOP, 25, 400);
                    toast.show();
                    // Only a callShareLogic method sets selected_postid. A download started from a
                    // row's download icon leaves it empty, so that completion ends after the
                    // toast.
                    if (selected_postid.length()>0) {
                        callShareIntent();
                    }
                    // Cleared again after callShareIntent has already cleared it. The clear also
                    // covers the branch where no share was pending, so the same completion can
                    // never share twice.
                    selected_postid = "";
                }
            }
        };
        try {
            // The receiver is registered before the LifecycleOwner cast. If the context is not a
            // LifecycleOwner, the cast throws and the catch only logs it, so the receiver stays
            // registered with no observer attached. If registerReceiver itself throws, neither
            // step happens.
            context.registerReceiver(downloadReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // the screen's end unregisters it, so that it no longer holds the screen and this adapter
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                // Runs once, when the owner reaches ON_DESTROY. It calls unregisterReceiver on the
                // same context that registered the receiver, as Android requires for the pair to
                // match.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void unregisterDownloadReceiver() {
                    context.unregisterReceiver(downloadReceiver);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored last. Only loadMoreItems reads it, so its place in the constructor makes no
        // difference.
        this.keyword = keyword;
    }


    /**
     * Counts the trailing null loading row too, so RecyclerView binds it as a LOADING_PROGRESS row
     * like any other position.
     */
    @Override
    public int getItemCount() {
        return postTypeList.size();
    }

    /**
     * Stricter than isNetworkConnected: besides an active network, it also requires that network
     * to be connected or connecting. Returns false when no network is active at all.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Maps a row to a layout code. A null row, which loadMoreItems keeps at the end of the list,
     * becomes LOADING_PROGRESS. Otherwise post_type is compared with "1" to "7". Any other value
     * returns -1, which onCreateViewHolder and onBindViewHolder both route to an ad row through
     * their default branches.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // Casting a null element yields null without an exception, which is how the loading
            // row reaches the null check below.
            postDetails = (PostDetails) postTypeList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (postDetails==null){
            return LOADING_PROGRESS;
        }else {
            // post_type is a numeric string: "3" gives GIF and "6" gives FEEDS. equalsIgnoreCase
            // is called on post_type itself, so a PostDetails with a null post_type throws here.
            if (postDetails.post_type.equalsIgnoreCase("1")){
                return IMAGE;
            }else if (postDetails.post_type.equalsIgnoreCase("2")){
                return VIDEO;
            }else if (postDetails.post_type.equalsIgnoreCase("3")){
                return GIF;
            }else if (postDetails.post_type.equalsIgnoreCase("4")){
                return AD;
            }else if (postDetails.post_type.equalsIgnoreCase("5")){
                return MESSAGE;
            }else if (postDetails.post_type.equalsIgnoreCase("6")){
                return FEEDS;
            }else if (postDetails.post_type.equalsIgnoreCase("7")){
                return AUDIO;
            }else {
                return -1;
            }
        }
    }

    /**
     * Shows a toast, then enqueues a DownloadManager request that saves uri into the public
     * external folder salasar_balaji/<folder> as <post_id>_<name>. Returns the request id, which
     * callers store in file_downloaded. Example: post_id "42", name "clip.mp4" and folder "video"
     * save salasar_balaji/video/42_clip.mp4, the same path that callShareLogicVideo and the video
     * download icon check with file.exists().
     */
    private long DownloadData(Uri uri,String post_id,String name,String folder) {

        Toast toast = Toast.makeText(context, "File Downloading...",
                Toast.LENGTH_LONG);

        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();

        long downloadReference;

        // Create request for android download manager
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request's title is the bare file name and its description is the app name; the
        // system download notification shows both.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle(name);

        //Setting description of request
        request.setDescription(context.getString(R.string.app_name));

        // The folder is created ahead of time under the storage root. The destination below uses
        // the same relative path, so the finished file lands where the file.exists() checks in the
        // row handlers look.
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();

        File folder_file = new File(extStorageDirectory, "salasar_balaji" + File.separator + folder);
        if (!folder_file.exists()) {
            folder_file.mkdir();
        }

        // The post id prefix keeps two posts with the same file name from overwriting each other.
        // For example, "7_song.mp3" and "8_song.mp3" sit side by side in the audio folder.
        request.setDestinationInExternalPublicDir("salasar_balaji" + File.separator + folder, post_id + "_" + name);

        // enqueue returns right away with the job id. The file is written in the background, and
        // completion arrives later as ACTION_DOWNLOAD_COMPLETE at the constructor's receiver.
        downloadReference = downloadManager.enqueue(request);

        return downloadReference;

    }

    /**
     * Inflates the layout for the view type and wraps it in its holder. Holder numbers don't
     * follow the type codes: IMAGE gets ViewHolder2, VIDEO gets ViewHolder1, MESSAGE gets
     * ViewHolder4, FEEDS gets ViewHolder5 and AUDIO gets ViewHolder6.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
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
                View v20 = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(v20);
                break;
            default:
                // Unknown types, such as the -1 that getItemViewType returns for an unlisted
                // post_type, get the ad container. This keeps the cast to
                // NativeExpressAdViewHolder in onBindViewHolder's default branch valid.
                View v = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                viewHolder = new NativeExpressAdViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, fixed when onCreateViewHolder built it, so
        // each cast below always matches the class created for that code.
        switch (holder.getItemViewType()) {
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
                NativeExpressAdViewHolder nativeExpressAdViewHolder = (NativeExpressAdViewHolder) holder;
                // A new ad request is built on every bind, so a recycled ad row loads a fresh ad
                // each time it scrolls back into view.
                AdRequest request = new AdRequest.Builder().build();
                nativeExpressAdViewHolder.nativeExpressAdView.loadAd(request);
                Log.e("ad view", "yes");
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
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The loading row has no data. Binding only makes its spinner indeterminate, and
                // the row stays until loadMoreItems replaces or removes the trailing null.
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
            default:
                NativeExpressAdViewHolder nativeExpressAdViewHolder1 = (NativeExpressAdViewHolder) holder;
                AdRequest request1 = new AdRequest.Builder().build();
                nativeExpressAdViewHolder1.nativeExpressAdView.loadAd(request1);
                break;

        }
    }

    /**
     * Binds a video post: a thumbnail from image_large, sized to the loaded image's aspect ratio,
     * plus avatar, name, time, texts and counters, then the click handlers. An api_type from "14"
     * to "20" marks a YouTube entry, which opens YoutubeVideoViewActivity, shares a grabbed
     * thumbnail with a watch-page text and hides the download icon. Any other video plays in
     * ExoPlayerWithContentActivity, and its share sends the downloaded video file.
     */
    private void configureViewHolder1(final ViewHolder1 vh1, int position) {
        // This local final copy shadows the postDetails field, so every listener created below
        // keeps the post bound now. Rebinding the holder replaces these listeners along with their
        // captured post.
        final PostDetails postDetails = (PostDetails) postTypeList.get(position);
        vh1.txtLike.setText(postDetails.likes);
        vh1.txtShare.setText(postDetails.shares);
        // Progressive rendering lets a partly loaded JPEG show early. The listener below updates
        // the view's ratio on each intermediate pass and again on the final image.
        ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image_large))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Passing the holder's current controller as the old one lets Fresco reuse it when a
        // recycled holder gets a new image, instead of always building a new controller.
        AbstractDraweeController imageController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest1)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            // The ratio is width over height: a 1280×720 thumbnail gives 1.777…,
                            // so the view's height becomes its width divided by that. Float
                            // division by a zero height gives Infinity.
                            int w = imageInfo.getWidth();
                            int h = imageInfo.getHeight();
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            float finalRatio = (float) w / h;
                            vh1.imgItemVideoImg.setAspectRatio(finalRatio);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            int w = imageInfo.getWidth();
                            int h = imageInfo.getHeight();
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            float finalRatio = (float) w / h;
                            vh1.imgItemVideoImg.setAspectRatio(finalRatio);
                        }
                    }
                })
                .setOldController(vh1.imgItemVideoImg.getController()).build();
        vh1.imgItemVideoImg.setController(imageController);
        // A circular progress drawable in the app's primary colour, with bar width 10, stays over
        // the thumbnail until the image has loaded.
        CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
        circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        circleProgressBarDrawable.setBarWidth(10);
        vh1.imgItemVideoImg.getHierarchy().setProgressBarImage(circleProgressBarDrawable);
        // The avatar load sits in its own try, so an exception while building it, such as
        // Uri.parse on a null image, leaves the avatar unset and the rest of the row still binds.
        try {
            ImageRequest imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController userImageController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest2)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }
                    })
                    .setOldController(vh1.imgUser.getController()).build();
            vh1.imgUser.setController(userImageController);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The username wins when it is not empty; otherwise the mobile field is shown. Unlike the
        // image row, this call is not guarded, so a null username throws.
        if (postDetails.username.length()>0) {
            vh1.txtUserName.setText(postDetails.username);
        }else {
            vh1.txtUserName.setText(postDetails.mobile);
        }
        vh1.txtTime.setText(postDetails.created_at);
        vh1.txtTitle.setText(postDetails.title);
        vh1.txtDescription.setText(postDetails.description);
        vh1.txtLike.setText(postDetails.likes);
        vh1.txtShare.setText(postDetails.shares);
        // A thumbnail tap picks the player by api_type. The seven YouTube codes pass title, date,
        // large image and video_url to YoutubeVideoViewActivity. Every other type also passes the
        // description and type "video" to ExoPlayerWithContentActivity.
        vh1.imgItemVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                        || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                        || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                        || postDetails.api_type.equalsIgnoreCase("19")) {
                    Intent yt = new Intent(context, YoutubeVideoViewActivity.class);
                    yt.putExtra("title", postDetails.title);
                    yt.putExtra("date", postDetails.created_at);
                    yt.putExtra("image_large", postDetails.image_large);
                    yt.putExtra("video_url", postDetails.video_url);
                    context.startActivity(yt);
                }else {
                    Intent intent = new Intent(context, ExoPlayerWithContentActivity.class);
                    intent.putExtra("type", "video");
                    intent.putExtra("title", postDetails.title);
                    intent.putExtra("date", postDetails.created_at);
                    intent.putExtra("description", postDetails.description);
                    intent.putExtra("image_large", postDetails.image_large);
                    intent.putExtra("video_url", postDetails.video_url);
                    context.startActivity(intent);
                }
            }
        });

        // The counter goes up locally before the server hears of it. For example, shares "12"
        // shows "13" at once, even if the request later fails or no network is present, in which
        // case only a toast appears. shares must be a decimal string, otherwise parseInt throws
        // and nothing after it runs.
        vh1.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int share = Integer.parseInt(postDetails.shares) + 1;
                postDetails.shares = "" + share;
                doPostNetworkOperationShare(postDetails.post_id);
                vh1.txtShare.setText("" + postDetails.shares);
                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                        || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                        || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                        || postDetails.api_type.equalsIgnoreCase("19")) {
                    try {
                        vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                        Bitmap bitmap = vh1.imgItemVideoImg.getDrawingCache();
                        Uri imageUri = getImageUri(bitmap);
                        // The drawing cache is turned off again once the bitmap has been handed to
                        // getImageUri. The intent carries the MediaStore copy, not the cached
                        // bitmap.
                        vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                                || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                                || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                                || postDetails.api_type.equalsIgnoreCase("19")) {
                            // For these api_types, video_url is appended to a watch-page prefix,
                            // so the field is expected to hold only the video identifier rather
                            // than a full address.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n"
                                    + postDetails.title + "\n\n"
                                    + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                        }else {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n"
                                    + postDetails.title + "\n\n"
                                    + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setType("image/*");
                        shareIntent.setPackage("com.whatsapp");
                        // Grants the receiving app read access to the MediaStore content Uri
                        // placed in EXTRA_STREAM.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Other videos share the file itself. callShareLogicVideo first downloads it
                    // when no local copy exists, and the share then happens from the download
                    // receiver.
                    callShareLogicVideo(postDetails,WHATSAPP);
                }
            }
        });

        // Same local-first pattern as the share button: each tap adds one to likes and fires
        // doPostNetworkOperationLike separately, without waiting for its reply.
        vh1.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int like = Integer.parseInt(postDetails.likes) + 1;
                postDetails.likes = "" + like;
                doPostNetworkOperationLike(postDetails.post_id);
                vh1.txtLike.setText("" + postDetails.likes);
            }
        });
        // The popup is rebuilt on each tap, with the profile menu when isFromMyProfile is true.
        // The listener handles the ids whatsapp, share, facebook and complain, and returns false
        // for any other id so the menu treats the click as unhandled.
        vh1.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh1.imgReportAbuse);

                if (isFromMyProfile) {
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.whatsapp:
                                // The whatsapp item repeats the share button's steps: counter,
                                // server call, then either the thumbnail share for YouTube entries
                                // or the file share pinned to WHATSAPP.
                                int sharestxt = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh1.txtShare.setText("" + postDetails.shares);
                                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                                        || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                                        || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                                        || postDetails.api_type.equalsIgnoreCase("19")) {
                                    try {
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                                        Bitmap bitmap = vh1.imgItemVideoImg.getDrawingCache();
                                        Uri imageUri = getImageUri(bitmap);
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                                                || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                                                || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                                                || postDetails.api_type.equalsIgnoreCase("19")) {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n"
                                                    + postDetails.title + "\n\n"
                                                    + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                        }else {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n"
                                                    + postDetails.title + "\n\n"
                                                    + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                        }
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        shareIntent.setType("image/*");
                                        shareIntent.setPackage("com.whatsapp");
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(shareIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    callShareLogicVideo(postDetails,WHATSAPP);
                                }

                                return true;
                            case R.id.share:
                                int sharestxt1 = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt1;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh1.txtShare.setText("" + postDetails.shares);
                                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                                        || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                                        || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                                        || postDetails.api_type.equalsIgnoreCase("19")) {
                                    try {
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                                        Bitmap bitmap = vh1.imgItemVideoImg.getDrawingCache();
                                        Uri imageUri = getImageUri(bitmap);
                                        vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                                                || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                                                || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                                                || postDetails.api_type.equalsIgnoreCase("19")) {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n"
                                                    + postDetails.title + "\n\n"
                                                    + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                        }else {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n"
                                                    + postDetails.title + "\n\n"
                                                    + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                        }
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        shareIntent.setType("image/*");
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(shareIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    callShareLogicVideo(postDetails,OTHER_SHARE);
                                }

                                return true;
                            case R.id.facebook:

                                // The counter and the server share call run before the type test,
                                // so a YouTube entry still counts a share even though it only gets
                                // the "Format not supported" toast.
                                int sharestxt2 = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt2;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh1.txtShare.setText("" + postDetails.shares);
                                if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                                        || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                                        || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                                        || postDetails.api_type.equalsIgnoreCase("19")) {
                                    Toast.makeText(context,"Format not supported by Facebook",Toast.LENGTH_SHORT).show();
                                }else {
                                    callShareLogicVideo(postDetails,FACEBOOK);
                                }
                                return true;
                            case R.id.complain:
                                // The same complain item deletes on the user's own profile and
                                // reports elsewhere. Each path asks first in a non-cancelable
                                // Yes/No dialog, where No only closes it.
                                if (isFromMyProfile) {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // position is the adapter index captured at bind
                                                            // time. doPostNetworkOperationDeletePost removes
                                                            // that index from postTypeList only after the server
                                                            // replies "1".
                                                            doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Delete Post");
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                }
                                return true;

                            default:
                                return false;
                        }
                    }
                });

                popup.show();
            }
        });

        // The icon and isFavourite are reset, then recomputed on every bind, because holders are
        // recycled and the previous post's filled icon must not carry over. Ids are compared as
        // integers, so "07" and "7" match, and a non-numeric id throws NumberFormatException.
        vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        for (int i=0;i<favouriteList.size();i++){
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)){
                vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }
        // A tap removes matching entries from favouriteList, or appends this post, then flips the
        // icon and the flag, and finally saves the whole list through PrefUtils.setFavourites.
        // Every row shares the same list object, so other rows see the change on their next bind.
        vh1.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postDetails.isFavourite){
                    for (int j=0;j<favouriteList.size();j++){
                        if (Integer.parseInt(favouriteList.get(j).post_id) == Integer.parseInt(postDetails.post_id)){
                            favouriteList.remove(favouriteList.get(j));
                        }
                    }
                    vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context,"Post removed from favourite!",Toast.LENGTH_SHORT).show();
                }else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context,"Post Added to favourite",Toast.LENGTH_SHORT).show();
                    vh1.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
                FavouriteList favourite = new FavouriteList();
                favourite.postDetailsArrayList = favouriteList;
                PrefUtils.setFavourites(favourite, context);
            }
        });

        // Opening the comments first checks the user's status on the server. Any exception while
        // reading the stored user's id or starting that check sends the user to
        // LoginOptionsActivity. NEW_TASK together with CLEAR_TASK empties the current back stack.
        vh1.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    doPostNetworkOperationUserStatus(view, PrefUtils.getUser(context).user_id, postDetails.post_id);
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

        // Own posts open MyProfileFragment in R.id.fragment_frame, added to the back stack as
        // "editprofile" so Back returns to this list; other users' posts open
        // OthersProfileActivity. If reading the stored user or casting the context to
        // FragmentActivity throws, the fallback opens OthersProfileActivity even for the user's
        // own post.
        vh1.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment fragment = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, fragment);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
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

        // The condition selects the same api_type codes, "14" to "20", as the YouTube branches
        // above. Those entries have no file to save, so the download icon is hidden.
        if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14")
                || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16")
                || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18")
                || postDetails.api_type.equalsIgnoreCase("19") || postDetails.api_type.equalsIgnoreCase("15")
                || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17")
                || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
            vh1.imgDownload.setVisibility(View.GONE);
        }else {
            vh1.imgDownload.setVisibility(View.VISIBLE);
            // The listener is set only in the visible branch. A recycled holder that last showed a
            // YouTube entry is made visible again here and gets a fresh listener for this post.
            vh1.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Spaces are escaped only in the download Uri; the saved file name keeps them.
                    // Example: a video_url ending in "/my clip.mp4" with post_id 42 downloads from
                    // ".../my%20clip.mp4" and is checked as salasar_balaji/video/42_my clip.mp4.
                    Uri myUri = Uri.parse(postDetails.video_url.replace(" ", "%20"));
                    // The name is everything after the last slash. For a URL with no slash,
                    // lastIndexOf gives -1, so the whole string becomes the name.
                    String outPutfile = postDetails.video_url.substring(postDetails.video_url.lastIndexOf("/") + 1, postDetails.video_url.length());
                    String baseDir = Environment.getExternalStorageDirectory().toString();
                    String selectedFilePath = postDetails.post_id + "_" + outPutfile;

                    //check file is available offline or not
                    File file = new File(baseDir + "/salasar_balaji/video/" + selectedFilePath);
                    // An existing file counts as downloaded. This path touches no share state, so
                    // when the enqueued download completes, the receiver only shows its toast.
                    if (file.exists()) {
                        Toast.makeText(context, "File Already downloaded and saved in your download folder.", Toast.LENGTH_SHORT).show();
                    } else {
                        file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "video");
                    }
                }
            });
        }
    }

    /**
     * Sets up a pending share of the post's video file. All four selected* fields are filled
     * before anything else, because callShareIntent and the download receiver read them. If
     * salasar_balaji/video/<post_id>_<name> exists, the share happens now; otherwise the file is
     * downloaded and the receiver shares it on completion. A second share started before the first
     * download ends overwrites these fields and file_downloaded, so only the later post is shared.
     */
    private void callShareLogicVideo(PostDetails postDetails, int selectedShareType) {
        Uri myUri = Uri.parse(postDetails.video_url.replace(" ", "%20"));
        String outPutfile = postDetails.video_url.substring(postDetails.video_url.lastIndexOf("/") + 1, postDetails.video_url.length());
        String baseDir = Environment.getExternalStorageDirectory().toString();
        // This local selectedFilePath shadows the field of the same name and holds only the file
        // name. The field gets the full path two lines below.
        String selectedFilePath = postDetails.post_id + "_" + outPutfile;
        selected_postid = postDetails.post_id;
        this.selectedShareType = selectedShareType;
        this.selectedFilePath = baseDir + "/salasar_balaji/video/" + selectedFilePath;
        // Example: title "Title" and description "Desc" give "Title", a blank line, "Desc", a
        // blank line, then the main_shareapp string.
        this.selectedPostContent = postDetails.title + "\n\n"
                + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
        //check file is available offline or not
        File file = new File(baseDir + "/salasar_balaji/video/" + selectedFilePath);
        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "video");
        }
    }

    /**
     * Same pending-share flow as callShareLogicVideo, reading audio_url and using the audio
     * folder. The audio row calls it directly, without bumping a share counter or calling the
     * share endpoint.
     */
    private void callShareLogicAudio(PostDetails postDetails, int selectedShareType) {
        Uri myUri = Uri.parse(postDetails.audio_url.replace(" ", "%20"));
        String outPutfile = postDetails.audio_url.substring(postDetails.audio_url.lastIndexOf("/") + 1, postDetails.audio_url.length());
        String baseDir = Environment.getExternalStorageDirectory().toString();
        String selectedFilePath = postDetails.post_id + "_" + outPutfile;
        selected_postid = postDetails.post_id;
        this.selectedShareType = selectedShareType;
        this.selectedFilePath = baseDir + "/salasar_balaji/audio/" + selectedFilePath;
        this.selectedPostContent = postDetails.title + "\n\n"
                + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
        //check file is available offline or not
        File file = new File(baseDir + "/salasar_balaji/audio/" + selectedFilePath);
        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "audio");
        }
    }

    /**
     * Same flow for image_large under the image folder. Image rows call it only for URLs
     * containing jpg, jpeg or png, after their counter and server call have run.
     */
    private void callShareLogicImage(PostDetails postDetails, int selectedShareType) {
        Uri myUri = Uri.parse(postDetails.image_large.replace(" ", "%20"));
        String outPutfile = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());
        String baseDir = Environment.getExternalStorageDirectory().toString();
        String selectedFilePath = postDetails.post_id + "_" + outPutfile;
        selected_postid = postDetails.post_id;
        this.selectedShareType = selectedShareType;
        this.selectedFilePath = baseDir + "/salasar_balaji/image/" + selectedFilePath;
        this.selectedPostContent = postDetails.title + "\n\n"
                + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
        //check file is available offline or not
        File file = new File(baseDir + "/salasar_balaji/image/" + selectedFilePath);
        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "image");
        }
    }

    /**
     * Same flow for the gif URL under the gif folder. Every GIF share target, Facebook included,
     * reaches this method.
     */
    private void callShareLogicGIF(PostDetails postDetails, int selectedShareType) {
        Uri myUri = Uri.parse(postDetails.gif.replace(" ", "%20"));
        String outPutfile = postDetails.gif.substring(postDetails.gif.lastIndexOf("/") + 1, postDetails.gif.length());
        String baseDir = Environment.getExternalStorageDirectory().toString();
        String selectedFilePath = postDetails.post_id + "_" + outPutfile;
        selected_postid = postDetails.post_id;
        this.selectedShareType = selectedShareType;
        this.selectedFilePath = baseDir + "/salasar_balaji/gif/" + selectedFilePath;
        this.selectedPostContent = postDetails.title + "\n\n"
                + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
        //check file is available offline or not
        File file = new File(baseDir + "/salasar_balaji/gif/" + selectedFilePath);
        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "gif");
        }
    }

    private void callShareIntent() {
        selected_postid = ""; // shared now: a later plain download shares nothing
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // getUriForFile maps the absolute path through the provider's configured paths. The file
        // name keeps any spaces that were escaped only for the download.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (selectedShareType == WHATSAPP) {
            intent.setPackage("com.whatsapp");
        }else if (selectedShareType == FACEBOOK) {
            intent.setPackage("com.facebook.katana");
        }
        intent.putExtra(Intent.EXTRA_TEXT, selectedPostContent);
        context.startActivity(Intent.createChooser(intent, "Share Using"));
    }

    /**
     * Binds an image post, which may also be text only. When image_large contains no jpg, jpeg or
     * png, the image and download icon are hidden, the title grows to 22, and every share sends
     * plain text instead of a file. Favourites, counters, the menu and the profile and comment
     * actions follow the same rules as the video row.
     */
    private void configureViewHolder2(final ViewHolder2 vh2, int position) {
        final PostDetails postDetails = (PostDetails) postTypeList.get(position);
        vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        // Same reset-then-recompute as the video row, so a recycled holder can't keep the last
        // post's favourite state.
        for (int i=0;i<favouriteList.size();i++){
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)){
                vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }
        vh2.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postDetails.isFavourite){
                    for (int j=0;j<favouriteList.size();j++){
                        if (Integer.parseInt(favouriteList.get(j).post_id) == Integer.parseInt(postDetails.post_id)){
                            favouriteList.remove(favouriteList.get(j));
                        }
                    }
                    vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context,"Post removed from favourite!",Toast.LENGTH_SHORT).show();
                }else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context,"Post Added to favourite",Toast.LENGTH_SHORT).show();
                    vh2.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
                FavouriteList favourite = new FavouriteList();
                favourite.postDetailsArrayList = favouriteList;
                PrefUtils.setFavourites(favourite, context);
            }
        });
        // The avatar is built in a try, so an exception while building its request leaves this
        // row's text and image binding unaffected.
        try {
            ImageRequest imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController userImageController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest2)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }
                    })
                    .setOldController(vh2.imgUser.getController()).build();
            vh2.imgUser.setController(userImageController);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image_large))
                .setProgressiveRenderingEnabled(true)
                .build();
        // The main image reuses the holder's old controller and updates its aspect ratio on each
        // progressive pass, exactly like the video thumbnail.
        AbstractDraweeController imageController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest1)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            int w = imageInfo.getWidth();
                            int h = imageInfo.getHeight();
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            float finalRatio = (float) w / h;
                            vh2.imgItem.setAspectRatio(finalRatio);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            int w = imageInfo.getWidth();
                            int h = imageInfo.getHeight();
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            float finalRatio = (float) w / h;
                            vh2.imgItem.setAspectRatio(finalRatio);
                        }
                    }
                })
                .setOldController(vh2.imgItem.getController()).build();
        vh2.imgItem.setController(imageController);
        CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
        circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        circleProgressBarDrawable.setBarWidth(10);
        vh2.imgItem.getHierarchy().setProgressBarImage(circleProgressBarDrawable);
        // The extension test looks for jpg, jpeg or png anywhere in the string, not only at its
        // end. The same test is repeated in the share handlers, so display and sharing agree for
        // each post.
        if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")){
            vh2.imgItem.setVisibility(View.VISIBLE);
            vh2.imgDownload.setVisibility(View.VISIBLE);
        }else {
            vh2.imgItem.setVisibility(View.GONE);
            vh2.imgDownload.setVisibility(View.GONE);
            // The one-argument setTextSize takes scaled pixels.
            vh2.txtTitle.setTextSize(22);
        }
        // Unlike the video, GIF, message and audio rows, a null username here is caught, and the
        // name view keeps whatever text it already held.
        try {
            if (postDetails.username.length()>0) {
                vh2.txtUserName.setText(postDetails.username);
            }else {
                vh2.txtUserName.setText(postDetails.mobile);
            }
        }catch (Exception e){
            e.printStackTrace();

        }
        vh2.txtTime.setText(postDetails.created_at);
        vh2.txtTitle.setText(postDetails.title);
        vh2.txtDescription.setText(postDetails.description);
        vh2.txtLike.setText(postDetails.likes);
        vh2.txtShare.setText(postDetails.shares);
        Log.e("image comments",postDetails.comments);
        vh2.txtComment.setText(postDetails.comments);
        if (postDetails.image_large.length() == 0){
            vh2.imgItem.setVisibility(View.GONE);
        }
        // An empty title or description is hidden instead of leaving a blank gap. Each is set back
        // to VISIBLE otherwise, because the recycled holder may have hidden it for an earlier
        // post.
        if (postDetails.title.length() == 0){
            vh2.txtTitle.setVisibility(View.GONE);
        }else {
            vh2.txtTitle.setVisibility(View.VISIBLE);
        }
        if (postDetails.description.length() == 0){
            vh2.txtDescription.setVisibility(View.GONE);
        }else {
            vh2.txtDescription.setVisibility(View.VISIBLE);
        }
        vh2.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Image posts bump the counter and share the file through callShareLogicImage to
                // WHATSAPP. Text-only posts bump it too, then send the text to the com.whatsapp
                // package inside a chooser.
                if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")){
                    int share = Integer.parseInt(postDetails.shares) + 1;
                    postDetails.shares = "" + share;
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh2.txtShare.setText("" + postDetails.shares);
                    callShareLogicImage(postDetails,WHATSAPP);
                }else {
                    int share = Integer.parseInt(postDetails.shares) + 1;
                    postDetails.shares = "" + share;
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh2.txtShare.setText("" + postDetails.shares);
                    String shareText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    context.startActivity(Intent.createChooser(shareIntent,"Share using"));
                }
            }
        });

        vh2.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int like = Integer.parseInt(postDetails.likes) + 1;
                postDetails.likes = "" + like;
                doPostNetworkOperationLike(postDetails.post_id);
                vh2.txtLike.setText("" + postDetails.likes);
            }
        });

        // The image and the title both open VideoGIFImageActivity with type "image" and the same
        // extras, so a text-only post, whose image is hidden, is still reachable through its
        // title.
        vh2.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoGIFImageActivity.class);
                intent.putExtra("type", "image");
                intent.putExtra("title", postDetails.title);
                intent.putExtra("date", postDetails.created_at);
                intent.putExtra("description", postDetails.description);
                intent.putExtra("image_large", postDetails.image_large);
                context.startActivity(intent);
            }
        });

        vh2.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoGIFImageActivity.class);
                intent.putExtra("type", "image");
                intent.putExtra("title", postDetails.title);
                intent.putExtra("date", postDetails.created_at);
                intent.putExtra("description", postDetails.description);
                intent.putExtra("image_large", postDetails.image_large);
                context.startActivity(intent);
            }
        });

        vh2.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh2.imgReportAbuse);

                if (isFromMyProfile) {
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.whatsapp:
                                // Text-only posts start the com.whatsapp intent directly, without
                                // a chooser, unlike the share button, which wraps the same intent
                                // in one.
                                if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")){
                                    int share = Integer.parseInt(postDetails.shares) + 1;
                                    postDetails.shares = "" + share;
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    callShareLogicImage(postDetails,WHATSAPP);
                                }else {
                                    int share = Integer.parseInt(postDetails.shares) + 1;
                                    postDetails.shares = "" + share;
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    String shareText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                    shareIntent.setPackage("com.whatsapp");
                                    context.startActivity(shareIntent);
                                }
                                return true;
                            case R.id.share:
                                // Text-only posts send plain text through a chooser with no
                                // package set, so any text-sharing app may receive it.
                                if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")){
                                    int share = Integer.parseInt(postDetails.shares) + 1;
                                    postDetails.shares = "" + share;
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    callShareLogicImage(postDetails,OTHER_SHARE);
                                }else {
                                    int share = Integer.parseInt(postDetails.shares) + 1;
                                    postDetails.shares = "" + share;
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    String shareText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                    context.startActivity(Intent.createChooser(shareIntent,"Share using"));
                                }
                                return true;
                            case R.id.facebook:
                                // Only image posts reach Facebook, as a file pinned to
                                // com.facebook.katana. Text-only posts get a toast, and their
                                // counter stays unchanged.
                                if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")){
                                    int share = Integer.parseInt(postDetails.shares) + 1;
                                    postDetails.shares = "" + share;
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    vh2.txtShare.setText("" + postDetails.shares);
                                    callShareLogicImage(postDetails,FACEBOOK);
                                }else {
                                    Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            case R.id.complain:
                                if (isFromMyProfile) {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Delete Post");
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                }
                                return true;

                            default:
                                return false;
                        }
                    }
                });

                popup.show();
            }
        });

        vh2.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    doPostNetworkOperationUserStatus(view, PrefUtils.getUser(context).user_id, postDetails.post_id);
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
            public void onClick(View view) {
                try {
                    if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment fragment = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, fragment);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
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

        // Same as the video download icon: no share state is touched, and the file goes to the
        // image folder under <post_id>_<name>.
        vh2.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri myUri = Uri.parse(postDetails.image_large.replace(" ", "%20"));
                String outPutfile = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());
                String baseDir = Environment.getExternalStorageDirectory().toString();
                String selectedFilePath = postDetails.post_id + "_" + outPutfile;

                //check file is available offline or not
                File file = new File(baseDir + "/salasar_balaji/image/" + selectedFilePath);
                if (file.exists()) {
                    Toast.makeText(context, "File Already downloaded and saved in your download folder.", Toast.LENGTH_SHORT).show();
                } else {
                    file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "image");
                }
            }
        });
    }

    /**
     * Binds a GIF post. The animated image plays on its own once loaded, and its aspect ratio
     * follows the frames' width over height. Every share target, Facebook included, first bumps
     * the counter and calls the share endpoint, then shares the downloaded file through
     * callShareLogicGIF.
     */
    private void configureViewHolder3(final ViewHolder3 vh3, int position) {
        final PostDetails postDetails = (PostDetails) postTypeList.get(position);
        // The avatar request is not wrapped in try here, so a null image URL throws out of the
        // bind, unlike the video and image rows.
        ImageRequest imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                .setProgressiveRenderingEnabled(true)
                .build();
        AbstractDraweeController userImageController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest2)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }
                })
                .setOldController(vh3.imgUser.getController()).build();
        vh3.imgUser.setController(userImageController);
        if (postDetails.username.length()>0) {
            vh3.txtUserName.setText(postDetails.username);
        }else {
            vh3.txtUserName.setText(postDetails.mobile);
        }
        vh3.txtComment.setText(postDetails.comments);
        vh3.txtTime.setText(postDetails.created_at);
        vh3.txtTitle.setText(postDetails.title);
        vh3.txtLike.setText(postDetails.likes);
        vh3.txtShare.setText(postDetails.shares);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.gif))
                .setProgressiveRenderingEnabled(true)
                .build();
        // setAutoPlayAnimations starts the animation as soon as the final image is set, with no
        // extra call on the view.
        AbstractDraweeController imageController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            int w = imageInfo.getWidth();
                            int h = imageInfo.getHeight();
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            float finalRatio = (float) w / h;
                            vh3.imgItemGifImg.setAspectRatio(finalRatio);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            int w = imageInfo.getWidth();
                            int h = imageInfo.getHeight();
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            float finalRatio = (float) w / h;
                            vh3.imgItemGifImg.setAspectRatio(finalRatio);
                        }
                    }
                })
                .setOldController(vh3.imgItemGifImg.getController())
                .build();
        vh3.imgItemGifImg.setController(imageController);
        CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
        circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        circleProgressBarDrawable.setBarWidth(10);
        vh3.imgItemGifImg.getHierarchy().setProgressBarImage(circleProgressBarDrawable);
        // The share button always targets WHATSAPP; the other targets are reached through the
        // overflow menu below.
        vh3.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int share = Integer.parseInt(postDetails.shares) + 1;
                postDetails.shares = "" + share;
                doPostNetworkOperationShare(postDetails.post_id);
                vh3.txtShare.setText("" + postDetails.shares);
                callShareLogicGIF(postDetails,WHATSAPP);
            }
        });

        vh3.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int like = Integer.parseInt(postDetails.likes) + 1;
                postDetails.likes = "" + like;
                doPostNetworkOperationLike(postDetails.post_id);
                vh3.txtLike.setText("" + postDetails.likes);
            }
        });
        vh3.imgItemGifImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoGIFImageActivity.class);
                intent.putExtra("type", "gif");
                intent.putExtra("title", postDetails.title);
                intent.putExtra("date", postDetails.created_at);
                intent.putExtra("description", postDetails.description);
                intent.putExtra("gif", postDetails.gif);
                context.startActivity(intent);
            }
        });
        vh3.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh3.imgReportAbuse);

                if (isFromMyProfile) {
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.whatsapp:
                                int sharestxt = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh3.txtShare.setText("" + postDetails.shares);
                                callShareLogicGIF(postDetails,WHATSAPP);
                                return true;
                            case R.id.share:
                                int sharestxt1 = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt1;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh3.txtShare.setText("" + postDetails.shares);
                                callShareLogicGIF(postDetails,OTHER_SHARE);
                                return true;
                            case R.id.facebook:
                                // Unlike the video and image rows, Facebook gets the GIF file
                                // itself, so this branch never shows the "Format not supported"
                                // toast.
                                int sharestxt2 = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt2;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh3.txtShare.setText("" + postDetails.shares);
                                callShareLogicGIF(postDetails,FACEBOOK);
                                return true;
                            case R.id.complain:
                                if (isFromMyProfile) {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Delete Post");
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                }
                                return true;

                            default:
                                return false;
                        }
                    }
                });

                popup.show();
            }
        });

        // Same favourite recompute as the other rows, needed because this GIF holder may have
        // shown a favourite post before.
        vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        for (int i=0;i<favouriteList.size();i++){
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)){
                vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }
        vh3.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postDetails.isFavourite){
                    for (int j=0;j<favouriteList.size();j++){
                        if (Integer.parseInt(favouriteList.get(j).post_id) == Integer.parseInt(postDetails.post_id)){
                            favouriteList.remove(favouriteList.get(j));
                        }
                    }
                    vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context,"Post removed from favourite!",Toast.LENGTH_SHORT).show();
                }else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context,"Post Added to favourite",Toast.LENGTH_SHORT).show();
                    vh3.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
                FavouriteList favourite = new FavouriteList();
                favourite.postDetailsArrayList = favouriteList;
                PrefUtils.setFavourites(favourite, context);
            }
        });

        vh3.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    doPostNetworkOperationUserStatus(view, PrefUtils.getUser(context).user_id, postDetails.post_id);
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
            public void onClick(View view) {
                try {
                    if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment fragment = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, fragment);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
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

        vh3.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same download pattern under the gif folder. Only spaces are escaped in the
                // request Uri.
                Uri myUri = Uri.parse(postDetails.gif.replace(" ", "%20"));
                String outPutfile = postDetails.gif.substring(postDetails.gif.lastIndexOf("/") + 1, postDetails.gif.length());
                String baseDir = Environment.getExternalStorageDirectory().toString();
                String selectedFilePath = postDetails.post_id + "_" + outPutfile;

                //check file is available offline or not
                File file = new File(baseDir + "/salasar_balaji/gif/" + selectedFilePath);
                if (file.exists()) {
                    Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                } else {
                    file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "gif");
                }
            }
        });
    }

    /**
     * Asks the user_status endpoint about user_id. A reply of "0" shows a blocked message; any
     * other status opens CommentsActivity for postId. With no active network, only a toast appears
     * and nothing is sent.
     */
    private void doPostNetworkOperationUserStatus(View view, String user_id, final String postId) {
        if (isNetworkConnected()){
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("user_id",""+user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject",""+registrationObject);
            new PostServiceCall("https://api.example/app/user_status.php",registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like",""+response);
                    StatusModel statusModel = null;
                    try {
                        // Malformed JSON leaves statusModel null, and the check below then routes
                        // it to error() like a failed request.
                        statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (statusModel == null || statusModel.user_status == null) { //No status in the reply: as a failed request
                        error(response);
                        return;
                    }
                    // "0" blocks the user. Any other value, "1" for example, opens the comments
                    // screen, which receives the post id as a string extra.
                    if (statusModel.user_status.equalsIgnoreCase("0")) {
                        Toast.makeText(context, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(context, CommentsActivity.class);
                        intent.putExtra("post_id", "" + postId);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...",""+result);
                }
            }.call();
        }else{
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds a text message post. The message body is the post's title, there is no image, download
     * or player, and every share sends plain text. The share button and the share item use a
     * chooser, while the whatsapp and facebook items pin the intent to a package directly.
     */
    private void configureViewHolder4(ViewHolder4 vh4, int position) {
        final PostDetails postDetails = (PostDetails) postTypeList.get(position);
        vh4.txtShare.setText("" + postDetails.shares);
        ImageRequest imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                .setProgressiveRenderingEnabled(true)
                .build();
        AbstractDraweeController userImageController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest2)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }
                })
                .setOldController(vh4.imgUser.getController()).build();
        vh4.imgUser.setController(userImageController);
        if (postDetails.username.length()>0) {
            vh4.txtUserName.setText(postDetails.username);
        }else {
            vh4.txtUserName.setText(postDetails.mobile);
        }
        vh4.txtComment.setText(postDetails.comments);
        vh4.txtLike.setText(postDetails.likes);
        vh4.txtShare.setText(postDetails.shares);
        vh4.txtTime.setText(postDetails.created_at);
        // The message view shows title. description appears only in the share text built below.
        vh4.txtMessage.setText(postDetails.title);

        vh4.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int like = Integer.parseInt(postDetails.likes) + 1;
                postDetails.likes = "" + like;
                doPostNetworkOperationLike(postDetails.post_id);
                vh4.txtLike.setText("" + postDetails.likes);
            }
        });

        // A text share needs no file, so it bypasses the download-and-share flow and the shared
        // selected* fields entirely.
        vh4.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int share = Integer.parseInt(postDetails.shares) + 1;
                postDetails.shares = "" + share;
                doPostNetworkOperationShare(postDetails.post_id);
                vh4.txtShare.setText("" + postDetails.shares);
                String shareText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                context.startActivity(Intent.createChooser(shareIntent,"Share using"));
            }
        });

        // Same favourite reset and recompute as the other rows.
        vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
        postDetails.isFavourite = false;
        for (int i=0;i<favouriteList.size();i++){
            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)){
                vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                postDetails.isFavourite = true;
            }
        }
        vh4.imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postDetails.isFavourite){
                    for (int j=0;j<favouriteList.size();j++){
                        if (Integer.parseInt(favouriteList.get(j).post_id) == Integer.parseInt(postDetails.post_id)){
                            favouriteList.remove(favouriteList.get(j));
                        }
                    }
                    vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                    postDetails.isFavourite = false;
                    Toast.makeText(context,"Post removed from favourite!",Toast.LENGTH_SHORT).show();
                }else {
                    favouriteList.add(postDetails);
                    Toast.makeText(context,"Post Added to favourite",Toast.LENGTH_SHORT).show();
                    vh4.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
                FavouriteList favourite = new FavouriteList();
                favourite.postDetailsArrayList = favouriteList;
                PrefUtils.setFavourites(favourite, context);
            }
        });

        vh4.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    doPostNetworkOperationUserStatus(view, PrefUtils.getUser(context).user_id, postDetails.post_id);
                } catch (Exception e) {
                    e.printStackTrace();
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

                if (isFromMyProfile) {
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.whatsapp:
                                int sharestxt = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh4.txtShare.setText("" + postDetails.shares);
                                String shareText = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                shareIntent.setPackage("com.whatsapp");
                                context.startActivity(shareIntent);
                                return true;
                            case R.id.share:
                                int sharestxt1 = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt1;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh4.txtShare.setText("" + postDetails.shares);
                                String shareTexts = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                Intent shareIntents = new Intent(Intent.ACTION_SEND);
                                shareIntents.setType("text/plain");
                                shareIntents.putExtra(Intent.EXTRA_TEXT, shareTexts);
                                context.startActivity(Intent.createChooser(shareIntents,"Share using"));
                                return true;
                            case R.id.facebook:
                                int sharestxt2 = Integer.parseInt(postDetails.shares) + 1;
                                postDetails.shares = "" + sharestxt2;
                                doPostNetworkOperationShare(postDetails.post_id);
                                vh4.txtShare.setText("" + postDetails.shares);
                                String shareTextss = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
                                Intent shareIntents1 = new Intent(Intent.ACTION_SEND);
                                shareIntents1.setType("text/plain");
                                shareIntents1.putExtra(Intent.EXTRA_TEXT, shareTextss);
                                shareIntents1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The Facebook item sends the text straight to the
                                // com.facebook.katana package, with no chooser and no file.
                                shareIntents1.setPackage("com.facebook.katana");
                                context.startActivity(shareIntents1);
                                return true;
                            case R.id.complain:
                                if (isFromMyProfile) {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Delete Post");
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                }
                                return true;

                            default:
                                return false;
                        }
                    }
                });

                popup.show();
            }
        });

        vh4.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment fragment = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, fragment);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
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
     * Binds a feed item. feed_url serves both as the image source and as the link opened with
     * ACTION_VIEW when the row is tapped. The report icon skips the popup and goes straight to the
     * delete or report dialog, depending on isFromMyProfile.
     */
    private void configureViewHolder5(ViewHolder5 vh5, int position) {
        final PostDetails postDetails = (PostDetails) postTypeList.get(position);
        vh5.txtFeedTitle.setText(postDetails.title);
        vh5.txtFeedDate.setText(postDetails.created_at);
        ImageRequest imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.feed_url))
                .setProgressiveRenderingEnabled(true)
                .build();
        AbstractDraweeController feedImageController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest2)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }
                })
                .setOldController(vh5.imgFeed.getController()).build();
        vh5.imgFeed.setController(feedImageController);
        // The whole row is the tap target. Any app that handles ACTION_VIEW for this Uri receives
        // the same feed_url that loaded the image.
        vh5.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(postDetails.feed_url));
                context.startActivity(viewIntent);
            }
        });
        vh5.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a menu, one icon covers both cases: delete on the user's own profile,
                // report elsewhere.
                if (isFromMyProfile) {
                    AlertDialog.Builder alertDialogBuilder
                            = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage("Do you really want to Delete this post?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                        }
                                    })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setTitle("Delete Post");
                    alertDialog.show();
                } else {
                    AlertDialog.Builder alertDialogBuilder
                            = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            doPostNetworkOperationReportAbuse(postDetails.post_id);
                                        }
                                    })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setTitle("Report Abuse");
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Binds an audio post. The play button opens PlayVideoActivity with the space-escaped
     * audio_url as its "video" extra, and the menu shares the downloaded audio file. Facebook is
     * refused with a toast, and no action here changes a counter or calls the share endpoint.
     */
    private void configureViewHolder6(ViewHolder6 vh6, final int position) {
        final PostDetails postDetails = (PostDetails) postTypeList.get(position);
        vh6.txtAudioTitle.setText(postDetails.title);
        ImageRequest imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(postDetails.image))
                .setProgressiveRenderingEnabled(true)
                .build();
        AbstractDraweeController userImageController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest2)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                        }
                    }
                })
                .setOldController(vh6.imgUser.getController()).build();
        vh6.imgUser.setController(userImageController);
        if (postDetails.username.length()>0) {
            vh6.txtUserName.setText(postDetails.username);
        }else {
            vh6.txtUserName.setText(postDetails.mobile);
        }
        vh6.txtTime.setText(postDetails.created_at);
        vh6.imgPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(context, PlayVideoActivity.class);
                // Only spaces are escaped; other characters pass through unchanged. Example: "a
                // b.mp3" becomes "a%20b.mp3".
                intent1.putExtra("video",postDetails.audio_url.replace(" ", "%20"));
                context.startActivity(intent1);
            }
        });
        vh6.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, vh6.imgReportAbuse);

                if (isFromMyProfile) {
                    popup.getMenuInflater().inflate(R.menu.menu_more_profile, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.menu_more, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.whatsapp:

                                // The whatsapp and share items go straight to the file flow, so
                                // audio shares leave the share count untouched.
                                callShareLogicAudio(postDetails,WHATSAPP);
                                return true;
                            case R.id.share:

                                callShareLogicAudio(postDetails,OTHER_SHARE);
                                return true;
                            case R.id.facebook:
                                Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                return true;
                            case R.id.complain:
                                if (isFromMyProfile) {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Delete this post?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationDeletePost(postDetails.post_id, position);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Delete Post");
                                    alertDialog.show();
                                } else {
                                    AlertDialog.Builder alertDialogBuilder
                                            = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setMessage("Do you really want to Report this Post as Abuse ?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            doPostNetworkOperationReportAbuse(postDetails.post_id);
                                                        }
                                                    })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setTitle("Report Abuse");
                                    alertDialog.show();
                                }
                                return true;

                            default:
                                return false;
                        }
                    }
                });

                popup.show();
            }
        });

        // The audio download uses the audio folder. Like the other download icons, it leaves the
        // pending-share fields alone.
        vh6.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri myUri = Uri.parse(postDetails.audio_url.replace(" ", "%20"));
                String outPutfile = postDetails.audio_url.substring(postDetails.audio_url.lastIndexOf("/") + 1, postDetails.audio_url.length());
                String baseDir = Environment.getExternalStorageDirectory().toString();
                String selectedFilePath = postDetails.post_id + "_" + outPutfile;

                //check file is available offline or not
                File file = new File(baseDir + "/salasar_balaji/audio/" + selectedFilePath);
                if (file.exists()) {
                    Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                } else {
                    file_downloaded = DownloadData(myUri, postDetails.post_id, outPutfile, "audio");
                }
            }
        });

        vh6.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {
                        MyProfileFragment fragment = MyProfileFragment.newInstance();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_frame, fragment);
                        fragmentTransaction.addToBackStack("editprofile");
                        fragmentTransaction.commit();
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
     * Saves the bitmap into the MediaStore image collection with the title "Title" and returns the
     * location that insertImage gives back, parsed as a Uri. Each call adds a new image entry, so
     * every YouTube thumbnail share leaves its own copy in the device gallery.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String destination = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(destination);
    }

    /**
     * Holder for the null row, holding the spinner R.id.progressBar1 from item_loading.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holder for ad rows and for unknown view types. Its AdView R.id.adViewValue gets a new
     * AdRequest on every bind.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View itemView) {
            super(itemView);
            nativeExpressAdView = (AdView) itemView.findViewById(R.id.adViewValue);
        }
    }

    /**
     * Holds the views of video_home_list_item that configureViewHolder1 fills. findViewById
     * returns null for an id the layout lacks, so every view the binder touches must exist in that
     * layout.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgItemVideoImg,imgUser;
        LinearLayout llLike,llShare,llUserProfile;
        TextView txtUserName,txtTime,txtTitle;
        ImageView imgMenu,imgLike,imgFavourite,imgShare;
        TextView txtSharetxt,txtDescription,txtLike,txtComment,txtShare;
        LinearLayout llFollow,llComments,llFavourite;
        VideoView videoView;
        ImageView imgReportAbuse,imgDownload;

        public ViewHolder1(View itemView) {
            super(itemView);
            imgItemVideoImg = itemView.findViewById(R.id.imgItemVideoImg);
            imgUser = itemView.findViewById(R.id.imgUser);
            llLike = itemView.findViewById(R.id.llLike);
            llShare = itemView.findViewById(R.id.llShare);
            llUserProfile = itemView.findViewById(R.id.llUserProfile);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgFavourite = itemView.findViewById(R.id.imgFavourite);
            imgShare = itemView.findViewById(R.id.imgShare);
            txtSharetxt = itemView.findViewById(R.id.txtSharetxt);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtShare = itemView.findViewById(R.id.txtShare);
            llFollow = itemView.findViewById(R.id.llFollow);
            llComments = itemView.findViewById(R.id.llComments);
            llFavourite = itemView.findViewById(R.id.llFavourite);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            imgDownload = itemView.findViewById(R.id.imgDownload);

        }
    }

    /**
     * Holds the views of image_home_list_item, including imgDownload and the title and description
     * that configureViewHolder2 hides or shows.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgItem,imgUser;
        ImageView imgReportAbuse,imgShare,imgFavourite,imgDownload;
        LinearLayout llUserProfile,llLike,llShare,llFavourite,llComments;
        TextView txtLike,txtComment,txtShareText,txtShare,txtUserName,txtTime,txtTitle,txtDescription;

        public ViewHolder2(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItem);
            imgUser = itemView.findViewById(R.id.imgUser);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            llUserProfile = itemView.findViewById(R.id.llUserProfile);
            llLike = itemView.findViewById(R.id.llLike);
            llShare = itemView.findViewById(R.id.llShare);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            imgShare = itemView.findViewById(R.id.imgShare);
            txtShareText = itemView.findViewById(R.id.txtShareText);
            txtShare = itemView.findViewById(R.id.txtShare);
            imgFavourite = itemView.findViewById(R.id.imgFavourite);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            llFavourite = itemView.findViewById(R.id.llFavourite);
            llComments = itemView.findViewById(R.id.llComments);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDescription = itemView.findViewById(R.id.txtDescription);
        }
    }

    /**
     * Holds the views of item_gif_view. imgItemGifImg is the animated Fresco view that
     * configureViewHolder3 binds.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgItemGifImg,imgUser;
        LinearLayout llLike,llShare,llUserProfile,llFollow,llFavourite,llComments;
        TextView txtUserName,txtTime,txtTitle,txtLike,txtComment,txtShareCount,txtShare;
        ImageView imgMenu,imgLike,imgFavourite,imgShare,imgReportAbuse,imgDownload;
        GifView gifView;

        public ViewHolder3(View itemView) {
            super(itemView);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            imgItemGifImg = itemView.findViewById(R.id.imgItemGifImg);
            imgUser = itemView.findViewById(R.id.imgUser);
            llLike = itemView.findViewById(R.id.llLike);
            llShare = itemView.findViewById(R.id.llShare);
            llUserProfile = itemView.findViewById(R.id.llUserProfile);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtShareCount = itemView.findViewById(R.id.txtShareCount);
            txtShare = itemView.findViewById(R.id.txtShare);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgFavourite = itemView.findViewById(R.id.imgFavourite);
            imgShare = itemView.findViewById(R.id.imgShare);
            llFollow = itemView.findViewById(R.id.llFollow);
            llComments = itemView.findViewById(R.id.llComments);
            llFavourite = itemView.findViewById(R.id.llFavourite);
            llShare = itemView.findViewById(R.id.llShare);
        }
    }

    /**
     * Holds the views of messages_list_item_home. txtMessage shows the post title as the message
     * body.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        TextView txtUserName,txtTime,txtMessage;
        ImageView imgMenu,imgLike,imgFavourite,imgShare,imgReportAbuse;
        LinearLayout llLike,llComments,llFavourite,llShare,llUserProfile;
        TextView txtLike,txtComment,txtShareCount,txtShare;
        SimpleDraweeView imgUser;

        public ViewHolder4(View itemView) {
            super(itemView);
            llShare = itemView.findViewById(R.id.llShare);
            txtShare = itemView.findViewById(R.id.txtShare);
            imgShare = itemView.findViewById(R.id.imgShare);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            llUserProfile = itemView.findViewById(R.id.llUserProfile);
            imgUser = itemView.findViewById(R.id.imgUser);
            llLike = itemView.findViewById(R.id.llLike);
            llComments = itemView.findViewById(R.id.llComments);
            llFavourite = itemView.findViewById(R.id.llFavourite);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtShareCount = itemView.findViewById(R.id.txtShareCount);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgFavourite = itemView.findViewById(R.id.imgFavourite);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtMessage = itemView.findViewById(R.id.txtMessage);
        }
    }

    /**
     * Holds the four views of item_list_feeds that configureViewHolder5 fills.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        ImageView imgReportAbuse;
        SimpleDraweeView imgFeed;
        TextView txtFeedTitle,txtFeedDate;

        public ViewHolder5(View itemView) {
            super(itemView);
            txtFeedTitle = itemView.findViewById(R.id.txtFeedTitle);
            txtFeedDate = itemView.findViewById(R.id.txtFeedDate);
            imgFeed = itemView.findViewById(R.id.imgFeed);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
        }
    }

    /**
     * Holds the views of audio_detailpage_list_item. imgPlayButton is an ImageButton that launches
     * the player.
     */
    public class ViewHolder6 extends RecyclerView.ViewHolder {
        TextView txtAudioTitle,txtTime,txtUserName;
        ImageButton imgPlayButton;
        ImageView imgReportAbuse,imgDownload;
        SimpleDraweeView imgUser;
        LinearLayout llUserProfile;

        public ViewHolder6(View itemView) {
            super(itemView);
            txtAudioTitle = itemView.findViewById(R.id.txtAudioTitle);
            imgPlayButton = itemView.findViewById(R.id.imgPlayButton);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            imgUser = itemView.findViewById(R.id.imgUser);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTime = itemView.findViewById(R.id.txtTime);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            llUserProfile = itemView.findViewById(R.id.llUserProfile);

        }
    }

    /**
     * Sends the report-abuse push request with a fixed to_user_id and contact_id set to the
     * reported post's id. The reply is only logged. It runs after
     * doPostNetworkOperationReportAbuse has received its own reply.
     */
    private void doPostNetworkOperationNotification(String id) {
        if (isNetworkConnected()) {
            String url = "https://api.example/app/firebase/send_report_abuse_push.php";
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("to_user_id", "1");
                registrationObject.put("contact_id", id);
                Log.e("request", registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall(url, registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response", "" + response);
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...", "" + result);
                }
            }.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to delete postId. When the trimmed response field equals "1", it toasts the
     * server's message, removes the row at position and redraws the list; any other value only
     * shows the message. With no active network, it only shows a toast.
     */
    private void doPostNetworkOperationDeletePost(String postId, final int position) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + postId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            new PostServiceCall("https://api.example/app/delete_posts.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    StatusModel statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    // trim allows whitespace around the flag, so " 1\n" still counts as success.
                    if (statusModel.response.trim().equalsIgnoreCase("1")) {
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();
                        // remove(int) removes by index, not by object. notifyDataSetChanged then
                        // rebinds every row, so each later row gets its new position.
                        postTypeList.remove(position);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...", "" + result);
                }
            }.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the post id to the server. Once the reply arrives, it always sends the push
     * notification and shows the server's message in both branches.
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
            new PostServiceCall("https://api.example/app/report_abuse.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    StatusModel statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    // This runs before the response check, so the push goes out whether or not the
                    // report response is "1".
                    doPostNetworkOperationNotification(id);
                    if (statusModel.response.trim().equalsIgnoreCase("1")) {
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, statusModel.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...", "" + result);
                }
            }.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends post_id and the stored user's id to the like endpoint. The catch covers every
     * exception, so if reading the stored user fails, the request still goes out with only
     * post_id.
     */
    private void doPostNetworkOperationLike(String postId) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + postId);
                registrationObject.put("user_id", PrefUtils.getUser(context).user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            new PostServiceCall("https://api.example/app/like_post.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    ResponseDetailModel responseDetailModel = new GsonBuilder().create().fromJson(response, ResponseDetailModel.class);
                    Log.e("message_like", "" + responseDetailModel.message);
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...", "" + result);
                }
            }.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Records a share on the server with only the post id. The reply's message is logged, and the
     * counter on screen, already bumped by the caller, is never adjusted from it.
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
            new PostServiceCall("https://api.example/app/share_post.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response whatsapp", "" + response);
                    ResponseDetailModel responseDetailModel = new GsonBuilder().create().fromJson(response, ResponseDetailModel.class);
                    Log.e("message_share", "" + responseDetailModel.message);
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...", "" + result);
                }
            }.call();
        } else {
            Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looser than isInternetAvailable: any active network counts, even one not yet connected.
     * Every server call in this adapter is gated by this check.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Fetches the next page when none is in flight and currentPage hasn't reached postListTotal.
     * On success, the trailing null is swapped for the new posts and another null is appended, so
     * one loading row stays at the end. Trace with postListTotal 2: three calls ask for pages 0, 1
     * and 2, and a fourth finds currentPage == 2 and removes the spinner row.
     */
    public void loadMoreItems() {
        // postListTotal -2 blocks fetching. Because currentPage never drops below -1, the else
        // branch's equality test fails too, and the call does nothing.
        if(!isServiceCalled && currentPage != postListTotal && postListTotal != -2){
            // The flag and the page number change before the request starts, so a scroll callback
            // arriving during the call sees isServiceCalled set and does nothing.
            isServiceCalled = true;
            currentPage++;

            try {
                registrationObject = new JSONObject();
                // Both values are sent as strings; the page number is zero-based, starting from
                // the -1 initial value.
                registrationObject.put("page", ""+currentPage);
                registrationObject.put("keyword", ""+keyword);
                Log.e("latest_request",registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new PostServiceCall(apiUrl,registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response",""+response);
                    try {
                        // Any exception from parsing, not only malformed JSON, is treated as no
                        // page and sent to error() below.
                        postList = new GsonBuilder().create().fromJson(response, PostList.class);
                    } catch (Exception e) {
                        postList = null;
                    }
                    if (postList == null || postList.postDetailsArrayList == null) { //Not a page of posts: as a failed request
                        error(response);
                        return;
                    }
                    // Assumes the last element is the null loading row, placed by the caller or by
                    // the previous page. With an empty list, size()-1 is -1 and remove throws.
                    postTypeList.remove(postTypeList.size()-1);
                    postTypeList.addAll(postList.postDetailsArrayList);
                    postTypeList.add(null);
                    // Ten per page. Example: after the third page atPosition is 30, 30 % 30 is 0,
                    // and the log line is written.
                    atPosition = atPosition +10;
                    if (atPosition % 30 == 0){
                        Log.e("atPosition",""+atPosition);
                    }
                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared only after the list is updated, so the next scroll can fetch page
                    // currentPage + 1.
                    isServiceCalled = false;
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...",""+result);
                    currentPage--; // the page is asked for again at the next scroll
                    isServiceCalled = false;
                }
            }.call();
        }else {
            // Reached when paging is done, a request is running, or postListTotal is -2. Only the
            // finished case, where currentPage equals postListTotal, does anything here.
            if(!isServiceCalled && currentPage == postListTotal){
                // A negative total such as -1 matches the initial currentPage -1 on the first
                // call. The call then only refreshes the list and removes nothing.
                if (postListTotal >= 0) {
                    try {
                        // The size check targets only the last element. On an empty list, get(-1)
                        // throws, and the catch logs it before the refresh below still runs.
                        if (postTypeList.get(postTypeList.size() - 1) == null) // only the loading row goes
                            postTypeList.remove(postTypeList.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("yes", "error");
                    }
                }
                try {
                    // Refreshes the whole list, so the removed loading row disappears from the
                    // screen.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
