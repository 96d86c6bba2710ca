package com.vtb.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vtb.commonlibrary.R;

/**
 * Stand-in for the maker's base library: the first-run consent dialog, with links to the privacy
 * policy (text1) and the user agreement (text2), agree (button1) and decline (button2).
 */
public class PermissionsDialog extends Dialog {
    public interface Callback {
        void onYes();

        void onNo();

        void onYinsi();

        void onXieyi();
    }

    public PermissionsDialog(Context context, Callback callback) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 32, 48, 32);
        TextView message = new TextView(context);
        message.setText(R.string.vtb_consent_text);
        layout.addView(message);
        layout.addView(link(android.R.id.text1, R.string.vtb_privacy_title, v -> callback.onYinsi()));
        layout.addView(link(android.R.id.text2, R.string.vtb_agreement_title, v -> callback.onXieyi()));
        layout.addView(button(android.R.id.button1, R.string.vtb_agree, callback::onYes));
        layout.addView(button(android.R.id.button2, R.string.vtb_disagree, callback::onNo));
        setContentView(layout);
    }

    private TextView link(int id, int text, View.OnClickListener listener) {
        TextView link = new TextView(getContext());
        link.setId(id);
        link.setText(text);
        link.setTextColor(Color.BLUE);
        link.setPadding(0, 16, 0, 16);
        link.setOnClickListener(listener);
        return link;
    }

    private Button button(int id, int text, Runnable action) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        return button;
    }
}
