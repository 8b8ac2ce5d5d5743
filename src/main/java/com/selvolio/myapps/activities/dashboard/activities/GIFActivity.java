/*
 * Shows a paged list of posts fetched as JSON from a backend. GIF posts render through Fresco,
 * every other post type renders as an ad row, and a trailing loading row sits at the end. onCreate
 * runs doPostNetworkOperation once the layout is ready and again on pull-to-refresh. Each response
 * rebuilds postTypeList, a new adapter and a scroll listener whose onLoadMore calls loadMoreItems
 * to append the next page. Share buttons go through callShareLogicGIF, which shares a cached file
 * via FileProvider or first enqueues a DownloadManager download that downloadReceiver turns into a
 * share when it completes.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.common_activities.FullScreenGIFActivity;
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

/**
 * The activity holds the paging state (currentPage, postList, postTypeList, isServiceCalled) and
 * the pending-share state (the selected* fields and file_downloaded), which the inner adapter and
 * the receiver read and write directly.
 */
public class GIFActivity extends AppCompatActivity {

    public static final int ITEMS_PER_AD = 6;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    Animation animBlink;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * isServiceCalled keeps loadMoreItems from starting a second page request while one is in
     * flight; it is set before the call and cleared in both the response and error callbacks.
     */
    private boolean isTablet,isServiceCalled=false;
    /**
     * selected_postid doubles as the pending-share flag: callShareLogicGIF sets it, and
     * downloadReceiver shares only while it is non-empty, then clears it.
     */
    private String  apiUrl,selected_postid,selectedPostContent;
    /**
     * Scratch field written by getItemViewType for each position it classifies, so it holds
     * whatever item was examined last; if a cast fails, the previous value is kept.
     */
    PostDetails postDetails;
    /**
     * The most recently parsed page response; its total is the last page number loadMoreItems may
     * request, and a total of -2 stops further page requests.
     */
    PostList postList;
    /**
     * Backing list shared with the adapter; a null entry at the end is the loading row, and paging
     * logic keeps it as the last element.
     */
    ArrayList<Object> postTypeList;
    JSONObject registrationObject;
    /**
     * Page number sent with the next request: -1 for the first load, incremented before each
     * loadMoreItems request, and rolled back on error. With total 3, pages 0, 1, 2 and 3 are
     * fetched, and the next scroll finds currentPage == total and drops the loading row.
     */
    int currentPage = -1;
    /**
     * One of WHATSAPP, FACEBOOK or OTHER_SHARE; callShareIntent uses it to pick the target app.
     */
    private  int selectedShareType;
    /**
     * Absolute path of the GIF file to share; set before a download starts so the receiver can
     * share the same file afterwards.
     */
    String selectedFilePath;
    private final int WHATSAPP            = 1;
    private final int FACEBOOK            = 2;
    private final int OTHER_SHARE         = 3;
    /**
     * Id returned by DownloadManager.enqueue for the latest share download; downloadReceiver
     * reacts only to a completion broadcast carrying this id.
     */
    private long file_downloaded;
    private DownloadManager downloadManager;

