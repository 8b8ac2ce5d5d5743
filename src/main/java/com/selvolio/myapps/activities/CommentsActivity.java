/*
 * Shows the comments of one post, identified by the "post_id" intent extra, and lets the signed-in
 * user add comments and delete their own. A full load resets the page counter and rebuilds the
 * list adapter. The adapter then asks for further pages as rows near the end of the list are
 * bound, using the currentPage, isServiceCalled, registrationObject and commentsResponceModel
 * fields it shares with the activity. A successful add clears the input, reloads the list and
 * fires two push-notification requests. A successful delete reloads the list. When the screen was
 * opened from a notification, back and toolbar navigation go through postDetailIntent, which picks
 * a follow-up screen from the post's api_type and post_type.
 */
package com.selvolio.myapps.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selvolio.myapps.activities.common_activities.YoutubeVideoViewActivity;
import com.selvolio.myapps.activities.dashboard.activities.MessagesActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.CommentsDetail;
import com.selvolio.myapps.model.CommentsResponceModel;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.StatusModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends AppCompatActivity {
    /**
     * Request body shared by the full load, the paging request in the adapter and the delete call;
     * each of them replaces it with a new object before sending.
     */
    JSONObject registrationObject;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    /**
     * Page index sent to the server. It is -1 for a full load, and the adapter increments it
     * before each next-page request, so the first extra request asks for page 0. Paging stops once
     * it equals commentsResponceModel.total. With total 3, the requests after the first load send
     * pages 0, 1, 2 and 3, and then the equality check blocks further requests.
     */
    int currentPage = -1;

    PostDetails postDetails;

    /**
     * Replaced by the list from each response; after a next-page load it holds only that page's
     * items, while the adapter's own list keeps the accumulated rows.
     */
    ArrayList<CommentsDetail> commentsDetails = new ArrayList<>();
    /**
     * Latest parsed fetch response. The adapter reads its total while binding, and the adapter is
     * only created after this field is assigned in the fetch response.
     */
    CommentsResponceModel commentsResponceModel;
    EditText etComment;
    ImageView imgAddComment;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Set while a next-page request is in flight so repeated binds near the list end do not send
     * duplicate requests; both the response and error callbacks clear it.
     */
    private boolean isServiceCalled = false;

    public String temporary;
    CustomAdapter customAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finish() inside startauthentication does not return from onCreate, so the view setup
        // below still runs even when the login screen is opened.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setToolbar();
        startauthentication();

        // Post details are only carried by notification launches; other launches get an empty
        // PostDetails, and postDetailIntent is reached only when the same "from_notification" flag
        // is true.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            postDetails = (PostDetails) getIntent().getSerializableExtra("post_details");
        } else
            postDetails = new PostDetails();

        recyclerView = findViewById(R.id.recyclerView);

        etComment = findViewById(R.id.etComment);
        imgAddComment = findViewById(R.id.imgAddComment);

        // Focus is requested on the comment box so it is ready for typing as soon as the screen
        // opens.
        etComment.setFocusableInTouchMode(true);
        etComment.setFocusable(true);
        etComment.requestFocus();
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Posting to the view defers the first load until the layout is attached.
        // doPostNetworkOperation itself turns the spinner back on while the request runs.
        swipe_refresh_layout.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          swipe_refresh_layout.setRefreshing(false);
                                          doPostNetworkOperation();
                                      }
                                  }
        );

        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A zero-delay Handler post moves the reload to the next pass of the main message
                // loop instead of running it inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        swipe_refresh_layout.setRefreshing(true);
                        // Fetching data from server
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });

        imgAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected by the trimmed check, but the untrimmed text
                // is what gets sent.
                if (etComment.getText().toString().trim().length() == 0)
                    Toast.makeText(CommentsActivity.this, "Please Write your Comment...", Toast.LENGTH_SHORT).show();
                else
                    doPostNetworkOperationAdd(getIntent().getStringExtra("post_id"));
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list is reloaded from page -1 each time; on
        // first launch this comes right after the load posted in onCreate.
        swipe_refresh_layout.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          swipe_refresh_layout.setRefreshing(false);
                                          doPostNetworkOperation();
                                      }
                                  }
        );

        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);

        // The listener set in onCreate is replaced with one that has the same behaviour.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        swipe_refresh_layout.setRefreshing(true);
                        // Fetching data from server
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });

        try {
            // Whichever language flag is stored, and even when reading it throws, the title and
            // hint come from the same string resources, which Android resolves from the device
            // locale.
            if (PrefUtils.getCurrntLang(CommentsActivity.this).getIs_Eng()) {
                toolbar.setTitle(getString(R.string.comments));
                etComment.setHint(getString(R.string.write_your_comment));

            } else {
                toolbar.setTitle(getString(R.string.comments));
                etComment.setHint(getString(R.string.write_your_comment));
            }
        }catch (Exception e){
            toolbar.setTitle(getString(R.string.comments));
            etComment.setHint(getString(R.string.write_your_comment));
        }
    }

    public void startauthentication() {
        try {
            // A missing user or a missing or empty user_id sends the user to the login options and
            // closes this screen; any exception here is only printed.
            if (PrefUtils.getUser(this) == null || PrefUtils.getUser(this).user_id == null || PrefUtils.getUser(this).user_id.length() == 0) {
                startActivity(new Intent(this, LoginOptionsActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that a default network exists; it does not check that the network actually
        // reaches the server.
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperationAdd(final String post_id) {
        if (isNetworkConnected()) {
            // A non-cancelable dialog blocks input until the response or error callback dismisses
            // it, which prevents a double submit while the request runs.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("submitting.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The body carries the comment text, the stored user's id and the post id passed in
            // from the intent extra.
            JSONObject requestObject = new JSONObject();
            try {

                requestObject.put("comment", etComment.getText().toString());
                requestObject.put("user_id", PrefUtils.getUser(this).user_id);
                requestObject.put("post_id", post_id);

                Log.e("add comment request", requestObject + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://comments.example/godapp1/add_comments.php", requestObject) {
                @Override
                public void response(String response) {
                    Log.e("comment response", response);
                    progressDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                    // The server's response field "1" means success. Only then is the input
                    // cleared, the list reloaded from the first page and both push requests sent.
                    // Any other value shows the server's message and keeps the typed text.
                    if (statusModel.response.equalsIgnoreCase("1")) {
                        Toast.makeText(CommentsActivity.this, statusModel.message, Toast.LENGTH_SHORT).show();
                        etComment.setText("");
                        doPostNetworkOperation();
                        doPostNetworkOperationNotificationPost(post_id);
                        doPostNetworkOperationNotification(post_id);
                    } else
                        Toast.makeText(CommentsActivity.this, statusModel.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void error(String error) {
                    Log.e("response", error);
                    progressDialog.dismiss();

                }
            }.call();

        } else {
            Toast.makeText(this, "No internet connection available...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the current user's id, username and the post id to the comment push endpoint. The
     * result is only logged, and offline it shows a toast instead.
     */
    private void doPostNetworkOperationNotification(String post_id) {
        if (isNetworkConnected()) {

            JSONObject requestObject = new JSONObject();
            try {

                requestObject.put("my_user_id", PrefUtils.getUser(this).user_id);
                requestObject.put("username", PrefUtils.getUser(this).username);
                requestObject.put("post_id", post_id);

                Log.e("request", requestObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://comments.example/godapp1/firebase/send_comment_push.php", requestObject) {
                @Override
                public void response(String response) {

                    Log.e("response", "" + response);
                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);

                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Same request shape as doPostNetworkOperationNotification, sent to the post push endpoint;
     * the response is only logged.
     */
    private void doPostNetworkOperationNotificationPost(String post_id) {
        if (isNetworkConnected()) {

            JSONObject requestObject = new JSONObject();
            try {

                requestObject.put("my_user_id", PrefUtils.getUser(this).user_id);
                requestObject.put("username", PrefUtils.getUser(this).username);
                requestObject.put("post_id", post_id);

                Log.e("request", requestObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://comments.example/godapp1/firebase/send_comment_post_push.php", requestObject) {
                @Override
                public void response(String response) {


                    Log.e("response", "" + response);
                }

                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);

                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Encodes s as UTF-8 bytes and reads those bytes back as ISO-8859-1, one character per byte.
     * For example, "é" (bytes C3 A9) becomes the two characters "Ã©". A null s throws, and the
     * catch returns null only for an unsupported charset.
     */
    public static String convertStringToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    private void doPostNetworkOperation() {
        // Resetting to -1 before every full reload makes the adapter's paging start over against
        // the fresh response.
        currentPage = -1;
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {

                // The page is sent as a string, so the first request carries "-1".
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("post_id", getIntent().getStringExtra("post_id"));

                Log.e("request1", registrationObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://comments.example/godapp1/fetch_comments.php", registrationObject) {
                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);

                    Log.e("response1", "" + response);

                    Gson gson = new GsonBuilder().create();
                    // The whole model is replaced, so total and the list both come from this first
                    // page.
                    commentsResponceModel = gson.fromJson(response, CommentsResponceModel.class);

                    commentsDetails = commentsResponceModel.commentsDetails;

                    // A new adapter is built on every full load, which drops earlier rows and
                    // resets the scroll position. Appending is left to the paging code in
                    // onBindViewHolder.
                    customAdapter = new CustomAdapter(CommentsActivity.this, commentsDetails);

                    recyclerView.setAdapter(customAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(CommentsActivity.this));

                }

                @Override
                public void error(String error) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Binds comment rows and also drives paging. It keeps a reference to the list it was given,
     * and next-page results are appended to that same list.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        ArrayList<CommentsDetail> commentsList;
        Context context;

        public CustomAdapter(Context context, ArrayList<CommentsDetail> commentsList) {
            this.context = context;
            this.commentsList = commentsList;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comments, parent, false);
            return new CustomAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Shows the username, or the mobile number when the username is empty; the first
            // setText is overwritten by whichever branch runs.
            holder.txtUserName.setText(commentsList.get(position).username);
            if (commentsList.get(position).username.length()>0)
                holder.txtUserName.setText(commentsList.get(position).username);
            else
                holder.txtUserName.setText(commentsList.get(position).mobile);
            holder.txtTime.setText(commentsList.get(position).created_at);
            holder.txtcomment.setText(commentsList.get(position).comment);

            // Progressive rendering lets the avatar appear in stages. Passing the holder's old
            // controller lets a recycled row reuse it instead of starting fresh.
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(commentsList.get(position).image))
                            .setProgressiveRenderingEnabled(true)
                            .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(
                            new BaseControllerListener<ImageInfo>() {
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
                                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                                    if (imageInfo == null) {
                                        return;
                                    }
                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();

                                }
                            })
                    .setOldController(holder.imgUser.getController())
                    .build();
            holder.imgUser.setController(controller);
            // The delete icon shows only on the signed-in user's own comments, matched by
            // comparing the trimmed stored user id with the comment's user_id, ignoring case.
            if (PrefUtils.getUser(CommentsActivity.this).user_id.trim().equalsIgnoreCase(commentsList.get(position).user_id)) {
                holder.imgDelete.setVisibility(View.VISIBLE);
            } else
                holder.imgDelete.setVisibility(View.GONE);
            // Opens the commenter's profile, passing both the commenter's id and the signed-in
            // user's id.
            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CommentsActivity.this, OthersProfileActivity.class);
                    intent.putExtra("user_id", commentsList.get(position).user_id);
                    intent.putExtra("my_id", PrefUtils.getUser(CommentsActivity.this).user_id);
                    startActivity(intent);
                }
            });
            // Deletion needs confirmation. "Yes" deletes the comment at the position captured when
            // this row was bound, and "No" just closes the dialog.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommentsActivity.this);
                    builder.setMessage("Do you really want to Delete this Comment ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    doPostNetworkOperationDelete(commentsList.get(position).comments_id);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.setTitle("Delete Comment");
                    alert.show();
                }

            });

            // Load the next page when the list is scrolled near its end
            if (!isServiceCalled && currentPage != commentsResponceModel.total) {
                // Paging fires when the row two or three from the end is bound. With 10 rows,
                // binding position 8 or 7 triggers it. With 2 rows only position 0 matches, and
                // with 1 row neither target is a valid index, so no further page is requested.
                if (position == commentsList.size() - 2 || position == commentsList.size() - 3) {
                    // The flag is set before the request is built so that another bind during the
                    // request cannot start a second one.
                    isServiceCalled = true;
                    // Incremented before use, so the request carries the next page number after
                    // the one last loaded.
                    currentPage++;
                    try {
                        registrationObject = new JSONObject();
                        registrationObject.put("page", "" + currentPage);
                        registrationObject.put("post_id", getIntent().getStringExtra("post_id"));

                        Log.e("request2", registrationObject.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    new PostServiceCall("https://comments.example/godapp1/fetch_comments.php", registrationObject) {
                        @Override
                        public void response(String response) {
                            Log.e("response2", "" + response);

                            Gson gson = new GsonBuilder().create();
                            // Replacing the model means the total checked by later binds comes
                            // from the most recent page's response.
                            commentsResponceModel = gson.fromJson(response, CommentsResponceModel.class);


                            commentsDetails = commentsResponceModel.commentsDetails;

                            // New rows are appended to the adapter's list, and
                            // notifyDataSetChanged redraws every row, including the new tail that
                            // can trigger the next page.
                            commentsList.addAll(commentsResponceModel.commentsDetails);
                            notifyDataSetChanged();

                            // Cleared only once the response is handled, so the next bind near the
                            // new end can request the following page.
                            isServiceCalled = false;

                        }

                        @Override
                        public void error(String error) {
                            Log.e(" response error...", "" + error);
                            // Clearing on error lets a later bind retry, but currentPage has
                            // already moved on, so the failed page number is not sent again.
                            isServiceCalled = false;

                        }
                    }.call();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Row count is the size of the accumulated list, which grows as pages are appended.
            return commentsList.size();


        }


        /**
         * Caches the row's views, found once per inflated layout, so binding does not search the
         * view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {


            TextView txtUserName, txtTime, txtcomment;

            ImageView imgDelete;
            SimpleDraweeView imgUser;

            public MyViewHolder(View itemView) {
                super(itemView);

                txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                txtcomment = (TextView) itemView.findViewById(R.id.txtcomment);
                imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
                imgUser = itemView.findViewById(R.id.imgUser);

            }

        }

    }

    /**
     * Sends the comment id and the post id to the delete endpoint. On success the whole list is
     * reloaded from page -1 rather than the single row being removed.
     */
    private void doPostNetworkOperationDelete(String comments_id) {
        if (isNetworkConnected()) {
            registrationObject = new JSONObject();
            try {
                registrationObject.put("comments_id", comments_id);
                registrationObject.put("post_id", getIntent().getStringExtra("post_id"));

                Log.e("request1", registrationObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://comments.example/godapp1/delete_comment.php", registrationObject) {
                @Override
                public void response(String response) {
                    // Stops any refresh spinner still showing, even though this call does not
                    // start one itself.
                    swipe_refresh_layout.setRefreshing(false);

                    Log.e("response1", "" + response);

                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = gson.fromJson(response, StatusModel.class);

                    // The response is trimmed here before being compared with "1"; the add path
                    // compares it without trimming.
                    if (statusModel.response.trim().equalsIgnoreCase("1")) {
                        Toast.makeText(CommentsActivity.this, statusModel.message, Toast.LENGTH_SHORT).show();
                        doPostNetworkOperation();
                    } else
                        Toast.makeText(CommentsActivity.this, statusModel.message, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void error(String error) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onBackPressed() {
        // Notification launches have no comments-aware screen behind them, so back routes to the
        // post's own screen instead of the normal back behaviour.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            postDetailIntent();
        } else
            super.onBackPressed();
    }

    // Opens the screen that matches the post's api type and post type
    void postDetailIntent() {

        // Stays null when no branch matches, which sends the user to MainActivity below.
        Intent intent = null;

        // The first branch covers image posts (post_type "1") for the listed api types. For
        // example, api_type "7" with post_type "1" matches here, not in the api_type "7" messages
        // branch further down.
        if ((postDetails.api_type.equalsIgnoreCase("1") || postDetails.api_type.equalsIgnoreCase("2") ||
                postDetails.api_type.equalsIgnoreCase("3") || postDetails.api_type.equalsIgnoreCase("4") ||
                postDetails.api_type.equalsIgnoreCase("5") || postDetails.api_type.equalsIgnoreCase("6") ||
                postDetails.api_type.equalsIgnoreCase("7") || postDetails.api_type.equalsIgnoreCase("8") ||
                postDetails.api_type.equalsIgnoreCase("10") || postDetails.api_type.equalsIgnoreCase("21") ||
                postDetails.api_type.equalsIgnoreCase("13")) && postDetails.post_type.equalsIgnoreCase("1")) {


            // Folder "0", or any non-empty large image, opens the image viewer; otherwise the
            // folder's message list opens.
            if (postDetails.folder_id.equalsIgnoreCase("0") || !postDetails.image_large.equalsIgnoreCase("")) {
                intent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                intent.putExtra("notification_type", getIntent().getStringExtra("type"));

                intent.putExtra("type", "image");
                intent.putExtra("title", postDetails.title);
                intent.putExtra("date", postDetails.created_at);
                intent.putExtra("description", postDetails.description);
                intent.putExtra("image_large", postDetails.image_large);
                // If the target activity is already in the task, the activities above it are
                // cleared instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_notification", true);
            } else {
                intent = new Intent(getApplicationContext(), MessagesActivity.class);
                intent.putExtra("notification_type", getIntent().getStringExtra("type"));
                intent.putExtra("from_notification", true);
                intent.putExtra("folder_id", postDetails.folder_id);
                intent.putExtra("api_type", postDetails.api_type);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        else if ((postDetails.api_type.equalsIgnoreCase("1") || postDetails.api_type.equalsIgnoreCase("3") ||
                postDetails.api_type.equalsIgnoreCase("4") || postDetails.api_type.equalsIgnoreCase("5") ||
                 postDetails.api_type.equalsIgnoreCase("6") || postDetails.api_type.equalsIgnoreCase("8") ||
                postDetails.api_type.equalsIgnoreCase("10")) && postDetails.post_type.equalsIgnoreCase("2")) {
            intent = new Intent(getApplicationContext(), ExoPlayerWithContentActivity.class);
            intent.putExtra("notification_type", getIntent().getStringExtra("type"));
            intent.putExtra("from_notification", true);
            intent.putExtra("type", "video");
            intent.putExtra("title", postDetails.title);
            intent.putExtra("date", postDetails.created_at);
            intent.putExtra("description", postDetails.description);
            intent.putExtra("video_url", postDetails.video_url);
            intent.putExtra("image_large", postDetails.image_large);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if ((postDetails.api_type.equalsIgnoreCase("1") || postDetails.api_type.equalsIgnoreCase("3") ||
                postDetails.api_type.equalsIgnoreCase("4") || postDetails.api_type.equalsIgnoreCase("5") ||
                 postDetails.api_type.equalsIgnoreCase("6") || postDetails.api_type.equalsIgnoreCase("8") ||
                postDetails.api_type.equalsIgnoreCase("12")) && postDetails.post_type.equalsIgnoreCase("3")) {
            intent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
            intent.putExtra("notification_type", getIntent().getStringExtra("type"));

            intent.putExtra("from_notification", true);
            intent.putExtra("type", "gif");
            intent.putExtra("title", postDetails.title);
            intent.putExtra("date", postDetails.created_at);
            intent.putExtra("description", postDetails.description);
            intent.putExtra("gif", postDetails.gif);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        else if ((postDetails.api_type.equalsIgnoreCase("1") || postDetails.api_type.equalsIgnoreCase("3") ||
                postDetails.api_type.equalsIgnoreCase("4") || postDetails.api_type.equalsIgnoreCase("5") ||
                 postDetails.api_type.equalsIgnoreCase("8")||
                postDetails.api_type.equalsIgnoreCase("11")|| postDetails.api_type.equalsIgnoreCase("6")) && postDetails.post_type.equalsIgnoreCase("7")) {
            // Posts with post_type "7" open PlayVideoActivity, which receives the audio_url under
            // the "video" key.
            intent = new Intent(getApplicationContext(), PlayVideoActivity.class);
            intent.putExtra("notification_type", getIntent().getStringExtra("type"));

            intent.putExtra("from_notification", true);
            intent.putExtra("video", postDetails.audio_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        else if (postDetails.api_type.equalsIgnoreCase("7") && postDetails.post_type.equalsIgnoreCase("5")) {
            intent = new Intent(getApplicationContext(), MessagesActivity.class);
            intent.putExtra("notification_type", getIntent().getStringExtra("type"));
            intent.putExtra("from_notification", true);
            intent.putExtra("folder_id", postDetails.folder_id);
            intent.putExtra("api_type", postDetails.api_type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        else if ((postDetails.api_type.equalsIgnoreCase("14") || postDetails.api_type.equalsIgnoreCase("15") ||
                postDetails.api_type.equalsIgnoreCase("16") || postDetails.api_type.equalsIgnoreCase("17") ||
                postDetails.api_type.equalsIgnoreCase("18") || postDetails.api_type.equalsIgnoreCase("19") ||
                postDetails.api_type.equalsIgnoreCase("20"))
                && postDetails.post_type.equalsIgnoreCase("2")) {
            intent = new Intent(getApplicationContext(), YoutubeVideoViewActivity.class);
            intent.putExtra("notification_type", getIntent().getStringExtra("type"));
            intent.putExtra("from_notification", true);
            intent.putExtra("title", postDetails.title);
            intent.putExtra("date", postDetails.created_at);
            intent.putExtra("image_large", postDetails.image_large);
            intent.putExtra("video_url", postDetails.video_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // finish() closes the comments screen, so the chosen screen replaces it rather than
        // sitting on top of it.
        if (intent == null)
            intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Sets up the toolbar as the action bar. Its back arrow mirrors onBackPressed: notification
     * launches go through postDetailIntent, and other launches just close the screen.
     */
    private void setToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // onResume later replaces this title with the localized string resource.
            toolbar.setTitle("Comments");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getIntent().getBooleanExtra("from_notification", false)) {
                        postDetailIntent();
                    } else
                        finish();
                }
            });

        }
    }
}
