/*
 * Robolectric test that follows the dashboard's Contact Us tile to ContactUsActivity, checks its
 * toolbar title and the mail link in its text, and then checks that the toolbar's navigation
 * button finishes the screen.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvolio.myapps.activities.dashboard.activities.ContactUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contact Us: the dashboard's tile opens the team's address, a mail link; the arrow goes back. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    @Test
    public void theDashboardTileShowsHowToReachTheTeam() throws Exception {
        Activity main = AppRun.launch();
        main.findViewById(R.id.llDashboard).performClick();
        AppRun.idle();
        // AppRun.row finds the dashboard row showing "Contact Us"; its llMain view is the part
        // that takes the click.
        AppRun.row(main.findViewById(R.id.recyclerViewDashboard), "Contact Us").findViewById(R.id.llMain).performClick();
        Activity contact = AppRun.next();
        assertTrue(contact instanceof ContactUsActivity);
        Toolbar toolbar = contact.findViewById(R.id.toolbar);
        assertEquals("Contact Us", toolbar.getTitle().toString());
        TextView text = contact.findViewById(R.id.txtContactUs);
        // The first URL span of the text must be a mailto link, so the text is shown with its
        // links made clickable.
        assertEquals("mailto:contact@example.com", text.getUrls()[0].getURL());

        // The toolbar's navigation arrow has no id, so every ImageButton child is clicked, and
        // finishing is checked afterwards.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(contact.isFinishing());
    }
}
