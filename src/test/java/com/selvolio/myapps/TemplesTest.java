/*
 * Covers the Way To Temple screens: tile 14 opening TemplesActivity, its RecyclerView of temples
 * loaded from the StandIn backend, the tap into TempleDetailActivity, and the maps intent for
 * directions. A second test removes the network and expects a toast, with the list left without an
 * adapter.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.selvolio.myapps.activities.dashboard.activities.TempleDetailActivity;
import com.selvolio.myapps.activities.dashboard.activities.TemplesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Way To Temple: the temples list, a temple's detail and the directions to it. */
@RunWith(RobolectricTestRunner.class)
public class TemplesTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    @Test
    public void aTempleOpensItsDetailAndDirections() throws Exception {
        // Tile 14 is expected to open TemplesActivity, as the next assertion checks.
        Activity temples = AppRun.openTile(14);
        assertTrue(temples instanceof TemplesActivity);
        RecyclerView list = temples.findViewById(R.id.recyclerViewTemples);
        // The list fills only after the backend answers, so the test waits until the adapter
        // exists and holds three temples.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // Layout creates the view holders; findViewHolderForAdapterPosition returns null for a row
        // that is not laid out.
        AppRun.layOut(list);
        assertEquals("Hanuman Mandir", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtTempleName)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Activity detail = AppRun.next();
        assertTrue(detail instanceof TempleDetailActivity);
        assertEquals("Hanuman Mandir", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("A hilltop temple of Lord Hanuman."));
        detail.findViewById(R.id.llGetDirections).performClick();
        Intent directions = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The directions Uri puts the temple's coordinates and name in daddr, so a maps app opens
        // with the temple as its destination.
        assertEquals("http://maps.google.com/maps?daddr=26.9200,75.8000 (Hanuman Mandir)", directions.getData().toString());
    }

    @Test
    public void withoutNetworkTheListStaysEmptyAndTheToastSaysSo() throws Exception {
        // A null active network makes the screen's connectivity check fail before any request is
        // made.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity temples = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), TemplesActivity.class));
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        // When the network check fails, no adapter is set at all.
        assertNull(((RecyclerView) temples.findViewById(R.id.recyclerViewTemples)).getAdapter());
    }
}
