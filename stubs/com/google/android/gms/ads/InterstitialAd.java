// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the ad service can't be had here):
// an ad unit id loads at once and a show only reports that the ad opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "GoogleMobileAds";
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener = new AdListener() { };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId);
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(() -> listener.onAdFailedToLoad(1));
            return;
        }
        loaded = true;
        main.post(() -> listener.onAdLoaded());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show " + adUnitId + (loaded ? "" : " (not loaded)"));
        if (loaded) {
            loaded = false;
            main.post(() -> listener.onAdOpened());
        }
    }
}
