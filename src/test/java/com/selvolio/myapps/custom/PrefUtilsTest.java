/*
 * Tests PrefUtils stored through the Robolectric application context. With nothing stored, each
 * getter tested returns null. A FavouriteList that is stored comes back with its post. Clearing
 * notifications after storing a list makes the notification getter return null again.
 */
package com.selvolio.myapps.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.selvolio.myapps.model.FavouriteList;
import com.selvolio.myapps.model.NotificationDetailModelList;
import com.selvolio.myapps.model.PostDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    /**
     * Robolectric gives each test a fresh application, so its preferences start empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nothingStoredAnswersNull() {
        assertNull(PrefUtils.getUser(context));
        assertNull(PrefUtils.getFavorites(context));
        assertNull(PrefUtils.getCurrntLang(context));
        assertNull(PrefUtils.getNotification(context));
        assertNull(PrefUtils.getAdvertisementList(context));
    }

    @Test
    public void storedFavouritesComeBack() {
        PostDetails post = new PostDetails();
        // "42" is a marker checked after the round trip.
        post.post_id = "42";
        FavouriteList favourites = new FavouriteList();
        favourites.postDetailsArrayList = new ArrayList<>();
        favourites.postDetailsArrayList.add(post);

        PrefUtils.setFavourites(favourites, context);

        FavouriteList stored = PrefUtils.getFavorites(context);
        // One entry with the same id shows the list was stored and read back intact.
        assertEquals(1, stored.postDetailsArrayList.size());
        assertEquals("42", stored.postDetailsArrayList.get(0).post_id);
    }

    @Test
    public void clearedNotificationsAnswerNull() {
        NotificationDetailModelList list = new NotificationDetailModelList();
        list.notificationResponseArrayList = new ArrayList<>();
        PrefUtils.setNotification(list, context);

        // Clearing comes after a set, so null here means cleared, not never stored.
        PrefUtils.clearCurrentNotification(context);

        assertNull(PrefUtils.getNotification(context));
    }
}
