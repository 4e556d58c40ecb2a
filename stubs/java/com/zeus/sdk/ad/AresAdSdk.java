package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.config.AppConfig;

/**
 * Stand-in for the ad SDK (the ad networks are not rebuilt here). It logs each call; a shown
 * video or interstitial is watched at once and reports ON_REWARD with its placement to the
 * listener set; an interstitial stays open until a back press closes it. Any named placement
 * has an ad.
 */
public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk instance = new AresAdSdk();

    private IAdCallbackListener callbackListener;
    private boolean interstitialOpen;

    public static AresAdSdk getInstance() {
        return instance;
    }

    public void init(Activity activity, IAdListener listener) {
        listener.onInitResult(0, "ad init success.");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    public void setCurrentActivity(Activity activity) {
        Log.d(TAG, "setCurrentActivity " + activity.getClass().getSimpleName());
    }

    /**
     * True when an open interstitial took the back press and closed.
     */
    public boolean onBackPressed() {
        boolean closed = interstitialOpen;
        interstitialOpen = false;
        Log.d(TAG, "onBackPressed " + closed);
        return closed;
    }

    public boolean isIncludeAd() {
        return AppConfig.getConfig().getBooleanValue("includeAd");
    }

    public AdType hasRewardAd(Activity activity, String placement) {
        return has(placement) ? AdType.VIDEO : AdType.NONE;
    }

    public boolean hasInterstitialAd(Activity activity, String placement) {
        Log.d(TAG, "hasInterstitialAd " + placement);
        return has(placement);
    }

    public void showInterstitialAd(Activity activity, String placement) {
        Log.d(TAG, "showInterstitialAd " + placement);
        interstitialOpen = true;
        report(AdType.INTERSTITIAL, placement);
    }

    public void showRewardAd(Activity activity, String placement) {
        Log.d(TAG, "showRewardAd " + placement);
        report(AdType.VIDEO, placement);
    }

    public void showVideoAd(Activity activity, String placement) {
        Log.d(TAG, "showVideoAd " + placement);
        report(AdType.VIDEO, placement);
    }

    public void showBannerAd(Activity activity, int gravity, String placement) {
        Log.d(TAG, "showBannerAd " + gravity + " " + placement);
    }

    public void closeAd(AdType adType) {
        Log.d(TAG, "closeAd " + adType);
    }

    /**
     * The price of removing the ads, in yuan.
     */
    public int getNoAdAmount() {
        return AppConfig.getConfig().getIntValue("noAdAmount");
    }

    /**
     * What the player has paid so far, in yuan.
     */
    public int getPayAmount() {
        return AresPlatform.getInstance().getPaidTotal();
    }

    public void exit() {
        Log.d(TAG, "exit");
    }

    private static boolean has(String placement) {
        return placement != null && !placement.isEmpty();
    }

    private void report(AdType adType, String placement) {
        if (callbackListener != null && has(placement)) {
            callbackListener.onAdCallback(adType, AdCallbackType.ON_REWARD, placement);
        }
    }
}
