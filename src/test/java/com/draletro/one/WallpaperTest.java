/*
 * Drives the main screen, its first wallpaper fetch, the wallpaper list and the details screen
 * through Robolectric, checking what each stores in the wallpaper store. startMain opens the main
 * screen and waits until a fetch has stored rows and its loading dialog has closed. Each test then
 * follows clicks by taking the next started intent and building that activity by hand. One test
 * points the server URL at a failing path through a system property.
 */
package com.draletro.one;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draletro.one.entitys.WallpaperEntity;
import com.draletro.one.greendao.daoUtils.WallpaperDao;
import com.draletro.one.ui.mime.classification.ClassificationActivity;
import com.draletro.one.ui.mime.main.MainActivity;
import com.draletro.one.ui.mime.wallpaperDetails.WallpaperDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4, J5, J8, J9: the main screen, its first fetch, the wallpaper list and details. */
public class WallpaperTest extends AppTest {
    private MainActivity main;
    private WallpaperDao dao;

    private void startMain() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        dao = new WallpaperDao(main);
        // The condition dereferences the latest dialog, so it relies on the main screen having
        // shown its loading dialog before the first check.
        waitFor(() -> dao.getWallpaperOnCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsAndPagesMoveTogether() throws Exception {
        startMain();
        ViewPager pager = main.findViewById(R.id.main_page);
        RadioButton mine = main.findViewById(R.id.rb_mine);
        // Checking rb_mine must move the pager to page 1; moving the pager back to 0 must check
        // rb_one, which is found through the radio button's parent.
        mine.setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) ((View) mine.getParent()).findViewById(R.id.rb_one)).isChecked());
    }

    @Test
    public void firstStartStoresBothListsOnce() throws Exception {
        startMain();
        List<WallpaperEntity> stored = dao.getWallpaperByType("new_wallpaper_data");
        // Four entries are stored under the "new_wallpaper_data" key, in the order the server
        // listed them; the first and fourth names pin that order.
        assertEquals(4, stored.size());
        assertEquals("红色晚霞", stored.get(0).getName());
        assertEquals("金色麦田", stored.get(3).getName());
        Dialog loading = ShadowDialog.getLatestDialog();
        // A second main screen is started, and the sleep plus one pass of waitFor give it time to
        // fetch again. The count stays 4 and the latest dialog is still the first one, so the
        // second start neither stores nor shows loading.
        Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(4, dao.getWallpaperOnCount());
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedListStoresNothing() throws Exception {
        // The property is cleared in finally so that later tests use the default server URL even
        // if this one fails.
        System.setProperty("vtb.wallpaper.url", "http://127.0.0.1:8765/none/");
        try {
            main = Robolectric.setupActivity(MainActivity.class);
            // Any toast ends the wait; the failed fetch is expected to show one.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.clearProperty("vtb.wallpaper.url");
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failure the dialog is closed and nothing has been stored.
        assertEquals(0, new WallpaperDao(main).getWallpaperOnCount());
    }

    @Test
    public void listOpensDetailsWhichDownloadAndShare() throws Exception {
        startMain();
        main.findViewById(R.id.con_three).performClick();
        // The click only records an intent, so the list screen is built from that intent by hand.
        ClassificationActivity list = Robolectric.buildActivity(ClassificationActivity.class, nextStarted(main)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        // Position 2 is the third entry, whose entity is passed whole as the "wallpaperDetails"
        // extra.
        item(recycler, 2).performClick();
        Intent intent = nextStarted(list);
        assertEquals("蓝色海洋", ((WallpaperEntity) intent.getSerializableExtra("wallpaperDetails")).getName());

        WallpaperDetailsActivity details = Robolectric.buildActivity(WallpaperDetailsActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        File saved = new File(Environment.getExternalStorageDirectory(), "wallpaper_saved");
        // An ordinary file is put where the wallpaper_saved folder would go. Sharing to WeChat
        // then fails to save the picture, shows the failure toast and starts no activity.
        saved.createNewFile();
        details.findViewById(R.id.iv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wechat).performClick();
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(details));
        // The file is removed so that a later save can create the folder.
        saved.delete();
        View download = details.findViewById(R.id.iv_details_download);
        // Without storage permission, download only shows the permission toast.
        download.performClick();
        assertEquals("请先打开存储权限.", ShadowToast.getTextOfLatestToast());
        grantStorage();
        download.performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // After permission is granted, exactly one file lands in wallpaper_saved.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "wallpaper_saved").list().length);
        // The viewed entry at index 2 now has both download and browse set, while the count stays
        // 4, so its row was updated in place.
        WallpaperEntity stored = dao.getWallpaperByType("new_wallpaper_data").get(2);
        assertTrue(stored.getIsDownload() && stored.getIsBrowse());
        assertEquals(4, dao.getWallpaperOnCount());

        shareAndBack(details);
    }

    @Test
    public void downloadOrShareWithoutPictureSaysSo() throws Exception {
        grantStorage();
        // The picture URL points at a path the server does not serve, so the details screen has no
        // picture to save.
        WallpaperEntity missing = new WallpaperEntity(null, "new_wallpaper_data", "无", "http://127.0.0.1:8765/none.png", "", false, false, false);
        WallpaperDetailsActivity details = Robolectric.buildActivity(WallpaperDetailsActivity.class,
                new Intent().putExtra("wallpaperDetails", missing)).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        details.findViewById(R.id.iv_share).performClick();
        assertEquals("图片下载失败,请重新打开", ShadowToast.getTextOfLatestToast());
        // The toasts are reset so that the second assertion cannot pass on the toast left by the
        // share click.
        ShadowToast.reset();
        details.findViewById(R.id.iv_details_download).performClick();
        assertEquals("图片下载失败,请重新打开", ShadowToast.getTextOfLatestToast());
    }
}
