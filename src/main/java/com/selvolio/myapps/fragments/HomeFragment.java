/*
 * Switches the Home tab between two views that share one layout: the child fragment in home_frame
 * and a list of search results. The keyboard's search action and the search icon both pass the
 * trimmed field text to searchPosts. searchPosts hides the frame, shows the progress bar and posts
 * the keyword to the search endpoint. Its response callback then fills recyclerViewSearch with a
 * new adapter, or shows txtNoPosts when no post comes back. showPopular restores the frame and
 * hides the other three views, and a response that arrives after the field has been emptied is
 * dropped.
 */
package com.selvolio.myapps.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.SearchPostsComplexRecyclerViewAdapter;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.PostDetails;
import com.selvolio.myapps.model.PostList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Home tab: the popular posts (PopularFragment in home_frame), and a search field whose
 * keyword lists the matching posts in place of them.
 */
public class HomeFragment extends Fragment {

    private static final String SEARCH_URL = "https://api.example/app/search_posts.php";

    private EditText etSearchPosts;
    private ImageView imgSearchPosts;
    private FrameLayout home_frame;
    private RecyclerView recyclerViewSearch;
    private ProgressBar progressBar;
    private TextView txtNoPosts;
    /**
     * These hold the request body, the parsed reply and the adapter rows of the most recent
     * search; each search replaces all three.
     */
    JSONObject registrationObject;
    PostList postList;
    ArrayList<Object> postTypeList;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        etSearchPosts = (EditText) v.findViewById(R.id.etSearchPosts);
        imgSearchPosts = (ImageView) v.findViewById(R.id.imgSearchPosts);
        home_frame = (FrameLayout) v.findViewById(R.id.home_frame);
        recyclerViewSearch = (RecyclerView) v.findViewById(R.id.recyclerViewSearch);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        txtNoPosts = (TextView) v.findViewById(R.id.txtNoPosts);

        // PopularFragment is added only when the child manager has nothing in home_frame, so
        // re-creating the view after a restore keeps the existing child instead of replacing it
        // with a fresh instance.
        if (getChildFragmentManager().findFragmentById(R.id.home_frame) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.home_frame, new PopularFragment()).commit();
        }

        etSearchPosts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other IME action returns false so its
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPosts(etSearchPosts.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        imgSearchPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchPosts(etSearchPosts.getText().toString().trim());
            }
        });
        // Clearing the field brings the popular posts back.
        etSearchPosts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so a field holding only spaces also counts as empty.
                if (s.toString().trim().length() == 0) {
                    showPopular();
                }
            }
        });
        return v;
    }

    /**
     * Puts the tab back in its default state; searchPosts also calls this for an empty keyword.
     */
    private void showPopular() {
        home_frame.setVisibility(View.VISIBLE);
        recyclerViewSearch.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        txtNoPosts.setVisibility(View.GONE);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected; the check does not test whether the server can
        // be reached.
        return cm.getActiveNetworkInfo() != null;
    }

    private void searchPosts(final String keyword) {
        // An empty keyword, for example a search tapped with only spaces in the field, shows the
        // popular posts instead of sending a request.
        if (keyword.length() == 0) {
            showPopular();
            return;
        }
        if (!isNetworkConnected()) {
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            return;
        }
        // The old results and the empty message are hidden while the request runs, so only the
        // progress bar shows.
        home_frame.setVisibility(View.GONE);
        txtNoPosts.setVisibility(View.GONE);
        recyclerViewSearch.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        registrationObject = new JSONObject();
        try {
            registrationObject.put("page", "-1");
            registrationObject.put("keyword", keyword);
            Log.e("search_posts request", registrationObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PostServiceCall(SEARCH_URL, registrationObject) {
            @Override
            public void response(String response) {
                Log.e("response", "" + response);
                // A cleared field has brought the popular posts back meanwhile.
                if (getActivity() == null || etSearchPosts.getText().toString().trim().length() == 0) {
                    return;
                }
                // From here on the fragment is attached and the field still holds text, so
                // getActivity() and the views can be used.
                progressBar.setVisibility(View.GONE);
                // A reply without postDetailsArrayList parses with a null list, and the check
                // below turns that into an empty row list.
                postList = new GsonBuilder().create().fromJson(response, PostList.class);
                postTypeList = new ArrayList<>();
                if (postList.postDetailsArrayList != null) {
                    postTypeList.addAll(postList.postDetailsArrayList);
                }
                // With no rows, only the empty message is shown and the list stays hidden.
                if (postTypeList.size() == 0) {
                    txtNoPosts.setVisibility(View.VISIBLE);
                    return;
                }
                // A null element is added after the posts whenever total is zero or more. For
                // example, 10 posts with total 25 give 11 rows. The adapter receives this list
                // together with total.
                if (postList.total >= 0) {
                    postTypeList.add(null);
                }
                ArrayList<PostDetails> favouriteList;
                try {
                    // getFavorites answers null when nothing usable is stored, so reading its list
                    // throws and the catch falls back to an empty list.
                    favouriteList = PrefUtils.getFavorites(getActivity()).postDetailsArrayList;
                } catch (Exception e) {
                    favouriteList = new ArrayList<PostDetails>();
                }
                // Each search builds a new adapter with its own keyword, rows, favourites, total
                // and SEARCH_URL; nothing is taken over from the previous adapter.
                final SearchPostsComplexRecyclerViewAdapter mAdapter = new SearchPostsComplexRecyclerViewAdapter(keyword, postTypeList, getActivity(), favouriteList, postList.total, SEARCH_URL, false);
                recyclerViewSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerViewSearch.setItemAnimator(new DefaultItemAnimator());
                recyclerViewSearch.setAdapter(mAdapter);
                // Removing the old listeners first leaves one load-more listener per list. Without
                // this, each search would add another listener that calls loadMoreItems on an
                // earlier adapter.
                recyclerViewSearch.clearOnScrollListeners();
                recyclerViewSearch.addOnScrollListener(new RecyclerViewScrollListener() {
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
                // The list is made visible only after its adapter and listener are in place.
                recyclerViewSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(String message) {
                // Only the progress bar is hidden here; home_frame, the list and the empty message
                // keep the state searchPosts gave them.
                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e(" response error...", "" + message);
            }
        }.call();
    }
}
