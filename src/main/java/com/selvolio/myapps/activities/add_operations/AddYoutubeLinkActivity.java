/*
 * Lets a signed-in user turn a pasted or shared YouTube link into a post on the app's backend.
 * onCreate checks the stored login, then asks the backend for the user's status, and an unblocked
 * user who arrived through a text share gets the link parsed right away. Parsing, from a share or
 * the Fetch button, yields a video id that feeds both the stream extractor and doPostOperation,
 * which fetches the title and thumbnail from the YouTube Data API. A successful lookup sets
 * isValidUrl and arms the post button through post(). Posting, from that button or the menu, is
 * gated by isValidUrl and the click counter and ends by notifying followers and restarting
 * MainActivity.
 */
package com.selvolio.myapps.activities.add_operations;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.commit451.youtubeextractor.YouTubeExtractionResult;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.custom.GetServiceCall;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.ItemListModel;
import com.selvolio.myapps.model.StatusModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddYoutubeLinkActivity extends AppCompatActivity {

    EditText etYoutubeLink;
    Button btnFetch;
    ImageView imgYouTube,imgBack;
    TextView txtVideoTitle,tvPost;
    LinearLayout llPost;
    ItemListModel videoListModel;
    private android.support.v7.widget.Toolbar toolbar;
    ProgressDialog progressDialog;

    public static int cx;
    public static int cy;

    private Animation scaleUpAnimation,scaleDownAnimation,scaleNormalAnimation;
    private FirebaseAuth mAuth;
    private FirebaseDatabase mFirebaseDatabase;
    private static DatabaseReference myRef;
    public String userid;
    public String temporary;

    // video id
    private String videoId;

    //youtube link valid or not default false
    private boolean isValidUrl = false;
    /**
     * Acts as an in-flight guard: 0 allows a new upload, and the first tap sets it to 1 so later
     * taps only show a wait message. Every failure path of the upload sets it back to 0 so the
     * user can retry.
     */
    int click =0;

    SharedPreferences settings2;
    final String PREFS_NAME2 = "MyPrefsFile2";
    boolean is_title = false;

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts the device as online whenever there is any active network, without checking that
        // a server is reachable.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Asks the backend for the status of the given user and only continues with a shared link when
     * that status is not "0".
     */
    private void doPostNetworkOperationUserStatus(String id) {
        if (isNetworkConnected()) {

            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("user_id", "" + id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://backend.example/godapp1/user_status.php", registrationObject) {

                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);

                    StatusModel statusModel = null;
                    try {
                        statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Both a reply Gson cannot parse (statusModel stays null) and a reply without
                    // user_status are sent to the same error handler, so nothing further happens
                    // for them.
                    if (statusModel == null || statusModel.user_status == null) { //No status in the reply: as a failed request
                        error(response);
                        return;
                    }

                    // Status "0" means the user is blocked, and the shared link in the intent is
                    // then ignored.
                    if (statusModel.user_status.equalsIgnoreCase("0")) {
                        Toast.makeText(AddYoutubeLinkActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = getIntent();
                        String action = intent.getAction();
                        String type = intent.getType();
                        // Only an ACTION_SEND intent whose MIME type starts with text/plain fills
                        // the field; any other launch leaves it empty for manual entry.
                        if (Intent.ACTION_SEND.equals(action) && type != null) {
                            if (type.startsWith("text/plain")) {
                                String txt = intent.getStringExtra(Intent.EXTRA_TEXT);
                                if (txt != null) {
                                    etYoutubeLink.setText(txt);
                                    videoId = etYoutubeLink.getText().toString();

                                    if (videoId.contains("v=")) {
                                        // For youtube uri like
                                        // https://www.youtube.com/watch?v=NyCjD2NRAdo
                                        videoId = videoId.substring(
                                                videoId.indexOf("v=") + 2,
                                                videoId.length());
                                        Log.e("= string", "" + videoId);

                                    } else if (videoId.contains("/")) {
                                        // For youtube uri like https://youtu.be/NyCjD2NRAdo
                                        videoId = videoId.substring(videoId.lastIndexOf("/") + 1,
                                                videoId.length());
                                        Log.e("/ string", "" + videoId);

                                    }
                                    // the id ends where a further parameter (&t=, ?si=) starts
                                    videoId = videoId.split("[?&#]")[0];

                                    // The stream extraction and the metadata lookup run side by
                                    // side, and only the lookup decides whether the link counts as
                                    // valid.
                                    mExtractor.extract(videoId).enqueue(mExtractionCallback);
                                    doPostOperation(videoId);
                                }
                            }
                        }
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

    /**
     * Sends the user to the login options screen and closes this one when the stored user id is
     * empty. Any exception while reading the stored user is handled the same way; otherwise the
     * user's status check starts.
     */
    public void startauthentication() {
        try {
            if (PrefUtils.getUser(this).user_id.length() <= 0) {

                startActivity(new Intent(this, LoginOptionsActivity.class));
                finish();
            } else {
                doPostNetworkOperationUserStatus(PrefUtils.getUser(AddYoutubeLinkActivity.this).user_id);

            }
        } catch (Exception e) {
            startActivity(new Intent(this, LoginOptionsActivity.class));
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_youtube_link);
        setToolbar();

        // Keeps the screen on, and turns it on if needed, while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        etYoutubeLink = findViewById(R.id.etYoutubeLink);
        btnFetch = findViewById(R.id.btnFetch);

        imgYouTube = findViewById(R.id.imgYouTube);
        txtVideoTitle = findViewById(R.id.txtVideoTitle);
        imgBack = findViewById(R.id.imgBack);

        llPost = findViewById(R.id.llPost);
        tvPost = findViewById(R.id.tvPost);

        scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.button_scale_extra_up_from_zero);
        scaleNormalAnimation = AnimationUtils.loadAnimation(this, R.anim.button_scale_normal);
        scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.button_scale_down_to_zero);

        SharedPreferences preferences = getSharedPreferences("User", Context.MODE_PRIVATE);

        startauthentication();
        temporary = preferences.getString("saveuserid", "");

        progressDialog = new ProgressDialog(this);
        // Firebase and the current user's uid are set up only when a user id was saved under
        // "saveuserid" in the "User" preferences.
        if (temporary != null && !temporary.isEmpty()) {
            mAuth = FirebaseAuth.getInstance();
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            myRef = mFirebaseDatabase.getReference();
            userid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        }

        settings2 = this.getSharedPreferences(PREFS_NAME2, Context.MODE_PRIVATE);

        // Clears the first-launch flag once; nothing else in this class reads it.
        if (settings2.getBoolean("my_first_time2", true)) {
            // record the fact that the app has been started at least once
            settings2.edit().putBoolean("my_first_time2", false).commit();
        }

        btnFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected here, so a field holding just spaces still goes
                // on to parsing.
                if (etYoutubeLink.getText().toString().length() == 0) {
                    Toast.makeText(AddYoutubeLinkActivity.this, "Please Enter or Paste Youtube Link", Toast.LENGTH_SHORT).show();
                } else {

                    videoId = etYoutubeLink.getText().toString();
                    if (videoId.contains("v=")) {
                        // For youtube uri like
                        // https://www.youtube.com/watch?v=NyCjD2NRAdo
                        videoId = videoId.substring(
                                videoId.indexOf("v=") + 2,
                                videoId.length());
                        Log.e("= string", "" + videoId);

                    } else if (videoId.contains("/")) {
                        // For youtube uri like https://youtu.be/NyCjD2NRAdo
                        videoId = videoId.substring(videoId.lastIndexOf("/") + 1,
                                videoId.length());
                        Log.e("/ string", "" + videoId);

                    }
                    // the id ends where a further parameter (&t=, ?si=) starts
                    videoId = videoId.split("[?&#]")[0];

                    // Starts both requests again on each press, so a new link replaces the shown
                    // title and thumbnail.
                    mExtractor.extract(videoId).enqueue(mExtractionCallback);

                    doPostOperation(videoId);
                }

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Called after each successful lookup; setting the listener again replaces the earlier one, so
     * taps never trigger more than one handler.
     */
    public void post() {
        animate();
        llPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidUrl) {
                    if (click == 0) {
                        click = click + 1;
                        doPostNetworkOperationAddYoutubeLink();
                    } else {
                        Toast.makeText(AddYoutubeLinkActivity.this, "Uploading. Please wait...", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AddYoutubeLinkActivity.this, "Please enter valid youtube link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // for post animation
    private void animate() {
        // Stops any running scale effect before the button is recolored green and scaled up again.
        llPost.clearAnimation();

        llPost.setBackgroundColor(getResources().getColor(R.color.green));
        tvPost.setTextColor(getResources().getColor(R.color.white));
        llPost.startAnimation(scaleUpAnimation);

        // The listener sits on the shared scaleUpAnimation object, so each call replaces it. When
        // the scale-up ends, the listener plays the normal-scale animation on the same layout.
        scaleUpAnimation.setAnimationListener(new AddYoutubeLinkActivity.postAnimation(this));
    }

    /**
     * Holds an explicit reference to the activity so that onAnimationEnd can reach llPost and
     * scaleNormalAnimation.
     */
    class postAnimation implements Animation.AnimationListener {
        final AddYoutubeLinkActivity activity;

        postAnimation(AddYoutubeLinkActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.llPost.startAnimation( activity.scaleNormalAnimation  );
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private final YouTubeExtractor mExtractor = YouTubeExtractor.create();
    /**
     * Sends a successful reply to bindVideoResult. A non-2xx reply is wrapped in an HttpException
     * and, like a transport failure, goes to onError, which only prints the stack trace.
     */
    private retrofit2.Callback<YouTubeExtractionResult> mExtractionCallback = new retrofit2.Callback<YouTubeExtractionResult>() {
        @Override
        public void onResponse(Call<YouTubeExtractionResult> call, Response<YouTubeExtractionResult> response) {
            if (response.isSuccessful()) {
                bindVideoResult(response.body());
            } else {
                onError(new HttpException(response));
            }
        }

        @Override
        public void onFailure(Call<YouTubeExtractionResult> call, Throwable t) {
                onError(t);
        }
    };

    /**
     * Only logs the extracted stream URLs and shows the 360p one in a toast; none of them is
     * stored or used by the post request.
     */
    private void bindVideoResult(final YouTubeExtractionResult result) {
        Log.d("OnSuccess", "Got a result with the best url: " + result.getBestAvailableQualityVideoUri());
        Toast.makeText(this, "result : " + result.getSd360VideoUri(), Toast.LENGTH_SHORT).show();
        Log.e("result", "" + result.getSd360VideoUri());
        Log.e("result240", "" + result.getSd240VideoUri());
    }



    private void onError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Looks up the title and thumbnail for the id through the YouTube Data API. The fields filter
     * limits the reply to the id, snippet and statistics of each item.
     */
    private void doPostOperation(String video) {
        if (isNetworkConnected()) {
                // The local dialog cannot be cancelled by the user and is dismissed in both the
                // response and error callbacks.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("loading.....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                String youtube_url = "https://www.googleapis.com/youtube/v3/videos?id="+video+"&key=YOUR_YOUTUBE_API_KEY&part=snippet,statistics&fields=items(id,snippet,statistics)";

                Log.e("youtube_url", youtube_url);
                new GetServiceCall( youtube_url, GetServiceCall.TYPE_JSONOBJECT) {
                    @Override
                    public void response(String response) {
                        progressDialog.dismiss();
                        // The flag is set before parsing, and the catch below resets it. An
                        // unknown id yields an empty or absent items list, so get(0) throws and
                        // the link is marked invalid; a video without a standard thumbnail fails
                        // the same way.
                        isValidUrl = true;
                        videoListModel = new GsonBuilder().create().fromJson(response, ItemListModel.class);
                        try {
                            txtVideoTitle.setText(videoListModel.itemList.get(0).snippetModel.title);
                            Log.e("title",videoListModel.itemList.get(0).snippetModel.title);

                            Log.e("url",videoListModel.itemList.get(0).snippetModel.thumbnailsModel.standardModel.url);

                            Glide.with(AddYoutubeLinkActivity.this).load(videoListModel.itemList.get(0).snippetModel.thumbnailsModel.standardModel.url).into(imgYouTube);
                            // The post button is armed only once the title, thumbnail URL and
                            // image load have all been reached without an exception.
                            post();

                        } catch (Exception e) {
                            e.printStackTrace();
                            isValidUrl = false;
                            Toast.makeText(AddYoutubeLinkActivity.this, "Please enter valid youtube link", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(VolleyError response) {
                        progressDialog.dismiss();
                        // A failed request leaves isValidUrl at its previous value.
                        Log.e("login response...", "" + response);
                    }
                }.start();
        }
    }

    private void setToolbar() {
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {

            try {
                // Picks the English or the other-language title from the saved language setting;
                // any exception while reading it falls back to the English title.
                if (PrefUtils.getCurrntLang(getApplicationContext()).getIs_Eng()) {

                    toolbar.setTitle(getResources().getString(R.string.religious_post));
                } else {
                    toolbar.setTitle(getResources().getString(R.string.h_religious_post));

                }
            }
            catch (Exception e){
                toolbar.setTitle(getResources().getString(R.string.religious_post));
            }

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.post) {
            // Unlike the Fetch button, this check trims the text, so input of only spaces is
            // rejected here. The isValidUrl and click guards below match the ones in post().
            if (etYoutubeLink.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "Please Enter or Paste Youtube Link", Toast.LENGTH_SHORT).show();
            } else {
                if (isValidUrl) {
                    if (click == 0) {
                        click = click + 1;
                        doPostNetworkOperationAddYoutubeLink();
                    } else {
                        Toast.makeText(this, "Uploading. Please wait...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please enter valid youtube link", Toast.LENGTH_SHORT).show();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the post request from the title shown on screen, the stored user id, the parsed video
     * id and the standard thumbnail URL taken from the last lookup.
     */
    private void doPostNetworkOperationAddYoutubeLink() {
        if (isNetworkConnected()) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.show();

            JSONObject registrationObject = new JSONObject();
            try {
                // Single quotes are removed from the title before it is sent.
                registrationObject.put("title", txtVideoTitle.getText().toString().trim().replace("'",""));
                registrationObject.put("user_id", PrefUtils.getUser(AddYoutubeLinkActivity.this).user_id);
                registrationObject.put("post_type", "2");
                registrationObject.put("api_type", "14");
                // The backend receives the bare video id, not the full link typed by the user.
                registrationObject.put("video_url", videoId);
                registrationObject.put("image_large",videoListModel.itemList.get(0).snippetModel.thumbnailsModel.standardModel.url);

                Log.e("requestObject",""+registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://backend.example/godapp1/add_youtubelink.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("folderresponse", response);
                    progressDialog.dismiss();

                    StatusModel statusModel = new GsonBuilder().create().fromJson(response, StatusModel.class);

                    // On response "1", the follower notification is sent with the id of the new
                    // post before this screen is left.
                    if (statusModel.response.equalsIgnoreCase("1")) {

                        doPostNetworkOperationNotification(statusModel.last_id);

                        Toast.makeText(AddYoutubeLinkActivity.this, statusModel.message + "", Toast.LENGTH_SHORT).show();
                        Intent mainIntent = new Intent(AddYoutubeLinkActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                        // Back from MainActivity cannot return to this screen.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        // Resetting the counter lets the user try the post again after a rejected
                        // upload.
                        click = 0;
                        Toast.makeText(AddYoutubeLinkActivity.this, statusModel.message + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String response) {
                    Log.e("response", (response));
                    click = 0;
                    progressDialog.dismiss();
                }

            }.call();
        } else {
            click = 0;
            Toast.makeText(this, "No internet connection available...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the backend to push a new-post notification to the user's followers for the given post
     * id. The reply is only logged and errors are ignored, so a failure here does not affect the
     * finished post.
     */
    private void doPostNetworkOperationNotification(String last_id) {
        if (isNetworkConnected()) {

            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("my_user_id", PrefUtils.getUser(AddYoutubeLinkActivity.this).user_id);
                registrationObject.put("username", PrefUtils.getUser(AddYoutubeLinkActivity.this).username);
                registrationObject.put("post_id", last_id);

                Log.e("follower push", "" + registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://backend.example/godapp1/firebase/send_add_post_follower_push.php", registrationObject) {


                @Override
                public void response(String response) {
                    Log.e("follower push", response);
                }

                @Override
                public void error(String response) {

                }
            }.call();
        } else {
            Toast.makeText(this, "No connection, try again later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the post label and the link hint follow the saved language,
            // with English as the fallback when reading that setting fails.
            if (PrefUtils.getCurrntLang(AddYoutubeLinkActivity.this).getIs_Eng()) {
                tvPost.setText(getResources().getString(R.string.post));
                etYoutubeLink.setHint(getResources().getString(R.string.paste_youtube_link_here));

            } else {
                tvPost.setText(getResources().getString(R.string.h_post));
                etYoutubeLink.setHint(getResources().getString(R.string.h_paste_youtube_link_here));
            }
        } catch (Exception e) {
            tvPost.setText(getResources().getString(R.string.post));
            etYoutubeLink.setHint(getResources().getString(R.string.paste_youtube_link_here));
        }
    }
}
