/*
 * Shows the notifications stored through PrefUtils as a list of cards and opens a screen chosen by
 * each card's click_action. onCreate loads the stored list into the activity's
 * notificationDetailModels field, and CustomAdapter shares that field rather than keeping its own
 * list, so the menu actions, the click handler and getItemCount all see one list. Each row's
 * notificationData string is parsed as JSON at bind time: its data object supplies the title,
 * message and timestamp, and its payload is mapped with Gson into a PostList or another model for
 * the target screen. Tapping a card removes it from the list and writes the rest back to
 * preferences before opening the target, and the menu can empty both the list and the stored
 * notifications.
 */
package com.selvolio.myapps.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.activities.common_activities.YoutubeVideoViewActivity;
import com.selvolio.myapps.activities.dashboard.activities.DailyDarshanActivity;
import com.selvolio.myapps.activities.dashboard.activities.FeedsActivity;
import com.selvolio.myapps.activities.dashboard.activities.GIFActivity;
import com.selvolio.myapps.activities.dashboard.activities.ImageActivity;
import com.selvolio.myapps.activities.dashboard.activities.MessagesActivity;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.AdvertisementListModel;
import com.selvolio.myapps.model.NotificationDetailModelList;
import com.selvolio.myapps.model.NotificationResponse;
import com.selvolio.myapps.model.PostList;
import com.selvolio.myapps.model.ResponseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends AppCompatActivity {

    RecyclerView rvNotification;
    CustomAdapter mAdapter;
    /**
     * The list the adapter shows. onCreate sets it from preferences, or to an empty list when
     * loading fails or the user lookup throws. The adapter constructor writes the same reference
     * back, and the menu and click handlers change it in place or replace it.
     */
    ArrayList<NotificationResponse> notificationDetailModels;
    ArrayList<NotificationResponse> notificationDetailModelsTemp = new ArrayList<>();
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Reusable wrapper that the click handler fills with the remaining list before saving it
     * through PrefUtils.setNotification.
     */
    NotificationDetailModelList notificationDetailModelList = new NotificationDetailModelList();
    /**
     * Static, so every instance of this activity shares it. When true, the next row bound paints
     * its card white and clears the flag, so it affects only one bind.
     */
    static boolean check_all_read;

    /**
     * Reverses the list in place and returns the same list object. i stays fixed at the last
     * index, and each pass moves the current last element to position cnt. For [A,B,C,D], i is 3:
     * pass 0 gives [D,A,B,C], pass 1 gives [D,C,A,B] and pass 2 gives [D,C,B,A]. Empty and
     * one-element lists make i -1 or 0, skip the loop and come back unchanged.
     */
    public ArrayList<NotificationResponse> reverse(ArrayList<NotificationResponse> list) {
        // Find the index of the last element
        int i = list.size() - 1;
        for (int cnt = 0; cnt < i; cnt++) {
            // With every iteration, remove the last element, then add it back
            // at the current front position. Repeat.
            list.add(cnt, list.remove(i));
        }
        return list;
    }

    /**
     * Builds the screen in this order: toolbar, views, then the stored list. The adapter and
     * layout manager are attached only when the list has entries. With an empty list mAdapter
     * stays null, and the menu handlers and onResume handle that case through their catch blocks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        setToolbar();

        rvNotification = (RecyclerView) findViewById(R.id.rvNotification);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        try {
            // Any failure while reading the stored notifications, such as nothing having been
            // saved yet, leaves an empty list instead of null, so the size check below cannot
            // throw.
            notificationDetailModels = PrefUtils.getNotification(NotificationsActivity.this).notificationResponseArrayList;
        } catch (Exception e) {
            notificationDetailModels = new ArrayList<>();
        }

        try {
            // The user lookup only feeds a log line. Its catch still resets the list to empty, so
            // when this lookup throws the screen shows no notifications, even if some are stored.
            Log.e("User", PrefUtils.getUser(NotificationsActivity.this).created_at);
        } catch (Exception e) {
            notificationDetailModels = new ArrayList<>();
        }

        if (notificationDetailModels.size() > 0) {

            // The adapter receives the activity's own list field, so later changes to that field
            // are what the RecyclerView counts and binds.
            mAdapter = new CustomAdapter(NotificationsActivity.this, notificationDetailModels);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(NotificationsActivity.this);
            rvNotification.setLayoutManager(mLayoutManager);
            rvNotification.setItemAnimator(new DefaultItemAnimator());
            rvNotification.setAdapter(mAdapter);

            // Logs each entry's raw notificationData with the list size in the tag: once now, and
            // again from the timer below.
            for (int kk = 0; kk < notificationDetailModels.size(); kk++)
                Log.e("start reverse 111" + notificationDetailModels.size(), notificationDetailModels.get(kk).notificationData);


            // A one-shot timer: onTick is empty, and onFinish runs once about a second after
            // start. It logs the list as it stands then, after any clicks or clears in that
            // second.
            new CountDownTimer(1000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {


                    for (int k = 0; k < notificationDetailModels.size(); k++) {
                        Log.e("start reverse" + notificationDetailModels.size(), notificationDetailModels.get(k).notificationData);

                    }

                }
            }.start();

        }
    }

    /**
     * Inflates the menu holding the clear and mark-all-read actions that onOptionsItemSelected
     * handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the two menu actions. Each first touches mAdapter, so when there is no adapter the
     * exception skips the dialog and a toast is shown instead. Returns false for every item,
     * including the two handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_notification: {
                try {
                    // Throws when no adapter was set, i.e. there are no notifications
                    mAdapter.getItemCount();
                    // Only the Yes button changes anything. It clears the stored notifications,
                    // empties the shared list in place and refreshes the adapter, so the cards
                    // disappear without a new adapter being built.
                    new AlertDialog.Builder(NotificationsActivity.this)
                            .setTitle("Clear Notifications")
                            .setMessage("Do you want to Clear All Notifications?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    PrefUtils.clearCurrentNotification(NotificationsActivity.this);
                                    Toast.makeText(NotificationsActivity.this, "All Notifications Cleared", Toast.LENGTH_SHORT).show();
                                    // Passing the list to its own removeAll removes every element
                                    // and leaves the same list object empty, so getItemCount
                                    // returns 0 after the notify below.
                                    notificationDetailModels.removeAll(notificationDetailModels);
                                    mAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when mAdapter is null, or when anything while building or showing
                    // the dialog throws.
                    Toast.makeText(NotificationsActivity.this, "No Notifications Available to Clear", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.mark_all_read: {
                try {
                    // Throws when no adapter was set, i.e. there are no notifications
                    mAdapter.getItemCount();
                    // Yes here runs the same steps as Clear. Stored notifications are cleared and
                    // the list is emptied, so the entries leave the screen rather than staying as
                    // read cards.
                    new AlertDialog.Builder(NotificationsActivity.this)
                            .setTitle("Mark All As Read")
                            .setMessage("Do you want to Mark All Notifications as Read?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    PrefUtils.clearCurrentNotification(NotificationsActivity.this);
                                    Toast.makeText(NotificationsActivity.this, "All Notifications Read", Toast.LENGTH_SHORT).show();
                                    notificationDetailModels.removeAll(notificationDetailModels);
                                    mAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(NotificationsActivity.this, "No Notifications Available to Mark All As Read", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Rebinds every row when the screen comes back, which shows removals the click handler made
     * before the target screen opened. With no adapter (an empty list at create time) the call
     * throws and is caught.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the activity's notificationDetailModels field. It holds no list of its own:
     * getItemCount and onBindViewHolder read the outer field each time, so a reassignment or
     * in-place change of that field shows on the next refresh.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;

        public CustomAdapter(Context context, ArrayList<NotificationResponse> notificationDetailModels) {
            // Only the context is kept. The list goes straight into the outer field, and since
            // onCreate passes that same field, the reference stays as it was.
            this.context = context;
            NotificationsActivity.this.notificationDetailModels = notificationDetailModels;
        }

        /**
         * Inflates one notification card. attachToRoot is false because RecyclerView attaches the
         * view itself; the parent is still passed so the item's layout params are resolved against
         * it.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification, parent, false);

            MyViewHolder viewHolder = new MyViewHolder(itemLayoutView);

            return viewHolder;
        }

        /**
         * Parses the row's notificationData, fills the three text views and installs a click
         * listener that captures this position and the parsed data object. Parsing repeats on
         * every bind, including the rebinds after notifyDataSetChanged.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // All values start null. A row whose JSON does not parse leaves them null, and setText
            // with null shows blank text views.
            String title = null, message = null, timestamp = null;
            JSONObject finalData = null, payload = null;
            try {
                // notificationData must be a JSON object string holding a data object. If it is
                // not, finalData stays null, the next try throws on its first line, and every
                // field stays null.
                finalData = new JSONObject(NotificationsActivity.this.notificationDetailModels.get(position).notificationData).getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each field is only read when all the previous ones were present
            try {
                title = finalData.getString("title");
                message = finalData.getString("message");
                timestamp = finalData.getString("timestamp");
                payload = finalData.getJSONObject("payload");
            } catch (Exception e1) {
            }

            // An item without a payload object under "data" (or whose data did not parse) gets no
            // PostList. The PostList built from the payload is what most click branches read.
            Gson gson = new GsonBuilder().create();
            final PostList postList = payload == null ? null : gson.fromJson(payload.toString(), PostList.class);

            if (NotificationsActivity.this.notificationDetailModels.get(position).isRead)
                holder.cvNotification.setCardBackgroundColor(Color.WHITE);
            else
                holder.cvNotification.setCardBackgroundColor(Color.WHITE);

            if (check_all_read) {
                holder.cvNotification.setCardBackgroundColor(Color.WHITE);
                check_all_read = false;
            }

            holder.tvTitle.setText(title);
            holder.tvMessage.setText(message);
            holder.tvDate.setText(timestamp);

            // Copied into a final local so the anonymous listener can capture it. The listener
            // reads click_action and payload from this object, not from the list, which may have
            // changed by click time.
            final JSONObject finalData1 = finalData;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // key and payload are read again at click time from the data captured at bind.
                    // If click_action is missing, key stays empty. Payload is only parsed here for
                    // the ADVERTISEMENT, NOTIFICATION and FOLLOW branches.
                    JSONObject payload = null;
                    String key = "";
                    try {
                        key = finalData1.getString("click_action");
                        payload = finalData1.getJSONObject("payload");
                    } catch (Exception e1) {
                    }

                    // Removes the tapped entry from the shared list, by the position captured at
                    // bind time, and saves the rest through the reusable wrapper. The tapped
                    // notification is therefore gone from storage before the target screen opens.
                    // isRead is set on the entry just before its removal, so the flag is not in
                    // the saved list. The adapter is not notified here; onResume refreshes the
                    // rows when the user returns.
                    try {
                        NotificationsActivity.this.notificationDetailModels.get(position).isRead = false;
                        NotificationsActivity.this.notificationDetailModels.remove(position);
                        notificationDetailModelList.notificationResponseArrayList = NotificationsActivity.this.notificationDetailModels;
                        PrefUtils.setNotification(notificationDetailModelList, NotificationsActivity.this);
                        PrefUtils.setNotification(notificationDetailModelList, NotificationsActivity.this);
                    } catch (Exception e1) {
                        // If the removal or the save throws, the outer list is replaced by a new
                        // empty one. getItemCount reads that field, so the next refresh shows no
                        // cards.
                        notificationDetailModels = new ArrayList<>();
                    }

                    Log.e("yes", "notification item" + key);
                    // Dispatch on click_action is case-insensitive. Any value not matched by a
                    // branch, and a missing click_action, falls through to the final else, which
                    // opens SplashActivity.
                    if (key.equalsIgnoreCase("MAIN")) {
                        Intent mIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        mIntent.putExtra("from_notification", false);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("DAILY_DARSHAN_IMAGE")) {
                        Log.e("yes", "here" + key);
                        Intent mIntent = new Intent(getApplicationContext(), DailyDarshanActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("api_type", "2");
                        mIntent.putExtra("url", postList.postDetailsArrayList.get(0).image_large);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("GIF")) {
                        Intent mIntent = new Intent(getApplicationContext(), GIFActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("api_type", "12");
                        mIntent.putExtra("toolbarTitle", "GIF");
                        mIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("IMAGE_NOTIFICATION")) {
                        Intent mIntent = new Intent(getApplicationContext(), ImageActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("api_type", "13");
                        mIntent.putExtra("toolbarTitle", "Images");
                        mIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("VIDEO")) {
                        Intent mIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("video", postList.postDetailsArrayList.get(0).video_url);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("HOME_PAGE_IMAGE")) {
                        Intent mIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("type", "image");
                        mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                        mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                        mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                        mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("HOME_PAGE_VIDEO")) {
                        Intent mIntent = new Intent(getApplicationContext(), ExoPlayerWithContentActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("type", "video");
                        mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                        mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                        mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                        mIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
                        mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("HOME_PAGE_GIF")) {
                        Intent mIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("type", "gif");
                        mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                        mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                        mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                        mIntent.putExtra("gif", postList.postDetailsArrayList.get(0).gif);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("HOME_PAGE_AUDIO")) {
                        Intent mIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("video", postList.postDetailsArrayList.get(0).audio_url);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("MAGAZINE_IMAGE") || key.equalsIgnoreCase("AARTI_IMAGE") || key.equalsIgnoreCase("FESTIVAL_IMAGE")
                            || key.equalsIgnoreCase("NEWS_IMAGE") || key.equalsIgnoreCase("OTHER_IMAGE")) {
                        Log.e("image", "123");
                        Intent mIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("type", "image");
                        mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                        mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                        mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                        mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("MAGAZINE_VIDEO") || key.equalsIgnoreCase("AARTI_VIDEO") || key.equalsIgnoreCase("FESTIVAL_VIDEO")
                            || key.equalsIgnoreCase("NEWS_VIDEO") || key.equalsIgnoreCase("OTHER_VIDEO")) {
                        Intent mIntent = new Intent(getApplicationContext(), ExoPlayerWithContentActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("type", "video");
                        mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                        mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                        mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                        mIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
                        mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("MAGAZINE_GIF") || key.equalsIgnoreCase("AARTI_GIF") || key.equalsIgnoreCase("FESTIVAL_GIF")
                            || key.equalsIgnoreCase("NEWS_GIF") || key.equalsIgnoreCase("OTHER_GIF")) {
                        Intent mIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("type", "gif");
                        mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                        mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                        mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                        mIntent.putExtra("gif", postList.postDetailsArrayList.get(0).gif);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("MAGAZINE_AUDIO") || key.equalsIgnoreCase("AARTI_AUDIO") || key.equalsIgnoreCase("FESTIVAL_AUDIO")
                            || key.equalsIgnoreCase("NEWS_AUDIO") || key.equalsIgnoreCase("OTHER_AUDIO") || key.equalsIgnoreCase("AUDIO_NOTIFICATION")) {
                        Intent mIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("video", postList.postDetailsArrayList.get(0).audio_url);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("FEEDS")) {
                        Intent mIntent = new Intent(getApplicationContext(), FeedsActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
                        mIntent.putExtra("api_type", postList.postDetailsArrayList.get(0).api_type);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("MESSAGE")) {
                        Intent mIntent = new Intent(getApplicationContext(), MessagesActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
                        mIntent.putExtra("api_type", postList.postDetailsArrayList.get(0).api_type);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("ADVERTISEMENT")) {
                        Gson gson = new GsonBuilder().create();
                        AdvertisementListModel advertisementListModel = gson.fromJson(payload.toString(), AdvertisementListModel.class);

                        PrefUtils.setAdvertisementList(advertisementListModel, getApplicationContext());

                        Intent mIntent = new Intent(getApplicationContext(), AdvertisementDetailPageActivity.class);
                        mIntent.putExtra("from_notification", false);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("NOTIFICATION")) {
                        Gson gson = new GsonBuilder().create();
                        final ResponseModel responseModel = gson.fromJson(payload.toString(), ResponseModel.class);

                        // A url that is blank after trimming shows the message as a text page,
                        // with "simple_text" passed as image_large. A non-blank url is opened with
                        // ACTION_VIEW. Any exception inside this try, such as a null url, falls
                        // back to the same text page.
                        try {
                            if (responseModel.detailsModels.get(0).url.trim().length() == 0) {
                                Intent mIntent2 = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                                mIntent2.putExtra("type", "image");
                                mIntent2.putExtra("title", responseModel.detailsModels.get(0).message);
                                mIntent2.putExtra("date", responseModel.detailsModels.get(0).created_at);
                                mIntent2.putExtra("description", "");
                                mIntent2.putExtra("image_large", "simple_text");
                                mIntent2.putExtra("from_notification", false);
                                startActivity(mIntent2);
                            } else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(responseModel.detailsModels.get(0).url));
                                startActivity(browserIntent);
                            }
                        } catch (Exception e) {
                            // This fallback reads detailsModels.get(0) again, so without a first
                            // detail entry there is no text to show and nothing opens.
                            if (responseModel.detailsModels == null || responseModel.detailsModels.isEmpty())
                                return;
                            Intent mIntent2 = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                            mIntent2.putExtra("type", "image");
                            mIntent2.putExtra("title", responseModel.detailsModels.get(0).message);
                            mIntent2.putExtra("date", responseModel.detailsModels.get(0).created_at);
                            mIntent2.putExtra("description", "");
                            mIntent2.putExtra("image_large", "simple_text");
                            mIntent2.putExtra("from_notification", false);
                            startActivity(mIntent2);
                        }
                    } else if (key.equalsIgnoreCase("FOLLOW")) {
                        Gson gson = new GsonBuilder().create();
                        // FOLLOW uses a ResponseModel and reads the sender from follow,
                        // not from detailsModels.
                        final ResponseModel responseModel = gson.fromJson(payload.toString(), ResponseModel.class);

                        Intent mIntent = new Intent(getApplicationContext(), OthersProfileActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("user_id", responseModel.follow.from_user_id);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("COMMENT")) {
                        // COMMENT is the only branch that passes from_notification as true.
                        // Besides post_id, it sends the whole first post object as post_details.
                        Intent mIntent = new Intent(getApplicationContext(), CommentsActivity.class);
                        mIntent.putExtra("from_notification", true);
                        mIntent.putExtra("type", "notification");
                        mIntent.putExtra("post_id", postList.postDetailsArrayList.get(0).post_id);
                        mIntent.putExtra("post_details", postList.postDetailsArrayList.get(0));
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("PRARTHNA")) {
                        // PRARTHNA reads nothing from the payload and opens the screen with only
                        // the flag.
                        Intent mIntent = new Intent(getApplicationContext(), PrarthnaActivity.class);
                        mIntent.putExtra("from_notification", false);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("YOUTUBE_IMAGE")) {
                        // YOUTUBE_IMAGE sends the same four extras as the api_type 14 case under
                        // ADD_POST_FOLLOWER.
                        Intent mIntent = new Intent(getApplicationContext(), YoutubeVideoViewActivity.class);
                        mIntent.putExtra("from_notification", false);
                        mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                        mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                        mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                        mIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
                        startActivity(mIntent);
                    } else if (key.equalsIgnoreCase("ADD_POST_FOLLOWER")) {
                        if (postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("7")) {
                            Intent mIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                            mIntent.putExtra("from_notification", false);
                            mIntent.putExtra("video", postList.postDetailsArrayList.get(0).audio_url);
                            startActivity(mIntent);
                        } else if (postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("1")) {
                            Intent mIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                            mIntent.putExtra("from_notification", false);
                            mIntent.putExtra("type", "image");
                            mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                            mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                            mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                            mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                            startActivity(mIntent);
                        } else if (postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("3")) {
                            Intent mIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                            mIntent.putExtra("from_notification", false);
                            mIntent.putExtra("type", "gif");
                            mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                            mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                            mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                            mIntent.putExtra("gif", postList.postDetailsArrayList.get(0).gif);
                            startActivity(mIntent);
                        } else if (postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("2")) {
                            Intent mIntent = new Intent(getApplicationContext(), ExoPlayerWithContentActivity.class);
                            mIntent.putExtra("from_notification", false);
                            mIntent.putExtra("type", "video");
                            mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                            mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                            mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                            mIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
                            mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                            startActivity(mIntent);
                        } else if (postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("14") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("2")) {
                            Intent mIntent = new Intent(getApplicationContext(), YoutubeVideoViewActivity.class);
                            mIntent.putExtra("from_notification", false);
                            mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                            mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                            mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                            mIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
                            startActivity(mIntent);
                        } else if (postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("7") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("1")) {
                            Intent mIntent;
                            // For api_type "7" with post_type "1", a folder_id other than "0",
                            // such as "12", opens MessagesActivity for that folder. A folder_id of
                            // "0" shows the single post as an image page in VideoGIFImageActivity.
                            if (!postList.postDetailsArrayList.get(0).folder_id.equalsIgnoreCase("0")) {
                                mIntent = new Intent(getApplicationContext(), MessagesActivity.class);
                                mIntent.putExtra("from_notification", false);
                                mIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
                                mIntent.putExtra("api_type", postList.postDetailsArrayList.get(0).api_type);
                            } else {
                                mIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                                mIntent.putExtra("type", "image");
                                mIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                                mIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                                mIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                                mIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                                mIntent.putExtra("from_notification", false);
                            }
                            startActivity(mIntent);
                        }
                    } else {
                        Intent mIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        mIntent.putExtra("from_notification", false);
                        startActivity(mIntent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the outer field, so after the list is emptied or replaced the RecyclerView
            // shows no rows on the next notify.
            return notificationDetailModels.size();
        }

        /**
         * Holds the card and its three text views. They are looked up once per inflated row and
         * reused on every bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tvTitle, tvDate, tvMessage;
            CardView cvNotification;

            public MyViewHolder(View view) {
                super(view);

                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvDate = (TextView) view.findViewById(R.id.tvDate);
                tvMessage = (TextView) view.findViewById(R.id.tvMessage);
                cvNotification = (CardView) view.findViewById(R.id.cvNotification);
            }
        }

    }


    /**
     * Installs the layout's toolbar as the action bar, so the menu from onCreateOptionsMenu
     * appears on it. It gets a white title and a back arrow that finishes the activity. If the
     * layout has no toolbar view, nothing is set.
     */
    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle("Notifications");
            toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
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


}
