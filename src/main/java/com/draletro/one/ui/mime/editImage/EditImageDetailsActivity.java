/*
 * Shows one image from a serialized EditImageEntity passed under the "imageDetails" extra and lets
 * the user go back, save it to the gallery, or share it. initView reads the entity, creates the
 * share popup and loads the image with Glide. bindEvent routes the back, download and share icons
 * to onClick, and onClick also handles the ll_qq and ll_wechat targets. Saving writes at most one
 * gallery copy per activity instance, tracked through saveFileName.
 */
package com.draletro.one.ui.mime.editImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draletro.one.R;
import com.draletro.one.entitys.EditImageEntity;
import com.draletro.one.utils.FileUtils;
import com.draletro.one.utils.ShareFileUtil;
import com.draletro.one.widget.view.FullScreenImageView;
import com.vtb.commonlibrary.base.BaseActivity;
import com.vtb.commonlibrary.utils.PermissionUtil;
import com.vtb.commonlibrary.utils.ToastUtils;
import com.vtb.commonlibrary.widget.pop.RewritePopwindow;

import java.io.File;

/**
 * 图片详情页面
 */
public class EditImageDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_details)
    FullScreenImageView ivDetails;

    @BindView(R.id.iv_details_back)
    ImageView ivBack;

    @BindView(R.id.iv_details_download)
    ImageView ivDownload;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Read from the intent in initView and used as the image source by every action; the download
     * branch checks it for null before decoding.
     */
    private EditImageEntity imageEntity;
    /**
     * Set once a save has succeeded. Once it is set, later download taps skip saving and show the
     * success message.
     */
    private String saveFileName;// 保存图片文件名称
    /**
     * Created in initView, shown anchored to the share icon, and dismissed first in both the QQ
     * and WeChat branches.
     */
    private RewritePopwindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
    }

    @Override
    public void initView() {
        // Built before the image load, so the popup exists once bindEvent makes the share icon
        // clickable.
        pop = new RewritePopwindow(this, this);

// 获取intent实体
        imageEntity = (EditImageEntity) getIntent().getSerializableExtra("imageDetails");
        // Crops to fill the view and uses icon_error both while loading and on failure, so a bad
        // path shows the same icon as a pending load.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_error)
                .error(R.drawable.icon_error).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(this)
                .load(imageEntity.getPath())
                .apply(options)
                .into(ivDetails);
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_details_back:
// 返回
                finish();
                break;
            case R.id.iv_details_download:
// 下载
                if (imageEntity == null) {
                    ToastUtils.showShort("图片打开出错,请返回重新打开.");
                    return;
                }
                // The decode only proves the file is a readable image; a null result stops the
                // save before permissions are asked for.
                Bitmap bm = BitmapFactory.decodeFile(imageEntity.getPath());
                if (bm == null) {
                    ToastUtils.showShort("图片打开异常");
                    return;
                }
                // Checked after the file test, so an unreadable image gets its own message even
                // when storage permission is missing.
                if (!PermissionUtil.requestStoragePermissions(mContext)) {
                    ToastUtils.showShort("请先打开存储权限.");
                    return;
                }
                boolean isSaveSuccess = false;
                // Only the first successful tap writes a file; a failed save leaves saveFileName
                // empty, so the next tap tries again.
                if (TextUtils.isEmpty(saveFileName)) {
                    long time = System.currentTimeMillis();
                    // The name is the current millisecond time plus ".jpg"; for example, a time of
                    // 123456 gives "123456.jpg".
                    isSaveSuccess = FileUtils.saveImageToGallery(this, BitmapFactory.decodeFile(imageEntity.getPath()), time + ".jpg");
                    if (isSaveSuccess) {
                        saveFileName = time + ".jpg";
                    }
                } else {
                    // A repeat tap after success writes no second copy but still reports success.
                    isSaveSuccess = true;
                }
                ToastUtils.showShort(isSaveSuccess ? "图片保存成功" : "图片保存失败");
                break;
            case R.id.iv_share:
                pop.show(ivShare);
                break;
            case R.id.ll_qq:
                pop.dismiss();
                // The QQ path shares the decoded Bitmap itself, so an unreadable file ends here
                // with a toast.
                Bitmap bitmap = BitmapFactory.decodeFile(imageEntity.getPath());
                if (bitmap == null) {
                    ToastUtils.showShort("图片打开异常");
                    return;
                }
                ShareFileUtil.getInstance(mContext).shareImageToQQ(bitmap);
                break;
            case R.id.ll_wechat:
                pop.dismiss();
                Bitmap wechatBitmap = BitmapFactory.decodeFile(imageEntity.getPath());
                if (wechatBitmap == null) {
                    ToastUtils.showShort("图片打开异常");
                    return;
                }
                // Decoding only confirms the image is readable; WeChat gets the original file
                // path, not the decoded bitmap.
                ShareFileUtil.getInstance(mContext).shareWechatFriend(new File(imageEntity.getPath()));
                break;
        }

    }


}
