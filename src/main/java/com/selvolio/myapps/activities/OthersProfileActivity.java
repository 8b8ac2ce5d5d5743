package com.selvolio.myapps.activities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.activities.common_activities.FullScreenImageDetailActivity;
import com.selvolio.myapps.activities.common_activities.YoutubeVideoViewActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.MyProfileFragment;
import com.selvolio.myapps.fragments.RecyclerViewScrollListener;
import com.selvolio.myapps.model.FavouriteList;
import com.selvolio.myapps.model.FollowingsDetails;
import com.selvolio.myapps.model.LoginDetailsModel;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostLikes;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseDetailModel;
import com.selvolio.myapps.model.StatusModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen opened with a "user_id" extra naming the profile to show and an optional
 * "from_notification" flag. Both extras are read again at many points: in the header request, the
 * follower and following screens, the follow button logic and the adapter's page requests. The
 * intent must therefore carry the same "user_id" for the activity's whole life. The inner adapter
 * class reads the intent and the logged-in user through this outer instance, so the fields below
 * are shared state between the two.
 */
public class OthersProfileActivity extends AppCompatActivity {
    SimpleDraweeView imgProfileImage;
    TextView tvFollowers, tvFollowings, tvNameMobile, tvll;
    private Toolbar toolbar;
    /**
     * Follow records taken from every profile reply. Each entry's user2_id is compared with the
     * profile id to choose the button state. The list is only appended to and never cleared, so
     * after a refresh it also holds the entries of every earlier reply.
     */
    ArrayList<FollowingsDetails> followingsDetails = new ArrayList<>();
    SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView recyclerView;
    private boolean isTablet;
    /**
     * Favourite posts read from preferences in onCreate. This same list object is handed to every
     * adapter, whose star buttons add and remove entries in place and write the whole list back.
     * The activity and all adapters therefore see one shared list.
     */
    private ArrayList<PostDetails> favouriteList;
    /**
     * The most recently parsed first-page reply. Its total is handed to the adapter as the limit
     * that ends paging.
     */
    PostList postList;
    /**
     * Rows for the list: the reply's PostDetails, followed by one null when a loading row is
     * wanted. The adapter keeps this very object and appends to it as pages arrive.
     */
    ArrayList<Object> postTypeList;
    /**
     * Reset to -1 before each first-page request and sent as its page value. Later pages are
     * counted by the adapter's own currentPage, which also starts at -1 and is raised before each
     * request, so the first extra page requested is 0.
     */
    int currentPage = -1;
    LinearLayout llbtn;
    TextView tvfollowers, tvfollowings;
    LinearLayout llFollowings, llFollowers;
    private boolean isServiceCalled = false;
    /**
     * Body of the latest first-page request, rebuilt on each call to doPostNetworkOperation.
     */
    JSONObject registrationObject;
    /**
     * Source of the header: either the first post of the reply, or a PostDetails built from the
     * reply's user details when the user has no posts. The picture tap and both follow buttons
     * read it, so it stays null until the first reply arrives.
     */
    PostDetails postDetails;
    String image_url = "";
    String image_postid_url = "";
    String video_url = "";
    String video_postid_url = "";
    public String userid;
    private DownloadManager downloadManager;
    /**
     * Download id that the activity-level receiver below waits for. A completion broadcast
     * carrying any other id is ignored.
     */
    private long file_downloaded;


    View view;

    public static int cx;
    public static int cy;
    private FirebaseDatabase mFirebaseDatabase;
    private static DatabaseReference mUserDatabase;

    SharedPreferences settings2;
    private FirebaseAuth mAuth;
    private static DatabaseReference myRef;
    public String temporary;

    final String PREFS_NAME2 = "MyPrefsFile2";

