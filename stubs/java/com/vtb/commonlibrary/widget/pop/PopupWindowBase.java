package com.vtb.commonlibrary.widget.pop;

import android.app.Activity;

/**
 * Stand-in for the maker's base library: what the app's popups share.
 */
public class PopupWindowBase {
    protected Activity mContext;
}
