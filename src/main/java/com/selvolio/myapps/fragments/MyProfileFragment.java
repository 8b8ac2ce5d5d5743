/*
 * Builds the user's own profile screen from the user stored by PrefUtils and refreshes it from the
 * server. onCreateView binds the views, loads the stored favourites and then calls
 * startauthentication. startauthentication sends a user without a user_id to LoginOptionsActivity;
 * otherwise it fills the header from the stored copy, wires the click targets and runs
 * doPostNetworkOperation once after layout and again on every swipe refresh. Each reply rebuilds
 * the post list with a new adapter and can update the header counts. onResume sets the static
 * labels in the language that the stored choice selects.
 */
package com.selvolio.myapps.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.GsonBuilder;
import com.selvolio.myapps.ComplexRecyclerViewAdapter;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.ViewFollowersActivity;
import com.selvolio.myapps.activities.ViewFollowingsActivity;
import com.selvolio.myapps.activities.common_activities.FullScreenImageDetailActivity;
import com.selvolio.myapps.activities.dashboard.ChangeLangActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.LoginDetailsModel;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own profile: the stored user's header (image, name, followers, followings) and the user's own
 * posts, which can be deleted from here. Its menu opens the language choice.
 */
public class MyProfileFragment extends Fragment {

    private static final String USER_POSTS_URL = "https://backend.example/api/get_latest_user_posts.php";

    private SimpleDraweeView imgProfileImage;
    private TextView tvNameMobile, tvfollowers, tvFollowers, tvfollowings, tvFollowings, txtNoPosts;
    private LinearLayout llFollowers, llFollowings;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Loaded once per view creation and passed to every adapter this fragment builds; swipe
     * refreshes reuse the same list.
     */
    private ArrayList<PostDetails> favouriteList;
    /**
     * Set in startauthentication. The click listeners and each request body read this field when
     * they run, not when they are created.
     */
    LoginDetailsModel loginDetailsModel;
    JSONObject registrationObject;
    PostList postList;
    ArrayList<Object> postTypeList;

