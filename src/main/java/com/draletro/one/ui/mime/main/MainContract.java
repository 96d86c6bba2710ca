/*
 * Pairs the main screen's view and presenter: getWallpaperAll fetches wallpaper data and returns
 * the merged result through getWallpaperSuccess.
 */
package com.draletro.one.ui.mime.main;

import com.draletro.one.entitys.WallpaperEntity;
import com.vtb.commonlibrary.base.BasePresenter;
import com.vtb.commonlibrary.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MainContract {

    interface View extends BaseView {
        void getWallpaperSuccess(Map<String, List<WallpaperEntity>> objMap);
    }

    interface Presenter extends BasePresenter {
        void getWallpaperAll();
    }

}
