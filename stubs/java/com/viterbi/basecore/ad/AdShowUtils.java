package com.viterbi.basecore.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK: it shows no ad. The splash goes straight on, and a reward video reports
 * that no ad loaded, so what waits for an ad goes on at once.
 */
public class AdShowUtils {
    private static final AdShowUtils INSTANCE = new AdShowUtils();
    private Context context;

    public interface SplashAdListener {
        void jumpToMainScene();
    }

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onAdLoadError();

        void onAdClose();

        void onVideoComplete();

        void onAdVideoBarClick();

        void onAdShow();

        void onSkippedVideo();
    }

    public static AdShowUtils getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK; the app calls it only once the user has agreed to the privacy terms. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    public void loadSplashAd(Activity activity, ViewGroup container, SplashAdListener listener) {
        listener.jumpToMainScene();
    }

    public void loadBannerAd(Activity activity, String key, ViewGroup container) {
    }

    public void destroyBanner(String key) {
    }

    public String getInterstitialAdKey(String name) {
        return name;
    }

    public void loadInterstitialAD(Activity activity, String key) {
    }

    public void destoryInterstitalAd(String name) {
    }

    public void loadRewardVideoAd(Activity activity, RewardAdInteractionListener listener) {
        listener.onAdLoadError();
    }
}
