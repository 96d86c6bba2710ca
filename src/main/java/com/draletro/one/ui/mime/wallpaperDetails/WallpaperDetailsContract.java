/*
 * Contract for the details screen: the presenter fetches an image URL, and the view gets the raw
 * stream.
 */
package com.draletro.one.ui.mime.wallpaperDetails;

import com.vtb.commonlibrary.base.BasePresenter;
import com.vtb.commonlibrary.base.BaseView;

import java.io.InputStream;

public interface WallpaperDetailsContract {
    interface View extends BaseView {
        void getBitmapSuccess(InputStream stream);
    }

    interface Presenter extends BasePresenter {
        void getBitmap(String url);
    }
}
