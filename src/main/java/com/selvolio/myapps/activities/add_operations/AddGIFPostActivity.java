/*
 * Lets a signed-in user choose or receive a GIF, preview it, give it a title and an optional
 * description, and upload it to the server as a multipart post. onCreate checks the stored user
 * and asks the server for that user's status. Only an unblocked user's ACTION_SEND stream is
 * loaded. A tap on the placeholder opens a GIF chooser, and its result arrives in
 * onActivityResult. Both paths set the shared uri and path fields and load a Fresco preview, and
 * post() arms the post button once uri is set and the title has at least eight characters. A tap
 * on that button runs UploadFileToServerGIF in the background, which reports progress through the
 * shared totalSize; a reply carrying "last_id" notifies followers and reopens MainActivity in a
 * fresh task.
 */
package com.selvolio.myapps.activities.add_operations;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.custom.AndroidMultiPartEntity;
import com.selvolio.myapps.custom.FileUtil;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.StatusModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGIFPostActivity extends AppCompatActivity {

    LinearLayout llPost;
    EditText etTitle, etDescription;
    TextView tvPost;
    /**
     * Request code passed to startActivityForResult in gifIntent and compared in onActivityResult;
     * a result with any other request code closes the activity.
     */
    private int SELECT_FILE = 1;
    SimpleDraweeView imgPost;
    ImageView imgPlaceHolder, imgBack;
    private Animation animNormal, animDownToZero, animExtraUp;
    ProgressDialog progressDialog;
    public static int cx, cy;
    private Toolbar toolbar;
    SharedPreferences settings2;
    /**
     * Holds the "saveuserid" value from the "User" preferences; only a non-empty value makes
     * onCreate set up the Firebase fields.
     */
    public String temporary;
    private FirebaseAuth mAuth;
    private AlertDialog.Builder alertDialogBuilder;
    private AlertDialog alertDialog;
    private static DatabaseReference myRef;
    private FirebaseDatabase mFirebaseDatabase;
    public String userid;
    /**
     * The preview and the post-button checks use uri, the content URI as received, while the
     * ".gif" check and the upload use path, the File that FileUtil.from builds from it.
     */
    private File path;
    Uri uri;
    /**
     * Set to the multipart entity's content length just before the request runs, and read by the
     * progress listener to turn bytes sent into a percentage.
     */
    long totalSize = 0;
    /**
     * Double-submit guard: 0 means no upload is running, the first tap sets it to 1, and only a
     * failed upload resets it to 0.
     */
    int click = 0;
    final String PREFS_NAME2 = "MyPrefsFile2";
    /**
     * Records whether the title has already reached eight characters, so post() runs once each
     * time the title crosses that threshold rather than on every keystroke.
     */
    boolean is_title = false;

    /**
     * Returns true whenever getActiveNetworkInfo reports a network at all; that is the only test
     * made.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return true;
    }

    // do post for blocked or unblocked user
    private void doPostNetworkOperationUserStatus(String user_id) {
        // Without a network the user only sees a toast, and neither the status check nor the
        // loading of a shared GIF happens.
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("user_id", "" + user_id);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            // This callback is where a GIF shared into the app gets loaded, so a shared file
            // appears only after the server has returned a usable status.
            PostServiceCall postSerciceCall = new PostServiceCall("https://api.example/godapp1/user_status.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    Gson gson = new GsonBuilder().create();
                    StatusModel data = null;
                    try {
                        data = gson.fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (data == null || data.user_status == null) { //No status in the reply: as a failed request
                        error(response);
                        return;
                    }
                    // A status of "0" shows the blocked toast and loads nothing, although the
                    // screen stays open; any other value goes on to load the shared file.
                    if (data.user_status.equalsIgnoreCase("0")) {
                        Toast.makeText(AddGIFPostActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = getIntent();
                        String action = intent.getAction();
                        String type = intent.getType();
                        // Only a share intent that carries a MIME type is handled here; when the
                        // screen is opened another way, it waits for a tap on the placeholder
                        // instead.
                        if (Intent.ACTION_SEND.equals(action) && type != null) {
                        uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

                        try {
                            // If FileUtil.from throws, path keeps its earlier value, which is null
                            // on a first launch, so the check below rejects the file.
                            path = FileUtil.from(AddGIFPostActivity.this, uri);
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        Log.e("file", "" + path);

                            // The test is a case-sensitive check on the file name's end:
                            // "clip.gif" passes, while "clip.GIF" shows the toast and closes the
                            // activity.
                            if (path != null && path.getAbsolutePath().endsWith(".gif")) {
                                Log.e("yes", "yes");
                                imgPlaceHolder.setVisibility(View.GONE);
                                imgPost.setVisibility(View.VISIBLE);

                                // The request reads from uri rather than from path, and
                                // progressive rendering lets Fresco draw partial results while the
                                // GIF decodes.
                                ImageRequest request = ImageRequestBuilder
                                        .newBuilderWithSource(uri)
                                        .setProgressiveRenderingEnabled(true)
                                        .build();

                                // setOldController passes the view's current controller to the
                                // builder, so Fresco can reuse it when a new GIF replaces the
                                // preview.
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(request)
                                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                            // Both listener callbacks return early on a null
                                            // ImageInfo and otherwise only read its quality info,
                                            // so they change no state of the screen.
                                            @Override
                                            public void onFinalImageSet(
                                                    String id,
                                                    @Nullable ImageInfo imageInfo,
                                                    @Nullable Animatable anim) {
                                                if (imageInfo == null) {
                                                    return;
                                                }
                                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                            }

                                            @Override
                                            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                                if (imageInfo == null) {
                                                    return;
                                                }
                                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                            }
                                        })
                                        .setOldController(imgPost.getController())
                                        .build();

                                imgPost.setController(controller);
                            } else {
                                Toast.makeText(AddGIFPostActivity.this, "Please Select GIF File Only.", Toast.LENGTH_SHORT).show();

                                finish();
                            }
                        }
                    }
                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);

                }
            };
            postSerciceCall.call();

        } else {
            Toast.makeText(AddGIFPostActivity.this, "Internet Connection  not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A stored user id of length zero opens LoginOptionsActivity and closes this screen; any
     * exception raised while reading the stored user takes the same path, and only a non-empty id
     * triggers the status check.
     */
    public void startauthentication() {
        try {
            if (PrefUtils.getUser(this).user_id.length() <= 0) {
                Intent intent = new Intent(AddGIFPostActivity.this, LoginOptionsActivity.class);

                startActivity(intent);
                finish();
            } else {
                doPostNetworkOperationUserStatus(PrefUtils.getUser(this).user_id);
            }
        } catch (Exception exceptionur) {
            Intent intent = new Intent(AddGIFPostActivity.this, LoginOptionsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gifpost);
        setToolbar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // imgPost and imgPlaceHolder are looked up before startauthentication runs, because its
        // status callback switches between them.
        progressDialog = new ProgressDialog(this);
        imgPost = (SimpleDraweeView) findViewById(R.id.imgPost);
        imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
        SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);

        startauthentication();
        // When a saved id exists, userid is taken from the Firebase user who is currently signed
        // in.
        temporary = preferences.getString("saveuserid", "");
        if (temporary != null && !temporary.isEmpty()) {
            mAuth = FirebaseAuth.getInstance();
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            myRef = mFirebaseDatabase.getReference();
            userid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
        settings2 = getSharedPreferences(PREFS_NAME2, MODE_PRIVATE);
        // The first-open flag in "MyPrefsFile2" is cleared on the first visit; no other code in
        // this class reads it.
        if (settings2.getBoolean("my_first_time2", true)) {
            settings2.edit().putBoolean("my_first_time2", false).commit();
        }
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDescription = (EditText) findViewById(R.id.etDescription);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        llPost = (LinearLayout) findViewById(R.id.llPost);
        tvPost = (TextView) findViewById(R.id.tvPost);
        // animExtraUp and animNormal play in sequence when the post button is armed; see animate
        // and postAnimation.
        animExtraUp = AnimationUtils.loadAnimation(this, R.anim.button_scale_extra_up_from_zero);
        animNormal = AnimationUtils.loadAnimation(this, R.anim.button_scale_normal);
        animDownToZero = AnimationUtils.loadAnimation(this, R.anim.button_scale_down_to_zero);

        imgPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifIntent();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching eight characters arms the button once. For example, typing the eighth
                // letter of "Festival" calls post(), but the ninth letter does not, because
                // is_title is already true.
                if (!is_title && s.toString().length() >= 8) {
                    is_title = true;
                    post();
                }
                // Dropping below eight characters greys the button again. Its click listener stays
                // attached, but the listener's own length check ignores taps until the title is
                // long enough.
                if (s.toString().length() < 8) {
                    is_title = false;
                    llPost.setBackgroundColor(getResources().getColor(R.color.white_off));
                    tvPost.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Arms the button only when a GIF uri exists and the title has at least eight characters. It
     * is called both from the title watcher and after a GIF is picked, so whichever of the two
     * happens last enables posting. Any exception is swallowed.
     */
    public void post() {
        try {
            if (uri != null && etTitle.getText().toString().length() >= 8) {
                animate();
                llPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks are repeated at tap time because the title may have been
                        // shortened after the button was armed.
                        if (uri != null && etTitle.getText().toString().length() >= 8) {
                            // Only the first tap starts an upload; later taps show a wait message
                            // until a failure resets click to 0.
                            if (click == 0) {
                                click++;
                                saveData();
                            } else {
                                Toast.makeText(AddGIFPostActivity.this, "Uploading. Please wait...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        } catch (Exception exce) {
        }
    }

    private void animate() {
        // Clearing any running scale first lets the extra-up animation restart cleanly each time
        // the button turns green.
        llPost.clearAnimation();
        llPost.setBackgroundColor(getResources().getColor(R.color.green));
        tvPost.setTextColor(getResources().getColor(R.color.white));
        llPost.startAnimation(animExtraUp);
        // The listener starts animNormal when animExtraUp ends, so the button settles back to its
        // normal size after the pop.
        animExtraUp.setAnimationListener(new postAnimation(this));

    }


    /**
     * Keeps a reference to the activity to reach llPost and animNormal; only onAnimationEnd does
     * any work.
     */
    class postAnimation implements Animation.AnimationListener {

        final AddGIFPostActivity activity;

        postAnimation(AddGIFPostActivity pActivity) {
            this.activity = pActivity;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.llPost.startAnimation(activity.animNormal);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code closes the activity, so backing out of the
        // chooser also leaves this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                // uri is stored before the extension check, but a result that is not a GIF still
                // ends with finish().
                uri = data.getData();

                try {
                    // If FileUtil.from throws, the log line below is skipped and path keeps its
                    // earlier value for the check that follows.
                    path = FileUtil.from(this, data.getData());
                    Log.e("path", "" + path.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (path != null && path.getAbsolutePath().endsWith(".gif")) {
                    imgPlaceHolder.setVisibility(View.GONE);
                    imgPost.setVisibility(View.VISIBLE);
                    // post() runs as soon as a GIF is accepted, so a title already typed enables
                    // the button at once.
                    post();

                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(uri)
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(
                                        String id,
                                        @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                                    if (imageInfo == null) {
                                        return;
                                    }
                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                }

                                @Override
                                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                    if (imageInfo == null) {
                                        return;
                                    }
                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                }
                            })
                            .setOldController(imgPost.getController())
                            .build();

                    imgPost.setController(controller);
                } else {
                    Toast.makeText(AddGIFPostActivity.this, "Please Select GIF File Only.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Picks the toolbar title from the stored language flag, falling back to the English string if
     * reading the flag throws. The navigation arrow closes the screen the same way imgBack does.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            try {
                if (PrefUtils.getCurrntLang(getApplicationContext()).getIs_Eng()) {
                    toolbar.setTitle(getResources().getString(R.string.religious_post));
                } else {
                    toolbar.setTitle(getResources().getString(R.string.h_religious_post));
                }
            } catch (Exception e) {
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

    private void onSelectFromGIFResult(Intent data) {
    }

    /**
     * Each call starts a new upload task; the click counter checked in post() stops a second task
     * from starting while one is running.
     */
    private void saveData() {
        new AddGIFPostActivity.UploadFileToServerGIF().execute();
    }

    // notify followers about the new post
    private void doPostNetworkOperationNotification(String post_id) {
        // The notification is sent without waiting on its result: the response and error callbacks
        // do nothing, so the post stays added even if the notification call fails.
        if (isNetworkConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("my_user_id", PrefUtils.getUser(this).user_id);
                jsonObject.put("username", PrefUtils.getUser(this).username);
                jsonObject.put("post_id", post_id);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            PostServiceCall postSerciceCall = new PostServiceCall("https://api.example/godapp1/firebase/send_add_post_follower_push.php", jsonObject) {
                @Override
                public void response(String response) {
                }

                @Override
                public void error(String error) {

                }
            };
            postSerciceCall.call();

        } else {
            Toast.makeText(this, "No connection, try again later", Toast.LENGTH_SHORT).show();
        }
    }

    // add gif to the post
    private class UploadFileToServerGIF extends AsyncTask<Void, Integer, String> {
        /**
         * Endpoint that receives the multipart GIF post and replies with JSON containing last_id.
         */
        final String url = "https://api.example/godapp1/add_data.php";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The dialog first appears on the first progress update rather than in onPreExecute, and
         * it is made non-cancelable so the user cannot dismiss it mid-upload.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Making progress bar visible
            progressDialog.setMessage("Uploading GIF... " + (String.valueOf(progress[0] + "%")));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                        null,
                        Charset.forName("UTF-8"),
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Percentage is bytes sent divided by totalSize, times 100. For
                                // example, 250000 of 1000000 bytes gives 0.25 * 100 = 25. The
                                // float cast avoids the integer division that would yield 0 until
                                // the very end.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // Apostrophes are removed from the title and description before sending, so "Mom's
                // day" goes out as "Moms day".
                entity.addPart("title", new StringBody(etTitle.getText().toString().trim().replace("'", ""), Charset.forName("UTF-8")));
                entity.addPart("description", new StringBody((etDescription.getText().toString().trim().replace("'", "")), Charset.forName("UTF-8")));

                entity.addPart("user_id", new StringBody(PrefUtils.getUser(AddGIFPostActivity.this).user_id));
                // Constant form values sent with every post from this screen, together with an
                // empty feed_url.
                entity.addPart("post_type", new StringBody("3"));
                entity.addPart("folder_id", new StringBody("0"));
                entity.addPart("api_type", new StringBody("1"));
                entity.addPart("feed_url", new StringBody(""));

                // Adding file data to http body
                entity.addPart("file", new FileBody(path));

                // totalSize has to be set before execute, because the progress listener divides by
                // it while the body is being written.
                totalSize = entity.getContentLength();
                httpPost.setEntity(entity);

                // Making server call
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("upload", "Response from server: " + result);
            super.onPostExecute(result);
            // Success is judged by the reply text. It must contain the quoted key "last_id" and
            // none of "abort", "refuse" or "unable" in any letter case. Otherwise click returns to
            // 0 so the user can retry. For example, "Error occurred! Http Status Code: 500" has no
            // "last_id" and counts as a failure.
            if (result.toLowerCase().contains("abort") || result.toLowerCase().contains("refuse") || result.toLowerCase().contains("unable") || !result.contains("\"last_id\"")) {
                click = 0;
                Toast.makeText(AddGIFPostActivity.this, "Error Uploading File", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {
                Gson gson = new GsonBuilder().create();
                // The new post's last_id from the reply is passed to the follower notification
                // before the screen leaves.
                StatusModel data = gson.fromJson(result, StatusModel.class);
                doPostNetworkOperationNotification(data.last_id);
                Toast.makeText(AddGIFPostActivity.this, "Post Added Successfully", Toast.LENGTH_SHORT).show();

                progressDialog.dismiss();

                Intent intent = new Intent(AddGIFPostActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current back stack, so MainActivity becomes
                // the only activity and Back does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * Encodes the string as UTF-8 bytes and reads those bytes back as ISO-8859-1, so each
     * non-ASCII character turns into several Latin-1 characters; for example, "é" becomes "Ã©". It
     * returns null if either encoding is unsupported.
     */
    public static String convertStringToUTF8(String s) {
        String out;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (PrefUtils.getCurrntLang(AddGIFPostActivity.this).getIs_Eng()) {
                tvPost.setText(getResources().getString(R.string.post));
                etTitle.setHint(getResources().getString(R.string.title));
                etDescription.setHint(getResources().getString(R.string.description_of_gif));
            } else {
                tvPost.setText(getResources().getString(R.string.h_post));
                etTitle.setHint(getResources().getString(R.string.h_title));
                etDescription.setHint(getResources().getString(R.string.h_description_of_gif));
            }
        } catch (Exception e) {
            tvPost.setText(getResources().getString(R.string.post));
            etTitle.setHint(getResources().getString(R.string.title));
            etDescription.setHint(getResources().getString(R.string.description_of_gif));
        }
    }

    /**
     * Asks for content of type image/gif through a chooser, and the result comes back to
     * onActivityResult under SELECT_FILE, where the file's extension is still checked.
     */
    private void gifIntent() {
        Intent intent = new Intent();
        intent.setType("image/gif");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select GIF File"), SELECT_FILE);

    }
}
