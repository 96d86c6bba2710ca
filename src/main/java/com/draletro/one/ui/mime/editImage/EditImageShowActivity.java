/*
 * Preview screen for an image whose file path comes as the "path" string extra. initView loads it
 * with Glide using crop, error-icon and disk-cache options. The two back controls and the OK
 * button all close the screen. The QQ and WeChat buttons pass the same file to ShareFileUtil
 * without decoding it first.
 */
package com.draletro.one.ui.mime.editImage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draletro.one.R;
import com.draletro.one.utils.ShareFileUtil;
import com.draletro.one.widget.view.FullScreenImageView;
import com.vtb.commonlibrary.base.BaseActivity;

import java.io.File;

public class EditImageShowActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_im)
    FullScreenImageView iv;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    /**
     * Set once in initView and reused by both share actions, so all three uses point at the same
     * file.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("path");
        // All sizes of the image are cached on disk, and icon_error appears both while loading and
        // when the load fails.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_error)
                .error(R.drawable.icon_error).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(this)
                .load(path)
                .apply(options)
                .into(iv);
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvQq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two back controls and the OK button fall through to one finish call; there is no
            // save step here.
            case R.id.iv_back:
            case R.id.tv_back:
            case R.id.tv_ok:
// 返回
                finish();
                break;
            case R.id.tv_qq:
                // QQ gets the File directly rather than a decoded Bitmap, so no readability check
                // happens before sharing.
                ShareFileUtil.getInstance(mContext).shareImageToQQ(new File(path));
                break;
            case R.id.tv_wechat:
                ShareFileUtil.getInstance(mContext).shareWechatFriend(new File(path));
                break;

        }

    }


}
