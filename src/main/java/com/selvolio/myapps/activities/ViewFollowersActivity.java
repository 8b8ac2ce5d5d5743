/*
 * Fetches one follow list for a user and shows it in a ListView. onCreate sets up the views, and
 * doPostNetworkOperation then posts the user_id to an endpoint built from listName and binds the
 * parsed rows to FollowAdapter. listName and profileId are the two hooks a subclass overrides. The
 * first sets the title, the empty text and the endpoint; the second picks which id of a row opens
 * a profile. The progress bar is visible only while a request is out.
 */
package com.selvolio.myapps.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.GsonBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.model.FollowDetail;
import com.selvolio.myapps.model.FollowResponceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The followers of the user in the "user_id" extra. A row opens that follower's profile.
 * ViewFollowingsActivity lists the other side of the same rows.
 */
public class ViewFollowersActivity extends AppCompatActivity {

    ListView lvFollow;
    ProgressBar progressBar;
    TextView txtEmpty;
    JSONObject registrationObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        setToolbar();
        lvFollow = (ListView) findViewById(R.id.lvFollow);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtEmpty = (TextView) findViewById(R.id.txtEmpty);
        // With the base name this reads "No Followers". A subclass's listName changes it with no
        // other edit.
        txtEmpty.setText("No " + listName());
        doPostNetworkOperation();
    }

    /** The list's name: its title, and the endpoint fetch_<name>.php. */
    protected String listName() {
        return "Followers";
    }

    /** user1_id follows user2_id: a follower is the user1 of its row. */
    protected String profileId(FollowDetail followDetail) {
        return followDetail.user1_id;
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(listName());
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other detail screens, the arrow here finishes directly and does
                    // not go through onBackPressed.
                    finish();
                }
            });
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This only requires an active network; it does not test that the server can be reached.
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperation() {
        if (isNetworkConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            registrationObject = new JSONObject();
            try {
                // The id comes from the launching intent rather than the stored login, so the list
                // of whichever user the caller names is fetched.
                registrationObject.put("user_id", getIntent().getStringExtra("user_id"));
                Log.e(listName() + " request", registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // listName is lower-cased into the path: "Followers" gives fetch_followers.php and
            // "Followings" gives fetch_followings.php.
            new PostServiceCall("https://backend.example/api/fetch_" + listName().toLowerCase() + ".php", registrationObject) {
                @Override
                public void response(String response) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("response", "" + response);
                    // Gson maps the reply onto FollowResponceModel, whose followDetails list
                    // supplies the rows.
                    FollowResponceModel followResponceModel = new GsonBuilder().create().fromJson(response, FollowResponceModel.class);
                    ArrayList<FollowDetail> followDetails = followResponceModel.followDetails;
                    // A reply with no followDetails list becomes an empty list, so the empty view
                    // set below is shown.
                    if (followDetails == null) {
                        followDetails = new ArrayList<>();
                    }
                    // The empty view is attached only once a reply arrives, so the "No ..." text
                    // does not appear while the list is still loading.
                    lvFollow.setEmptyView(txtEmpty);
                    lvFollow.setAdapter(new FollowAdapter(followDetails));
                }

                @Override
                public void error(String message) {
                    progressBar.setVisibility(View.GONE);
                    // On error the spinner hides and the failure is only logged; no adapter is
                    // set.
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            // Without a network no request is made, and the progress bar never appears.
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    public class FollowAdapter extends BaseAdapter {
        List<FollowDetail> followDetails;

        FollowAdapter(List<FollowDetail> followDetails) {
            this.followDetails = followDetails;
        }

        @Override
        public int getCount() {
            return followDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return followDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated; recycled rows keep their old view, so every
            // field below is set again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ViewFollowersActivity.this).inflate(R.layout.profile_list_item, parent, false);
            }
            SimpleDraweeView imgUserProfile = (SimpleDraweeView) convertView.findViewById(R.id.imgUserProfile);
            TextView txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
            final FollowDetail followDetail = followDetails.get(position);
            // A null or blank username falls back to the mobile number as the row's label.
            if (followDetail.username == null || followDetail.username.trim().length() == 0) {
                txtUserName.setText(followDetail.mobile);
            } else {
                txtUserName.setText(followDetail.username);
            }
            // The image request is built only when the row has an image URL.
            if (followDetail.image != null) {
                imgUserProfile.setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(followDetail.image)).build())
                        .setOldController(imgUserProfile.getController())
                        .build());
            }
            // The listener is replaced on every bind and captures this position's followDetail. A
            // recycled view therefore opens the profile of the row it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewFollowersActivity.this, OthersProfileActivity.class);
                    // profileId decides which side of the follow pair opens: user1_id in this
                    // class, user2_id in ViewFollowingsActivity.
                    intent.putExtra("user_id", profileId(followDetail));
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
