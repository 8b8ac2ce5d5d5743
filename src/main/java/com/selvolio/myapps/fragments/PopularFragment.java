/*
 * Shows a swipe-refreshable list of popular posts. After the first layout pass and on each
 * refresh, doPostNetworkOperation posts page -1 and the stored user id to the popular-post
 * endpoint. It parses the reply into a PostList and installs a new ComplexRecyclerViewAdapter,
 * built from the posts, their likes, the saved favourites and the total, with a scroll listener
 * that asks that adapter to load more. A download-complete receiver is registered when the view is
 * created and unregistered in onResume. A context menu offers two entries whose selection is only
 * consumed.
 */
package com.selvolio.myapps.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selvolio.myapps.ComplexRecyclerViewAdapter;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostList;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends Fragment {

    View convertView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;
    private boolean isServiceCalled = false;
    private ArrayList<PostDetails> favouriteList;
    private boolean isTablet;
    public static final int ITEMS_PER_AD = 6;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        convertView = inflater.inflate(R.layout.fragment_latest, container, false);
        // Fresco is initialized here, before the adapter's drawee views can request images.
        Fresco.initialize(getActivity());

        try {
            // Any failure to register the receiver is printed and ignored, and the view is built
            // anyway.
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            getActivity().registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        isTablet = getResources().getBoolean(R.bool.isTablet);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);

        try {
            // Any exception while reading saved favourites leaves an empty list, so the adapter
            // always receives a non-null list.
            favouriteList = PrefUtils.getFavorites(getActivity()).postDetailsArrayList;
        } catch (Exception favourite_execption) {
            favouriteList = new ArrayList<PostDetails>();
        }

        swipe_refresh_layout = (SwipeRefreshLayout) convertView.findViewById(R.id.swipe_refresh_layout);

        // Posting defers the first fetch until the layout has been attached. Refreshing is cleared
        // here, and doPostNetworkOperation then turns it back on itself when a network is present.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue,
                R.color.blue,
                R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The zero delay still queues the work on the main thread, so it runs after the
                // current refresh callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });

        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Any exception from unregistering, such as for a receiver that is not registered, is
            // printed and ignored.
            getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id defaults to -1 when the extra is missing. The toast appears only when the id
            // equals file_downloaded.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == file_downloaded) {
                Toast toast = Toast.makeText(context, "Music Download Complete", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
            }
        }
    };
    private DownloadManager downloadManager;
    private long file_downloaded;

    JSONObject registrationObject;

    /**
     * Sent as the page value of each request and reset to -1 at the start of every fetch.
     */
    int currentPage = -1;

    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    String image_url = "";
    String image_postid_url = "";
    String video_url = "";
    String video_postid_url = "";

    PostList postList;

    ArrayList<Object> postTypeList;
    PostDetails postDetails;


    private void doPostNetworkOperation() {
        // Every call starts again from page -1, so a refresh replaces the list instead of
        // appending to it.
        currentPage = -1;
        if (isNetworkConnected()) {

            swipe_refresh_layout.setRefreshing(true);

            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("folder_id", "");
                try {
                    // A missing user is tolerated: the exception is swallowed and the request goes
                    // out without user_id.
                    registrationObject.put("user_id", PrefUtils.getUser(getActivity()).user_id);
                } catch (Exception userIdExce) {

                }
                Log.e("popular_request", registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://godapp.example/godapp1/get_popular_post.php", registrationObject) {
                @Override
                public void response(String responce) {
                    swipe_refresh_layout.setRefreshing(false);

                    Log.e("response", "" + responce);

                    // A reply that fails to parse is printed and dropped, leaving the previous
                    // adapter and list on screen.
                    try {
                        postList = new GsonBuilder().create().fromJson(responce, PostList.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (postList == null || postList.postDetailsArrayList == null)
                        return;

                    postTypeList = new ArrayList<>();
                    postTypeList.addAll(postList.postDetailsArrayList);
                    // A null entry is appended only when there is at least one post and total is
                    // not negative. For example, 10 posts with total 25 give 11 entries with a
                    // null last, while 0 posts give an empty list with no null.
                    if (postTypeList.size() > 0 && postList.total >= 0) {
                        postTypeList.add(null);
                    }
                    // A new adapter is built on every successful fetch and replaces the old one
                    // wholesale. It also receives the same endpoint URL and the total.
                    final ComplexRecyclerViewAdapter mAdapter = new ComplexRecyclerViewAdapter(postTypeList, getActivity(), postList.postLikesList, favouriteList, postList.total, "https://godapp.example/godapp1/get_popular_post.php", false);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    // Clearing first keeps exactly one listener, so repeated refreshes do not
                    // stack listeners that call loadMoreItems on older adapters.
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

                @Override
                public void error(String error) {
                    // On error only the indicator is stopped and the message logged, so the
                    // current list stays on screen.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {

            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_more, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // complain and share return true to mark the selection handled without further action. Any
        // other id returns false, so other handlers may process it.
        int id = item.getItemId();

        switch (id) {

            case R.id.complain:
                return true;

            case R.id.share:
                return true;
        }

        return false;
    }
}
