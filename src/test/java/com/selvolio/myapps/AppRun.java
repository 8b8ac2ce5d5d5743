package com.selvolio.myapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android does under Robolectric: the manifest's launcher activity, then every
 * activity the app starts by itself, each built from the intent it was started with.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the launcher activity that the manifest names and follows the app to where it settles. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, launchers.get(0).activityInfo.name);
        return follow(start(main));
    }

    /** Builds and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Lets the app's timers run and opens each activity it starts, until it starts no more. */
    public static Activity follow(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null)
                break;
            current = start(next);
        }
        return current;
    }

    /** Launches the app, opens its Dashboard tab and taps the tile at that position: the screen the tile opened. */
    public static Activity openTile(int position) throws Exception {
        Activity main = launch();
        main.findViewById(R.id.llDashboard).performClick();
        idle();
        RecyclerView tiles = layOut(main.findViewById(R.id.recyclerViewDashboard));
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llMain).performClick();
        return start(shadowOf(main).getNextStartedActivity()); // a fragment's start is kept by its activity
    }

    /** Measures and lays out a list on a phone-sized area, so that its rows exist and can be clicked. */
    public static <T extends View> T layOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The row of a list that shows the text, laid out; null when no row shows it. */
    public static View row(RecyclerView list, String text) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text))
                return holder.itemView;
        }
        return null;
    }

    /** The next activity the app asked to start, built and resumed. */
    public static Activity next() throws Exception {
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Signs a user in through LoginOptionsActivity as a user does; the stand-in knows the number or adds it. */
    public static void logIn(String mobile, String name) throws Exception {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginOptionsActivity.class));
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.etUserName)).setText(name);
        login.findViewById(R.id.btnLogin).performClick();
        if (!waitUntil(() -> PrefUtils.getUser(login) != null))
            throw new AssertionError("login did not store a user");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, giving network replies time to arrive, until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Pulls the screen's list down to refresh, as a user does, and lets the replies run. */
    public static void pullToRefresh(Activity screen) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        settle();
    }

    /**
     * Waits until none of the app's service calls is on its way and their replies have run, so
     * that a screen which asks for its first page twice shows the list of the last reply.
     */
    public static void settle() throws InterruptedException {
        int[] quiet = {0};
        waitUntil(() -> (quiet[0] = calling() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet[0] + 1) == 5);
    }

    private static boolean calling() {
        for (StackTraceElement[] trace : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : trace)
                if (frame.getClassName().startsWith(PostServiceCall.class.getName()))
                    return true;
        return false;
    }

    /** The texts of the shown TextViews (buttons and fields included), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Posts a JSON body to the stand-in as another user's app would, and returns the reply. */
    public static String post(String url, JSONObject body) throws Exception {
        final String[] reply = new String[1];
        new PostServiceCall(url, body) {
            @Override
            public void response(String response) {
                reply[0] = response;
            }

            @Override
            public void error(String message) {
                reply[0] = message;
            }
        }.call();
        if (!waitUntil(() -> reply[0] != null))
            throw new AssertionError("no reply from " + url);
        return reply[0];
    }

    /** Clicks the item with this title in the popup menu shown last (support PopupMenu: a list in its own window). */
    @SuppressWarnings("unchecked")
    public static void clickPopupItem(String title) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        ListView list = listIn(roots.get(roots.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, i);
                AppRun.idle();
                return;
            }
        throw new AssertionError("no popup item " + title);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps Yes on the support AlertDialog the app has just shown. */
    public static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
