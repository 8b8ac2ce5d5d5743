/*
 * Every setter goes through put, which either stores Gson's JSON text under a fixed key or removes
 * the key when the value is null. Every getter goes through get, which reads that text back and
 * parses it into the class asked for. The three list getters also answer null when the parsed
 * object's list field is null, so callers treat a stored object without its list the same as
 * nothing stored.
 */
package com.selvolio.myapps.custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvolio.myapps.model.AdvertisementListModel;
import com.selvolio.myapps.model.FavouriteList;
import com.selvolio.myapps.model.LoginDetailsModel;
import com.selvolio.myapps.model.NotificationDetailModelList;
import com.selvolio.myapps.model.SearchUserDetailModel;

/**
 * The app's stored values, one preferences file, each value as Gson JSON. A getter answers null
 * when nothing is stored.
 */
public class PrefUtils {

    private static final String PREFS = "PrefUtils";

    /**
     * The application context is used so that the same file is reached whichever Activity or
     * Fragment context the caller passes in.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A null value deletes the key instead of storing the JSON text null, so the matching get then
     * finds no key and answers null. apply() writes to disk in the background, but later reads in
     * the same process already see the change.
     */
    private static void put(String key, Object value, Context context) {
        if (value == null)
            prefs(context).edit().remove(key).apply();
        else
            prefs(context).edit().putString(key, new Gson().toJson(value)).apply();
    }

    private static <T> T get(String key, Class<T> type, Context context) {
        // A missing key makes getString return the null default, which skips parsing. A stored
        // string that is not valid JSON for type makes fromJson throw instead.
        String json = prefs(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void setUser(LoginDetailsModel user, Context context) {
        put("User", user, context);
    }

    public static LoginDetailsModel getUser(Context context) {
        return get("User", LoginDetailsModel.class, context);
    }

    public static void setFavourites(FavouriteList favouriteList, Context context) {
        put("FavouriteList", favouriteList, context);
    }

    public static FavouriteList getFavorites(Context context) {
        FavouriteList list = get("FavouriteList", FavouriteList.class, context);
        // A stored list object whose postDetailsArrayList is null counts as absent, so a non-null
        // result always carries a list.
        return list == null || list.postDetailsArrayList == null ? null : list;
    }

    public static void setLang(CheckLang lang, Context context) {
        put("Lang", lang, context);
    }

    public static CheckLang getCurrntLang(Context context) {
        return get("Lang", CheckLang.class, context);
    }

    public static void setNotification(NotificationDetailModelList list, Context context) {
        put("NotificationDetailModelList", list, context);
    }

    public static NotificationDetailModelList getNotification(Context context) {
        NotificationDetailModelList list = get("NotificationDetailModelList", NotificationDetailModelList.class, context);
        return list == null || list.notificationResponseArrayList == null ? null : list;
    }

    public static void clearCurrentNotification(Context context) {
        // Passing null makes put remove the key, so getNotification answers null afterwards.
        put("NotificationDetailModelList", null, context);
    }

    public static void setAdvertisementList(AdvertisementListModel list, Context context) {
        put("AdvertisementList", list, context);
    }

    public static AdvertisementListModel getAdvertisementList(Context context) {
        AdvertisementListModel list = get("AdvertisementList", AdvertisementListModel.class, context);
        return list == null || list.advertisementDetailModelArrayList == null ? null : list;
    }

    public static void setAdCounter(int counter, Context context) {
        // The int is boxed to an Integer and stored as JSON number text; for example, 3 is stored
        // as "3".
        put("AdCounter", counter, context);
    }

    public static void setUserProfileDetail(SearchUserDetailModel user, Context context) {
        put("UserProfileDetail", user, context);
    }
}
