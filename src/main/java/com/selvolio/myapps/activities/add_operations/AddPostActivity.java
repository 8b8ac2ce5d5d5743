/*
 * Runs the shared create-a-post screen. Subclasses fix the post type, the accepted file kind and
 * the hints through the constructor, and may override pick and fileFrom to change how a file
 * arrives. onCreate checks login and block status, then wires the placeholder to the picker and
 * watches the title. The Post button is armed through post(), which both onActivityResult and the
 * title watcher call; it uploads only once ready() holds and click is still 0. UploadFileToServer
 * sends a multipart form on a background thread. A reply with last_id triggers the follower push
 * and a fresh MainActivity task, while a failure resets click so the user can tap again.
 */
package com.selvolio.myapps.activities.add_operations;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.custom.AndroidMultiPartEntity;
import com.selvolio.myapps.custom.FileUtil;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.StatusModel;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flow that the photo, camera, text, audio and video screens share with AddGIFPostActivity:
 * login gate and user_status check, a picked file, a title of at least 8 characters, the multipart
 * add_data.php upload, the follower push with the returned last_id, then MainActivity.
 */
public abstract class AddPostActivity extends AppCompatActivity {

    /**
     * This request code is shared by the picker, the camera intent and the camera permission
     * request, so onActivityResult and onRequestPermissionsResult both key on it.
     */
    static final int SELECT_FILE = 1;

    LinearLayout llPost;
    EditText etTitle, etDescription;
    TextView tvPost, tvFileName;
    SimpleDraweeView imgPost;
    ImageView imgPlaceHolder, imgBack;
    private Animation animNormal, animExtraUp;
    ProgressDialog progressDialog;
    /**
     * The chosen file. It stays null for a post with no file and is then left out of the upload.
     */
    File path;
    /**
     * Byte length of the whole multipart body. It is set just before the request runs and is the
     * divisor for upload percentages.
     */
    long totalSize = 0;
    /**
     * 0 while no upload is running. The first tap sets it to 1 so later taps only show a toast; it
     * goes back to 0 when the upload cannot start or fails.
     */
    int click = 0;
    /**
     * Records whether the title has already reached 8 characters, so post() runs once per crossing
     * of that length instead of on every keystroke.
     */
    boolean is_title = false;

    // kind: "Image", "Audio" or "Video" (picker type and toasts), null for a post with no file;
    // extensions: the file name endings accepted, as a regex alternation
    private final String postType, kind, extensions;
    /**
     * placeholder is the drawable shown before a pick; hint and h_hint are the description hints
     * for the English and the non-English language setting.
     */
    private final int placeholder, hint, h_hint;

    /**
     * Package-private, so only classes in this package can call it; each subclass passes fixed
     * values from its no-argument constructor.
     */
    AddPostActivity(String postType, String kind, String extensions, int placeholder, int hint, int h_hint) {
        this.postType = postType;
        this.kind = kind;
        this.extensions = extensions;
        this.placeholder = placeholder;
        this.hint = hint;
        this.h_hint = h_hint;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // This only requires an active network; it does not test that the server can be reached.
        return cm.getActiveNetworkInfo() != null;
    }