    /**
     * Reacts to download-complete broadcasts by matching the broadcast's download id against
     * file_downloaded. The id extra falls back to -1 when absent, so such a broadcast matches only
     * when file_downloaded is also -1.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if the broadcast message is for our enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (referenceId == file_downloaded) {
                Toast toast = Toast.makeText(context, "Music Download Complete", Toast.LENGTH_LONG);
                // Toast.setGravity takes pixel offsets, so the toast appears near the top edge,
                // shifted 25 px sideways and 400 px down.
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
            }
        }
    };


    public OthersProfileActivity() {
    }


    /**
     * Login check run from onCreate. When no user id is stored, it sends the viewer to
     * LoginOptionsActivity and finishes. Otherwise it wires the pull-to-refresh control and starts
     * loading the profile. Any failure inside, such as a missing stored user, also ends on the
     * login screen through the catch at the bottom.
     */
    public void startauthentication() {

        try {

            // Reads the logged-in user from preferences. If that user or its id is null, the
            // dereferences on these lines throw and the catch below takes the login route.
            LoginDetailsModel loginDetailsModel = PrefUtils.getUser(OthersProfileActivity.this);
            Log.e("user", "" + loginDetailsModel.username);
            Log.e("user_id", loginDetailsModel.user_id);
            // An empty id counts as logged out. For example, a stored user whose user_id is ""
            // goes to login and this activity finishes.
            if (loginDetailsModel.user_id.length() == 0) {
                Log.e("1", "1");
                Intent i = new Intent(OthersProfileActivity.this, LoginOptionsActivity.class);
                startActivity(i);
                finish();
            } else {
                Log.e("11", "11");
                //Login done successfully
                swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
                // Runs once the view's message queue reaches it: it clears the indicator and then
                // loads. While online, the load itself turns the indicator on again.
                swipe_refresh_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(false);
                        doPostNetworkOperation();
                    }
                });
                // Scheme colors for animation
                swipe_refresh_layout.setColorSchemeResources(
                        R.color.blue, R.color.blue, R.color.blue);
                // Pull-to-refresh reloads from the first page. That replaces the adapter, resets
                // paging and rebuilds the header.
                swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A zero delay still defers the work to a later pass of the main thread's
                        // queue instead of running it inside the refresh callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipe_refresh_layout.setRefreshing(true);
                                doPostNetworkOperation();
                            }
                        }, 0);

                    }
                });
                // Together with the posted runnable above, opening the screen sends two first-page
                // requests. Each reply rebuilds the header and the adapter, so whichever reply is
                // handled last decides what is shown.
                doPostNetworkOperation();

            }

        } catch (Exception e) {
            // Any exception while reading the user or wiring the refresh control is treated the
            // same as being logged out.
            Log.e("error", e.toString());
            Log.e("111", "111");
            Intent i = new Intent(OthersProfileActivity.this, LoginOptionsActivity.class);
            startActivity(i);
            finish();
        }
    }


    /**
     * Order matters here. The toolbar and the login check run first, and the header and list views
     * that the profile reply writes to are looked up afterwards. The reply must therefore arrive
     * after onCreate has finished binding them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_profile);

        setToolbar();

        // The "User" preferences hold a "saveuserid" value, which is copied into temporary; an
        // absent key gives "".
        SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
        // This call may call finish(). finish() only schedules the activity to close, so the rest
        // of onCreate still runs and binds its views.
        startauthentication();
        temporary = preferences.getString("saveuserid", "");

        llFollowings = findViewById(R.id.llFollowings);
        llFollowers = findViewById(R.id.llFollowers);
        tvfollowers = (TextView) findViewById(R.id.tvfollowers);
        tvfollowings = (TextView) findViewById(R.id.tvfollowings);
        // Both count panels open a list screen for the profile shown here, passing on the same
        // "user_id" extra this activity was started with.
        llFollowers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                OthersProfileActivity.this.startActivity(new Intent(OthersProfileActivity.this, ViewFollowersActivity.class).putExtra("user_id", getIntent().getStringExtra("user_id")));


            }
        });

        llFollowings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                OthersProfileActivity.this.startActivity(new Intent(OthersProfileActivity.this, ViewFollowingsActivity.class).putExtra("user_id", getIntent().getStringExtra("user_id")));


            }
        });

        imgProfileImage = findViewById(R.id.imgProfileImage);
        tvFollowers = findViewById(R.id.tvFollowers);
        tvFollowings = findViewById(R.id.tvFollowings);
        tvNameMobile = findViewById(R.id.tvNameMobile);
        tvll = findViewById(R.id.tvll);

        llbtn = findViewById(R.id.llbtn);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);

        recyclerView = findViewById(R.id.recyclerView);

        // Read from a boolean resource, so its value follows the resource qualifiers that match
        // the device.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        // If nothing usable is stored, the lookup throws and an empty list is used instead. The
        // adapter constructor separately replaces a null list with an empty one.
        try {
            favouriteList = PrefUtils.getFavorites(OthersProfileActivity.this).postDetailsArrayList;
        } catch (Exception e) {
            favouriteList = new ArrayList<>();
        }

        // Opens the picture full screen only after a reply has set postDetails and its image is
        // non-empty; before that, the tap does nothing.
        imgProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetails != null && !postDetails.image.equalsIgnoreCase("")) {
                    Intent intent = new Intent(OthersProfileActivity.this, FullScreenImageDetailActivity.class);
                    intent.putExtra("url", postDetails.image);
                    startActivity(intent);
                }
            }
        });


    }


    /**
     * Puts a "User Profile" title and a back arrow on the toolbar when the layout has one. The
     * arrow behaves like onBackPressed: when opened with from_notification true, it starts
     * MainActivity and finishes; otherwise it only finishes.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("User Profile");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getBooleanExtra("from_notification", false)) {
                        Intent intent = new Intent(OthersProfileActivity.this, MainActivity.class);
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
     * The catch covers two cases. With no adapter yet, reading its receiver from a null adapter
     * throws. With a receiver already removed, unregisterReceiver throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter registered its download receiver on this activity.
        try {
            unregisterReceiver(((ComplexRecyclerViewAdapter) recyclerView.getAdapter()).downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When from_notification is true, back goes to MainActivity instead of the default behaviour,
     * which would only close this screen.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(OthersProfileActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Counts any active network as connected. getActiveNetworkInfo() returns null only when there
     * is no default network, so a network that is present but not yet usable still passes.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)
            return true;
        else
            return false;
    }

    /**
     * Loads the first page of the profile owner's posts and rebuilds the whole screen from the
     * reply: header picture, counts, name, the follow button, and a new adapter with its scroll
     * listener. It is called on start, on pull-to-refresh and after a deleted post. When offline
     * it sends nothing; it only stops the refresh indicator and shows a toast.
     */
    private void doPostNetworkOperation() {
        // Resets the page counter, so every call asks for the first page again.
        currentPage = -1;
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {

                // Page numbers travel as strings; this first request always sends "-1". folder_id
                // is sent empty.
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("folder_id", "");
                // The profile owner's id comes from the launching intent. myid on the next line is
                // the viewer's own id from preferences.
                registrationObject.put("user_id", getIntent().getStringExtra("user_id"));
                registrationObject.put("myid", PrefUtils.getUser(OthersProfileActivity.this).user_id);
                Log.e("request", registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Anonymous PostServiceCall: call() sends the request, and the outcome comes back
            // through the response or error override.
            new PostServiceCall("https://backend.example/api/get_latest_user_posts.php", registrationObject) {
                @Override
                public void response(String response) {
                    // The indicator is cleared first, so it stops even if parsing below throws.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    // Gson maps the JSON reply onto PostList. A reply that is not valid JSON
                    // throws here, before the rows or the header change.
                    postList = new GsonBuilder().create().fromJson(response, PostList.class);
                    // A fresh row list each time, so the new adapter below never shares rows with
                    // the one it replaces.
                    postTypeList = new ArrayList<>();
                    postTypeList.addAll(postList.postDetailsArrayList);
                    // A trailing null becomes the loading row. It is added only when the first
                    // page has posts and total is not negative. Example: three posts with total 2
                    // give four rows, the last one null. Zero posts, or a total of -1, give no
                    // loading row.
                    if (postTypeList.size()>0&&postList.total >= 0)
                    postTypeList.add(null);
                    try {
                        // If the reply has no followings list, addAll throws on null and the catch
                        // leaves the list as it was.
                        followingsDetails.addAll(postList.followingsDetails);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The header reads the owner's name, picture and counts from the first post of
                    // the reply.
                    if (postList.postDetailsArrayList.size() > 0) {
                        postDetails = postList.postDetailsArrayList.get(0);
                    } else { // a user with no posts: the header comes from the reply's user_detail
                        // When there are no posts, the header comes from the first user-details
                        // entry, so the reply must then carry at least one.
                        LoginDetailsModel user = postList.userDetailsList.get(0);
                        postDetails = new PostDetails();
                        postDetails.user_id = user.user_id;
                        postDetails.username = user.username;
                        postDetails.mobile = user.mobile;
                        postDetails.image = user.image;
                        postDetails.followers = user.followers;
                        postDetails.followings = user.followings;
                    }
                    Log.e("mobile", "" + postDetails.mobile);
                    try {
                        // Loads the header picture through Fresco and passes the old controller so
                        // the view can reuse it. A null image value throws while parsing, and the
                        // catch leaves the previous picture in place.
                        ImageRequest request1 = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(postDetails.image))
                                .setProgressiveRenderingEnabled(true)
                                .build();
                        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request1)
                                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                    @Override
                                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                                        if (imageInfo != null) {
                                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                        }
                                    }

                                    @Override
                                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                        if (imageInfo != null) {
                                            QualityInfo qualityInfo = imageInfo.getQualityInfo();

                                        }
                                    }
                                })
                                .setOldController(imgProfileImage.getController())
                                .build();
                        imgProfileImage.setController(controller1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Counts arrive as strings and are shown unchanged.
                    tvFollowers.setText(postDetails.followers);
                    tvFollowings.setText(postDetails.followings);
                    try {
                        // Falls back to the mobile number when the username is blank after
                        // trimming. A null username throws, and the catch leaves the name view
                        // unchanged.
                        if (postDetails.username.trim().length() == 0) {
                            tvNameMobile.setText(postDetails.mobile);
                        } else
                            tvNameMobile.setText(postDetails.username);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Default state: a green FOLLOW button. A tap flips it to UNFOLLOW at once and
                    // then sends the follow request. The loop below may replace both this state
                    // and this listener.
                    llbtn.setBackgroundColor(getResources().getColor(R.color.green));
                    tvll.setText("FOLLOW");
                    llbtn.setVisibility(View.VISIBLE);
                    llbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llbtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            tvll.setText("UNFOLLOW");
                            doPostNetworkOperationFollow(postDetails.user_id);
                        }
                    });

                    // Picks the button state from the follow records. A record whose user2_id
                    // equals the profile id, ignoring case, sets UNFOLLOW and stops the loop; any
                    // other record resets to FOLLOW. Example: records "7" then "12" for profile
                    // "12" give FOLLOW after the first and UNFOLLOW after the second. With no
                    // records, the default above stands.
                    for (int i = 0; i < followingsDetails.size(); i++) {
                        Log.e("profile id", getIntent().getStringExtra("user_id"));
                        Log.e("my_follower ids", followingsDetails.get(i).user2_id);
                        // getStringExtra returns null when the extra is missing, and
                        // equalsIgnoreCase cannot be called on null, so the intent must carry
                        // "user_id" whenever records exist.
                        if (getIntent().getStringExtra("user_id").equalsIgnoreCase(followingsDetails.get(i).user2_id)) {
                            llbtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            tvll.setText("UNFOLLOW");
                            llbtn.setVisibility(View.VISIBLE);
                            llbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An UNFOLLOW tap flips back to green FOLLOW before the
                                    // unfollow request goes out, the mirror of the follow path.
                                    llbtn.setBackgroundColor(getResources().getColor(R.color.green));
                                    tvll.setText("FOLLOW");
                                    doPostNetworkOperationUnfollow(postDetails.user_id);
                                }
                            });

                            break;
                        } else {
                            llbtn.setBackgroundColor(getResources().getColor(R.color.green));
                            tvll.setText("FOLLOW");
                            llbtn.setVisibility(View.VISIBLE);
                            llbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    llbtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                    tvll.setText("UNFOLLOW");
                                    doPostNetworkOperationFollow(postDetails.user_id);
                                }
                            });
                        }
                    }


                    try { // the adapter replaced here registered a download receiver, unless the screen's end took it
                        unregisterReceiver(((ComplexRecyclerViewAdapter) recyclerView.getAdapter()).downloadReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // One new adapter per reply. It receives the rows, the reply's like records,
                    // the shared favourites, the total that ends paging, and the same endpoint for
                    // later pages. Its constructor registers a fresh download receiver on this
                    // activity.
                    final ComplexRecyclerViewAdapter mAdapter = new ComplexRecyclerViewAdapter(postTypeList, OthersProfileActivity.this, postList.postLikesList, favouriteList, postList.total, "https://backend.example/api/get_latest_user_posts.php");
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(OthersProfileActivity.this);
                    // A new layout manager is set along with each adapter, so the list starts from
                    // the top again after every reload.
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    // Drops the listeners left by earlier replies, which would otherwise keep
                    // calling loadMoreItems on adapters that have been replaced.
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

                            // Scroll-driven paging. The adapter's in-flight flag keeps this from
                            // overlapping with its own bind-time prefetch.
                            mAdapter.loadMoreItems();
                        }
                    });

                }

                // On failure, the list and header keep whatever the last successful reply put
                // there.
                @Override
                public void error(String message) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            // Offline: no request is sent, only the indicator is turned off and a short toast is
            // shown.
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to notify the user who was just followed. to_user_id is that user's id,
     * username is the viewer's name, and from_user_id is the viewer's id. Both outcomes are only
     * logged, and nothing on screen depends on them.
     */
    private void doPostNetworkOperationNotification(String contact_id, String username) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {

                registrationObject.put("to_user_id", contact_id);
                registrationObject.put("username", username);
                registrationObject.put("from_user_id", PrefUtils.getUser(OthersProfileActivity.this).user_id);
                Log.e("request", registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://backend.example/api/firebase/send_follow_notification.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response", "" + response);

                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the user with the given id on the viewer's behalf. The button has already been
     * flipped to UNFOLLOW before this runs. When the reply's response is "1", the follow
     * notification is sent and the screen closes; otherwise the server's message is shown and the
     * button stays as flipped.
     */
    private void doPostNetworkOperationFollow(final String id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {

                registrationObject.put("user_id", PrefUtils.getUser(OthersProfileActivity.this).user_id);
                // "" + id turns a null id into the text "null" rather than omitting the field.
                registrationObject.put("follow_user_id", "" + id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            new PostServiceCall("https://backend.example/api/follow.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);

                    // A reply that is not valid JSON throws here, and the reply must contain a
                    // response field for the trim() below.
                    StatusModel registrationDetailModel = new GsonBuilder().create().fromJson(response, StatusModel.class);

                    // Success means the response field equals "1" after trimming. For example, " 1
                    // " passes and "0" does not.
                    if (registrationDetailModel.response.trim().equalsIgnoreCase("1")) {
                        // The notification carries the viewer's username, read from preferences
                        // again at this moment.
                        doPostNetworkOperationNotification(id, PrefUtils.getUser(OthersProfileActivity.this).username);
                        Toast.makeText(OthersProfileActivity.this, "Follow Successful", Toast.LENGTH_SHORT).show();
                        // After a follow, the screen closes back to the previous screen, or to
                        // MainActivity when it was opened from a notification, matching back
                        // navigation.
                        if (getIntent().getBooleanExtra("from_notification", false)) {
                            Intent intent = new Intent(OthersProfileActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(OthersProfileActivity.this, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirror of the follow call, sending unfollow_user_id and no notification. Success closes the
     * screen the same way, and failure shows the server's message.
     */
    private void doPostNetworkOperationUnfollow(final String id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {

                registrationObject.put("user_id", PrefUtils.getUser(OthersProfileActivity.this).user_id);
                registrationObject.put("unfollow_user_id", "" + id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            new PostServiceCall("https://backend.example/api/unfollow.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);

                    StatusModel registrationDetailModel = new GsonBuilder().create().fromJson(response, StatusModel.class);

                    // Same success rule as follow: the trimmed response must equal "1".
                    if (registrationDetailModel.response.trim().equalsIgnoreCase("1")) {

                        Toast.makeText(OthersProfileActivity.this, "UnFollow Successful", Toast.LENGTH_SHORT).show();
                        if (getIntent().getBooleanExtra("from_notification", false)) {
                            Intent intent = new Intent(OthersProfileActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(OthersProfileActivity.this, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes a post by id. On success the whole list is reloaded from the first page so the
     * removed row disappears. In both cases the server's message is shown.
     */
    private void doPostNetworkOperationDeletePost(final String id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {

                registrationObject.put("post_id", "" + id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            new PostServiceCall("https://backend.example/api/delete_posts.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);

                    StatusModel registrationDetailModel = new GsonBuilder().create().fromJson(response, StatusModel.class);

                    if (registrationDetailModel.response.trim().equalsIgnoreCase("1")) {
                        Toast.makeText(OthersProfileActivity.this, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                        doPostNetworkOperation();
                    } else {
                        Toast.makeText(OthersProfileActivity.this, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to push a report notice. to_user_id is the fixed string "1" and contact_id
     * is the value passed in. Outcomes are only logged.
     */
    private void doPostNetworkOperationNotification(String contact_id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {

                registrationObject.put("to_user_id", "1");
                registrationObject.put("contact_id", contact_id);
                Log.e("request", registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://backend.example/api/firebase/send_report_abuse_push.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response", "" + response);

                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports a post. The report notice is sent before the reply's status is checked, using the
     * reply's last_contact_id. The reply's message is shown whether or not response is "1".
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
            new PostServiceCall("https://backend.example/api/report_abuse.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);

                    StatusModel registrationDetailModel = new GsonBuilder().create().fromJson(response, StatusModel.class);

                    // If the reply has no last_contact_id, the notice is sent with a null
                    // contact_id. Android's JSONObject.put removes a key whose value is null, so
                    // the request then omits contact_id.
                    doPostNetworkOperationNotification(registrationDetailModel.last_contact_id);

                    if (registrationDetailModel.response.trim().equalsIgnoreCase("1")) {
                        Toast.makeText(OthersProfileActivity.this, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OthersProfileActivity.this, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Records a like using the post id alone. The reply's message is only logged.
     */
    private void doPostNetworkOperationLike(String post_id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {

                registrationObject.put("post_id", "" + post_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            new PostServiceCall("https://backend.example/api/like_post.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);

                    ResponseDetailModel registrationDetailModel = new GsonBuilder().create().fromJson(response, ResponseDetailModel.class);
                    Log.e("message_like", "" + registrationDetailModel.message);
                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Records a share by post id. The reply is parsed only so its message can be logged.
     */
    private void doPostNetworkOperationShare(String post_id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {

                registrationObject.put("post_id", "" + post_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            new PostServiceCall("https://backend.example/api/share_post.php", registrationObject) {
                @Override
                public void response(String response) {

                    Log.e("response whatsapp", "" + response);
                    ResponseDetailModel registrationDetailModel = new GsonBuilder().create().fromJson(response, ResponseDetailModel.class);
                    Log.e("message_share", "" + registrationDetailModel.message);
                }

                @Override
                public void error(String message) {
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            Toast.makeText(OthersProfileActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Saves the bitmap into the device's image collection under the title "Title" and returns the
     * content URI that insertImage reports. insertImage returns null when the insert fails, and
     * Uri.parse then throws.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null));
    }


    /**
     * Inflates the same menu_more resource that the row popups use.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_more, menu);
    }

    /**
     * Returns true for the share and complain items and false for any other item.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:

                return true;
            case R.id.complain:

                return true;
            default:
                return false;
        }
    }

    /**
     * The labels of the two count panels follow the language stored in preferences. getIs_Eng()
     * true gives the English strings, false gives the alternate strings, and English is also used
     * when reading the setting throws, for example when nothing is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (PrefUtils.getCurrntLang(OthersProfileActivity.this).getIs_Eng())
            {
                tvfollowers.setText(getResources().getString(R.string.followers));
                tvfollowings.setText(getResources().getString(R.string.followings));
            }
            else {
                tvfollowers.setText(getResources().getString(R.string.h_followers));
                tvfollowings.setText(getResources().getString(R.string.h_followings));
            }
        } catch (Exception e) {
            tvfollowers.setText(getResources().getString(R.string.followers));
            tvfollowings.setText(getResources().getString(R.string.followings));
        }


    }


    /**
     * Adapter over posts of seven kinds plus a null loading row. It has its own paging counter and
     * in-flight flag, its own copies of the like, share, report and status requests, and the state
     * of a pending share: the selected file, text and target. A completed download turns that
     * pending state into a share intent. Each instance registers downloadReceiver on its context
     * in the constructor; the activity unregisters it before replacing the adapter and in
     * onDestroy.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the activity's row list itself, not a copy; pages are appended to it in place.
         */
        List<Object> postTypeList;
        Context context;
        ArrayList<PostLikes> postLikesList;
        /**
         * View-type codes. Posts map to them from the string post_type "1" through "7", and a null
         * row maps to LOADING_PROGRESS.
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
         * Body of the latest page request, rebuilt for each page.
         */
        JSONObject registrationObject;
        PostList postList;
        /**
         * Scratch value written by every getItemViewType call. The configure methods read their
         * rows straight from postTypeList instead.
         */
        private PostDetails postDetails;
        private ArrayList<PostDetails> favouriteList;
        /**
         * True while a page request is in flight. It is shared by the bind-time prefetch and
         * loadMoreItems, so at most one page request of this adapter runs at a time.
         */
        private boolean isServiceCalled = false;
        /**
         * Last page index requested. It starts at -1 and is raised before each request, so the
         * first request from this adapter asks for page 0.
         */
        int currentPage = -1;
        /**
         * Total from the first-page reply. Paging stops once currentPage reaches it, and
         * loadMoreItems never sends a request while it is -2.
         */
        private int postListTotal;
        private String apiUrl;
        private DownloadManager downloadManager;

        /**
         * Full local path of the file that a pending share will send, set by the callShareLogic
         * methods.
         */
        String selectedFilePath;

        /**
         * Stores the lists and settings, replacing a null favourites or likes list with an empty
         * one. It then clears any pending share and registers downloadReceiver for
         * download-complete broadcasts. Field initializers run before a constructor body, so
         * downloadReceiver already exists when it is registered here.
         */
        public ComplexRecyclerViewAdapter(List<Object> postTypeList, Context context, ArrayList<PostLikes> postLikesList, ArrayList<PostDetails> favouriteList, int postListTotal, String apiUrl) {
            this.postTypeList = postTypeList;
            this.context = context;
            this.favouriteList = favouriteList;
            this.postLikesList = postLikesList;
            try {
                if (this.favouriteList == null) this.favouriteList = new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
                this.favouriteList = new ArrayList<>();
            }
            try {
                if (this.postLikesList == null) this.postLikesList = new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
                this.postLikesList = new ArrayList<>();
            }
            this.postListTotal = postListTotal;
            this.apiUrl = apiUrl;
            // An empty selected_postid means no share is waiting. The receiver tests its length,
            // so it must never be null.
            selected_postid = "";
            try {
                // Registered on the context passed in, which is the activity; that is why the
                // activity, not the adapter, unregisters it later.
                context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Includes the loading row, since it is a real entry in the list.
         */
        @Override
        public int getItemCount() {
            return postTypeList.size();
        }


        /**
         * Chooses the row kind from post_type. Example: a post with post_type "3" gives GIF, a
         * null row gives LOADING_PROGRESS, and an unknown value such as "9" gives -1, which
         * onCreateViewHolder and onBindViewHolder both treat as an ad row.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                // Casting null succeeds and stores null. The catch only matters for a row that is
                // not a PostDetails, which leaves the previous value in the field.
                postDetails = (PostDetails) postTypeList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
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
            }else if (postDetails.post_type.equalsIgnoreCase("6")) {
                return FEEDS;
            }else if (postDetails.post_type.equalsIgnoreCase("7")) {
                return AUDIO;
            } else {
                return -1;
            }


        }

        /**
         * Row shown for the trailing null while the next page loads; its ProgressBar spins
         * indeterminately.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Inflates the layout for the type and wraps it in the matching holder. -1 and any other
         * unknown code also get the ad container.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case IMAGE:
                    view = inflater.inflate(R.layout.image_home_list_item, parent, false);
                    viewHolder = new ViewHolder2(view);
                    break;
                case VIDEO:
                    view = inflater.inflate(R.layout.video_home_list_item, parent, false);
                    viewHolder = new ViewHolder1(view);
                    break;
                case GIF:
                    view = inflater.inflate(R.layout.item_gif_view, parent, false);
                    viewHolder = new ViewHolder3(view);
                    break;
                case LOADING_PROGRESS:
                    view = inflater.inflate(R.layout.item_loading, parent, false);
                    viewHolder = new LoadingViewHolder(view);
                    break;
                case AD:
                    view = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(view);
                    break;
                case MESSAGE:
                    view = inflater.inflate(R.layout.messages_list_item_home, parent, false);
                    viewHolder = new ViewHolder4(view);
                    break;
                case FEEDS:
                    view = inflater.inflate(R.layout.item_list_feeds, parent, false);
                    viewHolder = new ViewHolder5(view);
                    break;
                case AUDIO:
                    view = inflater.inflate(R.layout.audio_detailpage_list_item, parent, false);
                    viewHolder = new ViewHolder6(view);
                    break;
                default:
                    view = inflater.inflate(R.layout.native_express_ad_container, parent, false);
                    viewHolder = new NativeExpressAdViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        // Loads the next page when the last items are bound, then fills the holder for its view type.
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Bind-time prefetch. It asks for the next page when the second- or third-last row is
            // bound, no request is in flight, and the last page has not yet been requested.
            // Example: nine posts plus the loading row make ten rows, so binding row 7 or 8
            // triggers it.
            if (!isServiceCalled && currentPage != postListTotal && (position == postTypeList.size() - 2 || position == postTypeList.size() - 3)) {
                isServiceCalled = true;

                // Raised before the request is sent, so a quick second bind already sees the new
                // value and the set flag.
                currentPage = currentPage + 1;
                try {
                    registrationObject = new JSONObject();
                    registrationObject.put("page", "" + currentPage);
                    registrationObject.put("folder_id", "");
                    // Same profile id and viewer id as the first-page request.
                    registrationObject.put("user_id", getIntent().getStringExtra("user_id"));
                    registrationObject.put("myid", PrefUtils.getUser(OthersProfileActivity.this).user_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new PostServiceCall(apiUrl, registrationObject) {
                    @Override
                    public void response(String response) {

                        Log.e("response", "" + response);
                        // Drops the loading row, taken to be the last entry, and reports its
                        // removal at the old last index, which equals the list size after removal.
                        postTypeList.remove(postTypeList.size() - 1);
                        notifyItemRemoved(postTypeList.size());
                        postList = new GsonBuilder().create().fromJson(response, PostList.class);
                        // Appends the page and then a new loading row, even when the page came
                        // back empty, and redraws every row.
                        postTypeList.addAll(postList.postDetailsArrayList);
                        postTypeList.add(null);
                        notifyDataSetChanged();
                        // Cleared only after the rows are updated, so no new prefetch sees a
                        // half-updated list.
                        isServiceCalled = false;

                    }

                    @Override
                    public void error(String message) {
                        // Releases the flag so a later bind can try again; the page counter keeps
                        // its raised value.
                        Log.e(" response error...", "" + message);
                        isServiceCalled = false;
                    }
                }.call();
            }

            // Dispatches on the holder's own type, which is always the code that
            // onCreateViewHolder built it for.
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case GIF:
                    configureViewHolder3((ViewHolder3) holder, position);
                    break;
                case FEEDS:
                    configureViewHolder5((ViewHolder5) holder, position);
                    break;
                case AUDIO:
                    configureViewHolder6((ViewHolder6) holder, position);
                    break;
                case LOADING_PROGRESS:
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                    loadingViewHolder.progressBar.setIndeterminate(true);
                    break;
                case VIDEO:
                    configureViewHolder1((ViewHolder1) holder, position);
                    break;
                case IMAGE:
                    configureViewHolder2((ViewHolder2) holder, position);
                    break;
                case AD:
                    // Each bind of an ad row builds a new AdRequest and loads it into that row's
                    // AdView.
                    NativeExpressAdViewHolder nativeExpressAdViewHolder = (NativeExpressAdViewHolder) holder;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder.nativeExpressAdView.loadAd(adRequest);
                    Log.e("ad view", "yes");
                    break;
                case MESSAGE:
                    configureViewHolder4((ViewHolder4) holder, position);
                    break;
                default:
                    // Unknown post kinds were built with the ad container, so the same cast works
                    // here.
                    NativeExpressAdViewHolder nativeExpressAdViewHolder1 = (NativeExpressAdViewHolder) holder;
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    nativeExpressAdViewHolder1.nativeExpressAdView.loadAd(adRequest1);
                    break;

            }
        }

        /**
         * Holder for an audio row: title, the poster's avatar and name, time, and the play, menu
         * and download buttons.
         */
        public class ViewHolder6 extends RecyclerView.ViewHolder {
            TextView txtAudioTitle;

            SimpleDraweeView imgUser;
            TextView txtUserName, txtTime;
            ImageButton imgPlayButton;
            ImageView imgReportAbuse, imgDownload;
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
         * Holder for a feed row: title, date, picture and a report button.
         */
        public class ViewHolder5 extends RecyclerView.ViewHolder {
            TextView txtFeedTitle, txtFeedDate;
            SimpleDraweeView imgFeed;
            ImageView imgReportAbuse;

            public ViewHolder5(View itemView) {
                super(itemView);
                txtFeedTitle = itemView.findViewById(R.id.txtFeedTitle);
                txtFeedDate = itemView.findViewById(R.id.txtFeedDate);
                imgFeed = itemView.findViewById(R.id.imgFeed);
                imgReportAbuse = itemView.findViewById(R.id.imgReportAbuse);
            }
        }

        /**
         * Holder for a text-message row with share, like, comment, favourite and menu controls.
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder {

            LinearLayout llShare, llUserProfile, llLike, llComments, llFavourite;
            TextView txtShare, txtLike, txtComment, txtShareCount;
            ImageView imgShare, imgMenu, imgLike, imgFavourite, imgReportAbuse;
            SimpleDraweeView imgUser;
            TextView txtUserName, txtTime, txtMessage;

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
         * Holder wrapping the AdView that the row layout names adViewValue.
         */
        public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

            private AdView nativeExpressAdView;

            NativeExpressAdViewHolder(View view) {
                super(view);
                nativeExpressAdView = view.findViewById(R.id.adViewValue);

            }
        }

        /**
         * Holder for a GIF row: the animated picture, the poster's details, and the like, share,
         * comment, favourite, download and menu controls.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {
            ImageView imgReportAbuse, imgDownload;
            SimpleDraweeView imgItemGifImg, imgUser;
            LinearLayout llLike, llShare, llUserProfile;
            TextView txtUserName, txtTime, txtTitle, txtLike, txtComment, txtShareCount, txtShare;
            ImageView imgMenu, imgLike, imgFavourite, imgShare;
            LinearLayout llFollow, llComments, llFavourite;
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
         * Holder for an image post row, also used for posts whose text is shown without a picture.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            SimpleDraweeView imgItem, imgUser;
            ImageView imgLike, imgReportAbuse;
            LinearLayout llUserProfile, llLike, llShare;
            TextView txtLike, txtComment, txtShareText, txtShare;
            ImageView imgShare, imgFavourite, imgDownload;
            LinearLayout llFavourite, llComments;
            TextView txtUserName, txtTime, txtTitle, txtDescription;


            public ViewHolder2(View itemView) {
                super(itemView);
                imgItem = itemView.findViewById(R.id.imgItem);
                imgUser = itemView.findViewById(R.id.imgUser);
                imgLike = itemView.findViewById(R.id.imgLike);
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
         * Holder for a video row, which shows a still picture together with the usual post
         * controls.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            VideoView videoView;
            SimpleDraweeView imgItemVideoImg, imgUser;
            LinearLayout llLike, llShare, llUserProfile;
            TextView txtUserName, txtTime, txtTitle;
            ImageView imgMenu, imgLike, imgFavourite, imgShare;
            TextView txtSharetxt, txtDescription, txtLike, txtComment, txtShare;
            LinearLayout llFollow, llComments, llFavourite;
            ImageView imgReportAbuse, imgDownload;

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
         * Fills an audio row and wires its controls. Play opens PlayVideoActivity with the audio
         * URL. The menu offers report, share and two package-specific shares. Download saves the
         * file, and the poster panel opens a profile.
         */
        private void configureViewHolder6(final ViewHolder6 postViewHolder, int pos) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(pos);
            postViewHolder.txtAudioTitle.setText(postDetails.title);

            ImageRequest request1 = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller_app_icon = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request1)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();

                            }
                        }
                    })
                    .setOldController(postViewHolder.imgUser.getController())
                    .build();
            postViewHolder.imgUser.setController(controller_app_icon);

            // Shows the username when it has any characters and the mobile number otherwise; a
            // null username throws here.
            if (postDetails.username.length() > 0) {
                postViewHolder.txtUserName.setText(postDetails.username);
            } else {
                postViewHolder.txtUserName.setText(postDetails.mobile);
            }
            postViewHolder.txtTime.setText(postDetails.created_at);

            postViewHolder.imgPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    // Spaces are the only characters encoded: "a b.mp3" becomes "a%20b.mp3".
                    intent.putExtra("video", postDetails.audio_url.replace(" ", "%20"));
                    context.startActivity(intent);
                }
            });

            postViewHolder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, postViewHolder.imgReportAbuse);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_more, popup.getMenu());
                    //this line add a listener to the menu
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.complain:
                                    // Reporting asks for confirmation first, and only Yes sends
                                    // the report. setCancelable(false) keeps back and outside taps
                                    // from dismissing the dialog.
                                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);

                                    alertDialogBuilder1.setMessage("Do you really want to Report this Post as Abuse ?").setCancelable(false)
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    // This resolves to the adapter's own report method,
                                                    // which hides the activity's method of the same
                                                    // name, so the notice carries the post id.
                                                    doPostNetworkOperationReportAbuse(postDetails.post_id);

                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                }
                                            });

                                    AlertDialog alert1 = alertDialogBuilder1.create();
                                    alert1.setTitle("Report Abuse");
                                    alert1.show();
                                    return true;

                                case R.id.share:
                                    // Shares the audio file itself, with the chooser deciding the
                                    // target. If the file is not on disk yet, it is downloaded
                                    // first and shared when the download completes.
                                    callShareLogicAudio(postDetails, OTHER_SHARE);
                                    return true;
                                case R.id.facebook:
                                    // For audio the R.id.facebook item only shows a toast; nothing
                                    // is sent or counted.
                                    Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                    return true;
                                case R.id.whatsapp:
                                    callShareLogicAudio(postDetails, WHATSAPP);
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    popup.show(); //showing popup menu

                }
            });

            postViewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local file name is post_id, an underscore and the last URL segment,
                    // inside the audio folder. Example: post 42 with a URL ending "/x/my song.mp3"
                    // is looked for as "42_my song.mp3". If that file exists only a toast is
                    // shown; otherwise DownloadData saves it under that same name.
                    Uri uri = Uri.parse(postDetails.audio_url.replace(" ", "%20"));
                    String filename = postDetails.audio_url.substring(postDetails.audio_url.lastIndexOf("/") + 1, postDetails.audio_url.length());
                    String rootDir = Environment.getExternalStorageDirectory().toString();
                    String filename_downloaded = postDetails.post_id + "_" + filename;
                    File file_local = new File(rootDir + "/salasar_balaji/audio/" + filename_downloaded);
                    if (file_local.exists()) {
                        Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Keeps the new download id so the receiver can match its completion. A
                        // plain download leaves selected_postid unchanged.
                        file_downloaded = DownloadData(uri, postDetails.post_id, filename, "audio");
                    }
                }
            });


            // Tapping the poster: if the poster is the viewer, a MyProfileFragment replaces the
            // fragment_frame container of the hosting activity, with a fade and a back-stack
            // entry. Otherwise a new OthersProfileActivity opens for the poster. Any exception,
            // such as no stored user or a failed transaction, falls back to opening the profile
            // activity.
            postViewHolder.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {

                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            // The cast needs the adapter's context to be a FragmentActivity; this
                            // activity is an AppCompatActivity, which extends FragmentActivity.
                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            transaction.replace(R.id.fragment_frame, fragment);
                            transaction.addToBackStack("editprofile");
                            transaction.commit();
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
         * Fills a feed row: title, date, and a picture loaded from feed_url. Tapping anywhere on
         * the row opens feed_url, and the report button goes straight to the confirmation dialog
         * without a popup menu.
         */
        private void configureViewHolder5(final ViewHolder5 postViewHolder, int pos) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(pos);
            postViewHolder.txtFeedTitle.setText(postDetails.title);
            postViewHolder.txtFeedDate.setText(postDetails.created_at);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.feed_url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();

                            }
                        }
                    })
                    .setOldController(postViewHolder.imgFeed.getController())
                    .build();
            postViewHolder.imgFeed.setController(controller);


            postViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW lets the system pick an app for the URL; startActivity throws
                    // ActivityNotFoundException when none can open it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(postDetails.feed_url));
                    context.startActivity(i);
                }
            });

            postViewHolder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);

                    alertDialogBuilder1.setMessage("Do you really want to Report this Post as Abuse ?").setCancelable(false)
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

                    AlertDialog alert1 = alertDialogBuilder1.create();
                    alert1.setTitle("Report Abuse");
                    alert1.show();

                }
            });

        }


        /**
         * Fills a text-message row. Several views are set twice, and llShare gets two listeners. A
         * view keeps only the last click listener it was given, so the second share handler, whose
         * text includes the description, is the one that runs.
         */
        private void configureViewHolder4(final ViewHolder4 postViewHolder, int pos) {
            PostDetails postDetails = (PostDetails) postTypeList.get(pos);

            postViewHolder.txtShare.setText("" + postDetails.shares);
            ImageRequest request1 = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller_app_icon = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request1)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();

                            }
                        }
                    })
                    .setOldController(postViewHolder.imgUser.getController())
                    .build();
            postViewHolder.imgUser.setController(controller_app_icon);


            if (postDetails.username.length() > 0) {
                postViewHolder.txtUserName.setText(postDetails.username);
            } else {
                postViewHolder.txtUserName.setText(postDetails.mobile);
            }
            postViewHolder.txtTime.setText(postDetails.created_at);
            postViewHolder.txtMessage.setText(postDetails.title);


            postViewHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share counts are kept as strings. The value is parsed, raised by one, stored
                    // back and shown at once, before the server replies; a non-numeric value
                    // throws NumberFormatException. Example: "9" becomes "10".
                    int cout = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (cout + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    postViewHolder.txtShare.setText("" + postDetails.shares);

                    // The shared text is the title, a blank line, and the app's main_shareapp
                    // string.
                    final String appPackageName_other = context.getString(R.string.main_shareapp);
                    String message = postDetails.title + "\n\n" + appPackageName_other;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    context.startActivity(Intent.createChooser(intent, "Share using"));
                }
            });

            postViewHolder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the menu button and offers report plus three ways
                    // of sharing the text.
                    PopupMenu popup = new PopupMenu(context, postViewHolder.imgReportAbuse);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_more, popup.getMenu());
                    //this line add a listener to the menu
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.complain:

                                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);

                                    alertDialogBuilder1.setMessage("Do you really want to Report this Post as Abuse ?").setCancelable(false)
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

                                    AlertDialog alert1 = alertDialogBuilder1.create();
                                    alert1.setTitle("Report Abuse");
                                    alert1.show();
                                    return true;

                                case R.id.share:
                                    // Each share item raises and reports the share count first,
                                    // then sends the text.
                                    int cout = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);

                                    final String appPackageName_other = context.getString(R.string.main_shareapp);
                                    String message = postDetails.title + "\n\n" + appPackageName_other;
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, message);
                                    context.startActivity(Intent.createChooser(intent, "Share using"));
                                    return true;

                                case R.id.facebook:
                                    // The R.id.facebook item sends the same plain text, but pinned
                                    // to a fixed package without a chooser. startActivity throws
                                    // ActivityNotFoundException when that package is not
                                    // installed.
                                    int cout1 = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout1 + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);

                                    final String appPackageName_fb = context.getString(R.string.main_shareapp);
                                    String message_fb = postDetails.title + "\n\n" + appPackageName_fb;
                                    Intent intent_fb = new Intent(Intent.ACTION_SEND);
                                    intent_fb.setType("text/plain");
                                    intent_fb.putExtra(Intent.EXTRA_TEXT, message_fb);
                                    intent_fb.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent_fb.setPackage("com.facebook.katana");
                                    context.startActivity(intent_fb);
                                    return true;

                                case R.id.whatsapp:
                                    // The R.id.whatsapp item works like the one above, with a
                                    // different fixed package.
                                    int cout2 = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout2 + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);

                                    final String appPackageName = context.getString(R.string.main_shareapp);
                                    String message_whtsapp = postDetails.title + "\n\n" + appPackageName;
                                    Intent intent_whatApp = new Intent(Intent.ACTION_SEND);
                                    intent_whatApp.setType("text/plain");
                                    intent_whatApp.putExtra(Intent.EXTRA_TEXT, message_whtsapp);
                                    intent_whatApp.setPackage("com.whatsapp");
                                    context.startActivity(intent_whatApp);
                                    return true;

                                default:
                                    return false;
                            }
                        }
                    });

                    popup.show(); //showing popup menu

                }
            });

            postViewHolder.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {

                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            transaction.replace(R.id.fragment_frame, fragment);
                            transaction.addToBackStack("editprofile");
                            transaction.commit();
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


            // Sets the counts and texts, overwriting the share count set at the top with the raw
            // string.
            postViewHolder.txtComment.setText(postDetails.comments);
            postViewHolder.txtLike.setText(postDetails.likes);
            postViewHolder.txtShare.setText(postDetails.shares);
            postViewHolder.txtTime.setText(postDetails.created_at);
            postViewHolder.txtMessage.setText(postDetails.title);


            postViewHolder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Raises the shown like count by one immediately and sends the like; each tap
                    // adds one locally.
                    int cout = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (cout + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    postViewHolder.txtLike.setText("" + postDetails.likes);
                }
            });

            // Replaces the share listener set above. This version also puts the description into
            // the shared text.
            postViewHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cout = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (cout + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    postViewHolder.txtShare.setText("" + postDetails.shares);


                    final String appPackageName_other = context.getString(R.string.main_shareapp);
                    String message = postDetails.title + "\n\n" + postDetails.description + "\n\n" + appPackageName_other;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    context.startActivity(Intent.createChooser(intent, "Share using"));
                }
            });


            // The star state is recomputed on every bind because holders are reused: it is reset
            // to empty, then filled if any favourite has the same numeric post id. Ids are
            // compared as integers, so "007" and "7" match, and a non-numeric id throws.
            postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
            }
            // Toggles the favourite, updates the icon and the flag, and writes the whole shared
            // list back to preferences through PrefUtils.
            postViewHolder.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            // Removes entries whose numeric id matches this post.
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                            }
                        }
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }
                    FavouriteList favouriteList1 = new FavouriteList();
                    favouriteList1.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(favouriteList1, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + favouriteList);
                }
            });


            // Comments open only after the user-status check. If reading the stored user throws,
            // the app restarts at the login screen in a new, cleared task.
            postViewHolder.llComments.setOnClickListener(new View.OnClickListener() {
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
        }

        /**
         * State of a pending share. The callShareLogic methods write it, and callShareIntent reads
         * it, possibly much later when a download completes: the text to send, the target code,
         * and the post id, where "" means nothing is pending.
         */
        private String selectedPostContent;
        private int selectedShareType;
        private String selected_postid;
        /**
         * Share-target codes. The first two make callShareIntent pin a fixed package; OTHER_SHARE
         * leaves the choice to the chooser.
         */
        private final int WHATSAPP = 1;
        private final int FACEBOOK = 2;
        private final int OTHER_SHARE = 3;
        /**
         * Id of the most recent download this adapter enqueued. Once a newer download starts, an
         * earlier one's completion no longer matches.
         */
        private long file_downloaded;

        /**
         * Fills a video row: a still from image_large whose aspect ratio follows the loaded
         * picture, the poster's avatar and name, texts and counts. api_type decides the rest.
         * Values "14" through "20" open YoutubeVideoViewActivity, share a snapshot of the still,
         * and hide download. All other values open ExoPlayerWithContentActivity and share or
         * download the video file.
         */
        private void configureViewHolder1(final ViewHolder1 postViewHolder, int pos) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(pos);


            postViewHolder.txtLike.setText(postDetails.likes);
            postViewHolder.txtShare.setText(postDetails.shares);

            ImageRequest request1 = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller_app_icon = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request1)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                            if (imageInfo != null) {
                                // The aspect ratio is the decoded width over height; for example
                                // 1280 by 720 gives about 1.78, and the view sizes itself to that
                                // ratio.
                                postViewHolder.imgItemVideoImg.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());

                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                postViewHolder.imgItemVideoImg.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());

                                QualityInfo qualityInfo = imageInfo.getQualityInfo();

                            }
                        }
                    })
                    .setOldController(postViewHolder.imgItemVideoImg.getController())
                    .build();
            postViewHolder.imgItemVideoImg.setController(controller_app_icon);
            // A ring progress drawable in colorPrimary, with bar width 10, is shown while the
            // still loads.
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            postViewHolder.imgItemVideoImg.getHierarchy().setProgressBarImage(circleProgressBarDrawable);


            // The avatar load is guarded, so a missing image value leaves the previous avatar
            // instead of failing the bind.
            try {
                ImageRequest request2 = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(postDetails.image))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                AbstractDraweeController controller_img_user = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request2)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                                if (imageInfo != null) {
                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                }
                            }

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                if (imageInfo != null) {
                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();

                                }
                            }
                        })
                        .setOldController(postViewHolder.imgUser.getController())
                        .build();
                postViewHolder.imgUser.setController(controller_img_user);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Same name rule as the other rows: the username if it has characters, otherwise the
            // mobile number.
            if (postDetails.username.length() > 0) {
                postViewHolder.txtUserName.setText(postDetails.username);
            } else {
                postViewHolder.txtUserName.setText(postDetails.mobile);
            }


            postViewHolder.txtTime.setText(postDetails.created_at);
            postViewHolder.txtTitle.setText(postDetails.title);
            postViewHolder.txtDescription.setText(postDetails.description);
            postViewHolder.txtLike.setText(postDetails.likes);
            postViewHolder.txtShare.setText(postDetails.shares);


            postViewHolder.imgItemVideoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The api_type set "14" to "20" is written out in full wherever it is tested
                    // in this method. Any change to the set has to be made at each of those
                    // places.
                    if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                        Intent intent1 = new Intent(context, YoutubeVideoViewActivity.class);
                        intent1.putExtra("title", postDetails.title);
                        intent1.putExtra("date", postDetails.created_at);
                        intent1.putExtra("image_large", postDetails.image_large);
                        intent1.putExtra("video_url", postDetails.video_url);
                        context.startActivity(intent1);
                    } else {
                        // Other videos go to the player screen, which is also given the type
                        // "video" and the description.
                        Intent intent1 = new Intent(context, ExoPlayerWithContentActivity.class);
                        intent1.putExtra("type", "video");
                        intent1.putExtra("title", postDetails.title);
                        intent1.putExtra("date", postDetails.created_at);
                        intent1.putExtra("description", postDetails.description);
                        intent1.putExtra("image_large", postDetails.image_large);
                        intent1.putExtra("video_url", postDetails.video_url);
                        context.startActivity(intent1);
                    }
                }
            });

            postViewHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share count rises and is reported before the way of sharing is chosen,
                    // so it counts even if the share fails later.
                    int cout = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (cout + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    postViewHolder.txtShare.setText("" + postDetails.shares);
                    if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                        try {
                            // Takes the still as drawn, through the view's drawing cache, stores
                            // it as an image, and shares it with text that starts with the
                            // watch-link prefix and video_url. Any failure, such as an empty
                            // cache, is caught, and then nothing is shared.
                            postViewHolder.imgItemVideoImg.setDrawingCacheEnabled(true);
                            Bitmap bitmap = postViewHolder.imgItemVideoImg.getDrawingCache();
                            Uri bmpUri = getImageUri(bitmap);
                            postViewHolder.imgItemVideoImg.setDrawingCacheEnabled(false);


                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);

                            if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                                share.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                            } else {
                                share.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                            }

                            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            share.setType("image/*");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(share);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other videos share the video file itself with target code WHATSAPP,
                        // downloading it first when it is not yet on disk.
                        callShareLogicVideo(postDetails, WHATSAPP);
                    }

                }
            });


            // Marks the post as liked when the reply's like records contain its id.
            for (int i = 0; i < postLikesList.size(); i++) {
                if (postLikesList.get(i).getPostId().equalsIgnoreCase(postDetails.post_id)) {
                    postDetails.isLiked = true;
                    break;
                }
            }

            // Like tap: the shown count rises by one straight away and the like is sent.
            postViewHolder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cout = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (cout + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    postViewHolder.txtLike.setText("" + postDetails.likes);
                }
            });


            // The popup offers report plus three share variants, each applying the same api_type
            // split as the share button.
            postViewHolder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, postViewHolder.imgReportAbuse);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_more, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.complain:

                                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);

                                    alertDialogBuilder1.setMessage("Do you really want to Report this Post as Abuse ?").setCancelable(false)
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

                                    AlertDialog alert1 = alertDialogBuilder1.create();
                                    alert1.setTitle("Report Abuse");
                                    alert1.show();

                                    return true;

                                case R.id.share:
                                    // Share item: count first, then a snapshot share for the
                                    // api_type set, or the file through the chooser for other
                                    // videos.
                                    int cout = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);
                                    if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                                        try {
                                            postViewHolder.imgItemVideoImg.setDrawingCacheEnabled(true);
                                            Bitmap bitmap = postViewHolder.imgItemVideoImg.getDrawingCache();
                                            Uri bmpUri = getImageUri(bitmap);
                                            postViewHolder.imgItemVideoImg.setDrawingCacheEnabled(false);


                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);

                                            if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                                                share.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            } else {
                                                share.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            }

                                            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            share.setType("image/*");
                                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            context.startActivity(share);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        callShareLogicVideo(postDetails, OTHER_SHARE);
                                    }
                                    return true;

                                // R.id.facebook item: the share count is raised and reported
                                // before the type is checked. For the api_type set only a toast
                                // follows; other videos share the file with target code FACEBOOK.
                                case R.id.facebook:
                                    int cout1 = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout1 + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);
                                    if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                                        Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                    } else {
                                        callShareLogicVideo(postDetails, FACEBOOK);
                                    }

                                    return true;

                                case R.id.whatsapp:
                                    // R.id.whatsapp item: like the share item, but both paths pin
                                    // a fixed package.
                                    int cout2 = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout2 + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);
                                    if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                                        try {
                                            postViewHolder.imgItemVideoImg.setDrawingCacheEnabled(true);
                                            Bitmap bitmap = postViewHolder.imgItemVideoImg.getDrawingCache();
                                            Uri bmpUri = getImageUri(bitmap);
                                            postViewHolder.imgItemVideoImg.setDrawingCacheEnabled(false);


                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);

                                            if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                                                share.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            } else {
                                                share.putExtra(Intent.EXTRA_TEXT, postDetails.video_url + "\n\n" + postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp));
                                            }

                                            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            share.setType("image/*");
                                            share.setPackage("com.whatsapp");
                                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            context.startActivity(share);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        callShareLogicVideo(postDetails, WHATSAPP);
                                    }
                                    return true;

                                default:
                                    return false;
                            }
                        }
                    });

                    popup.show(); //showing popup menu

                }
            });


            // Star state is recomputed per bind, exactly as in the message row.
            postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;

                }
            }
            postViewHolder.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                            }
                        }
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }
                    FavouriteList favouriteList1 = new FavouriteList();
                    favouriteList1.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(favouriteList1, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + favouriteList);
                }
            });


            // Download is hidden for the api_type set and shown for all other videos. The listener
            // is attached only when the button is shown.
            if (postDetails.api_type.equalsIgnoreCase("20") || postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") || postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") || postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19")) {
                postViewHolder.imgDownload.setVisibility(View.GONE);

            } else {
                postViewHolder.imgDownload.setVisibility(View.VISIBLE);
                postViewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The local name is post_id, an underscore and the last URL segment,
                        // inside the video folder. Example: post 42 with video_url ending "/v/clip
                        // one.mp4" is checked as "42_clip one.mp4".
                        Uri uri = Uri.parse(postDetails.video_url.replace(" ", "%20"));
                        String filename = postDetails.video_url.substring(postDetails.video_url.lastIndexOf("/") + 1, postDetails.video_url.length());
                        String rootDir = Environment.getExternalStorageDirectory().toString();
                        String filename_downloaded = postDetails.post_id + "_" + filename;
                        File file_local = new File(rootDir + "/salasar_balaji/video/" + filename_downloaded);
                        if (file_local.exists()) {
                            Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                        } else {
                            file_downloaded = DownloadData(uri, postDetails.post_id, filename, "video");
                        }
                    }
                });
            }

            postViewHolder.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored user is read directly here, with no fallback to the login screen.
                    doPostNetworkOperationUserStatus(view, PrefUtils.getUser(context).user_id, postDetails.post_id);
                }
            });

            postViewHolder.txtComment.setText(postDetails.comments);

            // Poster tap: the viewer's own profile fragment or another profile screen, with the
            // same fallback as the other rows.
            postViewHolder.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {

                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            transaction.replace(R.id.fragment_frame, fragment);
                            transaction.addToBackStack("editprofile");
                            transaction.commit();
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
         * Prepares a share of the video file. It records the target code, the post id, the local
         * path and the text, then shares at once if the file is already on disk, or starts the
         * download and leaves the share to downloadReceiver. Example: post 42 with video_url
         * ending "/v/clip one.mp4" uses the local file "42_clip one.mp4" and downloads from the
         * URL with the space written as %20.
         */
        private void callShareLogicVideo(PostDetails postDetails, int shareType) {
            Uri uri = Uri.parse(postDetails.video_url.replace(" ", "%20"));
            String filename = postDetails.video_url.substring(postDetails.video_url.lastIndexOf("/") + 1, postDetails.video_url.length());
            String rootDir = Environment.getExternalStorageDirectory().toString();
            String filename_downloaded = postDetails.post_id + "_" + filename;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;

            selectedFilePath = rootDir + "/salasar_balaji/video/" + filename_downloaded;
            // The shared text is the title, the description and the main_shareapp string,
            // separated by blank lines.
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File file_local = new File(rootDir + "/salasar_balaji/video/" + filename_downloaded);
            if (file_local.exists()) {

                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, filename, "video");

            }
        }

        /**
         * Same flow as callShareLogicVideo, using audio_url and the audio folder.
         */
        private void callShareLogicAudio(PostDetails postDetails, int shareType) {
            Uri uri = Uri.parse(postDetails.audio_url.replace(" ", "%20"));
            String filename = postDetails.audio_url.substring(postDetails.audio_url.lastIndexOf("/") + 1, postDetails.audio_url.length());
            String rootDir = Environment.getExternalStorageDirectory().toString();
            String filename_downloaded = postDetails.post_id + "_" + filename;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;

            selectedFilePath = rootDir + "/salasar_balaji/audio/" + filename_downloaded;
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File file_local = new File(rootDir + "/salasar_balaji/audio/" + filename_downloaded);
            if (file_local.exists()) {

                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, filename, "audio");

            }
        }

        /**
         * Same flow, using image_large and the image folder.
         */
        private void callShareLogicImage(PostDetails postDetails, int shareType) {
            Uri uri = Uri.parse(postDetails.image_large.replace(" ", "%20"));
            String filename = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());
            String rootDir = Environment.getExternalStorageDirectory().toString();
            String filename_downloaded = postDetails.post_id + "_" + filename;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;
            selectedFilePath = rootDir + "/salasar_balaji/image/" + filename_downloaded;
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File file_local = new File(rootDir + "/salasar_balaji/image/" + filename_downloaded);
            if (file_local.exists()) {

                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, filename, "image");

            }
        }

        /**
         * Same flow, using the gif field and the gif folder.
         */
        private void callShareLogicGIF(PostDetails postDetails, int shareType) {

            Uri uri = Uri.parse(postDetails.gif.replace(" ", "%20"));
            String filename = postDetails.gif.substring(postDetails.gif.lastIndexOf("/") + 1, postDetails.gif.length());
            String rootDir = Environment.getExternalStorageDirectory().toString();
            String filename_downloaded = postDetails.post_id + "_" + filename;
            selected_postid = postDetails.post_id;
            selectedShareType = shareType;
            selectedFilePath = rootDir + "/salasar_balaji/gif/" + filename_downloaded;
            selectedPostContent = postDetails.title + "\n\n" + postDetails.description + "\n\n" + context.getString(R.string.main_shareapp);
            File file_local = new File(rootDir + "/salasar_balaji/gif/" + filename_downloaded);
            if (file_local.exists()) {

                callShareIntent();
            } else {
                file_downloaded = DownloadData(uri, postDetails.post_id, filename, "gif");

            }

        }

        private void callShareIntent() {
            selected_postid = ""; // shared now: a later plain download shares nothing

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            share.setType("*/*");
            if (selectedShareType == WHATSAPP)
                share.setPackage("com.whatsapp");
            else if (selectedShareType == FACEBOOK)
                share.setPackage("com.facebook.katana");
            // getUriForFile needs a FileProvider declared with this authority whose configured
            // paths cover the file; otherwise it throws IllegalArgumentException.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.selvolio.myapps.fileprovider", new File(selectedFilePath)));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_TEXT, selectedPostContent);
            // A chooser is shown even when a package is pinned.
            context.startActivity(Intent.createChooser(share, "Share Using"));
        }

        /**
         * Fills an image row. A post counts as a picture when image_large contains "jpg", "jpeg"
         * or "png" anywhere. Picture posts show the image and a download button and share the
         * file. All other posts are treated as text: the picture and download are hidden, the
         * title is enlarged to 22, and shares go out as plain text.
         */
        private void configureViewHolder2(final ViewHolder2 postViewHolder, final int pos) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(pos);
            Log.e("image link", "" + postDetails.image_large);


            postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
            }
            postViewHolder.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                            }
                        }
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }

                    FavouriteList favouriteList1 = new FavouriteList();
                    favouriteList1.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(favouriteList1, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + favouriteList);

                }
            });
            // The avatar load is guarded, so a missing image value does not stop the rest of the
            // bind.
            try {
                ImageRequest request1 = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(postDetails.image))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                AbstractDraweeController controller_app_icon = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request1)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                                if (imageInfo != null) {
                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                }
                            }

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                if (imageInfo != null) {
                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();

                                }
                            }
                        })
                        .setOldController(postViewHolder.imgUser.getController())
                        .build();
                postViewHolder.imgUser.setController(controller_app_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }


            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image_large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                            if (imageInfo != null) {
                                // The picture's aspect ratio follows its decoded width over
                                // height, as in the video row.
                                postViewHolder.imgItem.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());

                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                postViewHolder.imgItem.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());

                                QualityInfo qualityInfo = imageInfo.getQualityInfo();

                            }
                        }
                    })
                    .setOldController(postViewHolder.imgItem.getController())
                    .build();
            postViewHolder.imgItem.setController(controller);
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            postViewHolder.imgItem.getHierarchy().setProgressBarImage(circleProgressBarDrawable);

            // This is a case-sensitive substring test on the whole URL. For example
            // ".../png/a.gif" counts as a picture, while "photo.JPG" does not.
            if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                postViewHolder.imgItem.setVisibility(View.VISIBLE);
                postViewHolder.imgDownload.setVisibility(View.VISIBLE);
            } else {
                postViewHolder.imgItem.setVisibility(View.GONE);
                postViewHolder.imgDownload.setVisibility(View.GONE);
                postViewHolder.txtTitle.setTextSize(22);
            }

            try {
                if (postDetails.username.length() > 0) {
                    postViewHolder.txtUserName.setText(postDetails.username);
                } else {
                    postViewHolder.txtUserName.setText(postDetails.mobile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            postViewHolder.txtTime.setText(postDetails.created_at);
            postViewHolder.txtTitle.setText(postDetails.title);
            postViewHolder.txtDescription.setText(postDetails.description);
            postViewHolder.txtLike.setText(postDetails.likes);
            postViewHolder.txtShare.setText(postDetails.shares);
            Log.e("image comments", postDetails.comments);
            postViewHolder.txtComment.setText(postDetails.comments);


            if (postDetails.image_large.length() == 0) {
                postViewHolder.imgItem.setVisibility(View.GONE);
            }
            // Empty title or description hides its view, and a non-empty one makes it visible
            // again, since holders are reused.
            if (postDetails.title.length() == 0) {
                postViewHolder.txtTitle.setVisibility(View.GONE);
            } else postViewHolder.txtTitle.setVisibility(View.VISIBLE);
            if (postDetails.description.length() == 0) {
                postViewHolder.txtDescription.setVisibility(View.GONE);
            } else postViewHolder.txtDescription.setVisibility(View.VISIBLE);


            // For text posts the intent pins a fixed package but is still wrapped in a chooser.
            // Picture posts go through callShareLogicImage with target code WHATSAPP. Both paths
            // raise and report the share count first.
            postViewHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {
                        int cout = Integer.parseInt(postDetails.shares);
                        postDetails.shares = "" + (cout + 1);
                        doPostNetworkOperationShare(postDetails.post_id);
                        postViewHolder.txtShare.setText("" + postDetails.shares);
                        final String appPackageName_other = context.getString(R.string.main_shareapp);
                        String message = postDetails.title + "\n\n" + appPackageName_other;
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                        context.startActivity(Intent.createChooser(intent, "Share using"));

                    } else {
                        int cout = Integer.parseInt(postDetails.shares);
                        postDetails.shares = "" + (cout + 1);
                        doPostNetworkOperationShare(postDetails.post_id);
                        postViewHolder.txtShare.setText("" + postDetails.shares);
                        callShareLogicImage(postDetails, WHATSAPP);
                    }
                }
            });

            postViewHolder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cout = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (cout + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    postViewHolder.txtLike.setText("" + postDetails.likes);
                }
            });


            // Tapping the picture or the title opens VideoGIFImageActivity with type "image" and
            // the post's texts and picture URL.
            postViewHolder.imgItem.setOnClickListener(new View.OnClickListener() {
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

            postViewHolder.txtTitle.setOnClickListener(new View.OnClickListener() {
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

            // The popup offers report and three shares. Each share keeps the same split between
            // text posts and picture posts.
            postViewHolder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopupMenu popup = new PopupMenu(context, postViewHolder.imgReportAbuse);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_more, popup.getMenu());
                    //this line add a listener to the menu
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.complain:

                                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);

                                    alertDialogBuilder1.setMessage("Do you really want to Report this Post as Abuse ?").setCancelable(false)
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

                                    AlertDialog alert1 = alertDialogBuilder1.create();
                                    alert1.setTitle("Report Abuse");
                                    alert1.show();
                                    return true;

                                case R.id.share:
                                    // Share item: text posts go to the chooser as plain text, and
                                    // picture posts share the file with OTHER_SHARE.
                                    if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {
                                        int cout = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (cout + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        postViewHolder.txtShare.setText("" + postDetails.shares);


                                        final String appPackageName_other = context.getString(R.string.main_shareapp);
                                        String message = postDetails.title + "\n\n" + appPackageName_other;
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(Intent.EXTRA_TEXT, message);
                                        context.startActivity(Intent.createChooser(intent, "Share using"));

                                    } else {
                                        int cout = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (cout + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        postViewHolder.txtShare.setText("" + postDetails.shares);
                                        callShareLogicImage(postDetails, OTHER_SHARE);
                                    }

                                    return true;

                                case R.id.facebook:
                                    // R.id.facebook item: only picture posts are shared and
                                    // counted; text posts get a toast and no count change.
                                    if (postDetails.image_large.contains("jpg") || postDetails.image_large.contains("jpeg") || postDetails.image_large.contains("png")) {
                                        int cout1 = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (cout1 + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        postViewHolder.txtShare.setText("" + postDetails.shares);

                                        callShareLogicImage(postDetails, FACEBOOK);
                                    } else {
                                        Toast.makeText(context, "Format not supported by Facebook", Toast.LENGTH_SHORT).show();
                                    }

                                    return true;

                                case R.id.whatsapp:

                                    // R.id.whatsapp item: text posts send text to a fixed package
                                    // with no chooser, and picture posts share the file with
                                    // target code WHATSAPP.
                                    if (!postDetails.image_large.contains("jpg") && !postDetails.image_large.contains("jpeg") && !postDetails.image_large.contains("png")) {
                                        int cout2 = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (cout2 + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        postViewHolder.txtShare.setText("" + postDetails.shares);


                                        final String appPackageName = context.getString(R.string.main_shareapp);
                                        String message_whtsapp = postDetails.title + "\n\n" + appPackageName;
                                        Intent intent_whatApp = new Intent(Intent.ACTION_SEND);
                                        intent_whatApp.setType("text/plain");
                                        intent_whatApp.putExtra(Intent.EXTRA_TEXT, message_whtsapp);
                                        intent_whatApp.setPackage("com.whatsapp");
                                        context.startActivity(intent_whatApp);

                                    } else {
                                        int cout2 = Integer.parseInt(postDetails.shares);
                                        postDetails.shares = "" + (cout2 + 1);
                                        doPostNetworkOperationShare(postDetails.post_id);
                                        postViewHolder.txtShare.setText("" + postDetails.shares);
                                        callShareLogicImage(postDetails, WHATSAPP);
                                    }
                                    return true;

                                default:
                                    return false;
                            }
                        }
                    });

                    popup.show(); //showing popup menu
                }
            });

            // Comments open after the user-status check, again reading the stored user without a
            // fallback.
            postViewHolder.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doPostNetworkOperationUserStatus(view, PrefUtils.getUser(context).user_id, postDetails.post_id);
                }
            });

            postViewHolder.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {

                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            transaction.replace(R.id.fragment_frame, fragment);
                            transaction.addToBackStack("editprofile");
                            transaction.commit();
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


            postViewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local name follows the same pattern in the image folder; for example
                    // post 5 with image_large ending "/a/b.png" is checked as "5_b.png".
                    Uri uri = Uri.parse(postDetails.image_large.replace(" ", "%20"));
                    String filename = postDetails.image_large.substring(postDetails.image_large.lastIndexOf("/") + 1, postDetails.image_large.length());
                    String rootDir = Environment.getExternalStorageDirectory().toString();
                    String filename_downloaded = postDetails.post_id + "_" + filename;
                    File file_local = new File(rootDir + "/salasar_balaji/image/" + filename_downloaded);
                    if (file_local.exists()) {
                        Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                    } else {
                        file_downloaded = DownloadData(uri, postDetails.post_id, filename, "image");
                    }
                }
            });
        }

        /**
         * Fills a GIF row: the poster's avatar, name and texts, and the animation loaded from gif
         * with its aspect ratio. The share button shares the file with WHATSAPP, the menu offers
         * report and all three shares, download saves the file, and the star, comment and poster
         * controls work as in the other rows.
         */
        private void configureViewHolder3(final ViewHolder3 postViewHolder, int pos) {
            final PostDetails postDetails = (PostDetails) postTypeList.get(pos);

            ImageRequest request1 = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.image))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller_app_icon = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request1)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();

                            }
                        }
                    })
                    .setOldController(postViewHolder.imgUser.getController())
                    .build();
            postViewHolder.imgUser.setController(controller_app_icon);

            if (postDetails.username.length() > 0) {
                postViewHolder.txtUserName.setText(postDetails.username);
            } else {

                postViewHolder.txtUserName.setText(postDetails.mobile);
            }
            postViewHolder.txtComment.setText(postDetails.comments);
            postViewHolder.txtTime.setText(postDetails.created_at);
            postViewHolder.txtTitle.setText(postDetails.title);
            postViewHolder.txtLike.setText(postDetails.likes);
            postViewHolder.txtShare.setText(postDetails.shares);


            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(postDetails.gif))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // setAutoPlayAnimations starts the animation as soon as it has loaded, with no tap
            // needed.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setAutoPlayAnimations(true)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                            if (imageInfo != null) {
                                postViewHolder.imgItemGifImg.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());

                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                postViewHolder.imgItemGifImg.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());

                                QualityInfo qualityInfo = imageInfo.getQualityInfo();

                            }
                        }
                    })
                    .setOldController(postViewHolder.imgItemGifImg.getController())
                    .build();
            postViewHolder.imgItemGifImg.setController(controller);
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            postViewHolder.imgItemGifImg.getHierarchy().setProgressBarImage(circleProgressBarDrawable);


            // Share raises and reports the count and then shares the GIF file, downloading it
            // first when needed.
            postViewHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cout = Integer.parseInt(postDetails.shares);
                    postDetails.shares = "" + (cout + 1);
                    doPostNetworkOperationShare(postDetails.post_id);
                    postViewHolder.txtShare.setText("" + postDetails.shares);

                    callShareLogicGIF(postDetails, WHATSAPP);

                }
            });


            // Marks the post as liked when the reply's like records contain its id.
            for (int i = 0; i < postLikesList.size(); i++) {
                if (postLikesList.get(i).getPostId().equalsIgnoreCase(postDetails.post_id)) {
                    postDetails.isLiked = true;
                    break;
                }
            }

            postViewHolder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cout = Integer.parseInt(postDetails.likes);
                    postDetails.likes = "" + (cout + 1);
                    doPostNetworkOperationLike(postDetails.post_id);
                    postViewHolder.txtLike.setText("" + postDetails.likes);
                }
            });
            // Tapping the animation opens VideoGIFImageActivity with type "gif" and the gif URL.
            postViewHolder.imgItemGifImg.setOnClickListener(new View.OnClickListener() {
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

            postViewHolder.imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    PopupMenu popup = new PopupMenu(context, postViewHolder.imgReportAbuse);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_more, popup.getMenu());
                    //this line add a listener to the menu
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.complain:
                                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);

                                    alertDialogBuilder1.setMessage("Do you really want to Report this Post as Abuse ?").setCancelable(false)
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

                                    AlertDialog alert1 = alertDialogBuilder1.create();
                                    alert1.setTitle("Report Abuse");
                                    alert1.show();
                                    return true;

                                case R.id.share:

                                    // Every share item of this menu raises and reports the count
                                    // and then hands the file to callShareLogicGIF, differing only
                                    // in the target code.
                                    int cout = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);
                                    callShareLogicGIF(postDetails, OTHER_SHARE);

                                    return true;

                                case R.id.facebook:

                                    int cout1 = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout1 + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);
                                    callShareLogicGIF(postDetails, FACEBOOK);

                                    return true;

                                case R.id.whatsapp:

                                    int cout2 = Integer.parseInt(postDetails.shares);
                                    postDetails.shares = "" + (cout2 + 1);
                                    doPostNetworkOperationShare(postDetails.post_id);
                                    postViewHolder.txtShare.setText("" + postDetails.shares);
                                    callShareLogicGIF(postDetails, WHATSAPP);
                                    return true;

                                default:
                                    return false;
                            }
                        }
                    });

                    popup.show(); //showing popup menu
                }
            });

            postViewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local name is post_id, an underscore and the last segment of gif,
                    // checked in the gif folder before any download.
                    Uri uri = Uri.parse(postDetails.gif.replace(" ", "%20"));
                    String filename = postDetails.gif.substring(postDetails.gif.lastIndexOf("/") + 1, postDetails.gif.length());
                    String rootDir = Environment.getExternalStorageDirectory().toString();
                    String filename_downloaded = postDetails.post_id + "_" + filename;
                    File file_local = new File(rootDir + "/salasar_balaji/gif/" + filename_downloaded);
                    if (file_local.exists()) {
                        Toast.makeText(context, "File Already downloaded and shaved in your download folder.", Toast.LENGTH_SHORT).show();
                    } else {
                        file_downloaded = DownloadData(uri, postDetails.post_id, filename, "gif");
                    }
                }
            });

            // Star state is recomputed per bind, as in the other rows.
            postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
            postDetails.isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                    postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                    postDetails.isFavourite = true;
                }
            }
            postViewHolder.imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (postDetails.isFavourite) {
                        for (int i = 0; i < favouriteList.size(); i++) {
                            if (Integer.parseInt(favouriteList.get(i).post_id) == Integer.parseInt(postDetails.post_id)) {
                                favouriteList.remove(favouriteList.get(i));
                            }
                        }
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourites);
                        postDetails.isFavourite = false;
                        Toast.makeText(context, "Post removed from favourite!", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteList.add(postDetails);
                        Toast.makeText(context, "Post Added to favourite", Toast.LENGTH_SHORT).show();
                        postViewHolder.imgFavourite.setImageResource(R.drawable.ic_action_favourite);
                        postDetails.isFavourite = true;
                    }
                    FavouriteList favouriteList1 = new FavouriteList();
                    favouriteList1.postDetailsArrayList = favouriteList;
                    PrefUtils.setFavourites(favouriteList1, context);
                    Log.e("favourite list", "" + favouriteList.size());
                    Log.e("favourite list", "" + favouriteList);

                }
            });


            postViewHolder.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doPostNetworkOperationUserStatus(view, PrefUtils.getUser(context).user_id, postDetails.post_id);

                }
            });


            // Poster tap: the viewer's own profile fragment or another profile screen.
            postViewHolder.llUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (postDetails.user_id.equalsIgnoreCase(PrefUtils.getUser(context).user_id)) {

                            MyProfileFragment fragment = MyProfileFragment.newInstance();
                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            transaction.replace(R.id.fragment_frame, fragment);
                            transaction.addToBackStack("editprofile");
                            transaction.commit();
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
         * Checks the viewer's status before opening comments. Status "0" shows a blocked notice;
         * any other value opens CommentsActivity for the post.
         */
        private void doPostNetworkOperationUserStatus(View view, String user_id, final String post_id) {
            if (isNetworkConnected()) {
                JSONObject registrationObject = new JSONObject();
                try {
                    registrationObject.put("user_id", "" + user_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("registrationObject", "" + registrationObject);
                new PostServiceCall("https://backend.example/api/user_status.php", registrationObject) {
                    @Override
                    public void response(String response) {

                        Log.e("response like", "" + response);
                        StatusModel registrationDetailModel = null;
                        try {
                            // Here, unlike the other replies, a parse failure is caught and leaves
                            // the model null.
                            registrationDetailModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (registrationDetailModel == null || registrationDetailModel.user_status == null) { //No status in the reply: as a failed request
                            error(response);
                            return;
                        }
                        // Only exactly "0", ignoring case, blocks; for example "1" or "2" both
                        // open the comments.
                        if (registrationDetailModel.user_status.equalsIgnoreCase("0")) {
                            Toast.makeText(context, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, CommentsActivity.class);
                            intent.putExtra("post_id", "" + post_id);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void error(String message) {
                        Log.e(" response error...", "" + message);
                    }
                }.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Same as the activity's version, but reaches the content resolver through the adapter's
         * context.
         */
        public Uri getImageUri(Bitmap inImage) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null));
        }

        /**
         * Asks the server to push a report notice, with to_user_id fixed at "1" and the contact_id
         * passed in; outcomes are only logged.
         */
        private void doPostNetworkOperationNotification(String contact_id) {
            if (isNetworkConnected()) {
                JSONObject registrationObject = new JSONObject();
                try {

                    registrationObject.put("to_user_id", "1");
                    registrationObject.put("contact_id", contact_id);
                    Log.e("request", registrationObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new PostServiceCall("https://backend.example/api/firebase/send_report_abuse_push.php", registrationObject) {
                    @Override
                    public void response(String response) {

                        Log.e("response", "" + response);

                    }

                    @Override
                    public void error(String message) {
                        Log.e(" response error...", "" + message);
                    }
                }.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Reports a post, then sends the report notice with the post id itself as contact_id,
         * before the reply's status is read. The reply's message is shown either way.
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
                new PostServiceCall("https://backend.example/api/report_abuse.php", registrationObject) {
                    @Override
                    public void response(String response) {

                        Log.e("response like", "" + response);

                        StatusModel registrationDetailModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                        doPostNetworkOperationNotification(id);


                        if (registrationDetailModel.response.trim().equalsIgnoreCase("1")) {
                            Toast.makeText(context, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(String message) {
                        Log.e(" response error...", "" + message);
                    }
                }.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Records a like with both the post id and the viewer's id, and shows the server's message
         * as a toast.
         */
        private void doPostNetworkOperationLike(String post_id) {
            if (isNetworkConnected()) {
                JSONObject registrationObject = new JSONObject();
                try {

                    registrationObject.put("post_id", "" + post_id);
                    registrationObject.put("user_id", PrefUtils.getUser(context).user_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("registrationObject", "" + registrationObject);
                new PostServiceCall("https://backend.example/api/like_post.php", registrationObject) {
                    @Override
                    public void response(String response) {

                        Log.e("response like", "" + response);

                        StatusModel registrationDetailModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                        Log.e("message_like", "" + registrationDetailModel.message);

                        Toast.makeText(context, "" + registrationDetailModel.message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(String message) {
                        Log.e(" response error...", "" + message);
                    }
                }.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Records a share by post id; the reply is only logged.
         */
        private void doPostNetworkOperationShare(String post_id) {
            if (isNetworkConnected()) {
                JSONObject registrationObject = new JSONObject();
                try {

                    registrationObject.put("post_id", "" + post_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("registrationObject", "" + registrationObject);
                new PostServiceCall("https://backend.example/api/share_post.php", registrationObject) {
                    @Override
                    public void response(String response) {

                        Log.e("response whatsapp", "" + response);
                        ResponseDetailModel registrationDetailModel = new GsonBuilder().create().fromJson(response, ResponseDetailModel.class);
                        Log.e("message_share", "" + registrationDetailModel.message);
                    }

                    @Override
                    public void error(String message) {
                        Log.e(" response error...", "" + message);
                    }
                }.call();
            } else {
                Toast.makeText(context, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same test as the activity's: any active network counts as connected.
         */
        private boolean isNetworkConnected() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null)
                return true;
            else
                return false;
        }


        /**
         * Enqueues a download with the system DownloadManager and returns its id. The file lands
         * in the public external folder for the given media kind, named download_filename, an
         * underscore, and file_name. That is the same name the existence checks build from
         * post_id. Example: ("42", "a b.mp3", "audio") is saved as "42_a b.mp3" in the audio
         * folder.
         */
        private long DownloadData(Uri uri, String download_filename, String file_name, String folder_name) {
            Toast toast = Toast.makeText(context,
                    "File Downloading...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 25, 400);
            toast.show();
            long downloadReference;
            // Create request for android download manager
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The title shown by the system download notification is the file name, and its
            // description is the app name.
            DownloadManager.Request request = new DownloadManager.Request(uri);

            //Setting title of request
            request.setTitle(file_name);
            //Setting description of request
            request.setDescription(context.getString(R.string.app_name));

            String rootDir = Environment.getExternalStorageDirectory().toString();
            File rootFile = new File(rootDir, "salasar_balaji" + File.separator + folder_name);

            Log.e("file name", download_filename + "_" + file_name);
            if (!rootFile.exists())
                rootFile.mkdir();
            // setDestinationInExternalPublicDir places the file relative to the external storage
            // root, matching the rootDir-based paths that the existence checks test.
            request.setDestinationInExternalPublicDir("salasar_balaji" + File.separator + folder_name, download_filename + "_" + file_name);

            //enqueue download and save into referenceId
            downloadReference = downloadManager.enqueue(request);

            // The returned id is the only link between this request and its completion broadcast.
            return downloadReference;
        }

        /**
         * When the tracked download completes, it shows a toast and, if a share is pending, sends
         * it. The pending post id is then cleared in either case, so each pending share fires at
         * most once. Completions of any other download, including earlier ones from this adapter,
         * are ignored.
         */
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //check if the broadcast message is for our enqueued download
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (referenceId == file_downloaded) {
                    Toast toast = Toast.makeText(context, "File Download Complete", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 25, 400);
                    toast.show();
                    // callShareIntent reads selectedFilePath and the other pending fields set when
                    // the share began.
                    if (selected_postid.length() > 0) {
                        callShareIntent();
                    }
                    selected_postid = "";
                }
            }
        };

        /**
         * Scroll-driven paging. When idle, below the total, and with a total other than -2, it
         * requests the next page; on success it replaces the loading row with the new posts plus a
         * fresh loading row, and on failure it steps the counter back. When idle at the last page,
         * it removes the loading row instead. Example: total 2 with the counter at -1 leads to
         * requests for pages 0, 1 and 2, and the next call then drops the loading row.
         */
        public void loadMoreItems() {
            if (!isServiceCalled && currentPage != postListTotal && postListTotal != -2) {
                isServiceCalled = true;
                currentPage = currentPage + 1;
                try {
                    registrationObject = new JSONObject();
                    registrationObject.put("page", "" + currentPage);
                    registrationObject.put("folder_id", "");
                    // If reading the intent or the stored user fails, the request still goes out
                    // with only page and folder_id.
                    try {
                        registrationObject.put("user_id", getIntent().getStringExtra("user_id"));
                        registrationObject.put("myid", PrefUtils.getUser(OthersProfileActivity.this).user_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("latest_request", registrationObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new PostServiceCall(apiUrl, registrationObject) {
                    @Override
                    public void response(String response) {

                        Log.e("response", "" + response);

                        // Gson maps the page; a reply that is not valid JSON throws here and
                        // leaves the flag set.
                        postList = new GsonBuilder().create().fromJson(response, PostList.class);

                        // Takes off the last row, the loading row, before appending the page and a
                        // new loading row, so the loading row stays at the end.
                        postTypeList.remove(postTypeList.size() - 1);
                        postTypeList.addAll(postList.postDetailsArrayList);
                        postTypeList.add(null);
                        try {
                            // notifyDataSetChanged throws IllegalStateException while the
                            // RecyclerView is computing a layout or scrolling; the catch keeps
                            // that from failing the reply.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Cleared last, once the rows are in place.
                        isServiceCalled = false;


                    }

                    @Override
                    public void error(String message) {
                        Log.e(" response error...", "" + message);
                        currentPage = currentPage - 1; //The page is asked for again at the next scroll
                        isServiceCalled = false;
                    }
                }.call();


            } else if (!isServiceCalled && (currentPage == postListTotal)) {
                // A loading row was added only when the first reply had a non-negative total, so
                // only then is one removed.
                if (postListTotal >= 0) {
                    try {
                        postTypeList.remove(null); // the loader row, once
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("yes", "error");
                    }
                }
                // Redraws so that the removed loading row disappears from the screen.
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Holder that keeps the AdView found under the adViewValue id of its row view.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        private AdView nativeExpressAdView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            nativeExpressAdView = view.findViewById(R.id.adViewValue);

        }
    }
}
