/*
 * Tests PrarthnaActivity's two tabs, where rectab1 lists all prayers and rectab2 the signed-in
 * user's own. openPrayers reaches the screen as Ramesh (user 2) through the dashboard menu. list()
 * waits for a tab's expected count, then idles a little longer for the second load before laying
 * the list out. Praying updates the row's counter and the prayers table and sends one push to the
 * prayer's writer. Deleting goes through a confirm dialog and removes the row from both the
 * adapter and the table. Two more tests cover leaving with a request in flight, and starting the
 * screen signed out or offline.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.PrarthnaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prayers: all prayers (pray, its push, share) and my prayers (delete after the confirm dialog). */
@RunWith(RobolectricTestRunner.class)
public class PrayersTest {

    @Before
    public void standIn() {
        // Each test starts from the same prayers, so ids such as 2 and 3 and the like counts hold.
        StandIn.reset();
    }

    /** Ramesh (user 2) opens Prarthna from the dashboard's menu. */
    private static Activity openPrayers() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        // The menu item is clicked only after the dashboard tab has been tapped and the main
        // looper idled.
        main.findViewById(R.id.llDashboard).performClick();
        AppRun.idle();
        shadowOf(main).clickMenuItem(R.id.prarthna);
        Activity prayers = AppRun.start(shadowOf(main).getNextStartedActivity());
        assertTrue(prayers instanceof PrarthnaActivity);
        return prayers;
    }

    private static RecyclerView list(Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        for (int i = 0; i < 30; i++) { // the tab loads twice (on create and on resume): let the second reply land
            AppRun.idle();
            Thread.sleep(10);
        }
        // The list is laid out, so the tests can take rows by adapter position.
        return AppRun.layOut(list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void prayingForAPrayerCountsItAndPushesItsWriterAndItsTextShares() throws Exception {
        Activity prayers = openPrayers();
        RecyclerView all = list(prayers, R.id.rectab1, 3);
        // Position 0 is prayer 3, written by user 5, with no prayers counted yet.
        View exams = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pray for success in my exams.", text(exams, R.id.tvmain));
        exams.findViewById(R.id.llclick).performClick();
        // The row's counter changes at once, from none to 1, before the server answers.
        assertEquals("1 people prayed", text(exams, R.id.tvdetail));
        assertTrue(AppRun.waitUntil(() -> StandIn.outbox().size() == 1));
        assertEquals("Thank you for your prayer", ShadowToast.getTextOfLatestToast());
        assertEquals("1", StandIn.row("prayers", "prarthna_id", "3").get("prarthna_like").getAsString());
        JsonObject push = StandIn.outbox().get(0).getAsJsonObject();
        // The push goes to the prayer's writer, user 5, and its data marks it as a PRARTHNA push.
        assertEquals("5", push.get("to_user_id").getAsString());
        assertTrue(push.getAsJsonObject("data").get("data").getAsString().contains("PRARTHNA"));

        View mothers = all.findViewHolderForAdapterPosition(2).itemView; // Ramesh prayed for it before
        mothers.findViewById(R.id.llclick).performClick();
        // A second prayer by the same user does not raise the count, so it stays at 1.
        assertEquals("1 people prayed", text(mothers, R.id.tvdetail));

        exams.findViewById(R.id.llshare).performClick();
        Intent chooser = shadowOf(prayers).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the prayer followed by a blank line and then further text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Pray for success in my exams.\n\n"));
    }

    @Test
    public void myPrayerIsDeletedOnlyAfterYes() throws Exception {
        Activity prayers = openPrayers();
        // Ramesh has exactly one prayer of his own, prayer 2.
        RecyclerView mine = list(prayers, R.id.rectab2, 1);
        View rain = mine.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pray for rain in our village.", text(rain, R.id.tvmain));

        rain.findViewById(R.id.fldeletepr).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Answering no keeps the row.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertEquals(1, mine.getAdapter().getItemCount());

        // The same row view is tapped again; this time the dialog's question is checked before
        // answering yes.
        rain.findViewById(R.id.fldeletepr).performClick();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Do you really want to Delete this Prarthna ?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals(0, mine.getAdapter().getItemCount());
        // The row leaves the adapter at once, while the prarthna_id 2 record leaves the table only
        // when the request completes, so it is polled.
        assertTrue(AppRun.waitUntil(() -> StandIn.row("prayers", "prarthna_id", "2") == null));
    }

    @Test
    public void prayingAndLeavingBeforeTheReplyCountsThePrayer() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        ActivityController<PrarthnaActivity> controller = Robolectric.buildActivity(PrarthnaActivity.class).setup();
        RecyclerView all = list(controller.get(), R.id.rectab1, 3);
        // The tap sends the prayer, and the activity is destroyed straight after, before any
        // reply.
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llclick).performClick();
        controller.pause().stop().destroy();
        // The prayer must still be counted on the server after the screen is gone.
        assertTrue(AppRun.waitUntil(() -> StandIn.row("prayers", "prarthna_id", "3").get("prarthna_like").getAsInt() == 1));
        // Lets any remaining work finish inside this test.
        AppRun.settle();
    }

    @Test
    public void withoutLoginTheLoginScreenOpensAndWithoutNetworkTheToastSaysSo() throws Exception {
        // With no one logged in, the screen finishes at once and starts LoginOptionsActivity.
        Activity gate = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), PrarthnaActivity.class));
        assertTrue(gate.isFinishing());
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        AppRun.logIn("9000000002", "Ramesh Sharma");
        // Logged in but offline, the screen shows a toast and never sets an adapter on the first
        // tab.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity prayers = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), PrarthnaActivity.class));
        assertEquals("No internet connection available...", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) prayers.findViewById(R.id.rectab1)).getAdapter());
    }
}