    /**
     * Wires the list and refresh views. The first load is posted to the refresh layout so it runs
     * after the view is attached; the refresh listener reloads from page -1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        setToolbar();
        isTablet = getResources().getBoolean(R.bool.isTablet);
        animBlink = AnimationUtils.loadAnimation(this, R.anim.blinking_animation);
        recyclerView   = (RecyclerView) findViewById(R.id.recyclerView);
        swipe_refresh_layout  = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.post(new Runnable() {
            @Override public void run() {
                // Reset first; doPostNetworkOperation turns the spinner back on only when a
                // network is available.
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        // Scheme colors for swipe_refresh_layout progress bar.
        swipe_refresh_layout.setColorSchemeResources( R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still defers the reload to a later pass of the main loop instead of
                // running it inside the refresh callback.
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
     * Sets the title and back arrow. When the activity was opened with the from_notification
     * extra, the arrow starts MainActivity before finishing, so the user lands in the app instead
     * of leaving it.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("GIF");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getBooleanExtra("from_notification", false)) {
                        Intent i = new Intent(GIFActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Applies the same from_notification rule as the toolbar arrow to the hardware back button.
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
     * Treats any active network info as connected; it does not check whether that network can
     * actually reach the backend.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Reloads from scratch. The request body carries page -1 plus the api_type and folder_id
     * intent extras; the response replaces the list, the adapter and the scroll listener.
     */
    private void doPostNetworkOperation() {
        currentPage=-1;
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            // Local variable that shadows the apiUrl field; only loadMoreItems writes the field.
            String apiUrl = "https://backend.example/godapp1/get_latest_posts.php";
            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("magazine request object", "" + registrationObject);
            PostServiceCall postsServiceCall = new PostServiceCall(apiUrl, registrationObject) {
                @Override
                public void response(String result) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + result);
                    Gson gson = new GsonBuilder().create();
                    postList = gson.fromJson(result, PostList.class);


                    postTypeList = new ArrayList<>();

                    postTypeList.addAll(postList.postDetailsArrayList);
                    // Add loading placeholder at the end of the list
                    if(postTypeList.size()>0&&postList.total>=0)
                    postTypeList.add(null);


                    // A new adapter is built on every refresh, and its constructor registers
                    // downloadReceiver for download-complete broadcasts.
                    final ComplexRecyclerViewAdapter  mAdapter = new ComplexRecyclerViewAdapter(postTypeList);

                    LinearLayoutManager linearLayout = new LinearLayoutManager(GIFActivity.this);
                    recyclerView.setLayoutManager(linearLayout);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);


                    // Clears earlier listeners so a previous adapter's loadMoreItems cannot run
                    // after a refresh.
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

