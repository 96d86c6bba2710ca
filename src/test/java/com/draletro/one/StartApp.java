/*
 * Finds the package's launcher activity through the package manager, builds it with Robolectric,
 * then waits five seconds of wall-clock time before looking. It reports the first activity the
 * launcher started and the latest showing dialog, then paints both into one PNG. If the launcher
 * started nothing, the report names the launcher itself.
 */
package com.draletro.one;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host (README): launches the manifest's LAUNCHER activity with the
 * stand-in wallpaper server running, lets the splash pass and reports what the user sees, drawn to
 * target/screen.png. It clicks nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.draletro.one");
        // The first matching activity is taken, so with no launcher activity get(0) throws; the
        // class name comes from the manifest.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // The condition turns true only once 5000 ms have passed since the line above, so the
        // splash gets at least that long.
        waitFor(() -> System.currentTimeMillis() > end);
        // Only the first intent the launcher started is read; null means it started nothing and is
        // still on top.
        Intent next = shadowOf(activity).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean showing = dialog != null && dialog.isShowing();
        System.out.println("Top activity: " + (next != null ? next.getComponent().getClassName() : info.name));
        System.out.println("Dialog: " + (showing ? text(dialog.getWindow().getDecorView()) : "none"));
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out by setup().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (showing) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: a 1080×1920 screen and an 800×400 dialog shift
            // the canvas by (140, 760) before the dialog is drawn on top.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    /**
     * Joins the text of every TextView under view, depth first, each in brackets with a trailing
     * space; a label "A" above a button "OK" gives "[A] [OK] ".
     */
    private static String text(View view) {
        String text = view instanceof TextView ? "[" + ((TextView) view).getText() + "] " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
