/*
 * Settings-style page offering feedback, about, privacy policy and user agreement entries, with a
 * banner ad at the bottom. bindEvent routes all four rows to the fragment's onClick, which opens
 * the matching screen. The two legal entries both open UserPrivacyOrAgreementActivity and differ
 * only in the "type" extra.
 */
package com.draletro.one.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.draletro.one.R;
import com.viterbi.basecore.ad.AdShowUtils;
import com.vtb.commonlibrary.base.BaseFragment;
import com.vtb.commonlibrary.baseUi.AboutActivity;
import com.vtb.commonlibrary.baseUi.FeedbackActivity;
import com.vtb.commonlibrary.baseUi.UserPrivacyOrAgreementActivity;

public class MineMainFragment extends BaseFragment {

    @BindView(R.id.ll_mine_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_mine_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_mine_yinsi)
    LinearLayout llYinsi;
    @BindView(R.id.ll_mine_tiaokuan)
    LinearLayout llTiaokuan;
    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;

    public static MineMainFragment newInstance() {
        return new MineMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_mine;
    }

    @Override
    public void initView() {
        // The banner is registered under the key "MineMainFragmentBanner". onDestroy releases it
        // with the same key, so the two strings must stay identical.
        AdShowUtils.getInstance().loadBannerAd(getActivity(), "MineMainFragmentBanner",layout_ad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdShowUtils.getInstance().destroyBanner("MineMainFragmentBanner");
    }

    @Override
    public void bindEvent() {
        // All four rows share this fragment's onClick, which switches on the view id.
        llMessage.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llYinsi.setOnClickListener(this);
        llTiaokuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_message:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_about_us:
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_mine_yinsi:
                Intent intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                // The enum constant's name is passed as a string and tells the shared activity to
                // show the privacy text.
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                // The company-name and app-name extras are the same literals in both legal
                // entries, so they must be changed together.
                intent.putExtra("replayCompanyName","Example Tech Ltd.");
                intent.putExtra("replayAppName","\u5708\u5708\u586b\u8272\u5927\u4f5c\u6218");
                startActivity(intent);
                break;
            case R.id.ll_mine_tiaokuan:
                Intent intent2 = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                // Same launch as the privacy entry, but with the agreement constant's name as the
                // "type".
                intent2.putExtra("type",UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent2.putExtra("replayCompanyName","Example Tech Ltd.");
                intent2.putExtra("replayAppName","\u5708\u5708\u586b\u8272\u5927\u4f5c\u6218");
                startActivity(intent2);
                break;
        }
    }
}
