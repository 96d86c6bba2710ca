/*
 * Defines the launcher contract: the presenter runs initialization after permission handling, and
 * the view is told to move on to the main screen.
 */
package com.draletro.one.ui.mime.launcher;

import com.vtb.commonlibrary.base.BasePresenter;
import com.vtb.commonlibrary.base.BaseView;

public interface LauncherContract {
    interface View extends BaseView {

        void toMain();
    }

    interface Presenter extends BasePresenter {
        /**
         * 权限申请通过后的初始化
         */
        void initWithPermissions();
    }
}
