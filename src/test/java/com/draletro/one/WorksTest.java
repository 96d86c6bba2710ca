/*
 * Covers the home tab's painting, colouring and saved-works grid through the first fragment of the
 * main screen. Each test starts the main screen with startHome, which keeps that fragment's view
 * for click and grid. Editor and picker results are fed back by hand with receiveResult or
 * onActivityResult. Rows are checked directly in the edit-image store, and save seeds it with rows
 * whose creation time is the given number.
 */
package com.draletro.one;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draletro.one.entitys.EditImageEntity;
import com.draletro.one.greendao.daoUtils.EditImageDao;
import com.draletro.one.ui.mime.editImage.EditImageDetailsActivity;
import com.draletro.one.ui.mime.editImage.EditImageShowActivity;
import com.draletro.one.ui.mime.main.MainActivity;
import com.draletro.one.ui.mime.main.fra.OneMainFragment;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6, J7, J10, J11: the home tab's painting, colouring and saved works. */
public class WorksTest extends AppTest {
    private final EditImageDao dao = new EditImageDao(RuntimeEnvironment.getApplication());
    private MainActivity main;
    private View home;

    private void startHome() {
        main = Robolectric.setupActivity(MainActivity.class);
        // The home page is taken as the fragment manager's first fragment, so it must be added
        // first.
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs whatever the dialog button posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView grid() {
        return home.findViewById(R.id.recycler);
    }

    private void save(String type, long time) {
        // The path and the creation time both come from time, so the numbers passed in decide the
        // newest-first order the grid is checked against.
        dao.insert(new EditImageEntity(null, "/sdcard/" + time + ".jpg", type, time));
    }

    @Test
    public void paintingGoesThroughTheEditorAndIsStored() {
        grantStorage();
        startHome();
        // With storage granted, con_one writes a blank white.jpg under dearxy and starts the
        // editor on it.
        click(R.id.con_one);
        File white = new File(Environment.getExternalStorageDirectory(), "dearxy/white.jpg");
        assertTrue(white.exists());
        Intent editor = nextStarted(main);
        assertEquals(white.getPath(), editor.getStringExtra("file_path"));
        Activity edit = Robolectric.buildActivity(EditImageActivity.class, editor).setup().get();
        View canvas = edit.findViewById(android.R.id.icon);
        // A down at (10,10) and a move to (60,80) draw one stroke before button1 saves the result.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 80, 0));
        edit.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(new File(editor.getStringExtra("extra_output")).exists());
        // Handing the editor's OK result back to main must open the show screen and store the
        // output path as a "painting" row.
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(EditImageShowActivity.class.getName(), started(main));
        assertEquals(editor.getStringExtra("extra_output"), dao.getImageAll("painting").get(0).getPath());
    }

    @Test
    public void colouringPicksAPictureAndOnlyAnEditedResultIsStored() throws Exception {
        startHome();
        click(R.id.con_two);
        // Before permission is granted, the first click only leads to a permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(main).getAction());
        grantStorage();
        click(R.id.con_two);
        Intent pick = nextStarted(main);
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/red.png");
        picture.getParentFile().mkdirs();
        // Files.copy throws if the target already exists, so this relies on external storage
        // starting empty.
        Files.copy(Paths.get("stubs/data/red.png"), picture.toPath());
        Activity picker = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // Picking row 0, the only picture, returns its path, which the next editor intent must
        // carry as file_path.
        list.performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent editor = nextStarted(main);
        assertEquals(picture.getPath(), editor.getStringExtra("file_path"));

        Intent result = new Intent().putExtra("extra_output", "/sdcard/out.jpg");
        Fragment one = main.getSupportFragmentManager().getFragments().get(0);
        // A cancelled edit and an OK result with image_is_edit false both store nothing and start
        // nothing. The same intent is reused, and each putExtra overwrites image_is_edit.
        one.onActivityResult(OneMainFragment.ACTION_REQUEST_EDITIMAGE, Activity.RESULT_CANCELED, result.putExtra("image_is_edit", true));
        one.onActivityResult(OneMainFragment.ACTION_REQUEST_EDITIMAGE, Activity.RESULT_OK, result.putExtra("image_is_edit", false));
        assertNull(nextStarted(main));
        assertEquals(0, dao.getImageAll("colorFilling").size());
        // Only an OK result with image_is_edit true stores a row, under "colorFilling" and not
        // "painting".
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, result.putExtra("image_is_edit", true));
        assertEquals(EditImageShowActivity.class.getName(), started(main));
        assertEquals(1, dao.getImageAll("colorFilling").size());
        assertEquals(0, dao.getImageAll("painting").size());
    }

    @Test
    public void gridShowsTheCheckedTypeNewestFirst() {
        startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_warn).getVisibility());
        save("painting", 1);
        save("painting", 2);
        save("colorFilling", 3);
        // The rows are saved after the grid was built, so onResume is called again to reload it.
        main.getSupportFragmentManager().getFragments().get(0).onResume();
        assertEquals(View.GONE, home.findViewById(R.id.tv_warn).getVisibility());
        // Painting is the type checked by default, so only its two rows show. Row 0 is time 2, the
        // newest.
        assertEquals(2, grid().getAdapter().getItemCount());
        item(grid(), 0).performClick();
        Intent details = nextStarted(main);
        assertEquals(EditImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, ((EditImageEntity) details.getSerializableExtra("imageDetails")).getCreateTime());
        // Switching to rb_two shows the single "colorFilling" row.
        click(R.id.rb_two);
        assertEquals(1, grid().getAdapter().getItemCount());
    }

    @Test
    public void manageModeDeletesOnlyTheSelected() {
        // The rows are saved before startHome so the grid is built with them.
        save("painting", 1);
        save("painting", 2);
        startHome();
        View bar = home.findViewById(R.id.con_edit);
        click(R.id.tv_administration);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(R.id.tv_delete);
        assertEquals("请先选择需要删除的图片", ShadowToast.getTextOfLatestToast());
        // Row 1 is the older entry, time 1, because the grid lists newest first.
        item(grid(), 1).findViewById(R.id.iv_se).performClick();
        click(R.id.tv_delete);
        // Declining the confirmation deletes nothing, so both rows remain.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, dao.getImageAll("painting").size());
        click(R.id.tv_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Confirming deletes only the selected row, leaving the one with time 2.
        assertEquals(2, dao.getImageAll("painting").get(0).getCreateTime());

        // tv_selected selects every remaining row, so the next confirmed delete empties the type
        // and brings back the warning.
        click(R.id.tv_selected);
        click(R.id.tv_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, dao.getImageAll("painting").size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_warn).getVisibility());
        // With no rows left, delete shows a different toast from the one for no selection.
        click(R.id.tv_delete);
        assertEquals("没有可以删除的图片", ShadowToast.getTextOfLatestToast());

        // Cancel hides the edit bar, and management mode can be entered again.
        click(R.id.tv_cancle);
        assertEquals(View.GONE, bar.getVisibility());
        click(R.id.tv_administration);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
