/*
 * Hosts the two main pages in a ViewPager and keeps the bottom radio buttons and the visible page
 * in step in both directions. initView fills the fragment list and the button list in the same
 * order, so index 0 pairs OneMainFragment with rb_one and index 1 pairs MineMainFragment with
 * rb_mine. When the local wallpaper store holds no records, it asks MainPresenter to download the
 * wallpaper catalogue. The result comes back through getWallpaperSuccess and is written to the
 * store by WallpaperDao, with a loading dialog shown until the asynchronous insert finishes.
 */
package com.draletro.one.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.draletro.one.R;
import com.draletro.one.entitys.WallpaperEntity;
import com.draletro.one.greendao.daoUtils.WallpaperDao;
import com.draletro.one.ui.adapter.MainAdapter;
import com.draletro.one.ui.mime.main.fra.MineMainFragment;
import com.draletro.one.ui.mime.main.fra.OneMainFragment;
import com.vtb.commonlibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View {


    @BindView(R.id.main_page)
    ViewPager pageView;
    @BindView(R.id.rb_one)
    RadioButton rb_one;
    @BindView(R.id.rb_mine)
    RadioButton rb_mine;

    private OneMainFragment oneFra;
    private MineMainFragment mineFra;

    /**
     * Indexed by page position, so its order must match mFragmentList; onPageSelected looks
     * buttons up by position.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    private WallpaperDao dao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        // The DAO is created before the count check at the end of initView and before any
        // wallpaper result can arrive.
        dao = new WallpaperDao(mContext);
        oneFra = OneMainFragment.newInstance();
        mineFra = MineMainFragment.newInstance();
        mFragmentList.add(oneFra);
        mFragmentList.add(mineFra);
        radiobuttons.add(rb_one);
        radiobuttons.add(rb_mine);
        MainAdapter adapter = new MainAdapter(getSupportFragmentManager(), mFragmentList);
        // With only two pages, a limit of 3 keeps both fragments within the retained range, so
        // switching tabs does not tear down either page.
        pageView.setOffscreenPageLimit(3);
        pageView.setAdapter(adapter);
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton button = radiobuttons.get(position);
                // The listener is detached while the button is checked from code, so a swipe does
                // not feed back into setCurrentItem through onCheckedChangeListener.
                button.setOnCheckedChangeListener(null);
                button.setChecked(true);
                button.setOnCheckedChangeListener(onCheckedChangeListener);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rb_one.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_mine.setOnCheckedChangeListener(onCheckedChangeListener);
        // The presenter must exist before the next lines call presenter.getWallpaperAll.
        createPresenter(new MainPresenter(this));
        // The download runs only when the store counts zero records, so later launches reuse the
        // saved wallpapers instead of fetching again.
        if (dao.getWallpaperOnCount() <= 0) {
            presenter.getWallpaperAll();
        }

    }

    /**
     * Maps a button id to a page index: rb_one to 0, rb_mine to 1.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button moves the pager; the callback for the button being
            // unchecked is ignored.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_one:
                        pageView.setCurrentItem(0);
                        break;
                    case R.id.rb_mine:
                        pageView.setCurrentItem(1);
                        break;
                }
            }
        }
    };

    @Override
    public void bindEvent() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getWallpaperSuccess(Map<String, List<WallpaperEntity>> objMap) {
        // Keeps a loading dialog up while the map is inserted; it is hidden only from the
        // completion listener below.
        showLoadingDialog();
        // greenDAO runs the insert asynchronously, and setListenerMainThread delivers the
        // completion on the main thread, so hideLoading can touch the UI.
        dao.insertWallpaperAll(objMap).setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                hideLoading();
            }
        });
    }
}