    // do post for blocked or unblocked user
    private void doPostNetworkOperationUserStatus(String user_id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();
            try {
                // The "" + prefix turns a null id into the text "null" instead of dropping the
                // key.
                registrationObject.put("user_id", "" + user_id);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            new PostServiceCall("https://api.example/godapp1/user_status.php", registrationObject) {
                @Override
                public void response(String response) {
                    StatusModel data = null;
                    try {
                        data = new GsonBuilder().create().fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (data == null || data.user_status == null) { //No status in the reply: as a failed request
                        error(response);
                        return;
                    }
                    // Only "0" blocks, closing the screen after the toast. Any other status lets
                    // the user carry on.
                    if ("0".equalsIgnoreCase(data.user_status)) {
                        Toast.makeText(AddPostActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void error(String error) {
                    // A failed or unreadable check is only logged, and the screen stays usable.
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Available", Toast.LENGTH_SHORT).show();
        }
    }

    public void startauthentication() {
        try {
            // A stored user with an empty id goes to login. Any exception while reading the stored
            // user, such as a null user_id, ends up at login through the catch as well.
            if (PrefUtils.getUser(this).user_id.length() <= 0) {
                startActivity(new Intent(this, LoginOptionsActivity.class));
                finish();
            } else {
                // The block check runs asynchronously. onCreate carries on, and the screen may
                // finish later if the reply says the user is blocked.
                doPostNetworkOperationUserStatus(PrefUtils.getUser(this).user_id);
            }
        } catch (Exception e) {
            startActivity(new Intent(this, LoginOptionsActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
        setToolbar();
        // Keeps the display awake while this screen is open, including during an upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressDialog = new ProgressDialog(this);
        imgPost = (SimpleDraweeView) findViewById(R.id.imgPost);
        imgPlaceHolder = (ImageView) findViewById(R.id.imgPlaceHolder);
        tvFileName = (TextView) findViewById(R.id.tvFileName);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDescription = (EditText) findViewById(R.id.etDescription);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        llPost = (LinearLayout) findViewById(R.id.llPost);
        tvPost = (TextView) findViewById(R.id.tvPost);
        animExtraUp = AnimationUtils.loadAnimation(this, R.anim.button_scale_extra_up_from_zero);
        animNormal = AnimationUtils.loadAnimation(this, R.anim.button_scale_normal);

        // finish() only schedules the close, so the rest of onCreate still runs for a user sent to
        // login.
        startauthentication();

        // A null kind marks a post without a file. The placeholder is then hidden, so pick is not
        // opened from it, and ready() needs only the title.
        if (kind == null) {
            imgPlaceHolder.setVisibility(View.GONE);
        } else {
            imgPlaceHolder.setImageResource(placeholder);
        }
        imgPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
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
                // The move from 7 to 8 characters calls post() once. For example, typing the
                // eighth letter sets is_title and arms the button if a file is already chosen or
                // none is needed.
                if (!is_title && s.toString().length() >= 8) {
                    is_title = true;
                    post();
                }
                // Dropping below 8 greys the button and clears is_title, so the next crossing
                // calls post() again. The click listener stays in place, but ready() inside it
                // blocks the tap.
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

    // opens the picker for the file
    void pick() {
        Intent intent = new Intent();
        intent.setType(kind.toLowerCase() + "/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select " + kind + " File"), SELECT_FILE);
    }

    // the file that the picker's result names
    File fileFrom(Intent data) throws IOException {
        // FileUtil turns the picked content Uri into a File. A subclass that receives data another
        // way overrides this, as the camera screen does.
        return FileUtil.from(this, data.getData());
    }

    private boolean ready() {
        // Example: kind "Image", a chosen file and the title "Morning prayer" (14 characters) give
        // true. With kind null, the file test is skipped.
        return (kind == null || path != null) && etTitle.getText().toString().length() >= 8;
    }

    public void post() {
        if (ready()) {
            animate();
            llPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ready() is checked again at tap time, because the title may have shrunk
                    // after the listener was set.
                    if (ready()) {
                        if (click == 0) {
                            click++;
                            saveData();
                        } else {
                            Toast.makeText(AddPostActivity.this, "Uploading. Please wait...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    private void animate() {
        // clearAnimation stops any running scale, so repeated calls restart the effect from the
        // beginning.
        llPost.clearAnimation();
        llPost.setBackgroundColor(getResources().getColor(R.color.green));
        tvPost.setTextColor(getResources().getColor(R.color.white));
        llPost.startAnimation(animExtraUp);
        animExtraUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When animExtraUp ends, animNormal is started on the same button.
                llPost.startAnimation(animNormal);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled picker, reaches the else branch and closes the
        // screen.
        if (resultCode == RESULT_OK && requestCode == SELECT_FILE) {
            try {
                // If fileFrom throws, path keeps the value it had before. On a first pick that
                // value is null, which the check below rejects.
                path = fileFrom(data);
                Log.e("path", "" + path.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The extensions become a regex over the lower-cased name. With "jpg|jpeg|png",
            // "IMG_01.PNG" becomes "img_01.png" and matches ".*\.(jpg|jpeg|png)", while "clip.mp4"
            // does not.
            if (path != null && path.getName().toLowerCase().matches(".*\\.(" + extensions + ")")) {
                imgPlaceHolder.setVisibility(View.GONE);
                // Images are previewed in the Fresco view; audio and video files show only their
                // name.
                if (kind.equals("Image")) {
                    imgPost.setVisibility(View.VISIBLE);
                    imgPost.setImageURI(Uri.fromFile(path));
                } else {
                    tvFileName.setVisibility(View.VISIBLE);
                    tvFileName.setText(path.getName());
                }
                post();
            } else {
                Toast.makeText(this, "Please Select " + kind + " File Only.", Toast.LENGTH_SHORT).show();
                // A wrong file type closes the screen after the toast instead of reopening the
                // picker.
                finish();
            }
        } else {
            finish();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            try {
                // getIs_Eng picks the English or the alternate title, and any exception while
                // reading the language falls back to English.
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

    private void saveData() {
        if (isNetworkConnected()) {
            new UploadFileToServer().execute();
        } else {
            // Resetting click lets the next tap try again once a connection is back.
            click = 0;
            Toast.makeText(this, "Internet Connection  not Available", Toast.LENGTH_SHORT).show();
        }
    }

    // notify followers about the new post
    private void doPostNetworkOperationNotification(String post_id) {
        if (isNetworkConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // my_user_id and username come from the stored user; post_id is the last_id from
                // the upload reply.
                jsonObject.put("my_user_id", PrefUtils.getUser(this).user_id);
                jsonObject.put("username", PrefUtils.getUser(this).username);
                jsonObject.put("post_id", post_id);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Both callbacks are empty, so the push result is neither shown nor retried.
            new PostServiceCall("https://api.example/godapp1/firebase/send_add_post_follower_push.php", jsonObject) {
                @Override
                public void response(String response) {
                }

                @Override
                public void error(String error) {
                }
            }.call();
        } else {
            Toast.makeText(this, "No connection, try again later", Toast.LENGTH_SHORT).show();
        }
    }

    // add the post, with its file if it has one
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Each progress step resets the message and calls show again. A null kind reads
            // "Uploading Post... 40%", and otherwise the kind is named, e.g. "Uploading Video...
            // 40%".
            progressDialog.setMessage("Uploading " + (kind == null ? "Post" : kind) + "... " + progress[0] + "%");
            // A non-cancelable dialog cannot be dismissed with back while the upload runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseString;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://api.example/godapp1/add_data.php");
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                        null,
                        Charset.forName("UTF-8"),
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // The percentage is bytes written over totalSize: 50,000 of
                                // 200,000 bytes gives 0.25, times 100, cast to 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // Title and description are trimmed and stripped of single quotes before sending.
                // The 8-character check in ready() counted the untrimmed title.
                entity.addPart("title", new StringBody(etTitle.getText().toString().trim().replace("'", ""), Charset.forName("UTF-8")));
                entity.addPart("description", new StringBody(etDescription.getText().toString().trim().replace("'", ""), Charset.forName("UTF-8")));
                entity.addPart("user_id", new StringBody(PrefUtils.getUser(AddPostActivity.this).user_id));
                entity.addPart("post_type", new StringBody(postType));
                // folder_id, api_type and feed_url are sent with fixed values on every post.
                entity.addPart("folder_id", new StringBody("0"));
                entity.addPart("api_type", new StringBody("1"));
                entity.addPart("feed_url", new StringBody(""));
                // A post with no file sends no file part.
                if (path != null) {
                    entity.addPart("file", new FileBody(path));
                }

                // The size is measured after all parts are added and before execute, so the
                // progress callback divides by the full body size.
                totalSize = entity.getContentLength();
                httpPost.setEntity(entity);

                HttpResponse response = httpClient.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 reply body is passed on as is. Other status codes and IOExceptions
                // become plain text, which yields no last_id in onPostExecute.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(response.getEntity());
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("upload", "Response from server: " + result);
            progressDialog.dismiss();
            StatusModel data = null;
            try {
                data = new GsonBuilder().create().fromJson(result, StatusModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success is judged by last_id alone. An unreadable reply, or one without last_id,
            // resets click and keeps the screen open so the post can be sent again.
            if (data == null || data.last_id == null) {
                click = 0;
                Toast.makeText(AddPostActivity.this, "Error Uploading File", Toast.LENGTH_SHORT).show();
            } else {
                doPostNetworkOperationNotification(data.last_id);
                Toast.makeText(AddPostActivity.this, "Post Added Successfully", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(AddPostActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so back from the new
                // MainActivity does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The texts are reapplied on each resume, so a language change made elsewhere shows on
            // return. The description hint comes from the subclass's hint or h_hint, and any
            // exception falls back to English.
            if (PrefUtils.getCurrntLang(this).getIs_Eng()) {
                tvPost.setText(getResources().getString(R.string.post));
                etTitle.setHint(getResources().getString(R.string.title));
                etDescription.setHint(getResources().getString(hint));
            } else {
                tvPost.setText(getResources().getString(R.string.h_post));
                etTitle.setHint(getResources().getString(R.string.h_title));
                etDescription.setHint(getResources().getString(h_hint));
            }
        } catch (Exception e) {
            tvPost.setText(getResources().getString(R.string.post));
            etTitle.setHint(getResources().getString(R.string.title));
            etDescription.setHint(getResources().getString(hint));
        }
    }
}