    public static MyProfileFragment newInstance() {
        MyProfileFragment fragment = new MyProfileFragment();
        return fragment;
    }

    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_profile, container, false);
        setHasOptionsMenu(true);

        imgProfileImage = (SimpleDraweeView) v.findViewById(R.id.imgProfileImage);
        tvNameMobile = (TextView) v.findViewById(R.id.tvNameMobile);
        tvfollowers = (TextView) v.findViewById(R.id.tvfollowers);
        tvFollowers = (TextView) v.findViewById(R.id.tvFollowers);
        tvfollowings = (TextView) v.findViewById(R.id.tvfollowings);
        tvFollowings = (TextView) v.findViewById(R.id.tvFollowings);
        txtNoPosts = (TextView) v.findViewById(R.id.txtNoPosts);
        llFollowers = (LinearLayout) v.findViewById(R.id.llFollowers);
        llFollowings = (LinearLayout) v.findViewById(R.id.llFollowings);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        swipe_refresh_layout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);

        // When no favourites are stored, getFavorites answers null, so the dereference throws and
        // the catch leaves an empty list.
        try {
            favouriteList = PrefUtils.getFavorites(getActivity()).postDetailsArrayList;
        } catch (Exception e) {
            favouriteList = new ArrayList<PostDetails>();
        }

        // Called last so every view field is bound before startauthentication uses it.
        startauthentication();
        return v;
    }

    public void startauthentication() {
        loginDetailsModel = PrefUtils.getUser(getActivity());
        // A missing user, a null user_id and an empty user_id all count as logged out. The host
        // Activity is finished so that Back does not lead to it, and the method returns before any
        // view is wired.
        if (loginDetailsModel == null || loginDetailsModel.user_id == null || loginDetailsModel.user_id.length() <= 0) {
            startActivity(new Intent(getActivity(), LoginOptionsActivity.class));
            getActivity().finish();
            return;
        }

        // The header is first filled from the stored copy, then overwritten by the reply's user
        // detail when a request succeeds.
        setHeader(loginDetailsModel.image, loginDetailsModel.followers, loginDetailsModel.followings);
        // Falls back to the mobile number when the username is null or blank; for example, a
        // username of "  " shows the mobile instead.
        if (loginDetailsModel.username == null || loginDetailsModel.username.trim().length() == 0) {
            tvNameMobile.setText(loginDetailsModel.mobile);
        } else {
            tvNameMobile.setText(loginDetailsModel.username);
        }

        imgProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen viewer opens only when an image URL is stored; with a null or
                // empty one the tap does nothing.
                if (loginDetailsModel.image != null && loginDetailsModel.image.length() > 0) {
                    Intent intent = new Intent(getActivity(), FullScreenImageDetailActivity.class);
                    intent.putExtra("url", loginDetailsModel.image);
                    startActivity(intent);
                }
            }
        });
        llFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ViewFollowersActivity.class).putExtra("user_id", loginDetailsModel.user_id));
            }
        });
        llFollowings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ViewFollowingsActivity.class).putExtra("user_id", loginDetailsModel.user_id));
            }
        });

        // Posting the first load to the layout's queue runs it after the view is attached.
        // doPostNetworkOperation turns the spinner on only if its network check passes.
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
                // The zero-delay post runs the reload on the next main-thread turn instead of
                // inside the refresh callback.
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

    private void setHeader(String image, String followers, String followings) {
        // The picture is replaced only when a URL is given, and the old controller is passed so
        // Fresco can reuse it; a null or empty URL leaves the previous picture in place.
        if (image != null && image.length() > 0) {
            imgProfileImage.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(image))
                            .setProgressiveRenderingEnabled(true)
                            .build())
                    .setOldController(imgProfileImage.getController())
                    .build());
        }
        // A null count shows as "0"; any other value is shown as the server sent it.
        tvFollowers.setText(followers == null ? "0" : followers);
        tvFollowings.setText(followings == null ? "0" : followings);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Without a network, the spinner is cleared and a toast is shown; no request is sent.
     */
    private void doPostNetworkOperation() {
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();
            try {
                registrationObject.put("page", "-1");
                registrationObject.put("folder_id", "");
                // Both fields carry the stored user's own id, because the requested posts and the
                // viewer are the same person.
                registrationObject.put("user_id", loginDetailsModel.user_id);
                registrationObject.put("myid", loginDetailsModel.user_id);
                Log.e("my profile request", registrationObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall(USER_POSTS_URL, registrationObject) {
                @Override
                public void response(String response) {
                    // A reply that arrives after the fragment was detached is dropped before any
                    // view is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    postList = new GsonBuilder().create().fromJson(response, PostList.class);
                    postTypeList = new ArrayList<>();
                    if (postList.postDetailsArrayList != null) {
                        postTypeList.addAll(postList.postDetailsArrayList);
                    }
                    // The reply's user_detail carries the current counts.
                    if (postList.userDetailsList != null && postList.userDetailsList.size() > 0) {
                        // Only the first entry is used; an absent or empty user_detail list leaves
                        // the header as it was.
                        LoginDetailsModel userDetail = postList.userDetailsList.get(0);
                        setHeader(userDetail.image, userDetail.followers, userDetail.followings);
                    }
                    // A null row is added after the posts when total is not negative; for example,
                    // 4 posts with total 4 give 5 rows. An empty reply shows txtNoPosts but still
                    // installs an adapter with no rows, which clears any earlier list.
                    if (postTypeList.size() > 0) {
                        txtNoPosts.setVisibility(View.GONE);
                        if (postList.total >= 0)
                            postTypeList.add(null);
                    } else {
                        txtNoPosts.setVisibility(View.VISIBLE);
                    }

                    // This adapter also receives the reply's postLikesList along with the stored
                    // favourites. Each refresh replaces the previous adapter with a new one.
                    final ComplexRecyclerViewAdapter mAdapter = new ComplexRecyclerViewAdapter(postTypeList, getActivity(), postList.postLikesList, favouriteList, postList.total, USER_POSTS_URL, true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    // Clearing before adding keeps a single load-more listener, tied to the newest
                    // adapter, across refreshes.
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
                public void error(String message) {
                    // Only the spinner is reset; the list keeps whatever the last successful reply
                    // put there.
                    if (getActivity() != null) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    Log.e(" response error...", "" + message);
                }
            }.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated with the Activity's inflater rather than the one passed in. This
        // method runs because of setHasOptionsMenu(true) in onCreateView.
        getActivity().getMenuInflater().inflate(R.menu.menu_my_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only change_language is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.change_language) {
            startActivity(new Intent(getActivity(), ChangeLangActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs each time the screen comes back, for example after ChangeLangActivity closes, so
        // the labels follow a changed choice.
        super.onResume();
        try {
            // getCurrntLang answers null when no choice is stored, so getIs_Eng throws and the
            // catch applies the same strings as the true branch.
            if (PrefUtils.getCurrntLang(getActivity()).getIs_Eng()) {
                tvfollowers.setText(getResources().getString(R.string.followers));
                tvfollowings.setText(getResources().getString(R.string.followings));
                txtNoPosts.setText(getResources().getString(R.string.no_posts_yet));
            } else {
                tvfollowers.setText(getResources().getString(R.string.h_followers));
                tvfollowings.setText(getResources().getString(R.string.h_followings));
                txtNoPosts.setText(getResources().getString(R.string.h_no_posts_yet));
            }
        } catch (Exception e) {
            tvfollowers.setText(getResources().getString(R.string.followers));
            tvfollowings.setText(getResources().getString(R.string.followings));
            txtNoPosts.setText(getResources().getString(R.string.no_posts_yet));
        }
    }
}
