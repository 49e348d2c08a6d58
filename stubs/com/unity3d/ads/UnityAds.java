// Stand-in for the Unity Ads SDK (the ad service can't be had here): once initialized every
// placement is ready, and a show completes at once.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    private static final String TAG = "UnityAds";
    private static final Set<String> placements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        Log.i(TAG, "initialize " + gameId + (testMode ? " (test mode)" : ""));
        listener = unityAdsListener;
        initialized = true;
        Handler main = new Handler(Looper.getMainLooper());
        for (String placement : placements) {
            main.post(() -> unityAdsListener.onUnityAdsReady(placement));
        }
    }

    /**
     * Any placement is ready once initialized; Unity Ads waits for that placement's ad to load.
     */
    public static boolean isReady(String placement) {
        placements.add(placement);
        return initialized;
    }

    public static void show(Activity activity, String placement) {
        Log.i(TAG, "show " + placement);
        IUnityAdsListener shown = listener;
        if (shown != null) {
            // Reports start and COMPLETED at once without playing anything.
            new Handler(Looper.getMainLooper()).post(() -> {
                shown.onUnityAdsStart(placement);
                shown.onUnityAdsFinish(placement, FinishState.COMPLETED);
            });
        }
    }
}
