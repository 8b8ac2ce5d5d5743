/*
 * Receives Firebase Cloud Messaging pushes, adds each message's data map text to a notification
 * history kept through PrefUtils, and then reacts to its payloads. A notification body is
 * rebroadcast inside the app and a sound is played, but only while the app is in the foreground. A
 * data payload is parsed into a title, message, click action and a JSON payload. The click action
 * picks which activity the tapped notification opens and which extras it carries. The chosen
 * intent goes to NotificationUtils as a text-only or big-image notification with a random id, and
 * exceptions from the data path are caught and logged in onMessageReceived, so a malformed data
 * push shows no notification.
 */
package com.selvolio.myapps.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.selvolio.myapps.activities.AdvertisementDetailPageActivity;
import com.selvolio.myapps.activities.CommentsActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.activities.PlayVideoActivity;
import com.selvolio.myapps.activities.PrarthnaActivity;
import com.selvolio.myapps.activities.SplashActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;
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
import com.selvolio.myapps.util.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Replaced with a new NotificationUtils each time showNotificationMessage or
     * showNotificationMessageWithBigImage runs; handleNotification builds its own local instance
     * and does not touch this field.
     */
    private NotificationUtils notificationUtils;

    /**
     * This field and the list below hold the stored history only while one message is handled;
     * both are reloaded from PrefUtils at the start of every onMessageReceived call, so nothing
     * carries over in memory between messages.
     */
    NotificationDetailModelList notificationDetailModelList;
    ArrayList<NotificationResponse> notificationResponseArrayList;

    /**
     * Works in a fixed order: store the message in history first, then handle the notification
     * payload, then the data payload. A single push may carry both payloads, and then both
     * handlers run.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        try {
            // If PrefUtils returns null, reading the list on the next line throws, and the catch
            // starts an empty history instead, so the first message ever received still gets
            // stored.
            notificationDetailModelList = PrefUtils.getNotification(getBaseContext());
            notificationResponseArrayList = notificationDetailModelList.notificationResponseArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            notificationDetailModelList = new NotificationDetailModelList();
            notificationResponseArrayList = new ArrayList<>();
        }

        try {
            // History is written before any parsing, so a push that later fails to display is
            // still recorded. The stored text is the map's toString form, such as {key=value,
            // ...}, not the raw server JSON.
            String convertToString = remoteMessage.getData().toString();
            // If the stored model exists but its list is null, this add throws; the catch below
            // only logs it, the message goes unstored, and display still goes ahead.
            notificationResponseArrayList.add(new NotificationResponse(convertToString, false));
            notificationDetailModelList.notificationResponseArrayList = notificationResponseArrayList;
            // The whole list is written back on every message, so the history grows by one entry
            // per push; this code sets no size limit.
            PrefUtils.setNotification(notificationDetailModelList, getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", "adding");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // Only the body text is passed on; the notification title is not used here.
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // The JSON is built from the map's string form again; handleDataMessage expects it
                // to contain a "data" key holding an object. Any exception from parsing, Gson
                // mapping or routing ends up in the catch below and is only logged.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                Log.e("current json", "" + json.toString());
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Handles only the foreground case, decided by NotificationUtils.isAppIsInBackground; when the
     * app is in the background this method does nothing.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            // Only receivers registered with LocalBroadcastManager for the action
            // "pushNotification" get this, with the body in the "message" extra.
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Reads the fields from the "data" object, maps the payload with Gson, then walks an if/else
     * chain on click_action to build the intent a tap will launch. The first matching branch wins,
     * and matching ignores case, so "gif" and "GIF" both take the GIF branch. Finally it picks a
     * text-only or big-image notification depending on imageUrl.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        String title = null;
        String message = null;
        boolean isBackground = false;
        String imageUrl = null;
        String timestamp = null;
        String click_action = null;
        JSONObject payload = null;
        // Fields are read in this order, and the first missing or mistyped key throws and leaves
        // every later field null. "image" is optional: without it imageUrl is "", a text-only
        // notification. A null payload throws at its first use, and onMessageReceived catches
        // that, so no notification is shown.
        try {
            // Every field below is read from this nested object, not from the top level of the
            // push.
            JSONObject data = json.getJSONObject("data");

            title = data.getString("title");
            click_action = data.getString("click_action");
            message = data.getString("message");
            isBackground = data.getBoolean("is_background");
            imageUrl = data.optString("image");
            timestamp = data.getString("timestamp");
            payload = data.getJSONObject("payload");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "title: " + title);
        Log.e(TAG, "message: " + message);
        Log.e(TAG, "isBackground: " + isBackground);
        Log.e(TAG, "payload: " + payload.toString());
        Log.e(TAG, "imageUrl: " + imageUrl);
        Log.e(TAG, "timestamp: " + timestamp);
        Log.e(TAG, "click_action: " + click_action);

        Gson gson = new GsonBuilder().create();
        // The payload is mapped to PostList before branching, even for actions that read other
        // models or nothing at all. A payload that Gson cannot map throws here and stops every
        // branch, including ones such as MAIN that never use postList.
        PostList postList = gson.fromJson(payload.toString(), PostList.class);

        Random random = new Random();
        int newNumber = random.nextInt(999000);
        // nextInt(999000) returns 0..998999, and adding 1000 shifts the range to 1000..999999; for
        // example, a draw of 0 becomes 1000.
        newNumber = newNumber + 1000;

        Intent resultIntent = null;
        // A missing click_action is null here and throws on this call, so the data push is dropped
        // by the catch in onMessageReceived.
        if(click_action.equalsIgnoreCase("MAIN")) {
            resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("DAILY_DARSHAN_IMAGE"))
        {
            resultIntent = new Intent(getApplicationContext(), DailyDarshanActivity.class);
            resultIntent.putExtra("from_notification", true);
            // Fixed api_type strings like this "2", and the "12" and "13" below, are set by the
            // branch itself; the FEEDS and MESSAGE branches copy api_type from the post instead.
            resultIntent.putExtra("api_type", "2");
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("GIF"))
        {
            resultIntent = new Intent(getApplicationContext(), GIFActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("api_type", "12");
            resultIntent.putExtra("toolbarTitle", "GIF");
            // Only the first post in the payload is used. An empty post list makes get(0) throw,
            // and no notification is shown.
            resultIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("IMAGE_NOTIFICATION"))
        {
            resultIntent = new Intent(getApplicationContext(), ImageActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("api_type", "13");
            resultIntent.putExtra("toolbarTitle", "Images");
            resultIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("VIDEO"))
        {
            resultIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
            resultIntent.putExtra("from_notification", true);
            // Plain VIDEO sends the post's video_url under the "video" extra, while the audio
            // branches send audio_url under the same key to the same activity.
            resultIntent.putExtra("video", postList.postDetailsArrayList.get(0).video_url);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("HOME_PAGE_IMAGE"))
        {
            // HOME_PAGE_IMAGE builds the same extras as the MAGAZINE/AARTI/FESTIVAL/NEWS/OTHER
            // image group below; the video and GIF home-page branches likewise match their groups.
            resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("type", "image");
            resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
            resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
            resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
            resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("HOME_PAGE_VIDEO"))
        {
            resultIntent = new Intent(getApplicationContext(), ExoPlayerWithContentActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("type", "video");
            resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
            resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
            resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
            resultIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
            resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("HOME_PAGE_GIF"))
        {
            resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("type", "gif");
            resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
            resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
            resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
            resultIntent.putExtra("gif", postList.postDetailsArrayList.get(0).gif);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("HOME_PAGE_AUDIO"))
        {
            resultIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
            resultIntent.putExtra("from_notification", true);
            // Unlike the grouped audio branch below, this branch leaves imageUrl as received, so
            // HOME_PAGE_AUDIO can still show a big-image notification.
            resultIntent.putExtra("video", postList.postDetailsArrayList.get(0).audio_url);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("MAGAZINE_IMAGE") || click_action.equalsIgnoreCase("AARTI_IMAGE") ||
                click_action.equalsIgnoreCase("FESTIVAL_IMAGE") || click_action.equalsIgnoreCase("NEWS_IMAGE") || click_action.equalsIgnoreCase("OTHER_IMAGE"))
        {
            resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("type", "image");
            resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
            resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
            resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
            resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("MAGAZINE_VIDEO") || click_action.equalsIgnoreCase("AARTI_VIDEO") ||
                click_action.equalsIgnoreCase("FESTIVAL_VIDEO") || click_action.equalsIgnoreCase("NEWS_VIDEO") || click_action.equalsIgnoreCase("OTHER_VIDEO"))
        {
            resultIntent = new Intent(getApplicationContext(), ExoPlayerWithContentActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("type", "video");
            resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
            resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
            resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
            resultIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
            resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("MAGAZINE_GIF") || click_action.equalsIgnoreCase("AARTI_GIF") ||
                click_action.equalsIgnoreCase("FESTIVAL_GIF") || click_action.equalsIgnoreCase("NEWS_GIF") || click_action.equalsIgnoreCase("OTHER_GIF"))
        {
            resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("type", "gif");
            resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
            resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
            resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
            resultIntent.putExtra("gif", postList.postDetailsArrayList.get(0).gif);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("MAGAZINE_AUDIO") || click_action.equalsIgnoreCase("AARTI_AUDIO") ||
                click_action.equalsIgnoreCase("FESTIVAL_AUDIO") || click_action.equalsIgnoreCase("NEWS_AUDIO") || click_action.equalsIgnoreCase("OTHER_AUDIO") ||
                click_action.equalsIgnoreCase("AUDIO_NOTIFICATION"))
        {
            resultIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("video", postList.postDetailsArrayList.get(0).audio_url);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Clearing imageUrl forces the text-only notification: a MAGAZINE_AUDIO push that
            // carries an image still ends at showNotificationMessage, because
            // TextUtils.isEmpty("") is true.
            imageUrl = "";
        }
        else if(click_action.equalsIgnoreCase("FEEDS"))
        {
            resultIntent = new Intent(getApplicationContext(), FeedsActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
            // Both folder_id and api_type come from the first post, so the receiving activity gets
            // whatever the server put there.
            resultIntent.putExtra("api_type", postList.postDetailsArrayList.get(0).api_type);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("MESSAGE"))
        {
            resultIntent = new Intent(getApplicationContext(), MessagesActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
            resultIntent.putExtra("api_type", postList.postDetailsArrayList.get(0).api_type);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("ADVERTISEMENT"))
        {
            Gson gson1 = new GsonBuilder().create();
            // The payload is mapped a second time, now as an advertisement list, and stored
            // through PrefUtils before the detail page opens. The intent itself carries no
            // advertisement data, only the from_notification flag.
            AdvertisementListModel advertisementListModel = gson1.fromJson(payload.toString(), AdvertisementListModel.class);
            PrefUtils.setAdvertisementList(advertisementListModel, getApplicationContext());
            resultIntent = new Intent(getApplicationContext(), AdvertisementDetailPageActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("NOTIFICATION")) {

            Gson gson1 = new GsonBuilder().create();
            ResponseModel responseModel = gson1.fromJson(payload.toString(), ResponseModel.class);
            try {
                // A url that is empty or only spaces trims to length 0, so for example "  " opens
                // the text screen here. A non-blank url opens a viewer instead.
                if (responseModel.detailsModels.get(0).url.trim().length() == 0) {
                    resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                    resultIntent.putExtra("type", "image");
                    resultIntent.putExtra("title", responseModel.detailsModels.get(0).message);
                    resultIntent.putExtra("date", responseModel.detailsModels.get(0).created_at);
                    resultIntent.putExtra("description", "");
                    // The literal "simple_text" goes in image_large where other branches pass an
                    // image value, and the description is blank.
                    resultIntent.putExtra("image_large", "simple_text");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("from_notification", true);
                }
                else
                {
                    // An implicit ACTION_VIEW intent lets whichever app handles the URI open it.
                    // This is the only NOTIFICATION path that sets no from_notification extra.
                    resultIntent = new Intent(Intent.ACTION_VIEW);
                    resultIntent.setData(Uri.parse(responseModel.detailsModels.get(0).url));
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            catch (Exception e)
            {
                // A null url makes trim() throw, so this falls back to the same text screen. If
                // detailsModels itself is empty or null, the get(0) calls in this block throw
                // again, and the exception leaves the method.
                e.printStackTrace();
                resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                resultIntent.putExtra("type", "image");
                resultIntent.putExtra("title", responseModel.detailsModels.get(0).message);
                resultIntent.putExtra("date", responseModel.detailsModels.get(0).created_at);
                resultIntent.putExtra("description", "");
                resultIntent.putExtra("image_large", "simple_text");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("from_notification", true);
            }
        }
        else if(click_action.equalsIgnoreCase("FOLLOW")) {
            Gson gson1 = new GsonBuilder().create();
            // The payload is mapped as a ResponseModel, not through postList, even though postList
            // was already built above.
            ResponseModel responseModel = gson1.fromJson(payload.toString(), ResponseModel.class);
            resultIntent = new Intent(getApplicationContext(), OthersProfileActivity.class);
            resultIntent.putExtra("from_notification", true);
            // FOLLOW reads the single follow object, not the detailsModels list used by
            // NOTIFICATION.
            resultIntent.putExtra("user_id", responseModel.follow.from_user_id);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("COMMENT"))
        {
            resultIntent = new Intent(getApplicationContext(), CommentsActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("type", "firebase");
            resultIntent.putExtra("post_id", postList.postDetailsArrayList.get(0).post_id);
            // Passing the whole first post object as an extra compiles only because its type is
            // Parcelable or Serializable. The receiving screen gets both the post_id and the full
            // post.
            resultIntent.putExtra("post_details", postList.postDetailsArrayList.get(0));
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("PRARTHNA")) {
            resultIntent = new Intent(getApplicationContext(), PrarthnaActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("YOUTUBE_IMAGE")) {
            resultIntent = new Intent(getApplicationContext(), YoutubeVideoViewActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
            resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
            resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
            resultIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if(click_action.equalsIgnoreCase("ADD_POST_FOLLOWER"))
        {
            // The first post's api_type and post_type pairs choose the screen: (1,7) audio player,
            // (1,1) image, (1,3) GIF, (1,2) video player, (14,2) YouTube view, (7,1) image or
            // messages. For example, api_type "14" with post_type "2" opens
            // YoutubeVideoViewActivity. A null api_type or post_type throws on this comparison.
            if(postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("7"))
            {
                resultIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                resultIntent.putExtra("from_notification", true);
                resultIntent.putExtra("video", postList.postDetailsArrayList.get(0).audio_url);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // As with the grouped audio actions, clearing imageUrl makes this follower audio
                // post show a text-only notification.
                imageUrl = "";
            }
            else if(postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("1"))
            {
                resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                resultIntent.putExtra("from_notification", true);
                resultIntent.putExtra("type", "image");
                resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else if(postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("3"))
            {
                resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                resultIntent.putExtra("from_notification", true);
                resultIntent.putExtra("type", "gif");
                resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                resultIntent.putExtra("gif", postList.postDetailsArrayList.get(0).gif);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else if(postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("1") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("2"))
            {
                resultIntent = new Intent(getApplicationContext(), ExoPlayerWithContentActivity.class);
                resultIntent.putExtra("from_notification", true);
                resultIntent.putExtra("type", "video");
                resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                resultIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
                resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else if(postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("14") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("2"))
            {
                resultIntent = new Intent(getApplicationContext(), YoutubeVideoViewActivity.class);
                resultIntent.putExtra("from_notification", true);
                resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                resultIntent.putExtra("video_url", postList.postDetailsArrayList.get(0).video_url);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else if(postList.postDetailsArrayList.get(0).api_type.equalsIgnoreCase("7") && postList.postDetailsArrayList.get(0).post_type.equalsIgnoreCase("1"))
            {
                // A folder_id of "0" opens the single post as an image; any other folder opens
                // MessagesActivity scoped to that folder.
                if(postList.postDetailsArrayList.get(0).folder_id.equalsIgnoreCase("0")) {
                    resultIntent = new Intent(getApplicationContext(), VideoGIFImageActivity.class);
                    resultIntent.putExtra("type", "image");
                    resultIntent.putExtra("title", postList.postDetailsArrayList.get(0).title);
                    resultIntent.putExtra("date", postList.postDetailsArrayList.get(0).created_at);
                    resultIntent.putExtra("description", postList.postDetailsArrayList.get(0).description);
                    resultIntent.putExtra("image_large", postList.postDetailsArrayList.get(0).image_large);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("from_notification", true);
                }
                else
                {
                    resultIntent = new Intent(getApplicationContext(), MessagesActivity.class);
                    resultIntent.putExtra("from_notification", true);
                    resultIntent.putExtra("folder_id", postList.postDetailsArrayList.get(0).folder_id);
                    resultIntent.putExtra("api_type", postList.postDetailsArrayList.get(0).api_type);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }
        else
        {
            // Any click_action not matched above, including an empty one, opens SplashActivity.
            resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
            resultIntent.putExtra("from_notification", true);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // isEmpty is true for both null and "". optString yields "" when "image" is absent, so
        // pushes without an image and the cleared audio branches both take the text-only path.
        if(TextUtils.isEmpty(imageUrl))
        {
            showNotificationMessage(getApplicationContext(), newNumber, title, message, timestamp, resultIntent);
            Log.e("one", "yes");
        }
        else
        {
        // image is present, show notification with image
            showNotificationMessageWithBigImage(getApplicationContext(), newNumber, title, message, timestamp, resultIntent, imageUrl);
            Log.e("two", "yes");
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, int mNotificationId , String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // setFlags replaces all existing flags, so the FLAG_ACTIVITY_CLEAR_TOP added in every
        // branch is dropped. The tapped intent starts a new task and clears any existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Random random = new Random();
        // A new id in the range 1000..999999 is drawn here for NotificationUtils, by the same
        // arithmetic as in handleDataMessage.
        int newNumber = random.nextInt(999000);
        newNumber = newNumber + 1000;
        notificationUtils.showNotificationMessage(newNumber, title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, int mNotificationId , String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        // As in the text-only method, these flags overwrite the CLEAR_TOP set by the branch, so
        // the launch starts a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Random random = new Random();
        int newNumber = random.nextInt(999000);
        newNumber = newNumber + 1000;
        // The id comes from the same 1000..999999 draw, so two notifications can share an id only
        // if the draws happen to collide.
        notificationUtils.showNotificationMessage(newNumber, title, message, timeStamp, intent, imageUrl);
    }
}
