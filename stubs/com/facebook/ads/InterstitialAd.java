// Stand-in for the Facebook Audience Network SDK's InterstitialAd (the ad service can't be had
// here): a placement id loads at once and a show only reports that the ad was displayed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private static final String TAG = "AudienceNetwork";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + placementId);
        if (placementId == null || placementId.isEmpty()) {
            main.post(() -> listener.onError(this, new AdError("empty placement id")));
            return;
        }
        loaded = true;
        main.post(() -> listener.onAdLoaded(this));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show " + placementId + (loaded ? "" : " (not loaded)"));
        if (loaded) {
            loaded = false;
            main.post(() -> listener.onInterstitialDisplayed(this));
        }
    }

    public void destroy() {
        Log.i(TAG, "destroy " + placementId);
        loaded = false;
    }
}
