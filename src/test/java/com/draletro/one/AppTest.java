/*
 * Gives every test a running wallpaper server and an emptied FileProvider cache before it runs,
 * and closes the app's database after it. Static helpers drive the UI: waitFor spins the main
 * looper against a condition, item lays out a RecyclerView to reach a row, and nextStarted and
 * started read, in order, the activities that a click launched.
 */
package com.draletro.one;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draletro.one.common.App;
import com.vtb.server.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app under Robolectric with the stand-in wallpaper server running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServer() throws Exception {
        WallpaperServer.start();
        // FileProvider keeps its roots across tests; each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeDatabase() {
        // Each test runs with a fresh App whose onCreate opens the database again, so the previous
        // test's database is closed here.
        App.getInstance().getDaoSession().getDatabase().close();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds, letting background threads work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 rounds of 25 ms, about 10 seconds. Each round idles the main looper, so
        // tasks posted to it, such as WallpaperDao's queued insert, can run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static View item(RecyclerView recycler, int position) {
        // Measure and layout create and bind the view holders; without them
        // findViewHolderForAdapterPosition returns null. The 4000-pixel height lets rows far down
        // the grid be bound.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A details screen's share popup sends to QQ and WeChat; back closes the screen. */
    static void shareAndBack(Activity details) {
        details.findViewById(R.id.iv_share).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_qq).performClick();
        assertEquals("com.tencent.mobileqq", nextStarted(details).getPackage());
        popup.findViewById(R.id.ll_wechat).performClick();
        assertEquals("com.tencent.mm", nextStarted(details).getPackage());
        details.findViewById(R.id.iv_details_back).performClick();
        assertTrue(details.isFinishing());
    }

    static Intent nextStarted(Activity activity) {
        // Idles first, so a start posted by the click has happened. getNextStartedActivity removes
        // the intent it returns, so each call yields the next one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String started(Activity activity) {
        Intent intent = nextStarted(activity);
        // Explicit intents give their class name, share intents, which set only a package, give
        // that package, and no start gives null.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getPackage();
    }
}
