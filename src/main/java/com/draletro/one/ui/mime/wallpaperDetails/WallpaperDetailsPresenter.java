package com.draletro.one.ui.mime.wallpaperDetails;

import com.vtb.commonlibrary.api.SimpleMyCallBack;
import com.vtb.commonlibrary.base.BaseCommonPresenter;
import com.vtb.commonlibrary.entitys.APIException;

import okhttp3.ResponseBody;

public class WallpaperDetailsPresenter extends BaseCommonPresenter<WallpaperDetailsContract.View>
        implements WallpaperDetailsContract.Presenter {

    public WallpaperDetailsPresenter(WallpaperDetailsContract.View mView) {
        super(mView);
    }

    @Override
    public void getBitmap(String url) {
        // The loading dialog opens here, and the view closes it through hideLoading.
        view.showLoadingDialog();
        newMyConsumer(mApiWrapper.getImg(url), new SimpleMyCallBack<ResponseBody>() {
            @Override
            public void onNext(ResponseBody data) {
                // The body's byte stream is handed over undecoded, and the view decodes it in
                // getBitmapSuccess. The body is closed once the view has read it.
                view.getBitmapSuccess(data.byteStream());
                data.close();
            }

            @Override
            public void onError(APIException e) {
                // Only the base callback handles errors, so the view gets no stream and its bitmap
                // stays null.
                super.onError(e);
            }
        });
    }
}
