/*
 * Exercises NeayByPlaceActivity, which fills fourteen RecyclerViews, one per place category,
 * around the device's location fix. Each test grants ACCESS_FINE_LOCATION, sets the providers and
 * a fix through location(), and opens the screen. counts() then waits until every list has an
 * adapter before reading the item counts. The static NeayByPlaceActivity.gps holds the last fix
 * beyond the activity's life, so setUp clears it along with StandIn. Near 26.914, 75.788 each list
 * expects one place. At 27.014 each list is empty until the radius dialog applies a larger value.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selvolio.myapps.activities.NeayByPlaceActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Near by Facility: the fourteen category lists around the device's location fix, the radius dialog, directions. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {

    /**
     * Only the order of iteration matters here. The length, 14, is also the toast count expected
     * when there is no network.
     */
    private static final int[] LISTS = {R.id.recycleViewHospitals, R.id.recycleDoctor, R.id.recyclePharmacies, R.id.recycleBank,
            R.id.recycleCarRepair, R.id.recycleCarShoppingMall, R.id.recycleCarSchool, R.id.recycleCarLibrary, R.id.recycleCarBookStore,
            R.id.recycleCarRestaurant, R.id.recycleCarGasStations, R.id.recycleCarGym, R.id.recycleCarMovieThearter, R.id.recycleCarPoliceStations};

    @Before
    public void setUp() {
        StandIn.reset();
        // gps is static, so without this a fix from an earlier test in the same run would still be
        // present.
        NeayByPlaceActivity.gps = null;
    }

    /** The device's location service: providers on or off, and the fix they give. */
    private static void location(boolean on, double lat, double lng) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Both providers are switched together, so "off" leaves the screen no provider to use.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // A fix is delivered only when the providers are on, which leaves the location-off test
        // without any location.
        if (on)
            shadowOf(manager).simulateLocation(fix);
    }

    /** Waits until all fourteen lists have their adapter and gives the item count of each. */
    private static int[] counts(Activity activity) throws Exception {
        // The condition stays false while any list lacks an adapter. An adapter on all fourteen
        // means every category's reply has been handled.
        assertTrue(AppRun.waitUntil(() -> {
            for (int id : LISTS)
                if (((RecyclerView) activity.findViewById(id)).getAdapter() == null)
                    return false;
            return true;
        }));
        int[] counts = new int[LISTS.length];
        // The counts follow LISTS order, so index 0 is the hospitals list.
        for (int i = 0; i < LISTS.length; i++)
            counts[i] = ((RecyclerView) activity.findViewById(LISTS[i])).getAdapter().getItemCount();
        return counts;
    }

    /** Gives late replies half a second to arrive. */
    private static void settle() throws Exception {
        // Fifty rounds of running the main looper with a 10 ms sleep between them add up to about
        // 500 ms. That lets replies from background threads post their results and have them run.
        for (int i = 0; i < 50; i++) {
            AppRun.idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aFixFillsEveryCategoryAndAPlaceOpensDirections() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location(true, 26.914, 75.788);
        // Tile 11 must open the nearby screen, which the next line checks.
        Activity nearby = AppRun.openTile(11);
        assertTrue(nearby instanceof NeayByPlaceActivity);
        for (int count : counts(nearby))
            assertEquals(1, count);
        assertEquals(nearby.getString(R.string.library), ((TextView) nearby.findViewById(R.id.tvlib)).getText().toString());
        assertEquals(nearby.getString(R.string.book_store), ((TextView) nearby.findViewById(R.id.tvbookst)).getText().toString());

        // The list is laid out so that the view holder at position 0 exists.
        RecyclerView hospitals = AppRun.layOut(nearby.findViewById(R.id.recycleViewHospitals));
        TextView name = hospitals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtPlaceName);
        assertEquals("Hospital 1", name.getText().toString());
        hospitals.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent directions = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // saddr is the device fix and daddr is the coordinates of Hospital 1. For example, a fix
        // of 26.914, 75.788 gives saddr=26.914,75.788.
        assertEquals("http://maps.google.com/maps?saddr=26.914,75.788&daddr=26.9124,75.7873", directions.getDataString());
    }

    @Test
    public void theRadiusDialogReloadsWithTheChosenRadius() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location(true, 27.014, 75.788); // about 11 km north of the places
        Activity nearby = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NeayByPlaceActivity.class));
        // At this fix every category comes back empty.
        for (int count : counts(nearby))
            assertEquals(0, count);

        shadowOf(nearby).clickMenuItem(R.id.action_menu_help);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's header starts with the current fix, written as "lat , lng".
        assertTrue(((TextView) dialog.findViewById(R.id.txtAreaName)).getText().toString().startsWith("27.014 , 75.788"));
        ((DiscreteSeekBar) dialog.findViewById(R.id.seekBar)).setProgress(20);
        for (int id : LISTS) // so that counts() waits for the new replies
            ((RecyclerView) nearby.findViewById(id)).setAdapter(null);
        // Apply reloads all fourteen categories, and each now holds the one place.
        dialog.findViewById(R.id.txtApply).performClick();
        for (int count : counts(nearby))
            assertEquals(1, count);
    }

    @Test
    public void aClosedScreenGetsNoMoreFixes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location(true, 26.914, 75.788);
        // setup() runs create, start and resume, and the controller is kept so the screen can
        // later be torn down.
        ActivityController<NeayByPlaceActivity> nearby = Robolectric.buildActivity(NeayByPlaceActivity.class).setup();
        counts(nearby.get());
        nearby.pause().stop().destroy();
        // A new fix arrives after destroy. gps still reading 26.914 (within 0.0001) shows that the
        // closed screen no longer takes fixes.
        location(true, 27.014, 75.788);
        settle();
        assertEquals(26.914, NeayByPlaceActivity.gps.latitude, 0.0001);
    }

    @Test
    public void withLocationOffTheSettingsOpenAndTheListsStayEmpty() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location(false, 0, 0);
        Activity nearby = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NeayByPlaceActivity.class));
        // With location off, the screen asks for the location settings through
        // startActivityForResult.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(nearby).getNextStartedActivityForResult().intent.getAction());
        // Even after the half-second settle, no list gets an adapter.
        settle();
        for (int id : LISTS)
            assertNull(((RecyclerView) nearby.findViewById(id)).getAdapter());
    }

    @Test
    public void withoutNetworkNoRequestIsMadeAndTheToastSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location(true, 26.914, 75.788);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity nearby = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NeayByPlaceActivity.class));
        // One toast per category shows that each of the fourteen loads checked the network and
        // stopped.
        assertTrue(AppRun.waitUntil(() -> ShadowToast.shownToastCount() == LISTS.length));
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        for (int id : LISTS)
            assertNull(((RecyclerView) nearby.findViewById(id)).getAdapter());
    }
}
