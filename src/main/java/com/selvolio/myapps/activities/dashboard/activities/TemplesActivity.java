/*
 * Fetches the temples list by POSTing an empty JSON object and parses the reply with Gson into
 * TempleResponseModel. Each temple's name and image appear in a one-column grid. The fetch runs
 * once after layout and again on each swipe-to-refresh, but only while a network is active;
 * otherwise a toast says so. Each successful reply replaces the adapter with a new one built on
 * the fresh list. Tapping a row passes that temple's fields to TempleDetailActivity, and opening
 * and pausing apply paired transition animations.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.model.TempleDetails;
import com.selvolio.myapps.model.TempleResponseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Dashboard tile "Way To Temple": the temples list; a row opens TempleDetailActivity with the
 * temple's name, desc, image, lat and long.
 */
public class TemplesActivity extends AppCompatActivity {

    RecyclerView recyclerViewTemples;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * The latest parsed list: null until the first reply, then never null, since a missing list is
     * replaced by an empty one.
     */
    private ArrayList<TempleDetails> templeDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temples);
        setToolbar();
        // Replaces the default transition into this screen with these two animations, one for the
        // entering screen and one for the exiting screen.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        recyclerViewTemples = (RecyclerView) findViewById(R.id.recyclerViewTemples);
        // With a fixed size, adapter changes don't make the RecyclerView re-measure itself.
        recyclerViewTemples.setHasFixedSize(true);
        recyclerViewTemples.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 lays the grid out as a single column, like a vertical list.
        recyclerViewTemples.setLayoutManager(new GridLayoutManager(this, 1));

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Posting defers the first load until the view is attached. The spinner is cleared first,
        // and doPostNetworkOperation turns it back on only if a request actually goes out.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still posts to the main thread's queue, so the load runs after the
                // refresh callback returns.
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

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Way To Temple");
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
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when TempleDetailActivity opens on top or this screen
        // finishes, pairing with the open animation set in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists, not that the server can be reached; an
        // unreachable server ends in error().
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperation() {
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            // The request body is an empty JSON object. Both callbacks turn the spinner off before
            // doing anything else.
            new PostServiceCall("https://backend.example/godapp1/fetch_temples.php", new JSONObject()) {
                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the JSON onto TempleResponseModel's fields, and its templeDetails
                    // list becomes the adapter's data.
                    TempleResponseModel templeResponseModel = gson.fromJson(response, TempleResponseModel.class);
                    templeDetails = templeResponseModel.templeDetails;
                    // A reply without the list gives null here; an empty list keeps getItemCount
                    // working and shows no rows.
                    if (templeDetails == null) {
                        templeDetails = new ArrayList<>();
                    }
                    // A new adapter for each reply, instead of a change notification, drops the
                    // old rows all at once.
                    recyclerViewTemples.setAdapter(new CustomAdapter(templeDetails));
                }

                @Override
                public void error(String error) {
                    swipe_refresh_layout.setRefreshing(false);
                    // Errors are only logged, and the list already on screen stays.
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            // Shown on start and on each refresh while offline; the list keeps whatever it already
            // had.
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        /**
         * Held by reference, so the adapter reads the same list the activity stored.
         */
        ArrayList<TempleDetails> templeList;

        public CustomAdapter(ArrayList<TempleDetails> templeList) {
            this.templeList = templeList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_temple, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.txtTempleName.setText(templeList.get(position).name);
            // Progressive rendering lets a progressive JPEG draw in stages while it downloads.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(templeList.get(position).image))
                    .setProgressiveRenderingEnabled(true).build();
            // Passing the holder's old controller lets Fresco reuse it when a recycled row gets a
            // new image.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            if (imageInfo == null) {
                                return;
                            }
                            imageInfo.getQualityInfo();
                        }
                    })
                    .setOldController(holder.imgTemple.getController()).build();
            holder.imgTemple.setController(controller);

            // Each bind makes a new progress drawable in the primary colour with width 10, shown
            // until the image arrives.
            CircleProgressBarDrawable circleProgressBarDrawable = new CircleProgressBarDrawable();
            circleProgressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            circleProgressBarDrawable.setBarWidth(10);
            holder.imgTemple.getHierarchy().setProgressBarImage(circleProgressBarDrawable);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras are "name", "desc", "image", "lat" and "long"; the longitude
                    // field is stored under the key "long".
                    Intent intent = new Intent(TemplesActivity.this, TempleDetailActivity.class);
                    intent.putExtra("name", templeList.get(position).name);
                    intent.putExtra("desc", templeList.get(position).desc);
                    intent.putExtra("image", templeList.get(position).image);
                    intent.putExtra("lat", templeList.get(position).lat);
                    intent.putExtra("long", templeList.get(position).longitude);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Never null here, because doPostNetworkOperation only builds an adapter after
            // replacing a null list with an empty one.
            return templeList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtTempleName;
            SimpleDraweeView imgTemple;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtTempleName = (TextView) itemView.findViewById(R.id.txtTempleName);
                imgTemple = (SimpleDraweeView) itemView.findViewById(R.id.imgTemple);
            }
        }
    }
}
