/*
 * Shows one wallpaper, passed in as the serializable extra "wallpaperDetails", and lets the user
 * save or share it. Glide draws the image from its URL, while the presenter fetches the same URL
 * as a stream that getBitmapSuccess decodes into the bitmap used for saving and sharing. The dao
 * records the wallpaper in browse history and is checked for collection state in both initView and
 * onResume. Download and share both save the bitmap once, and saveFileName remembers the path so
 * later taps reuse that file. WeChat sharing needs that saved path, while QQ sharing takes the
 * bitmap directly.
 */
package com.draletro.one.ui.mime.wallpaperDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.draletro.one.R;
import com.draletro.one.entitys.WallpaperEntity;
import com.draletro.one.greendao.daoUtils.WallpaperDao;
import com.draletro.one.utils.ShareFileUtil;
import com.draletro.one.widget.view.FullScreenImageView;
import com.viterbi.basecore.ad.AdShowUtils;
import com.vtb.commonlibrary.base.BaseActivity;
import com.vtb.commonlibrary.utils.PermissionUtil;
import com.vtb.commonlibrary.utils.ToastUtils;
import com.vtb.commonlibrary.widget.pop.RewritePopwindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能：壁纸详情
 */
public class WallpaperDetailsActivity extends BaseActivity<WallpaperDetailsContract.Presenter>
        implements WallpaperDetailsContract.View {

    /**
     * Displays the image through Glide only, apart from the bitmap field, so the picture can be
     * visible while saving still refuses.
     */
    @BindView(R.id.iv_details)
    FullScreenImageView ivDetails;

    @BindView(R.id.iv_details_back)
    ImageView ivBack;

    @BindView(R.id.iv_details_download)
    ImageView ivDownload;

    @BindView(R.id.iv_share)
    ImageView ivShare;


    private WallpaperDao dao;

    private WallpaperEntity mWallpaper;

    /**
     * Stays null until getBitmapSuccess gets a stream that decodes, and download and share both
     * stop with a toast while it is null.
     */
    private Bitmap bitmap;

    /**
     * Built with the activity as a second argument; onClick handles the ll_wechat and ll_qq ids
     * next to the activity's own buttons.
     */
    private RewritePopwindow pop;

    private boolean isCollected = false;

    /**
     * Absolute path of the last successful save, empty until then; once set, download and share
     * skip writing another file.
     */
    private String saveFileName;

    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
    }

    @Override
    public void initView() {

        // Created first because the browse record and the collection lookup below both use it.
        dao = new WallpaperDao(mContext);

        createPresenter(new WallpaperDetailsPresenter(this));

        // The key must match the one the opening screen puts into the intent.
        mWallpaper = (WallpaperEntity) getIntent().getSerializableExtra("wallpaperDetails");

        String vtbType = mWallpaper.getVtbType();

        ivDetails.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (mWallpaper != null) {
            // Two fetches of one URL: Glide for display, and the presenter for the Bitmap that
            // saving and sharing need.
            presenter.getBitmap(mWallpaper.getUrl());
            Glide.with(mContext).load(mWallpaper.getUrl()).into(ivDetails);

            dao.setWallpaperInBrowseRecords(mWallpaper);

        }

        pop = new RewritePopwindow(mContext,this);


        // Collected when the entity carries the flag, or when a collection row matches type, name,
        // classes and url. isCollected is only ever set to true, never cleared.
        if (mWallpaper.getIsCollection()) {
            isCollected = true;
        } else {
            if (dao.getWallpaperInCollection(mWallpaper.getVtbType(), mWallpaper.getName(), mWallpaper.getClasses(), mWallpaper.getUrl(), true).size() > 0) {
                isCollected = true;
            }
        }

        // The banner key here must equal the one passed to destroyBanner in onDestroy.
        AdShowUtils.getInstance().loadBannerAd(this,"WallpaperDetailsActivityBanner",layout_ad);

        showCollection(vtbType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdShowUtils.getInstance().destroyBanner("WallpaperDetailsActivityBanner");
    }

    @Override
    public void bindEvent() {
        // The three buttons all go to the single onClick switch.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_details_back:
                finish();
                break;
            case R.id.iv_details_download:
                downloadImage();
                break;

            case R.id.iv_share:
                if (null == mWallpaper) {
                    ToastUtils.showShort("图片打开出错,请返回重新打开.");
                    return;
                }
                if (null == bitmap) {
                    ToastUtils.showShort("图片下载失败,请重新打开");
                    return;
                }

                // 尚未保存过则先保存一次
                if (TextUtils.isEmpty(saveFileName) && !saveImageToGallery(this, bitmap)) {
                    ToastUtils.showShort("图片保存失败");
                }

                // The popup opens even when the save failed; the WeChat branch then checks
                // saveFileName again.
                pop.show(v);

                break;

            case R.id.ll_wechat://详情微信分享

                pop.dismiss();
                // WeChat shares a file, so it needs the path set by a successful save; QQ below
                // needs only the bitmap.
                if (TextUtils.isEmpty(saveFileName)) {
                    ToastUtils.showShort("图片保存失败");
                    return;
                }

                ShareFileUtil.getInstance(mContext).shareWechatFriend(new File(saveFileName));

                break;
            case R.id.ll_qq://详情qq分享

                pop.dismiss();

                ShareFileUtil.getInstance(mContext).shareImageToQQ(bitmap);

                break;

        }
    }

    private void downloadImage() {
        if (null == mWallpaper) {
            ToastUtils.showShort("图片打开出错,请返回重新打开.");
            return;
        }

        // Permission is checked before the bitmap, so a missing permission is reported even while
        // the image is still loading.
        if (!PermissionUtil.requestStoragePermissions(mContext)) {
            ToastUtils.showShort("请先打开存储权限.");
            return;
        }

        if (null != bitmap) {

            // Short-circuit: with saveFileName already set, no new file is written and success is
            // reported; otherwise the result of a fresh save picks the message.
            ToastUtils.showShort(
                    (!TextUtils.isEmpty(saveFileName))
                            || saveImageToGallery(this, bitmap) ? "图片保存成功" : "图片保存失败");
            // Runs whenever a bitmap exists, whether or not the save just succeeded.
            dao.setWallpaperInDownLoad(mWallpaper);

        } else {
            ToastUtils.showShort("图片下载失败,请重新打开");
        }
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getBitmapSuccess(InputStream responseBody) {
        if (null != responseBody ) {
            // decodeStream returns null for data it cannot decode, which leaves bitmap null and
            // keeps save and share refusing.
            bitmap = BitmapFactory.decodeStream(responseBody);

        } else {
            ToastUtils.showShort("图片下载失败,请重新打开");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on each resume so a change to the collection made on another screen is
        // picked up.
        if (mWallpaper.getIsCollection()) {
            isCollected = true;
        } else {
            if (dao.getWallpaperInCollection(mWallpaper.getVtbType(), mWallpaper.getName(), mWallpaper.getClasses(), mWallpaper.getUrl(), true).size() > 0) {
                isCollected = true;
            }
        }

        showCollection(mWallpaper.getVtbType());
    }

    private void showCollection(String vtbType) {
    }


    /**
     * 创建文件夹保存图片，并通知系统相册刷新
     *
     * @param context
     * @param bmp
     * @return 是否保存成功
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {


        // mkdir creates only the last folder, directly under the external storage root.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wallpaper_saved";
        // 首先保存图片
        File appDir = new File(savePath);

        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Each save gets a new name from the current time in milliseconds, so repeated saves never
        // overwrite an earlier file.
        String fileName = System.currentTimeMillis() + ".jpg";

        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {

            // JPEG quality 60 on the 0–100 scale; compress reports false when encoding fails.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            // 其次把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            // The media scan broadcast goes out even when compress returned false.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
            if (isSuccess){
                // Set only on success, so a failed save leaves earlier state and lets the next tap
                // try again.
                saveFileName = savePath + "/" + fileName;
                return true;
            }else {
                return false;
            }



        } catch (IOException e) {
            // An IOException falls through to return false and leaves saveFileName unchanged.
            e.printStackTrace();
        }

        return false;
    }


}
