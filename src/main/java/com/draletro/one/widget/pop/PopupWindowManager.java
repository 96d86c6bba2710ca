/*
 * Popup base subclass that only stores the given activity in inherited mContext.
 */
package com.draletro.one.widget.pop;

import android.app.Activity;

import com.vtb.commonlibrary.widget.pop.PopupWindowBase;

public class PopupWindowManager extends PopupWindowBase{

    public PopupWindowManager(Activity mContext) {
        this.mContext = mContext;
    }
}
