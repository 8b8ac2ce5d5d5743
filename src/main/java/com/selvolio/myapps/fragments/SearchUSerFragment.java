/*
 * Shows a searchable, paged list of user profiles fetched from a remote search service, and opens
 * a profile when a row is tapped. Creating the view checks for a stored user id, sending the user
 * to the login screen if there is none, and then runs a search with an empty keyword. Every change
 * of the search text runs a new search. doPostNetworkOperation resets paging to page -1, posts the
 * keyword, page and user id, and installs a fresh MyCustomAdapter over the parsed rows. As rows
 * near the end are drawn, the adapter posts the next page through the same registrationObject and
 * appends the new rows to its own list, sharing que, currentPage, isServiceCalled and
 * searchUserListModel with the first search.
 */
package com.selvolio.myapps.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.SearchUserDetailModel;
import com.selvolio.myapps.model.SearchUserListModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUSerFragment extends Fragment {

    /**
     * Rows of the most recent response, from either a first search or a page request; the adapter
     * keeps its own reference to the first list.
     */
    private ArrayList<SearchUserDetailModel> searchUserDetailModels;
    private ListView lvProfiles;
    ProgressBar progressBar;
    private MyCustomAdapter myCustomAdapter;
    private ArrayList<SearchUserDetailModel> filterresult;
    String id;
    private FirebaseAuth mAuth;
    /**
     * Keyword of the latest search sent by doPostNetworkOperation; a reply for any other keyword
     * is ignored, and page requests resend this keyword.
     */
    String que = "";
    /**
     * Request body: a new object for each new search, whose keys page requests then overwrite in
     * place.
     */
    JSONObject registrationObject;
    /**
     * True while a page request is in flight, so getView starts no second one until a callback
     * clears it.
     */
    private boolean isServiceCalled = false;
    /**
     * Latest parsed response; its total is the page number at which paging stops.
     */
    SearchUserListModel searchUserListModel;
    private SwipeRefreshLayout swipe_refresh_layout;
    private static DatabaseReference myRef;
    View footerView;
    private FirebaseDatabase mFirebaseDatabase;
    String query = "";
    SharedPreferences settings2;
    /**
     * Page sent last: -1 after each new search, then raised by one for each page request.
     */
    int currentPage = -1;
    public static int cx;
    public static int cy;
    public String temporary;
    public String userid;
    final String PREFS_NAME2 = "MyPrefsFile2";

    /**
     * Any exception while reading the stored user, such as a missing user object, is treated like
     * an empty id: open the login screen and finish the host activity. Otherwise the first search
     * runs with an empty keyword.
     */
    public void startauthentication() {

        try {
            if (PrefUtils.getUser(getActivity()).user_id.length() <= 0) {
                startActivity(new Intent(getActivity(), LoginOptionsActivity.class));
                getActivity().finish();
            } else {

                doPostNetworkOperation("");


            }
        } catch (Exception e) {
            startActivity(new Intent(getActivity(), LoginOptionsActivity.class));
            getActivity().finish();
        }

    }


    /**
     * Returns true only when an active network exists and is connected or connecting; onCreateView
     * uses it to decide whether to load the ad.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }

        return false;
    }

    /**
     * Creates the fragment with no arguments; the constructor below must stay public and empty so
     * the system can recreate the fragment.
     */
    public static SearchUSerFragment newInstance() {

        SearchUSerFragment fragment = new SearchUSerFragment();
        return fragment;
    }

    public SearchUSerFragment() {
        // Required empty public constructor
    }

    /**
     * lvProfiles, progressBar and swipe_refresh_layout are assigned before startauthentication
     * because the search it starts uses all three. The empty view is looked up in the activity's
     * layout, not in the inflated one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search_u, container, false);

        // Without this call onCreateOptionsMenu is never called and the search field never
        // appears.
        setHasOptionsMenu(true);

        lvProfiles = (ListView) v.findViewById(R.id.lvProfiles);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        lvProfiles.setEmptyView(getActivity().findViewById(R.id.llEmpty));

        swipe_refresh_layout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        SharedPreferences settings2 = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        // Reads the saved user id from the "User" preferences, with "" when the key is absent.
        temporary = settings2.getString("saveuserid", "");

        startauthentication();

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        // The ad is requested only with a connection; otherwise its view is hidden and takes no
        // space.
        if (isInternetAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } else {
            mAdView.setVisibility(View.GONE);

        }


        return v;
    }

    /**
     * Inflates the search menu through the activity's inflater and wires the SearchView so that
     * typing and submitting both run doPostNetworkOperation.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {

                swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue
                        , R.color.blue);


                swipe_refresh_layout
                        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                                // A delay of 0 runs the refresh on the next pass of the main
                                // thread's message loop, after onRefresh has returned.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        swipe_refresh_layout
                                                .setRefreshing(true);

                                        doPostNetworkOperation(query
                                                .trim());
                                        Log.e("keyword", query);
                                    }
                                }, 0);

                            }
                        });


                doPostNetworkOperation(query.trim());

                return false;
            }

            // A search is sent on every keystroke, so replies can arrive out of order; the keyword
            // check in the response callback drops all but the newest. Returning true marks the
            // change as handled.
            @Override
            public boolean onQueryTextChange(String newText) {
                doPostNetworkOperation(newText.trim());


                return true;
            }
        });

        // Both callbacks return true, allowing the search action view to expand and collapse.
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The search item is consumed here because its action view handles the input.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Unlike isInternetAvailable, this tests only that an active network exists, not that it is
     * connected.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Starts a new search from page -1. The spinner and progress bar show and the list hides until
     * a callback restores them. For the keyword "ann" the body is
     * {"keyword":"ann","page":"-1","userid":"<stored id>"}, with the page sent as a string.
     */
    private void doPostNetworkOperation(String que) {
        if (isNetworkConnected()) {
            swipe_refresh_layout
                    .setRefreshing(true);

            currentPage = -1;
            progressBar.setVisibility(View.VISIBLE);
            lvProfiles.setVisibility(View.GONE);
            registrationObject = new JSONObject();
            try {
                // The field is set before sending, so the reply to any earlier search no longer
                // matches it and is dropped.
                this.que = que;
                registrationObject.put("keyword", que);
                registrationObject.put("page", "" + currentPage);
                registrationObject.put("userid", "" + PrefUtils.getUser(getActivity()).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);

            // The anonymous subclass overrides response and error, and call() sends the POST with
            // registrationObject.
            new PostServiceCall("https://search.example/app/search_users.php", registrationObject) {

                @Override
                public void response(String result) {
                    if (getActivity() == null)
                        return; // the tab was left before the reply came
                    if (!que.equals(SearchUSerFragment.this.que))
                        return; // a later search was sent meanwhile
                    swipe_refresh_layout
                            .setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    lvProfiles.setVisibility(View.VISIBLE);
                    Log.e("response", "" + result);

                    Gson gson = new GsonBuilder().create();
                    searchUserListModel = gson.fromJson(result, SearchUserListModel.class);
                    searchUserDetailModels = searchUserListModel.searchUserDetailModelArrayList;
                    try {
                        // With zero users, get(0) throws and the catch below clears the adapter,
                        // so the empty view shows; a missing list takes the same path.
                        if (searchUserListModel.searchUserDetailModelArrayList.get(0) != null) {
                            // Each new search gets a new adapter built over this response's list,
                            // which later pages then extend.
                            myCustomAdapter = new MyCustomAdapter(searchUserDetailModels, getActivity());
                            lvProfiles.setAdapter(myCustomAdapter);
                            lvProfiles.setTextFilterEnabled(true);
                            lvProfiles.setEmptyView(getActivity().findViewById(R.id.llEmpty));
                        } else {
                            lvProfiles.setEmptyView(getActivity().findViewById(R.id.llEmpty));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        lvProfiles.setAdapter(null);
                        lvProfiles.setEmptyView(getActivity().findViewById(R.id.llEmpty));
                    }
                }

                // On failure the spinner and progress bar stop and the list shows again, keeping
                // whatever adapter it had.
                @Override
                public void error(String error) {
                    swipe_refresh_layout
                            .setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    lvProfiles.setVisibility(View.VISIBLE);
                    Log.e(" response error...", "" + error);

                }

            }.call();
        } else {

            // Without a network only the spinner and a toast change; the progress bar and list
            // keep their current visibility.
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
            lvProfiles.setEmptyView(getActivity().findViewById(R.id.llEmpty));

        }
    }

    /**
     * An inner, non-static class, so it reads and writes the fragment's paging fields and uses
     * getActivity() for inflating rows and starting activities.
     */
    public class MyCustomAdapter extends BaseAdapter {
        public List<SearchUserDetailModel> userList;
        ArrayList<SearchUserDetailModel> arraylist;
        public Context context;

        private MyCustomAdapter(List<SearchUserDetailModel> users, Context context) {
            // The list is stored as passed, so rows appended to userList later are what getCount
            // reports.
            this.userList = users;
            this.context = context;
        }

        @Override
        public int getCount() {
            return userList.size();
        }

        /**
         * Returns the position itself rather than the row's model; getItemId below does the same.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Binds one row, then may start loading the next page, so drawing rows near the end of the
         * list drives paging.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.profile_list_item, parent, false);

                // Creates a ViewHolder and store references to the two children views
                // we want to bind data to.
                holder = new ViewHolder();
                holder.imgUserProfile = (SimpleDraweeView) convertView.findViewById(R.id.imgUserProfile);
                holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // A name that is blank after trimming falls back to the mobile number. If the name
                // is null, the exception is caught and a recycled row keeps its old text.
                if (userList.get(position).getUsername().trim().length() == 0) {
                    holder.txtUserName.setText(userList.get(position).mobile);
                } else {
                    holder.txtUserName.setText(userList.get(position).getUsername());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Progressive rendering lets a progressive JPEG show in stages as it downloads.
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(userList.get(position).getImage()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.
                    newDraweeControllerBuilder()
                    .setImageRequest(imageRequest);

            ControllerListener listener = new BaseControllerListener<ImageInfo>() {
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
            };

            // Passing the recycled row's current controller lets Fresco reuse it instead of
            // building the image view's state from scratch.
            AbstractDraweeController controller =
                    controllerBuilder
                            .setControllerListener(listener)
                            .setOldController(holder.imgUserProfile.getController())
                            .build();
            holder.imgUserProfile.setController(controller);

            // Stores the tapped user's details through PrefUtils, then opens OthersProfileActivity
            // with that user's id and the signed-in user's id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    PrefUtils.setUserProfileDetail(userList.get(position), getActivity());

                    Intent intent = new Intent(getActivity(), OthersProfileActivity.class);
                    intent.putExtra("user_id", userList.get(position).getUser_id());
                    intent.putExtra("my_id", PrefUtils.getUser(getActivity()).user_id);
                    startActivity(intent);


                }
            });


            // Load the next page when the list nears its end
            if (!isServiceCalled) {


                // Pages advance until currentPage equals the total from the latest response. The
                // first load always sends page -1, so with total 3 later requests ask for pages 0,
                // 1, 2 and 3, and then paging stops.
                if (currentPage != searchUserListModel.total) {
                    // With 20 rows, drawing position 17 or 18 starts the next page; checking two
                    // positions gives two chances to trigger while the flag prevents a double
                    // request.
                    if (position == userList.size() - 2 || position == userList
                            .size() - 3) {
                        // Set before sending and cleared in both callbacks, so only one page
                        // request runs at a time.
                        isServiceCalled = true;
                        currentPage = currentPage + 1;
                        try {
                            // Overwrites the keys of the object the last search sent, carrying the
                            // latest keyword with the new page number.
                            registrationObject.put("keyword", SearchUSerFragment.this.que);
                            registrationObject.put("page", "" + currentPage);
                            registrationObject.put("userid", "" + PrefUtils.getUser(getActivity()).user_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("registrationObject", "" + registrationObject);

                        new PostServiceCall("https://search.example/app/search_users.php", registrationObject) {

                            @Override
                            public void response(String result) {
                                swipe_refresh_layout
                                        .setRefreshing(false);
                                Log.e("response", "" + result);

                                Gson gson = new GsonBuilder().create();
                                searchUserListModel = gson.fromJson(result, SearchUserListModel.class);
                                searchUserDetailModels = searchUserListModel
                                        .searchUserDetailModelArrayList;
                                // userList is the list object this adapter was built with, so
                                // addAll grows the rows on screen. searchUserDetailModels now
                                // refers only to the newest page.
                                userList.addAll(searchUserListModel
                                        .searchUserDetailModelArrayList);
                                // Redraws with the appended rows; once those are drawn, the new
                                // last rows can trigger the following page.
                                MyCustomAdapter.this.notifyDataSetChanged();
                                isServiceCalled = false;
                            }

                            @Override
                            public void error(String error) {
                                swipe_refresh_layout
                                        .setRefreshing(false);
                                // Clearing the flag lets a later draw of a trigger row send
                                // another page request.
                                isServiceCalled = false;
                                Log.e(" response...", "" + error);
                            }

                        }.call();
                    }

                }
            }
            try {
                // Once currentPage reaches the response's total, footerView is removed from the
                // list; any exception here is logged and ignored.
                if (currentPage == searchUserListModel.total) {
                    lvProfiles.removeFooterView(footerView);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            return convertView;
        }

        /**
         * Stored in each row's tag when the row is first inflated, then read back when the row is
         * recycled.
         */
        public class ViewHolder {

            SimpleDraweeView imgUserProfile;
            TextView txtUserName;
        }
    }
}
