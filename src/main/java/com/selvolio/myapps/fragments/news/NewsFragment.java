/*
 * Shows a paged feed of posts fetched from a POST endpoint in a RecyclerView, and lets the user
 * open, like, share or play each post. doPostNetworkOperation loads the first page, stores the
 * reply in postList and postTypeList, and installs a new ComplexRecyclerViewAdapter. The adapter
 * reads those same fields and requests further pages from onBindViewHolder as the user scrolls
 * near the end. Sharing goes one of two ways. Most rows fill the selected_* fields, download the
 * media through DownloadManager if it is not already on external storage, and share it from
 * downloadReceiver when the broadcast arrives. The video rows for api_type 15 to 19 instead share
 * a snapshot of the thumbnail at once. The share fields must be set before callShareIntent runs,
 * and the receiver lives only between onCreateView and onDestroyView.
 */
package com.selvolio.myapps.fragments.news;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.PlayVideoActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;
import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.activities.common_activities.YoutubeVideoViewActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostLikes;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseDetailModel;
import com.selvolio.myapps.model.StatusModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.like.LikeButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    public static final int ITEMS_PER_AD = 6;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;

    private RecyclerView recyclerView;
    /**
     * The parsed reply of the most recent page request. Every page replaces it, so its total and
     * postLikesList always describe the latest reply rather than the whole feed.
     */
    PostList postList;
    JSONObject registrationObject;
    /**
     * Every item loaded so far, first page plus appended pages. The adapter keeps a reference to
     * this same list, so items appended by the paging callback become visible to getItemCount and
     * to the configure methods without copying.
     */
    ArrayList<Object> postTypeList;
    /**
     * Page counter sent to the server. doPostNetworkOperation resets it to -1 and sends "-1". Each
     * paging request adds one before sending, so the second request sends "0" and the third "1".
     * Paging stops when it equals postList.total.
     */
    int currentPage = -1;

    /**
     * Scratch slot that getItemViewType overwrites with the item it is classifying. The configure
     * methods declare their own local postDetails and never read this field.
     */
    PostDetails postDetails;

    /**
     * Guards against overlapping page requests. It is set before a page request is sent and
     * cleared in both callbacks, so while it is true no further paging request is made.
     */
    private boolean isServiceCalled = false;
    private boolean isTablet;
    private String apiUrl;

    /**
     * Download id returned by DownloadManager.enqueue for the file waiting to be shared. Only the
     * latest id is kept, so the receiver reacts only to the download started last.
     */
    private long file_downloaded;
    private DownloadManager downloadManager;
    /**
     * Post id of a share that is waiting for its download. The receiver shares only while this is
     * non-empty and clears it to "" afterwards, so a second broadcast for the same id does not
     * share twice.
     */
    private String selected_postid;
    /**
     * Share targets stored in selectedShareType and read by callShareIntent to choose whether the
     * share intent is tied to a fixed package.
     */
    private final int WHATSAPP = 1;
    private final int FACEBOOK = 2;
    private final int OTHER_SHARE = 3;
    private int selectedShareType;
    private String selectedPostContent;
    /**
     * Absolute path of the file to share. callShareIntent wraps it in a FileProvider URI, so it
     * must match the location that DownloadData writes to.
     */
    String selectedFilePath;
    private int postListTotal;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(
                R.layout.fragment_balaji, container, false);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Posting to the layout delays the first load until the view is in the message queue. The
        // spinner is cleared first, and doPostNetworkOperation turns it on again only when a
        // network is available.
        swipe_refresh_layout.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          swipe_refresh_layout.setRefreshing(false);
                                          doPostNetworkOperation();
                                      }
                                  }
        );
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        // A pull-to-refresh reloads from page -1 and replaces the adapter, so rows paged in
        // earlier are dropped.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The zero-delay post runs the reload on the next pass of the current thread's
                // looper, after the refresh callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();

                    }
                }, 0);
            }
        });
        // The receiver is registered on the hosting activity until this view goes. If registering
        // fails, the error is only printed, and finished downloads then start no share.
        try {
            IntentFilter intentFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            getActivity().
                    registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Undoes the registration made in onCreateView. The exception is swallowed because
            // unregistering a receiver that was never registered throws IllegalArgumentException,
            // for example when registration had failed.
            getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    /**
     * Treats any active network reported by ConnectivityManager as online. Every network call in
     * this class checks it first and shows a toast instead when it is false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Resets paging and loads the first page. The request body copies api_type, youtube_api_type
     * and folder_id from the hosting activity's intent. org.json removes a key when its value is
     * null, so extras that are missing are left out of the body.
     */
    private void doPostNetworkOperation() {
        currentPage = -1;
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("api_type", getActivity().getIntent().getStringExtra("api_type"));
                registrationObject.put("youtube_api_type", getActivity().getIntent().getStringExtra("youtube_api_type"));
                registrationObject.put("folder_id", getActivity().getIntent().getStringExtra("folder_id"));
                // The nested try lets the feed load without user_id. If reading the stored user
                // throws, the request is still sent with the other fields.
                try {
                    registrationObject.put("user_id", PrefUtils.getUser(getActivity()).user_id);
                } catch (Exception e) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("magazine request object", "" + registrationObject);

            // The reply callback rebuilds everything, with a fresh postTypeList, adapter and
            // layout manager. This is why a refresh returns the list to the top. The paging code
            // relies on postList and postTypeList being set here before any row binds.
            new PostServiceCall("https://api.example/app/get_latest_posts.php", registrationObject) {
                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    postList = gson.fromJson(response, PostList.class);
                    postTypeList = new ArrayList<Object>();
                    // Copies the parsed posts into the shared list that later pages are appended
                    // to. The like list goes to the adapter constructor as a separate argument.
                    postTypeList.addAll(postList.postDetailsArrayList);
                    ComplexRecyclerViewAdapter adapter = new ComplexRecyclerViewAdapter(postTypeList, postList.postLikesList);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void error(String error) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            }.call();

        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only the post id. Both branches of the status check show the server's message, so the
     * user sees it whether the response is "1" or not.
     */
    private void doPostNetworkOperationReportAbuse(String postId) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + postId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://api.example/app/report_abuse.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                    if (statusModel.response.trim().equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), statusModel.message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), statusModel.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);
                }
            }.call();

        } else {
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * user_id is read here without its own try. If the stored user cannot be read, the exception
     * reaches the like click handler, which opens LoginOptionsActivity. By then the local like
     * count has already been incremented, but the label is not yet updated.
     */
    private void doPostNetworkOperationLike(String postId) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + postId);
                registrationObject.put("user_id", PrefUtils.getUser(getActivity()).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://api.example/app/like_post.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    // The toast shows the server's message. The local counter is not corrected
                    // from the reply.
                    StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                    Toast.makeText(getActivity(), "" + statusModel.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);
                }
            }.call();

        } else {
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports a share to the server only. The reply message is logged and not shown, and the real
     * share intent is started by the caller.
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
                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(response, ResponseDetailModel.class);
                    Log.e("message_share", "" + responseDetailModel.message);
                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);
                }
            }.call();

        } else {
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Turns each post in the shared list into one of seven row layouts. It is an inner class, so
     * it reads and writes the fragment's fields (postList, postTypeList, currentPage,
     * isServiceCalled) and calls the fragment's network and share methods directly.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type codes matching the post_type strings "1" to "7" that getItemViewType compares
         * against.
         */
        private final int IMAGE = 1;
        private final int VIDEO = 2;
        private final int GIF = 3;
        private final int AD = 4;
        private final int MESSAGE = 5;
        private final int FEEDS = 6;
        private final int AUDIO = 7;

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
         * Classifies the item by its post_type string, ignoring case. A value outside "1" to "7"
         * returns -1. For example, post_type "9" gives -1, and both onCreateViewHolder and
         * onBindViewHolder then treat the row as an ad container.
         */
        @Override
        public int getItemViewType(int position) {

            // If the cast fails the exception is only printed, and the comparisons below use
            // whatever item was classified last.
            try {
                postDetails = (PostDetails) items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (postDetails.post_type.equalsIgnoreCase("1")) {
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

        /**
         * Maps each view type to its holder: IMAGE to ViewHolder2, VIDEO to ViewHolder1, GIF to
         * ViewHolder3, MESSAGE to ViewHolder4, FEEDS to ViewHolder5 and AUDIO to ViewHolder6. AD
         * and any unknown type get the ad container, so the cast in onBindViewHolder always
         * matches.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            RecyclerView.ViewHolder viewHolder;
            View view;
            switch (viewType) {
                case IMAGE:
                    view = layoutInflater.inflate(R.layout.item_image_dashboard, viewGroup, false);
                    viewHolder = new ViewHolder2(view);
                    break;
                case VIDEO:
                    view = layoutInflater.inflate(R.layout.item_video_dashboard, viewGroup, false);
                    viewHolder = new ViewHolder1(view);
                    break;
                case GIF:
                    view = layoutInflater.inflate(R.layout.item_gif_dashboard, viewGroup, false);
                    viewHolder = new ViewHolder3(view);
                    break;
                case AD:
                    view = layoutInflater.inflate(R.layout.native_express_ad_container, viewGroup, false);
                    viewHolder = new NativeExpressAdViewHolder(view);
                    break;
                case MESSAGE:
                    view = layoutInflater.inflate(R.layout.messages_list_item, viewGroup, false);
                    viewHolder = new ViewHolder4(view);
                    break;
                case FEEDS:
                    view = layoutInflater.inflate(R.layout.item_list_feeds, viewGroup, false);
                    viewHolder = new ViewHolder5(view);
                    break;
                case AUDIO:
                    view = layoutInflater.inflate(R.layout.item_audio_dashboard, viewGroup, false);
                    viewHolder = new ViewHolder6(view);
                    break;
                default:
                    view = layoutInflater.inflate(R.layout.native_express_ad_container, viewGroup, false);
                    viewHolder = new NativeExpressAdViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // load the next page when the list nears its end
            if (!isServiceCalled && currentPage != postList.total) {
                // With N items loaded, binding position N-2 or N-3 starts the next page request.
                // For 10 items that is position 8 or 7, so the request goes out while two or three
                // rows remain below. isServiceCalled stays true until the reply or error arrives,
                // so binding both trigger positions sends only one request. Paging stops once
                // currentPage equals total, and total is read from the latest reply because
                // postList is replaced by every page.
                if (position == (postTypeList.size() - 2) || position == (postTypeList.size() - 3)) {
                    isServiceCalled = true;
                    currentPage = currentPage + 1;
                    try {
                        // A new body is built for each page. user_id is put last, so if reading
                        // the stored user throws, the request still goes out carrying page,
                        // api_type, youtube_api_type and folder_id.
                        registrationObject = new JSONObject();
                        registrationObject.put("page", "" + currentPage);
                        registrationObject.put("api_type", getActivity().getIntent().getStringExtra("api_type"));
                        registrationObject.put("youtube_api_type", getActivity().getIntent().getStringExtra("youtube_api_type"));
                        registrationObject.put("folder_id", getActivity().getIntent().getStringExtra("folder_id"));
                        registrationObject.put("user_id", PrefUtils.getUser(getActivity()).user_id);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    new PostServiceCall("https://api.example/app/get_latest_posts.php", registrationObject) {
                        @Override
                        public void response(String response) {
                            Log.e("response", "" + response);
                            Gson gson = new GsonBuilder().create();
                            // The new reply replaces postList, so the next paging check compares
                            // currentPage against the total in this reply. Its posts are appended
                            // to the shared list.
                            postList = gson.fromJson(response, PostList.class);
                            postTypeList.addAll(postList.postDetailsArrayList);
                            // Redraws every row because items were appended at the end.
                            // isServiceCalled is cleared only afterwards, so the redraw itself
                            // cannot start another request.
                            notifyDataSetChanged();
                            isServiceCalled = false;
                        }

                        @Override
                        public void error(String error) {
                            Log.e(" response error...", "" + error);
                            isServiceCalled = false;
                        }
                    }.call();
                }
            }
            // Dispatches on the type the holder was created with, which is also the type that
            // chose its class in onCreateViewHolder, so each cast below matches the holder.
            switch (holder.getItemViewType()) {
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
                    NativeExpressAdViewHolder nativeExpressAdViewHolder = (NativeExpressAdViewHolder) holder;
                    // Every bind of an ad row issues a new ad request on the recycled AdView.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder.nativeExpressAdView.loadAd(adRequest);
                    Log.e("ad view", "yes");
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
                    NativeExpressAdViewHolder nativeExpressAdViewHolder1 = (NativeExpressAdViewHolder) holder;
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder1.nativeExpressAdView.loadAd(adRequest1);
                    break;
            }
        }

        /**
         * Binds a video row: a progressive thumbnail, text and counters, a click that opens a
         * player, a share path and a like path. Every listener captures this row's own
         * PostDetails. A recycled holder gets new listeners on each bind, so clicks always act on
         * the post currently shown.
         */
        private void configureViewHolder1(final ViewHolder1 vh1, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh1.txtLike.setText(postDetails.likes);
            vh1.txtShare.setText(postDetails.shares);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // Passing the old controller lets Fresco reuse it for the recycled view. The listener
            // sets the view's aspect ratio from the decoded size, so a 1280x720 image gives
            // 1280/720 ≈ 1.78 and the row height follows the image. It does this for intermediate
            // progressive frames too.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo == null) {
                                return;
                            }
                            vh1.imgItemVideoImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            QualityInfo info = imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            vh1.imgItemVideoImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            QualityInfo info = imageInfo.getQualityInfo();
                        }
                    })
                    .setOldController(vh1.imgItemVideoImg.getController())
                    .build();
            vh1.imgItemVideoImg.setController(controller);
            try {
                vh1.txtUserName.setText(postDetails.username);
            } catch (Exception e) {
                e.printStackTrace();
            }
            vh1.txtTime.setText(postDetails.created_at);
            vh1.txtTitle.setText(postDetails.title);
            vh1.txtDescription.setText(postDetails.description);
            vh1.txtLike.setText(postDetails.likes);
            vh1.txtShare.setText(postDetails.shares);
            vh1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts with api_type "15" to "19" open YoutubeVideoViewActivity with
                    // video_url. Every other api_type opens ExoPlayerWithContentActivity, which is
                    // also given type "video" and the description.
                    if (postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                        Intent intent = new Intent(getActivity(), YoutubeVideoViewActivity.class);
                        intent.putExtra("title", postDetails.title);
                        intent.putExtra("date", postDetails.created_at);
                        intent.putExtra("image_large", postDetails.image_large);
                        intent.putExtra("video_url", postDetails.video_url);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ExoPlayerWithContentActivity.class);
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
                    // The share count is bumped locally and reported to the server before the
                    // share itself starts, so it increases even if the user cancels the chooser.
                    int shareValue = Integer.parseInt(postDetails.shares);
                    shareValue = shareValue + 1;
                    postDetails.shares = "" + shareValue;
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh1.txtShare.setText("" + postDetails.shares);
                    // For api_type "15" to "19" the share is a snapshot of the thumbnail, taken
                    // from the drawing cache. getImageUri stores it in MediaStore, and it is sent
                    // together with the text. Other types download the video file first.
                    if (postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                        try {
                            vh1.imgItemVideoImg.setDrawingCacheEnabled(true);
                            final Bitmap bitmap = vh1.imgItemVideoImg.getDrawingCache();
                            final Uri uri = getImageUri(bitmap);
                            // The cache is switched off only after getImageUri has stored the
                            // bitmap, because the bitmap comes from that cache.
                            vh1.imgItemVideoImg.setDrawingCacheEnabled(false);
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_SEND);
                            if (postDetails.api_type.equalsIgnoreCase("14")) {
                                i.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp));
                            } else {
                                // The share text is video_url, title, description and the app's
                                // share string, separated by blank lines.
                                i.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + getString(R.string.main_shareapp));
                            }
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.setType("image/*");
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Downloads the video if needed and shares the file once it exists.
                        callShareLogicVideo(postDetails, WHATSAPP);
                    }
                }
            });
            vh1.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception in this block is treated as a missing login. That includes a
                    // likes value that is not a number as well as a failed user lookup in
                    // doPostNetworkOperationLike. The login screen is started as a new task and
                    // clears the current one.
                    try {
                        int likeValue = Integer.parseInt(postDetails.likes);
                        likeValue = likeValue + 1;
                        postDetails.likes = "" + likeValue;
                        doPostNetworkOperationLike(postDetails.post_id);
                        vh1.txtLike.setText("" + postDetails.likes);
                    } catch (Exception e) {
                        Intent intennt = new Intent(getActivity(), LoginOptionsActivity.class);
                        intennt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intennt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intennt);
                    }
                }
            });

        }

        /**
         * Binds an image row. Its share path downloads the full image, while the thumbnail and the
         * aspect ratio handling work as in the video rows.
         */
        private void configureViewHolder2(final ViewHolder2 vh2, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo == null) {
                                return;
                            }
                            vh2.imgItem.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            QualityInfo info = imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            vh2.imgItem.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            QualityInfo info = imageInfo.getQualityInfo();
                        }
                    })
                    .setOldController(vh2.imgItem.getController())
                    .build();
            vh2.imgItem.setController(controller);
            try {
                vh2.txtUserName.setText(postDetails.username);
            } catch (Exception e) {
                e.printStackTrace();
            }
            vh2.txtTime.setText(postDetails.created_at);
            vh2.txtTitle.setText(postDetails.title);
            vh2.txtDescription.setText(postDetails.description);
            vh2.txtLike.setText(postDetails.likes);
            vh2.txtShare.setText(postDetails.shares);
            // Each visibility is set in both branches because holders are recycled. Without the
            // VISIBLE branch, a row reused after an empty post would keep its image, title or
            // description hidden.
            if (postDetails.image_large.length() == 0) {
                vh2.imgItem.setVisibility(View.GONE);
            } else vh2.imgItem.setVisibility(View.VISIBLE);
            if (postDetails.title.length() == 0) {
                vh2.txtTitle.setVisibility(View.GONE);
            } else vh2.txtTitle.setVisibility(View.VISIBLE);
            if (postDetails.description.length() == 0) {
                vh2.txtDescription.setVisibility(View.GONE);
            } else vh2.txtDescription.setVisibility(View.VISIBLE);
            vh2.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int shareValue = Integer.parseInt(postDetails.shares);
                    shareValue = shareValue + 1;
                    postDetails.shares = "" + shareValue;
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh2.txtShare.setText("" + postDetails.shares);
                    // The download-then-share flow is started with the image URL.
                    callShareLogicImage(postDetails, WHATSAPP);
                }
            });
            vh2.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int likeValue = Integer.parseInt(postDetails.likes);
                        likeValue = likeValue + 1;
                        postDetails.likes = "" + likeValue;
                        doPostNetworkOperationLike(postDetails.post_id);
                        vh2.txtLike.setText("" + postDetails.likes);
                    } catch (Exception e) {
                        Intent intennt = new Intent(getActivity(), LoginOptionsActivity.class);
                        intennt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intennt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intennt);
                    }
                }
            });
            // Opens the image viewer with type "image". The viewer receives image_large, not a
            // local file.
            vh2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoGIFImageActivity.class);
                    intent.putExtra("type", "image");
                    intent.putExtra("title", postDetails.title);
                    intent.putExtra("date", postDetails.created_at);
                    intent.putExtra("description", postDetails.description);
                    intent.putExtra("image_large", postDetails.image_large);
                    startActivity(intent);
                }
            });
        }


        /**
         * Binds a GIF row. setAutoPlayAnimations makes Fresco start the animation as soon as the
         * GIF is decoded, with no extra call.
         */
        private void configureViewHolder3(final ViewHolder3 vh3, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh3.txtUserName.setText(postDetails.username);
            vh3.txtTime.setText(postDetails.created_at);
            vh3.txtTitle.setText(postDetails.title);

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.gif))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo == null) {
                                return;
                            }
                            vh3.imgItemGifImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            QualityInfo info = imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            vh3.imgItemGifImg.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                            QualityInfo info = imageInfo.getQualityInfo();
                        }
                    })
                    .setOldController(vh3.imgItemGifImg.getController())
                    .build();
            vh3.imgItemGifImg.setController(controller);
            vh3.txtLike.setText(postDetails.likes);
            vh3.txtShare.setText(postDetails.shares);
            vh3.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int shareValue = Integer.parseInt(postDetails.shares);
                    shareValue = shareValue + 1;
                    postDetails.shares = "" + shareValue;
                    doPostNetworkOperationShare(postDetails.post_id);
                    vh3.txtShare.setText("" + postDetails.shares);
                    // The download-then-share flow is started with the gif URL, so the animated
                    // file is shared rather than a frame.
                    callShareLogicGIF(postDetails, WHATSAPP);
                }
            });
            vh3.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int likeValue = Integer.parseInt(postDetails.likes);
                        likeValue = likeValue + 1;
                        postDetails.likes = "" + likeValue;
                        doPostNetworkOperationLike(postDetails.post_id);
                        vh3.txtLike.setText("" + postDetails.likes);
                    } catch (Exception e) {
                        Intent intennt = new Intent(getActivity(), LoginOptionsActivity.class);
                        intennt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intennt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intennt);
                    }
                }
            });
            vh3.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same viewer as image rows, but with type "gif" and the gif URL.
                    Intent intent = new Intent(getActivity(), VideoGIFImageActivity.class);
                    intent.putExtra("type", "gif");
                    intent.putExtra("title", postDetails.title);
                    intent.putExtra("date", postDetails.created_at);
                    intent.putExtra("description", postDetails.description);
                    intent.putExtra("gif", postDetails.gif);
                    startActivity(intent);
                }
            });
            Log.e("gif", "" + postDetails.gif);
        }


        /**
         * Binds a message row with text only and no click handlers. The share count goes into
         * txtDarshanShare, which the holder looks up from the same view id as txtShare.
         */
        private void configureViewHolder4(ViewHolder4 vh4, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh4.txtUserName.setText(postDetails.username);
            vh4.txtTagLine.setText(postDetails.tagline);
            vh4.txtMessage.setText(postDetails.title);
            vh4.txtDarshanShare.setText(postDetails.shares);
        }


        /**
         * Binds a feed row. Tapping it opens feed_url with ACTION_VIEW, so the system picks the
         * app that handles the link. The thumbnail request also loads from feed_url and keeps the
         * layout's own size.
         */
        private void configureViewHolder5(ViewHolder5 vh5, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh5.txtFeedTitle.setText(postDetails.title);
            vh5.txtFeedDate.setText(postDetails.created_at);
            vh5.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(postDetails.feed_url));
                    startActivity(viewIntent);
                }
            });

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.feed_url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo == null) {
                                return;
                            }
                            QualityInfo info = imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            QualityInfo info = imageInfo.getQualityInfo();
                        }
                    })
                    .setOldController(vh5.imgFeed.getController())
                    .build();
            vh5.imgFeed.setController(controller);
        }

        /**
         * Binds an audio row. Only the play button reacts: it starts PlayVideoActivity and passes
         * audio_url under the extra "video".
         */
        private void configureViewHolder6(ViewHolder6 vh6, int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);
            vh6.txtAudioTitle.setText(postDetails.title);
            vh6.imgPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                    intent.putExtra("video", postDetails.audio_url);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * View lookups for an audio row, done once when the holder is created and reused on every
     * bind.
     */
    public class ViewHolder6 extends RecyclerView.ViewHolder {
        TextView txtAudioTitle;
        ImageButton imgPlayButton;
        LinearLayout llAudio;
        ImageView imgReportAbuse;

        public ViewHolder6(View itemView) {
            super(itemView);
            txtAudioTitle = itemView.findViewById(R.id.txtAudioTitle);
            imgPlayButton = itemView.findViewById(R.id.imgPlayButton);
            llAudio = itemView.findViewById(R.id.llAudio);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
        }
    }

    /**
     * Writes the bitmap into MediaStore as a new image titled "Title" and returns the content URI
     * it reports. Each call adds another entry, so sharing the same post twice stores two images.
     * MediaStore.Images.Media.insertImage returns null when the insert fails.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * View lookups for a feed row. imgFeed receives the Fresco controller in configureViewHolder5.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgFeed;
        TextView txtFeedTitle;
        TextView txtFeedDate;
        ImageView imgReportAbuse;

        public ViewHolder5(View itemView) {
            super(itemView);
            txtFeedTitle = itemView.findViewById(R.id.txtFeedTitle);
            txtFeedDate = itemView.findViewById(R.id.txtFeedDate);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            imgFeed = itemView.findViewById(R.id.imgFeed);
        }
    }

    /**
     * View lookups for a message row. txtShare and txtDarshanShare come from the same id and so
     * point at one view.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {

        LikeButton llLike;
        LinearLayout llShare;
        TextView txtDarshanShare;
        ImageView imgReportAbuse;
        TextView txtShare;
        ImageView imgShare;
        TextView txtUserName;
        TextView txtTagLine;
        TextView txtMessage;

        public ViewHolder4(View itemView) {
            super(itemView);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            txtShare = itemView.findViewById(R.id.txtShare);
            txtDarshanShare = itemView.findViewById(R.id.txtShare);
            imgShare = itemView.findViewById(R.id.imgShare);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTagLine = itemView.findViewById(R.id.txtTagLine);
            txtMessage = itemView.findViewById(R.id.txtMessage);
        }
    }

    /**
     * View lookups for a GIF row. llLike and llShare get the click handlers, and txtLike and
     * txtShare show the counters.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        GifView gifView;
        ImageView imgReportAbuse;
        SimpleDraweeView imgItemGifImg;
        LinearLayout llLike, llShare;
        TextView txtUserName, txtTime, txtTitle, txtLike, txtComment, txtShareCount, txtShare;
        ImageView imgMenu, imgLike, imgFavourite, imgShare;
        LinearLayout llFollow, llComments, llFavourite;

        public ViewHolder3(View itemView) {
            super(itemView);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            imgItemGifImg = itemView.findViewById(R.id.imgItemGifImg);
            llLike = itemView.findViewById(R.id.llLike);
            llShare = itemView.findViewById(R.id.llShare);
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
     * View lookups for an image row. imgItem, txtTitle and txtDescription are also shown or hidden
     * per post on each bind.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgItem;
        ImageView imgReportAbuse, imgLike;
        LinearLayout llLike, llShare;
        TextView txtLike;
        ImageView imgShare;
        TextView txtShareText, txtShare;
        ImageView imgCategory;
        TextView txtUserName, txtTime, txtTitle, txtDescription;

        public ViewHolder2(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItem);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            imgLike = itemView.findViewById(R.id.imgLike);
            llLike = itemView.findViewById(R.id.llLike);
            llShare = itemView.findViewById(R.id.llShare);
            txtLike = itemView.findViewById(R.id.txtLike);
            imgShare = itemView.findViewById(R.id.imgShare);
            txtShareText = itemView.findViewById(R.id.txtShareText);
            txtShare = itemView.findViewById(R.id.txtShare);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDescription = itemView.findViewById(R.id.txtDescription);
        }
    }

    /**
     * View lookups for a video row. imgItemVideoImg shows the thumbnail and is also the source of
     * the snapshot share.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        VideoView videoView;
        LinearLayout llLike, llShare;
        ImageView imgReportAbuse;
        SimpleDraweeView imgItemVideoImg;
        ImageView imgMenu, imgLike, imgFavourite, imgShare;
        TextView txtSharetxt, txtUserName, txtTime, txtTitle, txtDescription, txtLike, txtComment, txtShare;
        LinearLayout llFollow, llComments, llFavourite;

        public ViewHolder1(View itemView) {
            super(itemView);
            llLike = itemView.findViewById(R.id.llLike);
            llShare = itemView.findViewById(R.id.llShare);
            imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            imgItemVideoImg = itemView.findViewById(R.id.imgItemVideoImg);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgFavourite = itemView.findViewById(R.id.imgFavourite);
            imgShare = itemView.findViewById(R.id.imgShare);
            txtSharetxt = itemView.findViewById(R.id.txtSharetxt);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtShare = itemView.findViewById(R.id.txtShare);
            llFollow = itemView.findViewById(R.id.llFollow);
            llComments = itemView.findViewById(R.id.llComments);
            llFavourite = itemView.findViewById(R.id.llFavourite);
        }
    }

    /**
     * Holds the AdView of an ad container row. A new request is loaded into it on each bind.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View itemView) {
            super(itemView);
            nativeExpressAdView = (AdView) itemView.findViewById(R.id.adViewValue);
        }
    }

    // shares the pending file once its download has finished
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // A missing download id gives -1. Broadcasts for any download other than the one in
        // file_downloaded are ignored, including earlier downloads that a later share replaced.
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == file_downloaded) {
                Toast toast = Toast.makeText(context, "File Download Complete", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
                // If the download has finished but selected_postid was already cleared, the toast
                // still shows and nothing is shared. Clearing it afterwards keeps a repeated
                // broadcast from sharing again.
                if (selected_postid.length() > 0) {
                    callShareIntent();
                }
                selected_postid = "";

            }
        }
    };

    /**
     * Enqueues a download of the URI under the fixed folder name in external storage, as the file
     * post_id + "_" + filename. Post "42" with "clip.mp4" becomes "42_clip.mp4", the same name the
     * callShareLogic methods check for. Returns the id that downloadReceiver matches against.
     */
    private long DownloadData(Uri uri, String post_id, String filename) {
        Toast toast = Toast.makeText(getActivity(), "File Downloading...", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();
        long downloadReference;
        downloadManager = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(filename);
        request.setDescription(getActivity().getString(R.string.app_name));
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, "salasar_balaji");
        Log.e("file name", post_id + "_" + filename);
        // The folder is created if absent before DownloadManager is asked to write into it. mkdir
        // creates only the last level, which is enough because the root already exists.
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        request.setDestinationInExternalPublicDir("salasar_balaji", post_id + "_" + filename);
        downloadReference = downloadManager.enqueue(request);
        return downloadReference;
    }


    /**
     * The file name is the text after the last "/" of video_url, so ".../media/a b.mp4" becomes "a
     * b.mp4". Spaces are escaped only in the download URI. The local name keeps them, matching
     * what DownloadData writes. A URL with no "/" uses the whole string, because lastIndexOf gives
     * -1.
     */
    private void callShareLogicVideo(PostDetails news_details, int type) {
        Uri uri = Uri.parse(news_details.video_url.replace(" ", "%20"));
        String filename = news_details.video_url.substring(news_details.video_url.lastIndexOf("/") + 1, news_details.video_url.length());
        String root = Environment.getExternalStorageDirectory().toString();
        String all_filename = news_details.post_id + "_" + filename;
        // All share fields are set before either branch runs. callShareIntent reads them
        // immediately when the file exists, or later from downloadReceiver once the download
        // finishes.
        selected_postid = news_details.post_id;
        selectedShareType = type;
        selectedFilePath = root + "/salasar_balaji/" + all_filename;
        selectedPostContent = news_details.title + "\n\n" + news_details.description + "\n\n" + getString(R.string.main_shareapp);

        File file = new File(root + "/salasar_balaji/" + all_filename);

        // An earlier download of the same post and file name is reused. The chooser then opens at
        // once and no new download is started.
        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(uri, news_details.post_id, filename);
        }
    }

    /**
     * Same flow as the video version but driven by audio_url. It stores the path, text and share
     * type, then shares an existing file or downloads it first.
     */
    private void callShareLogicAudio(PostDetails news_details, int type) {
        Uri uri = Uri.parse(news_details.audio_url.replace(" ", "%20"));
        String filename = news_details.audio_url.substring(news_details.audio_url.lastIndexOf("/") + 1, news_details.audio_url.length());
        String root = Environment.getExternalStorageDirectory().toString();
        String all_filename = news_details.post_id + "_" + filename;
        selected_postid = news_details.post_id;
        selectedShareType = type;
        selectedFilePath = root + "/salasar_balaji/" + all_filename;
        selectedPostContent = news_details.title + "\n\n" + news_details.description + "\n\n" + getString(R.string.main_shareapp);

        File file = new File(root + "/salasar_balaji/" + all_filename);

        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(uri, news_details.post_id, filename);
        }
    }

    /**
     * Same flow driven by image_large. A post id of "7" and ".../photo.jpg" give the local file
     * "7_photo.jpg" in the fixed folder.
     */
    private void callShareLogicImage(PostDetails news_details, int type) {
        Uri uri = Uri.parse(news_details.image_large.replace(" ", "%20"));
        String filename = news_details.image_large.substring(news_details.image_large.lastIndexOf("/") + 1, news_details.image_large.length());
        String root = Environment.getExternalStorageDirectory().toString();
        String all_filename = news_details.post_id + "_" + filename;
        selected_postid = news_details.post_id;
        selectedShareType = type;
        selectedFilePath = root + "/salasar_balaji/" + all_filename;
        selectedPostContent = news_details.title + "\n\n" + news_details.description + "\n\n" + getString(R.string.main_shareapp);

        File file = new File(root + "/salasar_balaji/" + all_filename);

        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(uri, news_details.post_id, filename);
        }
    }

    /**
     * Same flow driven by the gif URL. The whole animated file is downloaded and shared, not a
     * rendered frame.
     */
    private void callShareLogicGIF(PostDetails news_details, int type) {
        Uri uri = Uri.parse(news_details.gif.replace(" ", "%20"));
        String filename = news_details.gif.substring(news_details.gif.lastIndexOf("/") + 1, news_details.gif.length());
        String root = Environment.getExternalStorageDirectory().toString();
        String all_filename = news_details.post_id + "_" + filename;
        selected_postid = news_details.post_id;
        selectedShareType = type;
        selectedFilePath = root + "/salasar_balaji/" + all_filename;
        selectedPostContent = news_details.title + "\n\n" + news_details.description + "\n\n" + getString(R.string.main_shareapp);

        File file = new File(root + "/salasar_balaji/" + all_filename);

        if (file.exists()) {
            callShareIntent();
        } else {
            file_downloaded = DownloadData(uri, news_details.post_id, filename);
        }
    }

    private void callShareIntent() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // For WHATSAPP and FACEBOOK the intent is tied to a fixed package. Any other value, such
        // as OTHER_SHARE, leaves the target open. Every call in this class passes WHATSAPP.
        if (selectedShareType == WHATSAPP) {
            share.setPackage("com.whatsapp");
        } else if (selectedShareType == FACEBOOK) {
            share.setPackage("com.facebook.katana");
        }
        share.putExtra(android.content.Intent.EXTRA_TEXT, selectedPostContent);
        // Wrapping in a chooser shows a picker with the title "Share Using" even when only one app
        // can take the intent.
        getActivity().startActivity(Intent.createChooser(share, "Share Using"));
    }
}
