/*
 * Checks the main screen's mine tab, which is its second fragment: each row starts its screen, and
 * the agreement and privacy rows pass the type extra. It also checks that feedback refuses an
 * empty message and finishes after a non-empty one, and that VTBStringUtils.closeSoftKeyboard
 * hides a shown keyboard.
 */
package com.draletro.one;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draletro.one.ui.mime.main.MainActivity;
import com.draletro.one.utils.VTBStringUtils;
import com.vtb.commonlibrary.baseUi.AboutActivity;
import com.vtb.commonlibrary.baseUi.FeedbackActivity;
import com.vtb.commonlibrary.baseUi.UserPrivacyOrAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3, J14, J15: the mine tab's rows, feedback and the keyboard helper. */
public class MineTest extends AppTest {
    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Index 1 in the fragment manager is the mine tab; its view exists because setupActivity
        // has resumed the activity.
        View mine = main.getSupportFragmentManager().getFragments().get(1).getView();
        mine.findViewById(R.id.ll_mine_tiaokuan).performClick();
        Intent agreement = nextStarted(main);
        assertEquals("agreement", agreement.getStringExtra("type"));
        // Building the agreement screen from the captured intent shows the text that this type
        // selects.
        Activity text = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, agreement).setup().get();
        assertTrue(((TextView) text.findViewById(android.R.id.text1)).getText().toString().contains("欢迎使用圈圈填色大作战。本协议是您与Example Tech Ltd.之间"));
        mine.findViewById(R.id.ll_mine_yinsi).performClick();
        assertEquals("privacy", nextStarted(main).getStringExtra("type"));
        mine.findViewById(R.id.ll_mine_about_us).performClick();
        // started gives the class name here because these rows use explicit intents.
        assertEquals(AboutActivity.class.getName(), started(main));
        mine.findViewById(R.id.ll_mine_message).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(main));
    }

    @Test
    public void feedbackRefusesAnEmptyMessage() {
        Activity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        feedback.findViewById(android.R.id.button1).performClick();
        // An empty message only shows a toast and leaves the screen open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(android.R.id.edit)).setText("好用");
        feedback.findViewById(android.R.id.button1).performClick();
        // Once text is entered, the same button finishes the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void closeSoftKeyboardHidesIt() {
        Activity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        EditText message = feedback.findViewById(android.R.id.edit);
        // Focus is set and the keyboard shown, so that closing it has something to hide.
        shadowOf(feedback).setCurrentFocus(message);
        InputMethodManager imm = (InputMethodManager) feedback.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(message, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        VTBStringUtils.closeSoftKeyboard(feedback);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
