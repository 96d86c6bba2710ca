/*
 * Home page that lists the user's saved edited images and starts new edits. Records come from
 * EditImageDao under two types, "painting" and "colorFilling", and the rbOne/rbTwo buttons choose
 * which type listAda shows. The tiles start a blank-canvas painting after a rewarded ad, pick an
 * album photo for colour filling, or open the wallpaper categories. Each edit sets path and type,
 * launches EditImageActivity for a result, and handleEditorImage saves an edited result under the
 * stored type. A management mode shows selection marks, a select-all toggle, and deletion after
 * confirmation. listAda is the adapter's own backing list, so it is always refilled in place and
 * followed by notifyDataSetChanged.
 */
package com.draletro.one.ui.mime.main.fra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.draletro.one.R;
import com.draletro.one.entitys.EditImageEntity;
import com.draletro.one.greendao.daoUtils.EditImageDao;
import com.draletro.one.ui.adapter.EditImageAdapter;
import com.draletro.one.ui.mime.classification.ClassificationActivity;
import com.draletro.one.ui.mime.editImage.EditImageDetailsActivity;
import com.draletro.one.ui.mime.editImage.EditImageShowActivity;
import com.draletro.one.utils.FileUtils;
import com.draletro.one.utils.VTBTimeUtils;
import com.viterbi.basecore.ad.AdShowUtils;
import com.vtb.commonlibrary.base.BaseFragment;
import com.vtb.commonlibrary.base.BaseRecylerAdapter;
import com.vtb.commonlibrary.utils.PermissionUtil;
import com.vtb.commonlibrary.utils.ToastUtils;
import com.vtb.commonlibrary.widget.dialog.ConfirmDialog;
import com.vtb.commonlibrary.widget.dialog.DialogUtil;
import com.vtb.commonlibrary.widget.view.ItemDecorationPading;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OneMainFragment extends BaseFragment {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to route
     * each returned result.
     */
    public static final int SELECT_GALLERY_IMAGE_CODE = 7; // 选择相册中的图片
    public static final int TAKE_PHOTO_CODE = 8; // 拍照获取图片
    public static final int ACTION_REQUEST_EDITIMAGE = 9;// 编辑图片

    @BindView(R.id.con_one)
    ConstraintLayout conOne;
    @BindView(R.id.con_two)
    ConstraintLayout conTwo;
    @BindView(R.id.con_three)
    ConstraintLayout conThree;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_administration)
    TextView tvAdmin;
    @BindView(R.id.con_edit)
    ConstraintLayout conEdit;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;

    /**
     * True while management mode is on: the adapter shows selection marks and the edit bar conEdit
     * is visible.
     */
    private boolean isShowSe = false;
    /**
     * Last select-all state. Each tap on tv_selected flips it and applies the new value to every
     * item.
     */
    private boolean selectedAll = false;
    private List<EditImageEntity> listAda;
    private EditImageAdapter adapter;
    /**
     * Image handed to the editor. It is set by startPaint or by the album and camera handlers just
     * before editImageClick reads it.
     */
    private String path;
    /**
     * Category stored with the next edited image. It is set before the editor or album is opened
     * and read in handleEditorImage when the result returns.
     */
    private String type;

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }

    private EditImageDao dao;

    @Override
    public void initView() {
        dao = new EditImageDao(mContext);
        listAda = new ArrayList<>();
        // The page opens on the "painting" list, matching the initially selected button that
        // showList treats as the default.
        listAda.addAll(dao.getImageAll("painting"));
        // Two-column vertical staggered grid. GAP_HANDLING_NONE stops the layout manager from
        // shifting items to fill gaps between columns.
        StaggeredGridLayoutManager mgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mgr.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycler.setLayoutManager(mgr);
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new ItemDecorationPading(6));
        // The adapter receives listAda itself, which is why later reloads clear and refill that
        // same list instead of replacing it.
        adapter = new EditImageAdapter(mContext, listAda, R.layout.item_image_edit);
        recycler.setAdapter(adapter);
        // The banner key and interstitial key must match the strings used in onDestroy to release
        // them.
        AdShowUtils.getInstance().loadBannerAd(getActivity(), "OneMainFragmentBanner",layout_ad);
        AdShowUtils.getInstance().loadInterstitialAD(getActivity(), AdShowUtils.getInstance().getInterstitialAdKey("OneMainFragment"));
        showWarn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdShowUtils.getInstance().destroyBanner("OneMainFragmentBanner");
        AdShowUtils.getInstance().destoryInterstitalAd("OneMainFragment");
    }

    @Override
    public void bindEvent() {
        conOne.setOnClickListener(this);
        conTwo.setOnClickListener(this);
        conThree.setOnClickListener(this);
        tvAdmin.setOnClickListener(this);
        tvSelected.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped entity is passed whole as a Serializable under "imageDetails", so the
                // position must index the same listAda the adapter displays.
                bundle.putSerializable("imageDetails", listAda.get(position));
                skipAct(EditImageDetailsActivity.class, bundle);
            }
        });
    }


    /**
     * Reloads listAda from the DAO for the chosen type and refreshes the empty-list tip. Only the
     * newly checked button acts, so the callback for the unchecked one does nothing.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_one:
                        listAda.clear();
                        listAda.addAll(dao.getImageAll("painting"));
                        adapter.notifyDataSetChanged();
                        showWarn();
                        break;
                    case R.id.rb_two:
                        listAda.clear();
                        listAda.addAll(dao.getImageAll("colorFilling"));
                        adapter.notifyDataSetChanged();
                        showWarn();
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.con_one:
                // startPaint runs from both onAdLoadError and onAdClose, so painting starts
                // whether or not the video could be shown; the other callbacks take no action.
                AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onAdLoadError() {
                        startPaint();
                    }

                    @Override
                    public void onAdClose() {
                        startPaint();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                break;
            case R.id.con_two:
                // The tile does nothing until all permissions are granted.
                if (!PermissionUtil.getAllPermissions(mContext)) {
                    return;
                }
                // The type is set before the album opens, so the image edited after selection is
                // saved as "colorFilling".
                type = "colorFilling";
                openAlbum();
                break;
            case R.id.con_three:
                Bundle bundle = new Bundle();
                // This string matches the map key MainPresenter stores the downloaded wallpapers
                // under.
                bundle.putString("type", "new_wallpaper_data");
                skipAct(ClassificationActivity.class, bundle);
                break;
            case R.id.tv_administration:
                // Toggles management mode; the adapter's marks and the edit bar always follow
                // isShowSe.
                isShowSe = !isShowSe;
                if (isShowSe) {
                    adapter.setShowSe(isShowSe);
                    conEdit.setVisibility(View.VISIBLE);
                } else {
                    adapter.setShowSe(isShowSe);
                    conEdit.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_cancle:
                // Leaves management mode regardless of its current state.
                isShowSe = false;
                adapter.setShowSe(false);
                conEdit.setVisibility(View.GONE);
                break;
            case R.id.tv_selected:
                selectedAll = !selectedAll;
                // The icon reflects the new select-all state. For example, with three items, the
                // first tap marks all three and the second clears all three, whatever was ticked
                // in between.
                Drawable selectedIcon = ContextCompat.getDrawable(mContext, selectedAll ? R.mipmap.ic_selected : R.mipmap.ic_selected_un);
                tvSelected.setCompoundDrawablesWithIntrinsicBounds(selectedIcon, null, null, null);
                if (listAda.size() > 0) {
                    for (int i = 0; i < listAda.size(); i++) {
                        listAda.get(i).setSe(selectedAll);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_delete:
                if (listAda.size() > 0) {
                    // Collects the marked entities first, so the confirm callback deletes exactly
                    // what was selected when the dialog opened.
                    List<EditImageEntity> listDe = new ArrayList<>();
                    for (int i = 0; i < listAda.size(); i++) {
                        if (listAda.get(i).isSe()) {
                            listDe.add(listAda.get(i));
                        }
                    }
                    if (listDe.size() == 0) {
                        ToastUtils.showShort("请先选择需要删除的图片");
                        return;
                    }
                    DialogUtil.showConfirmRreceiptDialog(mContext, "是否确认删除", new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void confirm() {
                            dao.deleteList(listDe);
                            ToastUtils.showShort("删除成功");
                            // After deletion, the list is reloaded from the DAO for the current
                            // tab instead of removing items from listAda one by one.
                            showList();
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                } else {
                    ToastUtils.showShort("没有可以删除的图片");
                }
                break;
        }
    }

    private void startPaint() {
        if (!PermissionUtil.getAllPermissions(mContext)) {
            return;
        }
        // Painting starts from a blank image at a fixed path under external storage. The bundled
        // white bitmap is saved only when that file is missing.
        String whiteImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "dearxy"
                + File.separator + "white.jpg";
        if (!FileUtils.fileIsExists(whiteImagePath)) {
            //创建空白文件
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_white);
            FileUtils.saveImageToGallery(mContext, bitmap, "white.jpg");
        }
        path = whiteImagePath;
        type = "painting";
        // path and type are set before the editor launches, because handleEditorImage reads type
        // when the result comes back.
        editImageClick();
    }

    /**
     * 显示/隐藏提示
     */
    private void showWarn() {
        // The tip shows only when the current tab has no records.
        if (listAda.size() <= 0) {
            tvWarn.setVisibility(View.VISIBLE);
        } else {
            tvWarn.setVisibility(View.GONE);
        }
    }


    public static final int REQUEST_PERMISSION_STORAGE = 1;
    public static final int REQUEST_PERMISSION_CAMERA = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no path or record changes unless the
        // launched screen returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_GALLERY_IMAGE_CODE:
                    handleSelectFromAlbum(data);
                    break;
                case TAKE_PHOTO_CODE:
                    handleTakePhoto(data);
                    break;
                case ACTION_REQUEST_EDITIMAGE:
                    handleEditorImage(data);
                    break;

            }
        }

    }

    private Uri photoURI = null;

    private void editImageClick() {
        // 打开编辑图片
        File outputFile = FileUtils.genEditFile();
        Intent it = new Intent(mContext, EditImageActivity.class);
        it.putExtra("file_path", path);
        it.putExtra("extra_output", outputFile.getAbsolutePath());
        startActivityForResult(it, ACTION_REQUEST_EDITIMAGE);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent it = new Intent(mContext, SelectPictureActivity.class);
        // The chosen image path comes back under "imgPath" with SELECT_GALLERY_IMAGE_CODE.
        startActivityForResult(it, SELECT_GALLERY_IMAGE_CODE);
    }

    /**
     * 响应从相册中选取图
     */
    private void handleSelectFromAlbum(Intent data) {
        path = data.getStringExtra("imgPath");
        startLoadTask();
    }

    /**
     * 开始加载图片任务
     */
    private void startLoadTask() {
        editImageClick();
    }

    /**
     * 拍照获取图片
     */
    private void handleTakePhoto(Intent data) {
        // Proceeds only when photoURI holds a value; otherwise the camera result is dropped.
        if (photoURI != null) {
            path = photoURI.getPath();
            startLoadTask();
        }

    }

    /**
     * 响应开始编辑从编辑页面
     */
    private void handleEditorImage(Intent data) {
        String newFilePath = data.getStringExtra("extra_output");
        // Defaults to false when the extra is absent, so only results the editor reports as edited
        // are shown and saved.
        boolean isImageEdit = data.getBooleanExtra("image_is_edit", false);
        if (isImageEdit) {
            Bundle bundle = new Bundle();
            bundle.putString("path", newFilePath);
            skipAct(EditImageShowActivity.class, bundle);
            EditImageEntity entity = new EditImageEntity();
            entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
            entity.setPath(newFilePath);
            entity.setType(type);
            // The record uses the type set when the edit began, so it appears in that tab's list
            // the next time showList runs.
            dao.insert(entity);
        }
        Log.d("image is edit", isImageEdit + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a record inserted while another screen was on top shows up
        // on return.
        showList();
    }

    private void showList() {
        listAda.clear();
        // Chooses the type by rbOne: when it is not checked, the "colorFilling" list is loaded.
        if (rbOne.isChecked()) {
            listAda.addAll(dao.getImageAll("painting"));
        } else {
            listAda.addAll(dao.getImageAll("colorFilling"));
        }
        adapter.notifyDataSetChanged();
        showWarn();
    }
}
