/*
 * Shows a three-column grid of images for the folder id passed in the launching intent, loaded
 * from a remote endpoint with Fresco and progressive rendering. Tapping a cell opens
 * FullScreenImageDetailActivity with the large URL on tablets and the med URL otherwise.
 * doPostNetworkOperation resets paging, posts the first request and installs a new CustomAdapter
 * on the Gson-parsed reply. CustomAdapter.onBindViewHolder then requests further pages when a cell
 * near the end is bound, appending to the same list. isServiceCalled keeps to one request in
 * flight at a time. Custom transition animations are applied when the activity opens and when it
 * is paused, and a separate method posts an item id to a likes endpoint.
 */
package com.selvolio.myapps.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.common_activities.FullScreenImageDetailActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.model.NewsDetailListModel;
import com.selvolio.myapps.model.NewsDetailModel;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagesDetailPageActivity extends AppCompatActivity {

    RecyclerView recyclerViewNews;
    /**
     * isServiceCalled gates paging to one outstanding request. isTablet is read once in onCreate
     * and decides which image URL a tap sends to the full-screen view.
     */
    private boolean isServiceCalled = false, isTablet;
    CustomAdapter customAdapter;
    NewsDetailListModel newsDetailListModel;
    private ArrayList<NewsDetailModel> newsDetailModels;
    View footerView;
    /**
     * Last page requested: -1 for the first load, then incremented once per near-end page request
     * until it equals newsDetailListModel.total.
     */
    int currentPage = -1;
    /**
     * Shared paging request body, rebuilt before each call so the page value is current.
     */
    JSONObject registrationObject;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_detail_page);
        // Called right after setContentView so the opening transition uses these animations
        // instead of the default.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        try {
            // If the resource lookup throws NotFoundException, the field keeps its default false,
            // so taps send the med URL.
            isTablet = getResources().getBoolean(R.bool.isTablet);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        recyclerViewNews = (RecyclerView) findViewById(R.id.recyclerViewNews);

        //Layout config (Grid)
        recyclerViewNews.setHasFixedSize(true);
        recyclerViewNews.setItemAnimator(new DefaultItemAnimator());
        // Three spans, so each row of the grid holds three images.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewNews.setLayoutManager(gridLayoutManager); // set LayoutManager to RecyclerView

        recyclerViewNews.setItemAnimator(new DefaultItemAnimator());
        recyclerViewNews.addItemDecoration(new SpacesItemDecoration());
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Deferred with post so the first load runs from the message queue after onCreate has
        // finished. setRefreshing(false) is overridden by doPostNetworkOperation when a network is
        // present.
        swipe_refresh_layout.post(new Runnable() { @Override public void run() { swipe_refresh_layout.setRefreshing(false); doPostNetworkOperation(); } } );
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The zero-delay post moves the reload out of the refresh callback onto the main
                // looper's next pass.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();
                    }
                }, 0);

            }
        });

        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Images Details");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    //check connectivity
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false only when no active network is reported; a present but unusable network
        // still counts as connected.
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperation()
    {
        // Every full load, including a pull-to-refresh, restarts paging from the first page.
        currentPage = -1;
        if ( isNetworkConnected() )
        {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", ""+currentPage);
                // A missing folder_id extra yields null, and org.json's put then removes the key
                // rather than sending it.
                registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.e("url main", "https://api.example/app/fetch_images.php");
            Log.e("page id", ""+currentPage);

            new PostServiceCall("https://api.example/app/fetch_images.php", registrationObject)
            {
                @Override
                public void response(String response)
                {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    // Kept as a field so onBindViewHolder can compare currentPage with the
                    // reported total.
                    newsDetailListModel = new GsonBuilder().create().fromJson(response, NewsDetailListModel.class);
                    newsDetailModels = newsDetailListModel.newsDetailModelArrayList;
                    // Replacing the adapter discards any pages appended since the previous full
                    // load.
                    customAdapter = new CustomAdapter(ImagesDetailPageActivity.this, newsDetailModels);
                    recyclerViewNews.setAdapter(customAdapter);
                }

                @Override
                public void error(String error)
                {
                    // On error the spinner stops and the grid keeps what it already showed.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            }.call();

        }
        else
        {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends only the item id to the likes endpoint and logs the reply without changing the list.
     * It builds its own local request object, so the shared registrationObject used for paging is
     * left as it was.
     */
    private void doPostNetworkOperationLike(String id, int position) {
        if (isNetworkConnected()) {
            final JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("id", "" + id);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            new PostServiceCall("https://api.example/app/likes_news.php", registrationObject)
            {
                @Override
                public void response(String response)
                {
                    Log.e("response like", "" + response);
                }

                @Override
                public void error(String error)
                {
                    Log.e(" response error...", "" + error);
                }
            }.call();

        }
        else
        {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the animations for leaving this screen, mirroring the opening pair applied in
        // onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Shares its list with the activity after a full load and grows it in place as further pages
     * arrive.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>
    {
        Context context;
        ArrayList<NewsDetailModel> newsList;
        public CustomAdapter(Context context, ArrayList<NewsDetailModel> newsList)
        {
            this.context = context;
            this.newsList = newsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_detailpage_list_item, parent, false);
            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            /**
             * Fresco view that displays the cell's image through the controller built in
             * onBindViewHolder.
             */
            SimpleDraweeView imgItem;

            public MyViewHolder(View itemView) {
                super(itemView);

                imgItem = (SimpleDraweeView) itemView.findViewById(R.id.imgItem);
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Progressive rendering lets an image that supports it, such as a progressive JPEG,
            // appear at rising quality while it downloads, instead of only when complete.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(newsList.get(position).large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // The listener returns early on null ImageInfo and otherwise only queries its quality
            // info for intermediate and final images.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo == null)
                                return;
                            imageInfo.getQualityInfo();
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null)
                                return;
                            imageInfo.getQualityInfo();
                        }
                    })
                    .setOldController(holder.imgItem.getController())
                    .build();
            holder.imgItem.setController(controller);

            //For full Screen picture
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this cell was bound and is sent as an
                    // extra. Tablets get the large URL and other devices the med URL.
                    Intent intent = new Intent(ImagesDetailPageActivity.this, FullScreenImageDetailActivity.class);
                    intent.putExtra("position", position);
                    if (isTablet)
                        intent.putExtra("url", newsList.get(position).large);
                    else
                        intent.putExtra("url", newsList.get(position).med);
                    startActivity(intent);
                }
            });

            // load the next page when nearing the end of the list
            if(!isServiceCalled )
            {
                // More pages are requested only while currentPage has not reached the total from
                // the latest reply.
                if (currentPage != newsDetailListModel.total )
                {
                    // Fires on the third- or second-last item. For 30 items, binding position 27
                    // or 28 starts the request, and the flag set on the first of them blocks the
                    // second. Lists of one item cannot match, since both targets are negative.
                    if ((position == newsList.size() - 2 || position == newsList.size() - 3)) {
                        isServiceCalled = true;
                        // Incremented before building the body so the request asks for the next
                        // page.
                        currentPage = currentPage + 1;
                        try {
                            registrationObject = new JSONObject();
                            registrationObject.put("page", "" + currentPage);
                            registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("url main iii", "https://api.example/app/fetch_images.php");
                        Log.e("page id iii", "" + currentPage);
                        new PostServiceCall("https://api.example/app/fetch_images.php", registrationObject) {
                            @Override
                            public void response(String response) {
                                Log.e("response", "" + response);
                                // The newest reply replaces the model, so its total governs later
                                // paging checks.
                                newsDetailListModel = new GsonBuilder().create().fromJson(response, NewsDetailListModel.class);
                                newsDetailModels = newsDetailListModel.newsDetailModelArrayList;
                                // Appends to the adapter's own list and refreshes it, keeping
                                // earlier cells and extending the grid.
                                newsList.addAll(newsDetailListModel.newsDetailModelArrayList);
                                notifyDataSetChanged();
                                isServiceCalled = false;
                            }

                            @Override
                            public void error(String error) {
                                Log.e(" response error...", "" + error);
                                // Clearing the flag on error as well lets a later near-end bind
                                // try again.
                                isServiceCalled = false;
                            }
                        }.call();
                    }
                }
            }

            // Footer is hidden for an empty list and shown while pages remain. Exceptions are
            // logged so the cell still binds.
            try {
                if (newsList.size() == 0)
                {
                    footerView.setVisibility(View.GONE);
                }
                if (currentPage != newsDetailListModel.total )
                {
                    if (newsList.size() == 0)
                    {
                        footerView.setVisibility(View.GONE);
                    } else
                    {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount()
        {
            return newsList.size();
        }

    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        /**
         * A 2 dp gap in pixels for the current display, e.g. 4 px at a density of 2.0.
         */
        private int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        public SpacesItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Zero vertical offsets for the first cell and a bottom gap for the last. A one-item
            // grid matches both, and the second check leaves its bottom gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
                outRect.bottom = 0;
            }
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = space;
                outRect.top = 0;
            }
        }
    }
}
