/*
 * Robolectric tests for the entries of MainActivity's navigation drawer, each checked through the
 * intent it starts. tap clicks an entry, runs the main looper and removes the next started intent,
 * so each check sees only what its own click started. The rate entry is tested twice, once where
 * the store intent is used and once where only a browser can handle the link. Contact Us is
 * checked for closing the drawer when online and for showing a toast with the drawer left open
 * when offline.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.selvolio.myapps.activities.PrivacyPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainActivity's drawer: About Us, Privacy Policy, invite, rate, the patrika image, the developer page, Contact Us. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    private static Intent tap(Activity main, int entry) {
        // AppRun.idle() runs after the click because some entries start their intent from posted
        // work rather than inside the click.
        main.findViewById(entry).performClick();
        AppRun.idle();
        // getNextStartedActivity removes the intent it returns, so a later tap cannot return an
        // earlier entry's intent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachEntryDoesItsJob() throws Exception {
        Activity main = AppRun.launch();
        Activity about = AppRun.start(tap(main, R.id.llAboutUs));
        assertTrue(about instanceof AboutUsActivity);
        assertTrue(AppRun.start(tap(main, R.id.llPrivacyPolicy)) instanceof PrivacyPolicyActivity);

        Intent invite = tap(main, R.id.llInviteMembers);
        // Invite goes through a chooser, and the real ACTION_SEND intent is wrapped inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        Intent send = invite.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.main_shareapp), send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=com.selvolio.myapps", tap(main, R.id.llRateApp).getDataString());
        assertEquals("http://play.google.com/store/apps/developer?id=ExampleDeveloper", tap(main, R.id.llFavourites).getDataString());

        Intent patrika = tap(main, R.id.llSharePatrika);
        assertEquals("image/*", patrika.getType());
        assertNotNull(patrika.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(main.getString(R.string.main_appname_applink), patrika.getStringExtra(Intent.EXTRA_TEXT));

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // The drawer is opened without animation so it is fully open before Contact Us is tapped.
        drawer.openDrawer(GravityCompat.START, false);
        tap(main, R.id.llContactUs);
        // Five steps of 200 ms advance the clock by one second, and computeScroll moves the
        // drawer's scroller along each time, which is how the closing slide gets to finish.
        for (int i = 0; i < 5; i++) { // the drawer slides shut as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreIsThere() throws Exception {
        Activity main = AppRun.launch();
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // store link fails and the app has to fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.selvolio.myapps"));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for exactly the web intent makes that one intent resolvable; the
        // rate tap is then expected to start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), tap(main, R.id.llRateApp).getDataString());
    }

    @Test
    public void contactUsOfflineShowsTheToast() throws Exception {
        Activity main = AppRun.launch();
        // The network is cut after launch, so only the Contact Us tap sees the offline state.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        tap(main, R.id.llContactUs);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, the drawer is not closed, because the toast path returns before any close
        // happens.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
