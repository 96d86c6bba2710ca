/*
 * Runs the saved-work details screen and the editor's result screen against a real PNG copied into
 * external storage. It checks the download outcomes by toast text and file count, the share
 * intents, and that the screens close.
 */
package com.draletro.one;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.draletro.one.entitys.EditImageEntity;
import com.draletro.one.ui.mime.editImage.EditImageDetailsActivity;
import com.draletro.one.ui.mime.editImage.EditImageShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12, J13: a saved work's details and the editor's result page (real decoding: NATIVE). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsTest extends AppTest {
    private final File storage = Environment.getExternalStorageDirectory();

    private String picture() throws Exception {
        File file = new File(storage, "work.png");
        // Files.copy fails when work.png already exists, so each test may call picture only once.
        Files.copy(Paths.get("stubs/data/red.png"), file.toPath());
        return file.getPath();
    }

    private Activity details(String path) {
        // A work with id 1, type painting and createTime 1, passed under the key the details
        // screen reads.
        EditImageEntity work = new EditImageEntity(1L, path, "painting", 1);
        return Robolectric.buildActivity(EditImageDetailsActivity.class, new Intent().putExtra("imageDetails", work)).setup().get();
    }

    private String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the latest toast, which is an earlier one if the tap showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void downloadSavesOnceToTheGallery() throws Exception {
        Activity details = details(picture());
        // Without storage permission, the first tap only shows the permission toast.
        assertEquals("请先打开存储权限.", tap(details, R.id.iv_details_download));
        grantStorage();
        File dearxy = new File(storage, "dearxy");
        // A plain file named dearxy stops the directory from being made, so the save fails.
        dearxy.createNewFile();
        assertEquals("图片保存失败", tap(details, R.id.iv_details_download));
        dearxy.delete();
        assertEquals("图片保存成功", tap(details, R.id.iv_details_download));
        assertEquals(1, dearxy.list().length);
        // A second save of the same work still leaves one file in dearxy.
        assertEquals("图片保存成功", tap(details, R.id.iv_details_download));
        assertEquals(1, dearxy.list().length);
        Files.write(new File(storage, "bad.png").toPath(), new byte[]{1, 2, 3});
        // Three bytes that form no image give the open-error toast.
        assertEquals("图片打开异常", tap(details(storage + "/bad.png"), R.id.iv_details_download));
    }

    @Test
    public void detailsShareAndGoBack() throws Exception {
        shareAndBack(details(picture()));
    }

    @Test
    public void resultPageSharesTheFileAndCloses() throws Exception {
        Activity show = Robolectric.buildActivity(EditImageShowActivity.class, new Intent().putExtra("path", picture())).setup().get();
        show.findViewById(R.id.tv_qq).performClick();
        Intent qq = nextStarted(show);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // The file at the storage root maps to the provider's external path under the app's
        // fileprovider authority.
        assertEquals("content://com.draletro.one.fileprovider/external/work.png", qq.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        show.findViewById(R.id.tv_wechat).performClick();
        assertEquals("com.tencent.mm", nextStarted(show).getPackage());
        show.findViewById(R.id.tv_ok).performClick();
        assertTrue(show.isFinishing());
    }
}
