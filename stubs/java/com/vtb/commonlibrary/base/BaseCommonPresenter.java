package com.vtb.commonlibrary.base;

import com.google.gson.Gson;
import com.vtb.commonlibrary.api.ApiWrapper;
import com.vtb.commonlibrary.api.SimpleMyCallBack;
import com.vtb.commonlibrary.entitys.APIException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Stand-in for the maker's base library: a presenter with the server API and Gson, which runs a
 * request on an IO thread, delivers it on the main thread and closes the loading dialog when the
 * request ends or fails.
 */
public class BaseCommonPresenter<V extends BaseView> implements BasePresenter {
    protected V view;
    protected ApiWrapper mApiWrapper = new ApiWrapper();
    protected Gson mGson = new Gson();

    public BaseCommonPresenter(V view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    protected <T> void newMyConsumer(Observable<?> observable, SimpleMyCallBack<T> callBack) {
        ((Observable<T>) observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading)
                .subscribe(callBack::onNext, e -> callBack.onError(new APIException(String.valueOf(e.getMessage()))));
    }
}
