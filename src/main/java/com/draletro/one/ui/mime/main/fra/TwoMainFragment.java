/*
 * Fragment that inflates the fra_main_two layout and nothing else: initView and bindEvent are
 * empty, and onClick switches on no ids.
 */
package com.draletro.one.ui.mime.main.fra;

import android.view.View;

import com.draletro.one.R;
import com.vtb.commonlibrary.base.BaseFragment;

public class TwoMainFragment extends BaseFragment {

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
