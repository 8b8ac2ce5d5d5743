package com.selvolio.myapps.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;

import org.robolectric.RuntimeEnvironment;

/** Reaches the dashboard's screens as a user does: MainActivity, the Dashboard tab, a tile, a row. */
final class Dash {

    private Dash() {
    }

    /** Starts the app, opens the Dashboard tab, taps the tile at that position and opens its screen. */
    static Activity tile(int position) throws Exception {
        Activity main = AppRun.launch();
        main.findViewById(R.id.llDashboard).performClick();
        AppRun.idle();
        row((RecyclerView) main.findViewById(R.id.recyclerViewDashboard), position).findViewById(R.id.llMain).performClick();
        return AppRun.next();
    }

    /** The list's adapter once it has rows (network replies arrive meanwhile). */
    static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        if (!AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0))
            throw new AssertionError("no rows in " + activity.getClass().getSimpleName());
        AppRun.settle();
        return list;
    }

    static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** The row at that adapter position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        lay(list);
        list.scrollToPosition(position);
        lay(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row whose texts hold that text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (AppRun.texts(row).contains(text))
                return row;
        }
        throw new AssertionError("no row " + text + " in " + list.getAdapter().getItemCount() + " rows");
    }

    /** Scrolls down to the end until the list stops growing (each step lets a page arrive). */
    static int scrollToEnd(RecyclerView list) throws Exception {
        int count = -1;
        while (count != list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            for (int i = 0; i < 20; i++) {
                lay(list);
                list.scrollBy(0, 2000);
            }
            AppRun.settle();
        }
        return count;
    }

    /** The activity the app asked to start last, without starting it. */
    static Intent started() {
        AppRun.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static String name(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
