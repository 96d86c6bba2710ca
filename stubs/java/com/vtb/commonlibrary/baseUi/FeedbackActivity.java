package com.vtb.commonlibrary.baseUi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vtb.commonlibrary.utils.ToastUtils;

/**
 * Stand-in for the maker's base library: a message box and a submit button. There is no feedback
 * server, so a message is only thanked for.
 */
public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText message = new EditText(this);
        message.setId(android.R.id.edit);
        message.setHint("请输入您的意见或建议");
        message.setMinLines(5);
        Button submit = new Button(this);
        submit.setId(android.R.id.button1);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(message.getText().toString().trim())) {
                ToastUtils.showShort("请输入反馈内容");
                return;
            }
            ToastUtils.showShort("感谢您的反馈");
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(message);
        layout.addView(submit);
        setContentView(layout);
    }
}