                // On failure, only the spinner stops; the current list and paging state stay as
                // they were.
                @Override
                public void error(String result) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + result);

                }
            };
            postsServiceCall.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Derives a local file name from the post id and the last path segment of the gif URL; for
     * example, post 12 with ".../b.gif" gives "12_b.gif" under <external storage>/salasar_balaji.
     * It records the share target and text in the selected* fields, then shares at once if the
     * file exists, or starts a download that downloadReceiver completes into a share.
     */
    private void callShareLogicGIF(PostDetails pDetails, int shareType) {

        // Spaces are encoded only for the download URI; the file name below keeps the raw segment.
        Uri imageUri = Uri.parse(pDetails.gif.replace(" ","%20"));
        String file_name_eng=  pDetails.gif.substring( pDetails.gif.lastIndexOf("/")+1,pDetails.gif.length());

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

        String file_name=   pDetails.post_id+"_"+ file_name_eng;

        File folder = new File(extStorageDirectory, "salasar_balaji");
        File myFile = new File(folder, file_name);
        // Returns without sharing or downloading when the resolved path is not under the folder.
        if (!isInsideFolder(folder, myFile)) {
            return;
        }

        selected_postid= pDetails.post_id;
        selectedShareType=shareType;
        selectedFilePath =extStorageDirectory + "/salasar_balaji/" + file_name;
        selectedPostContent =  pDetails.title+"\n\n"+ pDetails.description+"\n\n"+  getResources().getString(R.string.main_shareapp);

        if (myFile.exists()) {
            callShareIntent();
        }
        else
        {
            file_downloaded= DownloadData(imageUri, pDetails.post_id,file_name_eng);
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments and symlinks. The appended separator keeps a
     * sibling folder such as "salasar_balaji2" from passing the prefix test. An I/O failure counts
     * as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Builds an ACTION_SEND for the stored file, exposed through the app's FileProvider authority
     * with a read grant. WhatsApp and Facebook shares are pinned to that app's package;
     * OTHER_SHARE leaves the target open. The post text goes with it as EXTRA_TEXT.
     */
    private void callShareIntent() {
        Intent    share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");

        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(GIFActivity.this, "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (selectedShareType == WHATSAPP) {
            share.setPackage("com.whatsapp");

        }
        if (selectedShareType == FACEBOOK) {
            share.setPackage("com.facebook.katana");

        }
        share.putExtra(android.content.Intent.EXTRA_TEXT,selectedPostContent);

        startActivity(Intent.createChooser(share, "Share Using"));
    }

    /**
     * Shows a toast, creates the salasar_balaji folder if needed, and enqueues a DownloadManager
     * request. It saves under the same post_id + "_" + name that callShareLogicGIF checks, so a
     * later share of the same post finds the cached file. Returns the download id for the receiver
     * to match.
     */
    private long DownloadData(Uri uri,String post_id,String file_name_eng) {
        long downloadReference;
        Toast toast = Toast.makeText(GIFActivity.this, "File Downloading...", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();

        downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        //Create request for android download manager
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle(file_name_eng);

        //Setting description of request
        request.setDescription(getResources().getString(R.string.app_name));
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File folder = new File(extStorageDirectory, "salasar_balaji");
        Log.e("file name", "" + post_id + "_" + file_name_eng);
        if (!folder.exists()) {
            folder.mkdir();
        }
        request.setDestinationInExternalPublicDir("salasar_balaji", "" + post_id + "_" + file_name_eng);
        //Enqueue download and save into downloadReference
        downloadReference = downloadManager.enqueue(request);
        return downloadReference;
    }

    /**
     * Sends the post id to the like endpoint; the response message and any error are only logged,
     * with no change to the UI.
     */
    private void doPostNetworkOperationLike(String post_id) {
        if (isNetworkConnected()) {
            String apiUrl = "https://backend.example/godapp1/like_post.php";
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + post_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            PostServiceCall likeServiceCall = new PostServiceCall(apiUrl, registrationObject) {
                @Override
                public void response(String result) {
                    Log.e("response like", "" + result);
                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(result, ResponseDetailModel.class);
                    Log.e("message_like", "" + responseDetailModel.message);
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...", "" + result);
                }
            };
            likeServiceCall.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same request shape as the like call, sent to the share endpoint; the result is only logged.
     */
    private void doPostNetworkOperationShare(String post_id) {
        if (isNetworkConnected()) {
            String apiUrl = "https://backend.example/godapp1/share_post.php";
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("post_id", "" + post_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            PostServiceCall shareServiceCall = new PostServiceCall(apiUrl, registrationObject) {
                @Override
                public void response(String result) {
                    Log.e("response whatsapp", "" + result);
                    Gson gson = new GsonBuilder().create();
                    ResponseDetailModel responseDetailModel = gson.fromJson(result, ResponseDetailModel.class);
                    Log.e("message_share", "" + responseDetailModel.message);
                }

                @Override
                public void error(String result) {
                    Log.e(" response error...", "" + result);
                }
            };
            shareServiceCall.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Inserts the bitmap into the MediaStore images collection under the title "Title" and returns
     * the URI string the provider hands back, parsed.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }



    /**
     * Mixed-type adapter over the shared postTypeList. Its items list is the same object that
     * loadMoreItems and configureViewHolder3 use, so appends made there are visible here after
     * notifyDataSetChanged.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type codes that mirror the post_type strings "1" to "7" sent by the backend.
         */
        private final int IMAGE = 1, VIDEO = 2,GIF = 3, AD = 4, MESSAGE = 5,FEEDS=6,AUDIO=7;
        /**
         * Kept outside the 1 to 7 range so the loading row never collides with a post type.
         */
        private final int LOADING_PROGRESS = 10;
        private List<Object> items;

        public ComplexRecyclerViewAdapter(List<Object> items) {
            this.items = items;

            try {
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // Failures here are swallowed, so the adapter still works without
                // download-complete notifications.
                registerReceiver(downloadReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null entry maps to the loading row, and post_type strings map to the type codes. An
         * unrecognised post_type returns -1, which onCreateViewHolder and onBindViewHolder send to
         * their ad defaults.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                postDetails = (PostDetails) items.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (postDetails == null) {
                return LOADING_PROGRESS;
            } else {
                if (postDetails.post_type.equalsIgnoreCase("1"))
                    return IMAGE;
                else if (postDetails.post_type.equalsIgnoreCase("2"))
                    return VIDEO;
                else if (postDetails.post_type.equalsIgnoreCase("3"))
                    return GIF;
                else if (postDetails.post_type.equalsIgnoreCase("4"))
                    return AD;
                else if (postDetails.post_type.equalsIgnoreCase("5"))
                    return MESSAGE;
                else if (postDetails.post_type.equalsIgnoreCase("6"))
                    return FEEDS;
                else if (postDetails.post_type.equalsIgnoreCase("7"))
                    return AUDIO;
                else
                    return -1;
            }
        }

        /**
         * Only GIF and LOADING_PROGRESS get their own layouts; VIDEO, AD and every other type,
         * including IMAGE, inflate the ad container.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case VIDEO:
                    View vx = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(vx);
                    break;

                case GIF:
                    View v3 = inflater.inflate(R.layout.gif_list_item, parent, false);
                    viewHolder = new ViewHolder3(v3);
                    break;

                case AD:
                    View v4 = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(v4);
                    break;

                case LOADING_PROGRESS:
                    View v10 = inflater.inflate(R.layout.item_loading, parent, false);
                    viewHolder = new LoadingViewHolder(v10);
                    break;

                default:

                    View vd = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(vd);
                    break;
            }
            return viewHolder;
        }

        /**
         * Requests the next page only when no request is in flight, the last page has not been
         * reached and total is not -2. The response swaps the trailing loading row for the new
         * posts plus a fresh loading row. Once currentPage equals total, the loading row is
         * removed instead.
         */
        public void loadMoreItems() {
            apiUrl = "https://backend.example/godapp1/get_latest_posts.php";

            // postList is replaced by each response, so the bound checked here is the total from
            // the latest page.
            if (!isServiceCalled&&currentPage != postList.total&&postList.total!=-2) {
                isServiceCalled = true;
                currentPage = currentPage + 1;
                try {
                    registrationObject = new JSONObject();
                    registrationObject.put("page", "" + currentPage);
                    registrationObject.put("api_type", getIntent().getStringExtra("api_type"));
                    // This request also sends youtube_api_type, which the first-page request in
                    // doPostNetworkOperation does not.
                    registrationObject.put("youtube_api_type", getIntent().getStringExtra("youtube_api_type"));
                    registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                    Log.e("latest_request", "" + registrationObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PostServiceCall postCall = new PostServiceCall(apiUrl, registrationObject) {
                    @Override
                    public void response(String result) {
                        Log.e("response", "" + result);
                        Gson gson = new GsonBuilder().create();
                        postList = gson.fromJson(result, PostList.class);
                        // Removes the loading row before appending, so the null stays last after
                        // the new posts are added.
                        postTypeList.remove(postTypeList.size() - 1);
                        postTypeList.addAll(postList.postDetailsArrayList);
                        postTypeList.add(null);
                        try {
                            notifyDataSetChanged();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        isServiceCalled = false;

                    }

                    @Override
                    public void error(String result) {
                        Log.e(" response error...", "" + result);
                        currentPage = currentPage - 1; //The page is asked for again at the next scroll
                        isServiceCalled = false;
                    }
                };
                postCall.call();

            } else if (!isServiceCalled&&currentPage == postList.total) {
                try {
                    if(postList.total>=0)
                    postTypeList.remove(null); // the loading row, while it is there
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("yes", "error");

                }
                try {
                   notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        }


        /**
         * Binds by the holder's view type. AD and unknown types build a new AdRequest on each
         * bind, so an ad reloads every time its row is rebound.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            switch (viewHolder.getItemViewType()) {
                case GIF:
                    configureViewHolder3((ViewHolder3) viewHolder, position);
                    break;
                case AD:
                    final NativeExpressAdViewHolder feedViewHolderx = (NativeExpressAdViewHolder) viewHolder;

                    AdRequest adRequestx = new AdRequest.Builder().build();
                    // Load the ad.
                    feedViewHolderx.nativeExpressAdView.loadAd(adRequestx);
                    Log.e("ad view","yes");
                    break;
                case LOADING_PROGRESS:
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                    loadingViewHolder.progressBar.setIndeterminate(true);
                    break;
                default:

                    final NativeExpressAdViewHolder feedViewHolderd = (NativeExpressAdViewHolder) viewHolder;

                    AdRequest adRequestd = new AdRequest.Builder().build();
                    // Load the ad.
                    feedViewHolderd.nativeExpressAdView.loadAd(adRequestd);
                    break;
            }


        }

        /**
         * Holds the progress bar of the trailing loading row.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Reads the post straight from postTypeList at this position. It loads the GIF through a
         * Fresco controller with progressive rendering and autoplay, reusing the recycled view's
         * old controller. It attaches a circular progress drawable and wires tap-to-fullscreen and
         * the three share buttons to callShareLogicGIF.
         */
        private void configureViewHolder3(final ViewHolder3 viewHolder3, final int position) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(position);

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.gif))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)

                    .setControllerListener(new BaseControllerListener<ImageInfo>(){
                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable anim) {
                            if (imageInfo != null) {
                                // Matches the view's shape to the image; a 480 by 240 GIF gives a
                                // ratio of 2.0, so the view is half as tall as it is wide.
                                viewHolder3.imgGIF.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                                imageInfo.getQualityInfo();
                            }

                        }
                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            // Applies the same ratio while progressive frames arrive, so the view
                            // resizes before the final image is set.
                            if (imageInfo != null) {
                                viewHolder3.imgGIF.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                                imageInfo.getQualityInfo();
                            }

                        }
                    })
                    .setOldController(viewHolder3.imgGIF.getController())
                    .build();

            viewHolder3.imgGIF.setController(controller);
            CircleProgressBarDrawable progressBarDrawable= new CircleProgressBarDrawable();
            progressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            progressBarDrawable.setBarWidth(10);
            GenericDraweeHierarchy gifImagHierarchy=viewHolder3.imgGIF.getHierarchy();
            gifImagHierarchy.setProgressBarImage(progressBarDrawable);


            viewHolder3.imgGIF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full-screen viewer with the raw gif URL as the "url" extra.
                    Intent intent=new Intent(GIFActivity.this,FullScreenGIFActivity.class);
                    intent.putExtra("url",postDetails.gif);
                    startActivity(intent);
                }
            });

            final String shareMsg=  getResources().getString(R.string.main_shareapp);
            viewHolder3.imgShareWhatsapp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callShareLogicGIF(postDetails,WHATSAPP);
                }
            });

            viewHolder3.imgShareFB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callShareLogicGIF(postDetails,FACEBOOK);
                }
            });

            viewHolder3.imgShareOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callShareLogicGIF(postDetails,OTHER_SHARE);
                }
            });
            Log.e("gif", "" + postDetails.gif);

        }


    }
    /** The view holder for the ad items in the RecyclerView. */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder  {
        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            this.nativeExpressAdView = (AdView) view.findViewById(R.id.adViewValue);
        }
    }

    /**
     * View references for one GIF row, looked up once when the holder is created.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        SimpleDraweeView imgGIF;
        ImageView imgShareWhatsapp, imgShareFB,imgShareOther, imgReportAbuse;
        GifView gifView;


        public ViewHolder3(View itemView) {
            super(itemView);

            imgGIF = (SimpleDraweeView) itemView.findViewById(R.id.imgGIF);
            imgReportAbuse = (ImageView) itemView.findViewById(R.id.imgReportAbuse);
            imgShareWhatsapp = (ImageView) itemView.findViewById(R.id.imgShareWhatsapp);
            imgShareFB = (ImageView) itemView.findViewById(R.id.imgShareFB);
            imgShareOther = (ImageView) itemView.findViewById(R.id.imgShareOther);
        }
    }

    /**
     * Matches the completed download's id (defaulting to -1) against file_downloaded, shows a
     * toast, then shares the stored file. Clearing selected_postid afterwards means a repeated
     * broadcast for the same id shows the toast but does not share again.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            //check if the broadcast message is for our Enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (referenceId == file_downloaded) {
                Toast toast = Toast.makeText(context,
                        "File Download Complete", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();

                if(selected_postid.length()>0)
                {
                    callShareIntent();
                }
                selected_postid="";
            }
        }
    };

    /**
     * Unregistering throws when the receiver was never registered, for example when no list
     * response ever created an adapter, so that exception is ignored.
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
