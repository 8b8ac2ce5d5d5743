/*
 * Shows a one-column list of animated images for the folder id passed in the launching intent,
 * fetched from a remote endpoint, and loads more pages as the user scrolls near the end.
 * doPostNetworkOperation resets paging, posts the first request, parses the JSON reply with Gson
 * and installs a new CustomAdapter over the parsed list. CustomAdapter.onBindViewHolder loads each
 * image with Glide and, when a row two or three from the end is bound, requests the next page and
 * appends it to the same list. The isServiceCalled flag allows only one page request at a time. A
 * swipe-to-refresh gesture repeats the full first load, and the toolbar's back arrow finishes the
 * activity.
 */
package com.selvolio.myapps.activities;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.model.NewsDetailListModel;
import com.selvolio.myapps.model.NewsDetailModel;
import com.google.gson.GsonBuilder;
import com.like.LikeButton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GifListActivity extends AppCompatActivity {

    RecyclerView recyclerViewNews;
    /**
     * True while a next-page request is outstanding: set just before the call in onBindViewHolder
     * and cleared in both the response and error callbacks, so binding further near-end rows
     * meanwhile does not start duplicate requests.
     */
    private boolean isServiceCalled = false;
    private boolean isTablet;
    CustomAdapter customAdapter;
    NewsDetailListModel newsDetailListModel;
    private ArrayList<NewsDetailModel> newsDetailModels;
    View footerView;
    /**
     * Page number most recently requested. The first load sends "-1", and each near-end bind adds
     * one, so later requests send "0", "1" and so on, until it equals newsDetailListModel.total
     * and paging stops.
     */
    int currentPage = -1;
    /**
     * Request body shared by the first load and paging; rebuilt before each call so it carries the
     * current page and folder_id.
     */
    JSONObject registrationObject;
    private SwipeRefreshLayout swipe_refresh_layout;
    Animation animBlink;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_list);

        animBlink = AnimationUtils.loadAnimation(this, R.anim.blinking_animation);

        recyclerViewNews = (RecyclerView) findViewById(R.id.recyclerViewNews);

        //Layout config (Grid)
        recyclerViewNews.setHasFixedSize(true);
        recyclerViewNews.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerViewNews.setLayoutManager(gridLayoutManager); // set LayoutManager to RecyclerView

        recyclerViewNews.setItemAnimator(new DefaultItemAnimator());
        recyclerViewNews.addItemDecoration(new SpacesItemDecoration());
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Posting to the layout defers the first load to the view's message queue, so it runs
        // after onCreate returns and the toolbar is set; doPostNetworkOperation switches the
        // spinner back on if a network is present.
        swipe_refresh_layout.post(new Runnable() { @Override public void run() { swipe_refresh_layout.setRefreshing(false); doPostNetworkOperation(); } } );
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A zero delay still defers the reload to a later pass of the main looper instead
                // of running it inside the refresh callback.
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

    private void setToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
        {
            toolbar.setTitle("GIF");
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
        // Any active network counts as connected; the check is false only when the system reports
        // no active network.
        return cm.getActiveNetworkInfo() != null;
    }

    //doPostNetworkOperation
    private void doPostNetworkOperation()
    {
        // Resetting to -1 makes both the initial load and every pull-to-refresh start from the
        // first page again.
        currentPage = -1;
        if (isNetworkConnected())
        {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", ""+currentPage);
                // If the intent has no folder_id extra, getStringExtra gives null, and org.json's
                // put with a null value removes the key instead of storing it.
                registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.e("url main", "https://api.example/app/fetch_magazines.php");
            Log.e("page id", ""+ currentPage);

            new PostServiceCall("https://api.example/app/fetch_magazines.php", registrationObject)
            {
                @Override
                public void response(String response)
                {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    // The parsed model is kept in a field because onBindViewHolder reads its total
                    // to decide whether more pages remain.
                    newsDetailListModel = new GsonBuilder().create().fromJson(response, NewsDetailListModel.class);
                    newsDetailModels = newsDetailListModel.newsDetailModelArrayList;
                    // A fresh adapter is created on each full load, so pages appended before a
                    // refresh are dropped along with the old adapter.
                    customAdapter = new CustomAdapter(GifListActivity.this, newsDetailModels);
                    recyclerViewNews.setAdapter(customAdapter);
                }

                @Override
                public void error(String error)
                {
                    // On failure only the spinner stops; whatever adapter and list were already
                    // shown stay in place.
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
     * Binds the list it is given and appends later pages to that same list object, so after a full
     * load the adapter and newsDetailModels refer to one list until a page reply reassigns the
     * field.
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_list_item, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Only gifView is looked up from the row layout; the other view fields are left null.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            GifView gifView;
            ImageView imgShare, imgFavourite, imgMenu, imgProfile;
            TextView txtDescription, txtUserName, txtTime, txtTitle;
            TextView txtCommenCountt, txtLikeCount, txtShareCount, txtLike, txtShare;
            LikeButton llLike;
            LinearLayout llComments, llShare, llFavourite, llFollow;
            public MyViewHolder(View itemView) {
                super(itemView);
                gifView = (GifView) itemView.findViewById(R.id.gifView);
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Glide is tied to the activity's lifecycle and loads the item's large URL into the
            // row's GifView.
            Glide.with(GifListActivity.this).load(newsList.get(position).large).into(holder.gifView);

            // load the next page when nearing the end of the list
            if(!isServiceCalled )
            {
                // Paging continues while currentPage differs from the total reported by the most
                // recent reply.
                if (currentPage != newsDetailListModel.total )
                {
                    // Triggers on the third- or second-last position. For 10 items, binding
                    // position 7 or 8 starts the request, and whichever binds first sets the flag
                    // so the other does not repeat it. A one-item list never matches, since 1 - 2
                    // and 1 - 3 are negative.
                    if ((position == newsList.size() - 2 || position == newsList.size() - 3)) {

                        isServiceCalled = true;
                        // The page number is advanced before the request is built, so the body
                        // below carries the new value.
                        currentPage = currentPage + 1;
                        try {
                            registrationObject = new JSONObject();
                            registrationObject.put("page", "" + currentPage);
                            registrationObject.put("folder_id", getIntent().getStringExtra("folder_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("url main iii", "https://api.example/app/fetch_magazines.php");
                        Log.e("page id iii", "" + currentPage);
                        new PostServiceCall("https://api.example/app/fetch_magazines.php", registrationObject) {
                            @Override
                            public void response(String response) {
                                Log.e("response", "" + response);
                                // Replacing the model means that later total checks use the value
                                // from this latest page.
                                newsDetailListModel = new GsonBuilder().create().fromJson(response, NewsDetailListModel.class);
                                newsDetailModels = newsDetailListModel.newsDetailModelArrayList;
                                // Appending in place and notifying the adapter keeps the existing
                                // rows and extends the scrollable list by the new page.
                                newsList.addAll(newsDetailListModel.newsDetailModelArrayList);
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
            }

            // Footer handling: hidden when the list is empty and shown while more pages remain.
            // Any exception here is logged so that binding the row is not interrupted.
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
        public int getItemCount() {
            return newsList.size();
        }


    }

    /**
     * Adds spacing only at the ends of the list. The 2 dp gap is converted to pixels for the
     * current display; for example, it becomes 6 px at a density of 3.0.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        private int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        public SpacesItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first item gets no top or bottom offset, and the last gets the gap below it.
            // With a single item both checks match, and the second one wins, leaving a bottom gap.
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
