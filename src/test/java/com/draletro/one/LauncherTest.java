/*
 * Drives the launcher through its outcomes. On a first run, a consent dialog appears, and its
 * agree button stores consent, starts the ad SDK and opens the main screen after a delay. A run
 * with consent already stored shows no dialog, and declining finishes the launcher. It also checks
 * that the dialog's two links start the agreement and privacy screens.
 */
package com.draletro.one;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draletro.one.ui.mime.launcher.LauncherActivity;
import com.draletro.one.ui.mime.main.MainActivity;
import com.viterbi.basecore.ad.AdShowUtils;
import com.vtb.commonlibrary.baseUi.UserPrivacyOrAgreementActivity;
import com.vtb.commonlibrary.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J3: splash, consent dialog, the way to the main screen. */
public class LauncherTest extends AppTest {
    private LauncherActivity launcher;

    private Dialog splash() throws InterruptedException {
        launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The dialog appears asynchronously, so the looper is spun until it exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunAgreeStoresConsentAndOpensMain() throws Exception {
        Dialog dialog = splash();
        assertTrue(dialog.isShowing());
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(launcher));
        assertTrue(AdShowUtils.getInstance().isInit());
        // Nothing starts straight after agreeing; after one second of looper time, MainActivity
        // has been started and the launcher is finishing.
        assertNull(nextStarted(launcher));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheDialog() throws Exception {
        SharedPreferencesUtil.setArgeePrivacy(RuntimeEnvironment.getApplication(), true);
        launcher = Robolectric.setupActivity(LauncherActivity.class);
        // Waits 3.5 seconds of real time while idling the looper, so that a dialog would have had
        // time to show.
        long end = System.currentTimeMillis() + 3500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(launcher));
    }

    @Test
    public void declineExits() throws Exception {
        // button2 is the decline button; consent stays unset.
        splash().findViewById(android.R.id.button2).performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(SharedPreferencesUtil.getArgeePrivacy(launcher));
    }

    @Test
    public void linksOpenPrivacyAndAgreement() throws Exception {
        Dialog dialog = splash();
        dialog.findViewById(android.R.id.text2).performClick();
        Intent intent = nextStarted(launcher);
        // text2 starts the agreement screen and text1 the privacy one, whose text is then checked
        // by building that screen from the intent.
        assertEquals("agreement", intent.getStringExtra("type"));
        dialog.findViewById(android.R.id.text1).performClick();
        intent = nextStarted(launcher);
        TextView text = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, intent).setup().get().findViewById(android.R.id.text1);
        assertTrue(text.getText().toString().startsWith("隐私政策"));
        assertTrue(text.getText().toString().contains("圈圈填色大作战（以下简称“本应用”）由示例企业提供"));
    }
}
