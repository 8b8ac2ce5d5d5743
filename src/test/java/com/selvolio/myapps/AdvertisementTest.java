/*
 * Robolectric tests of the advertisement list, its paging, the detail page and the call permission
 * flow, plus the offline start. The first test opens the list from a dashboard tile and checks the
 * first page. It scrolls to the end to load the second page, opens a row, and walks the call
 * button through the permission request to the ACTION_CALL intent. The second test starts the
 * screen with no network and checks that no list adapter is ever set.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.selvolio.myapps.activities.AdvertisementDetailPageActivity;
import com.selvolio.myapps.activities.dashboard.activities.AdvertisementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Advertisement: the list and its second page, a row's detail page and its call button. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    @Test
    public void theListPagesAndARowOpensItsDetailWhoseButtonCalls() throws Exception {
        // Dashboard tile 16 is expected to open AdvertisementActivity, as the next line asserts.
        Activity ads = AppRun.openTile(16);
        assertTrue(ads instanceof AdvertisementActivity);
        RecyclerView list = ads.findViewById(R.id.recyclerViewAds);
        // The first page holds ten rows.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        AppRun.settle();
        // Scrolling to the last row and laying out makes the list ask for its next page. The count
        // then reaches 12, so the second page adds two rows.
        list.scrollToPosition(9);
        AppRun.layOut(list);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12));

        list.scrollToPosition(1);
        // Row 1's view holder exists only after the list has been laid out, so layOut is called
        // before the click.
        AppRun.layOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = AppRun.next();
        assertTrue(detail instanceof AdvertisementDetailPageActivity);
        List<String> texts = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("Puja Samagri Store", "Everything for your puja, near the temple.", "9800000002")));

        detail.findViewById(R.id.llCall).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // Before permission is granted, the started activity is the system permission dialog and
        // not a call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction()); // the permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is given to the shadow application and also delivered to the activity's
        // callback, which then places the call.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call URI is "tel:" followed by the number shown on the detail page.
        assertEquals("tel:9800000002", call.getDataString());
    }

    @Test
    public void withoutNetworkTheListStaysEmptyAndTheToastSaysSo() throws Exception {
        // The network is removed before the activity starts, so its first connectivity check
        // fails. The toast shows and no adapter is set.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity ads = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class));
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) ads.findViewById(R.id.recyclerViewAds)).getAdapter());
    }
}
