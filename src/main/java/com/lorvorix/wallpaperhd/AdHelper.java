/*
 * Runs interstitial ads from one of three SDKs (AdMob, Facebook ads, Unity Ads). The SDK is picked
 * by matching the code given to setNetwork against codes that init reads from the "timeshares"
 * preferences. loadAd fetches an ad and shows it as soon as it loads. preloadAd only fetches one,
 * which isAdReady and showInterstitial use later, and the static autoShow flag tells showAd which
 * set of ad objects to use. A nonzero display time first runs MessageActivity for a result, and
 * handleResult shows the ad on RESULT_OK. Shows and clicks are tallied in day-keyed preference
 * counters, and all state is static, so init and setNetwork must run first.
 */
package com.lorvorix.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {
    /**
     * Ad fetched by loadAd and shown from its own onAdLoaded; showAd uses it only while autoShow
     * is true.
     */
    private static InterstitialAd admobInterstitial;
    /**
     * Ad fetched by preloadAd; isAdReady tests it and showAd shows it while autoShow is false.
     */
    public static InterstitialAd publicAdmobInterstitial;
    /**
     * Facebook counterpart of publicAdmobInterstitial, filled by preloadAd.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Facebook counterpart of admobInterstitial, filled by loadAd and shown as soon as it loads.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialAuto;

    /**
     * Placement parsed from the id given to loadAd; showAd passes it to UnityAds.show while
     * autoShow is true.
     */
    public static String unityPlacement = "";
    /**
     * Placement parsed by preloadAd; isAdReady tests it and showAd uses it while autoShow is
     * false.
     */
    public static String unityPlacementAlt = "";
    public static String unityGameId = "";
    public static String unityGameIdAlt = "";
    /**
     * Placement of the latest loadAd; loadAd's listeners count events against whatever it holds
     * when the event fires, not when the ad was requested.
     */
    public static String placementName;
    public static String lastPlacement;
    public static String pendingPlacement;
    public static String lastKey;

    private static Context adContext;
    /**
     * Activity of the latest loadAd or preloadAd; isAdReady and showInterstitial accept only an
     * activity of the same class, and ads are shown on it.
     */
    private static Activity pendingActivity;
    private static Activity currentActivity;
    private static Context appContext;
    private static String requestCodeDefault;
    /**
     * Codes read in init; setNetwork lower-cases its argument and equals is case sensitive, so a
     * stored code with upper-case letters can never match.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    private static AdRequest adRequest;
    /**
     * True after showWhenLoaded, false after showInterstitial; showAd uses it to choose between
     * the loadAd and the preloadAd objects.
     */
    private static boolean autoShow;
    /**
     * Request code for MessageActivity; handleResult only reacts to results that carry it.
     */
    private static int requestCode;
    /**
     * Number of loadAd and preloadAd calls; isAdReady reports false while it is zero.
     */
    private static int callCount;
    private static String network;
    private static String empty;
    /**
     * Shared by all methods and listeners; each public entry point reassigns it from its activity,
     * and showAd relies on an earlier call having set it.
     */
    private static SharedPreferences prefs;
    /**
     * Set to "-" in init; removing it from java.sql.Date.toString(), which has the form
     * yyyy-mm-dd, leaves an eight-digit day stamp, so every counter key starts over each day.
     */
    private static String dateSeparator;
    private static String errorSuffix;

    /**
     * A null code throws NullPointerException here; any other code is stored in lower case and
     * compared against the three codes from init.
     */
    public static void setNetwork(String code) {
        network = code.toLowerCase();
    }

    /**
     * Reads the codes and settings only while facebookNetwork is still null. getString returns at
     * least the empty default, so the body runs once per process and later calls do nothing.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);

            callCount = 0;
            empty = "";
            errorSuffix = prefs.getString("critique", empty);
            requestCodeDefault = prefs.getString("advisories", empty);
            facebookNetwork = prefs.getString("autograph", empty);
            admobNetwork = prefs.getString("towing", empty);
            unityNetwork = prefs.getString("harmony", empty);

            // Reads "verb" and falls back to the "advisories" string. If neither holds a number,
            // parseInt throws NumberFormatException out of init before dateSeparator is set.
            requestCode = Integer.parseInt(prefs.getString("verb", requestCodeDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for keyName, or 0 if none. The key is "fields" plus the day stamp
     * plus keyName, and passing the "cracks" value as keyName gives the total. init must run
     * first, since replace throws on a null dateSeparator.
     */
    public static long getFieldsCount(Activity activity, String keyName) {
        String dateKey = "fields" + (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, empty) + keyName;
        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        return prefs.getLong(dateKey, 0);
    }

    /**
     * Same lookup as getFieldsCount, for the "deduction" counters. Those are raised by ad clicks,
     * leaving the app through an ad, and completed or errored Unity plays.
     */
    public static long getDeductionCount(Activity activity, String keyName) {
        String dateKey = "deduction" + (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, empty) + keyName;
        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        return prefs.getLong(dateKey, 0);
    }

    // Counts a call and tells whether an ad is due: after skipCount calls, every everyCount-th call, while under limit.
    public static Boolean shouldShowAd(Activity activity, String keyName, Long skipCount, Long everyCount, Long limit) {
        // The call counter "pathogens"+keyName is raised and saved before the decision, so every
        // call counts, including those that return false.
        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        String key = "pathogens" + keyName;

        long count = 1 + prefs.getLong(key, 0);
        ed.putLong(key, count);
        ed.apply();

        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        // The cap counter "nauka"+keyName is only read in this method; limit is compared with it.
        Long shownVideos = prefs.getLong("nauka" + keyName, 0);

        // serial counts calls after the first skipCount. With skipCount 2 and everyCount 3, calls
        // 1 and 2 give false, call 3 gives serial 0 and true, 4 and 5 false, and 6 true. Once
        // count exceeds skipCount, an everyCount of 0 throws ArithmeticException; a null Long
        // argument throws on unboxing.
        long serial = count - skipCount - 1;

        if ((count > skipCount) && (serial % everyCount == 0) && (shownVideos < limit)) {
            return true;
        }

        return false;
    }

    /**
     * Sets currentActivity, adContext and both placement fields and raises callCount before the
     * network is checked. Any exception is caught, printed and toasted only when the "grape" flag
     * is set, including the NullPointerException from a null network when setNetwork was never
     * called.
     */
    public static void loadAd(final String adId, final Activity activity, final Long displayMillis, final String placement) {
        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            adContext = activity;
            placementName = placement;
            lastPlacement = placement;
            callCount++;

            // A network matching none of the three codes runs no branch, so the call then only
            // updates the fields above.
            if (network.equals(admobNetwork)) {
                 admobInterstitial = new InterstitialAd(activity);
                 admobInterstitial.setAdUnitId(adId);
                 adRequest = new AdRequest.Builder().build();
                 admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Goes through showWhenLoaded, so the fields counters rise and the
                        // optional MessageActivity delay applies; it passes currentActivity, which
                        // a later loadAd or preloadAd may already have replaced.
                        if (admobInterstitial != null) {
                            showWhenLoaded(currentActivity, displayMillis, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is printed with the errorSuffix string read in init.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("grape", false)) {
                            Toast.makeText(adContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // One event raises two counters in a single editor: today's count under
                        // placementName and the total under the key stored in "cracks".
                        SharedPreferences.Editor ed = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        String key = "deduction" + dateString.replace(dateSeparator, empty) + placementName;
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        ed.apply();

                        prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                admobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                 facebookInterstitialAuto = new com.facebook.ads.InterstitialAd(activity, adId);
                 facebookInterstitialAuto.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad a, AdError error) {
                        System.out.println(error.getErrorMessage());
                        if (prefs.getBoolean("grape", false)) {
                            Toast.makeText(adContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows directly rather than through showWhenLoaded, so no fields counter
                        // rises, displayMillis is not used and autoShow keeps its previous value.
                        if (facebookInterstitialAuto != null) {
                            facebookInterstitialAuto.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks raise the same two deduction counters as AdMob's
                        // onAdLeftApplication.
                        SharedPreferences.Editor ed = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        String key = "deduction" + dateString.replace(dateSeparator, empty) + placementName;
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        ed.apply();

                        prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    }

                });

                 facebookInterstitialAuto.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The id must have the form game#placement: "g#p" gives game id g and placement p.
                // An id without '#', with extra '#', or ending in '#' splits into a length other
                // than two and falls to the "recon" toast.
                String[] arr = adId.split("#");
                // Cleared first so that a malformed id leaves no game id or placement from an
                // earlier call.
                unityGameId = "";
                unityPlacement = "";

                if (arr.length == 2) {
                    unityGameId = arr[0];
                    unityPlacement = arr[1];

                    // When the placement is already ready, initialize is skipped and the ad is
                    // shown at once, as its onUnityAdsReady would.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The last argument, the "grape" flag, is passed as Unity's test-mode
                        // flag.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Readiness is reported per placement, so only the parsed
                                // placement starts a show.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A completed play and an errored play both raise the deduction
                                // counters; a skipped play raises nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();

                                    String key = "deduction" + dateString.replace(dateSeparator, empty) + placementName;
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();

                                    String key = "deduction" + dateString.replace(dateSeparator, empty) + placementName;
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("grape", false)) {
                                    Toast.makeText(adContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("grape", false));
                    } else {
                        UnityAds.show(currentActivity, unityPlacement);
                    }
                } else {
                    if (prefs.getBoolean("grape", false)) {
                        Toast.makeText(adContext, prefs.getString("recon", empty), Toast.LENGTH_LONG).show();
                    }

                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("grape", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fetches without showing, into the objects that isAdReady and showInterstitial use.
     * placementName is left alone, and the listeners count against pendingPlacement. An unknown
     * network only toasts "recon" when "grape" is set, while a malformed Unity id does nothing.
     */
    public static void preloadAd(final String adId, final Activity activity, String placement) {
        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            adContext = activity;
            lastPlacement = placement;
            // The click counters below attribute events to pendingPlacement, so
            // a later loadAd changing placementName does not move them.
            pendingPlacement = placement;
            callCount++;

            if (network.equals(admobNetwork)) {
                // Replaces any earlier preloaded AdMob ad, so only the latest preload can be
                // checked or shown.
                publicAdmobInterstitial = new InterstitialAd(activity);
                publicAdmobInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                publicAdmobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures here are logged under the tag "concept" as well as toasted when
                        // "grape" is set.
                        Log.e("concept", errorCode + errorSuffix);
                        if (prefs.getBoolean("grape", false)) {
                            Toast.makeText(adContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor ed = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        String key = "deduction" + dateString.replace(dateSeparator, empty) + pendingPlacement;
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        ed.apply();

                        prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                publicAdmobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad a, AdError error) {
                        Log.e("concept", error.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("grape", false)) {
                            Toast.makeText(adContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor ed = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();

                        String key = "deduction" + dateString.replace(dateSeparator, empty) + pendingPlacement;
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                        ed.putLong(key, 1 + prefs.getLong(key, 0));

                        ed.apply();

                        prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    }
                });

                facebookInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                String[] arr = adId.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";

                if (arr.length == 2) {
                    unityGameIdAlt = arr[0];
                    unityPlacementAlt = arr[1];

                    // If the placement is already ready, nothing more is done; isAdReady will
                    // report it and showAd can play it.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        // Unlike loadAd's listener, onUnityAdsReady shows nothing here, and
                        // playback waits for showInterstitial.
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Same counting rule as in loadAd, but attributed to
                                // pendingPlacement.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();

                                    String key = "deduction" + dateString.replace(dateSeparator, empty) + pendingPlacement;
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();

                                    String key = "deduction" + dateString.replace(dateSeparator, empty) + pendingPlacement;
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    key = "deduction" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
                                    ed.putLong(key, 1 + prefs.getLong(key, 0));

                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("grape", false)) {
                                    Toast.makeText(adContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("grape", false));
                    }
                }
            } else {
                // This toast covers networks matching none of the three codes.
                if (prefs.getBoolean("grape", false)) {
                    Toast.makeText(adContext, adContext.getSharedPreferences("timeshares", Context.MODE_PRIVATE).getString("recon", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("concept", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("grape", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only if the preloaded ad for the current network has loaded and activity has
     * the same class as the last loader. It also sets prefs and appContext from activity.
     * Exceptions are logged and give false.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        } else if (activity == null) {
            return false;
        } else {
            prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
            appContext = activity.getApplicationContext();

            // Compared by local class name, so a new instance of the same screen passes while any
            // other screen fails.
            if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
                return false;
            }

            try {
                // Zero means no loadAd or preloadAd has run since the process started.
                if (callCount == 0) {
                    return false;
                } else if (network.equals(admobNetwork)) {
                    if (publicAdmobInterstitial == null) {
                        return false;
                    } else {
                        return publicAdmobInterstitial.isLoaded();
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (facebookInterstitial == null) {
                        return false;
                    } else {
                        return facebookInterstitial.isAdLoaded();
                    }
                } else if (network.equals(unityNetwork)) {
                    // Clears the game id and placement from loadAd before testing the preloaded
                    // placement.
                    unityGameId = "";
                    unityPlacement = "";

                    return UnityAds.isReady(unityPlacementAlt);
                } else {
                    if (prefs.getBoolean("grape", false)) {
                        Toast.makeText(appContext, prefs.getString("recon", empty), Toast.LENGTH_LONG).show();
                    }

                    return false;
                }
            } catch (Exception e) {
                Log.e("concept", e.getMessage() + errorSuffix);
                if (prefs.getBoolean("grape", false)) {
                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                return false;
            }
        }
    }

    /**
     * Shows the ad from preloadAd, optionally after MessageActivity waits displayMillis. It does
     * not test whether the ad has loaded, which isAdReady does.
     */
    public static void showInterstitial(Activity activity, long displayMillis, String key) {
        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        // Set before anything can fail; false makes showAd, including a later call from
        // handleResult, use the preloadAd objects.
        autoShow = false;

        try {
            pendingActivity = activity;
            appContext = activity.getApplicationContext();

            // With no earlier load or preload, currentActivity is null and this throws, and the
            // catch logs it. A different activity class toasts "honours" and returns before
            // anything is counted.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("grape", false)) {
                    Toast.makeText(appContext, prefs.getString("honours", empty), Toast.LENGTH_LONG).show();
                }

                return;
            }

            lastKey = key;

            SharedPreferences.Editor ed = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();

            // Counts the show under key and under the "cracks" total for today before the ad
            // appears, so a show that is later cancelled still counts.
            String dateKey = "fields" + dateString.replace(dateSeparator, empty) + key;
            ed.putLong(dateKey, 1 + prefs.getLong(dateKey, 0));

            dateKey = "fields" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
            ed.putLong(dateKey, 1 + prefs.getLong(dateKey, 0));

            ed.apply();

            prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);

            // A nonzero delay passes it as "oha" and the "married" text to MessageActivity; the ad
            // then appears only when handleResult gets RESULT_OK with requestCode. Zero shows at
            // once.
            if (displayMillis != 0) {
                Intent intent = new Intent(appContext, MessageActivity.class);
                intent.putExtra("oha", displayMillis);
                intent.putExtra("married", prefs.getString("married", empty));

                pendingActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("concept", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("grape", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called by loadAd's AdMob listener. It counts the show like showInterstitial but skips the
     * activity class check, and it starts MessageActivity from currentActivity rather than the
     * activity argument. Exceptions are toasted but not logged.
     */
    public static void showWhenLoaded(Activity activity, long displayMillis, String key) {
        prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        autoShow = true;

        try {
            lastKey = key;

            SharedPreferences.Editor ed = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();

            String dateKey = "fields" + dateString.replace(dateSeparator, empty) + key;
            ed.putLong(dateKey, 1 + prefs.getLong(dateKey, 0));

            dateKey = "fields" + dateString.replace(dateSeparator, empty) + prefs.getString("cracks", empty);
            ed.putLong(dateKey, 1 + prefs.getLong(dateKey, 0));

            ed.apply();

            prefs = activity.getSharedPreferences("timeshares", Context.MODE_PRIVATE);

            if (displayMillis != 0) {
                // Stores the "jacking" value in "enquire" before the message screen opens; showAd
                // later overwrites it with the "orphan" value.
                prefs.edit().putString("enquire", prefs.getString("jacking", empty)).apply();
                Intent intent = new Intent(adContext, MessageActivity.class);
                intent.putExtra("oha", displayMillis);
                intent.putExtra("married", prefs.getString("married", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("grape", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob ads are only dereferenced and Facebook ads get destroy(), while Unity needs nothing
     * here. The activity argument is used only for toasts. A null network does nothing.
     */
    public static void destroy(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (publicAdmobInterstitial != null) {
                        publicAdmobInterstitial = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    if (facebookInterstitialAuto != null) {
                        facebookInterstitialAuto.destroy();
                    }
                } else if (network.equals(unityNetwork)) {
                } else {
                    if (prefs.getBoolean("grape", false)) {
                        Toast.makeText(activity, prefs.getString("recon", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("concept", e.getMessage());
            if (prefs.getBoolean("grape", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The parameter shadows the static field, hence the qualified AdHelper.requestCode. A screen
     * closed without the timer, for example with back, returns the default RESULT_CANCELED and
     * shows nothing.
     */
    static void handleResult(int requestCode, int resultCode, Intent intent) {
        if ((requestCode == AdHelper.requestCode) && (resultCode == Activity.RESULT_OK)) {
            showAd();
        }
    }

    static void showAd() {
        try {
            // Read once and written to "enquire" just before whichever show call runs.
            String enquireValue = prefs.getString("orphan", empty);

            if (network.equals(admobNetwork)) {
                // AdMob and Facebook objects that are null are skipped without a message.
                if (autoShow) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("enquire", enquireValue).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (publicAdmobInterstitial != null) {
                        prefs.edit().putString("enquire", enquireValue).apply();
                        publicAdmobInterstitial.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (autoShow) {
                    if (facebookInterstitialAuto != null) {
                        prefs.edit().putString("enquire", enquireValue).apply();
                        facebookInterstitialAuto.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("enquire", enquireValue).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // No readiness check for Unity: the stored placement string goes straight to
                // UnityAds.show on currentActivity.
                if (autoShow) {
                    prefs.edit().putString("enquire", enquireValue).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("enquire", enquireValue).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else {
                if (prefs.getBoolean("grape", false)) {
                    Toast.makeText(appContext, prefs.getString("recon", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("concept", e.getMessage());
            if (prefs.getBoolean("grape", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
