package com.vtb.commonlibrary.api;

import com.vtb.commonlibrary.entitys.APIException;
import com.vtb.commonlibrary.utils.ToastUtils;

/**
 * Stand-in for the maker's base library: the result of a request; a failure is shown as a toast.
 */
public abstract class SimpleMyCallBack<T> {
    public abstract void onNext(T t);

    public void onError(APIException e) {
        ToastUtils.showShort(e.getMessage());
    }
}
