package com.vtb.commonlibrary.baseUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vtb.commonlibrary.R;

/**
 * Stand-in for the maker's base library: the privacy policy or the user agreement (extra "type"),
 * naming the app and company that the extras replayAppName and replayCompanyName give.
 */
public class UserPrivacyOrAgreementActivity extends Activity {
    public enum PRIVACY {privacy, agreement}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean privacy = PRIVACY.privacy.name().equals(intent.getStringExtra("type"));
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        text.setPadding(48, 48, 48, 48);
        text.setText(getString(privacy ? R.string.vtb_privacy_text : R.string.vtb_agreement_text,
                intent.getStringExtra("replayAppName"), intent.getStringExtra("replayCompanyName")));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
