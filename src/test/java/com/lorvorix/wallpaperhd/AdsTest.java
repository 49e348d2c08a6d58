/*
 * Drives AdHelper through the real activity: each test stores a remote config whose cricket21 and
 * cricket22 strings set the launch and scroll ad rules, launches, then checks what the ad networks
 * logged and the per-placement counters AdHelper keeps. Scroll ads are driven by flipping the
 * gallery selection one thumbnail at a time, and rules with a pre-ad delay are walked through the
 * MessageActivity screen, whose result is handed back by hand. Settings such as placement keys and
 * toast texts come from the preferences the app writes at start, so no value is hard-coded here.
 */
package com.lorvorix.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdsTest extends AppHarness {
    /**
     * These replace the config's round and udyam, so scroll-ad timing can be predicted: the first
     * scroll ad falls on thumbnail ROUND + 6 and later ones every UDYAM + 1 thumbnails.
     */
    private static final long ROUND = 3;
    private static final long UDYAM = 2;

    /**
     * The stamp one above the default makes the app take this config rather than its defaults;
     * rule strings follow AdRule's eight comma-separated parts, so "5,5,0,1,101,3000" is show cap
     * 5, click cap 5, skip 0, every 1, limit 101 and a 3000 ms pre-ad screen.
     */
    private ActivityController<simply> launchWith(String nagarin, String launchAd, String scrollAd) {
        installPlayServices();
        RemoteConfig config = config(nagarin, 100, launchAd, scrollAd);
        config.round = ROUND;
        config.udyam = UDYAM;
        putConfig(defaultStamp() + 1, config);
        return launch();
    }

    private void scroll(simply activity, long thumbnails) {
        Gallery gallery = activity.findViewById(R.id.utter);
        for (long i = 0; i < thumbnails; i++) {
            // Alternating between positions 0 and 2 makes every step a real change of selection
            // whatever the current position is, so each pass counts as one more thumbnail.
            gallery.setSelection(gallery.getSelectedItemPosition() == 0 ? 2 : 0);
            // Settling after each step lets the app's handling of one selection finish before the
            // next one starts.
            settle();
        }
    }

    /**
     * The counter kept under the "brunette" setting is the one the scroll-ad tests read as the
     * scroll placement's show count.
     */
    private long shows(simply activity) {
        return AdHelper.getFieldsCount(activity, setting("brunette"));
    }

    /** Scrolls up to the thumbnail after round (plus the five the code allows) and checks the ad is due there. */
    private simply scrollUntilDue(ActivityController<simply> controller) {
        simply activity = controller.get();
        // Counts from the thumbnails the activity already registered, so this lands exactly one
        // short of the due one: with thumbnailsShown 1 it scrolls 7, reaching 8 with no show, and
        // the next step (9 = ROUND + 6) shows.
        scroll(activity, ROUND + 5 - activity.thumbnailsShown);
        assertEquals(0, shows(activity));
        scroll(activity, 1);
        assertEquals(1, shows(activity));
        // A second counter, under the "cracks" setting, also reaches 1 at that same thumbnail.
        assertEquals(1, AdHelper.getFieldsCount(activity, setting("cracks")));
        return activity;
    }

    private void passThePreAdScreen(simply activity, long millis) {
        // Rules with a pre-ad delay open MessageActivity for a result before showing anything, so
        // the ad network stays silent until this screen returns.
        ShadowActivity.IntentForResult preAd = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), preAd.intent.getComponent().getClassName());
        // The start time is taken before the screen is built so the delay can be measured from its
        // opening: for 3000 ms the looper runs to 2999 ms (still open), then one more millisecond
        // finishes it.
        long opened = SystemClock.uptimeMillis();
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, preAd.intent).setup().get();
        assertEquals(setting("nacional"), shownText(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + millis - 1 - SystemClock.uptimeMillis()));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screen's own result intent is passed back to the waiting activity explicitly; only
        // after this and a settle is the ad shown.
        shadowOf(activity).receiveResult(preAd.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void admobLaunchAdShowsAfterThePreAdScreen() {
        // "auburn" is the nagarin value the default config carries, so debug toasts stay off; the
        // 3000 ms tail keeps the admob launch ad behind the pre-ad screen.
        simply activity = launchWith(setting("auburn"), "admob,unit-launch,5,5,0,1,101,3000", "").get();
        assertFalse(logged("GoogleMobileAds", "show unit-launch"));
        passThePreAdScreen(activity, 3000);
        assertTrue(logged("GoogleMobileAds", "show unit-launch"));
        // "subunit" keys the launch placement's counters.
        assertEquals(1, AdHelper.getFieldsCount(activity, setting("subunit")));
        assertEquals(setting("orphan"), setting("enquire"));
    }

    @Test
    public void facebookLaunchAdShowsAsSoonAsItLoads() {
        // A pre-ad time of 0 skips the pre-ad screen entirely, so no activity is started for a
        // result and the ad is shown on load.
        simply activity = launchWith(setting("auburn"), "facebook,fb-launch,5,5,0,1,101,0", "").get();
        assertTrue(logged("AudienceNetwork", "show fb-launch"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void unityLaunchAdShowsWhenThePlacementIsReady() {
        // The unity ad id is split at '#': the part before it is the game id passed to initialize,
        // the part after it the placement shown.
        simply activity = launchWith(setting("auburn"), "unity,game-1#launchvideo,5,5,0,1,101,0", "").get();
        assertTrue(logged("UnityAds", "initialize game-1"));
        assertTrue(logged("UnityAds", "show launchvideo"));
        assertEquals(1, AdHelper.getDeductionCount(activity, setting("subunit")));

        // reopened in the same process, the placement is ready already
        launch();
        assertEquals(2, logCount("UnityAds", "show launchvideo"));
    }

    @Test
    public void admobScrollAdIsPreloadedAndShownAfterRoundThumbnails() {
        // An empty launch rule with a scroll rule means only the scroll ad is loaded at launch,
        // well before it is due.
        ActivityController<simply> controller = launchWith(setting("auburn"), "", "admob,unit-scroll,5,5,0,1,101,0");
        assertTrue(logged("GoogleMobileAds", "loadAd unit-scroll"));
        assertFalse(logged("GoogleMobileAds", "show unit-scroll"));
        scrollUntilDue(controller);
        assertTrue(logged("GoogleMobileAds", "show unit-scroll"));
    }

    @Test
    public void facebookScrollAdShowsThroughThePreAdScreen() {
        simply activity = scrollUntilDue(launchWith(setting("auburn"), "", "facebook,fb-scroll,5,5,0,1,101,2000"));
        assertFalse(logged("AudienceNetwork", "show fb-scroll"));
        passThePreAdScreen(activity, 2000);
        assertTrue(logged("AudienceNetwork", "show fb-scroll"));
    }

    @Test
    public void unityScrollAdShowsAgainAfterUdyamThumbnails() {
        simply activity = scrollUntilDue(launchWith(setting("auburn"), "", "unity,game-1#scrollvideo,5,5,0,1,101,0"));
        assertTrue(logged("UnityAds", "show scrollvideo"));
        // With every set to 1 the next show needs UDYAM + 1 more thumbnails: after UDYAM the count
        // is still 1, one more makes it 2.
        scroll(activity, UDYAM);
        assertEquals(1, shows(activity));
        scroll(activity, 1);
        assertEquals(2, shows(activity));
        assertEquals(2, AdHelper.getDeductionCount(activity, setting("brunette")));
    }

    @Test
    public void theDailyShowAndClickCapsHoldTheScrollAdBack() throws Exception {
        // The first rule caps daily shows at 1, the second daily clicks at 1; either way six more
        // thumbnails, enough for two more shows, leave the count at one.
        for (String rule : new String[] {"unity,game-1#scrollvideo,1,5,0,1,101,0", "unity,game-1#scrollvideo,5,1,0,1,101,0"}) {
            // Called by hand because the loop runs both rules inside a single test, and each needs
            // a cleared process state.
            freshProcess();
            simply activity = scrollUntilDue(launchWith(setting("auburn"), "", rule));
            scroll(activity, 2 * (UDYAM + 1));
            assertEquals(1, shows(activity));
            assertEquals(1, prefs.getLong("pathogens" + setting("brunette"), 0));
        }
    }

    @Test
    public void shouldShowAdSkipsThenCountsEveryCallUnderTheSessionsLimit() {
        simply activity = launch().get();
        String placement = setting("reform");
        StringBuilder due = new StringBuilder();
        for (int call = 1; call <= 7; call++) {
            // With skip 2, every 3 and limit 101, calls 1 and 2 are skipped, call 3 is the first
            // counted and due, then every third counted call after it is due: 6 is, 7 is not.
            due.append(AdHelper.shouldShowAd(activity, placement, 2L, 3L, 101L) ? 'T' : 'F');
        }
        assertEquals("FFTFFTF", due.toString());
        // the session's draw for a placement is at least 1
        assertFalse(AdHelper.shouldShowAd(activity, placement, 0L, 1L, 1L));
    }

    /**
     * Unlike logged, this counts every exact match, so repeated loads can be told apart.
     */
    private long logCount(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void backInTheAppTheScrollAdIsPreloadedWhenNoneIsReadyForIt() {
        ActivityController<simply> controller = launchWith(setting("auburn"), "", "admob,unit-scroll,5,5,0,1,101,0");
        simply activity = scrollUntilDue(controller);
        assertEquals(1, logCount("GoogleMobileAds", "loadAd unit-scroll"));

        // After the shown ad is used up, returning to the app loads the scroll unit again; a
        // second resume with that ad still ready loads nothing.
        controller.pause().resume();
        assertEquals(2, logCount("GoogleMobileAds", "loadAd unit-scroll"));
        controller.pause().resume();
        assertEquals(2, logCount("GoogleMobileAds", "loadAd unit-scroll"));

        // Preloading another unit for the "reform" placement leaves no ad ready for the scroll
        // placement, so the next resume loads the scroll unit again and makes it the pending
        // placement.
        AdHelper.preloadAd("unit-other", activity, setting("reform"));
        controller.pause().resume();
        assertEquals(3, logCount("GoogleMobileAds", "loadAd unit-scroll"));
        assertEquals(setting("brunette"), AdHelper.pendingPlacement);
        assertTrue(AdHelper.isAdReady(activity));
    }

    @Test
    public void closingTheAppLetsThePreloadedAdsGo() throws Exception {
        ActivityController<simply> controller = launchWith(setting("auburn"), "", "facebook,fb-scroll,5,5,0,1,101,0");
        assertTrue(AdHelper.isAdReady(controller.get()));
        // Destroying the activity releases the preloaded facebook ad, which is logged, and
        // AdHelper then reports nothing ready.
        controller.pause().stop().destroy();
        assertTrue(logged("AudienceNetwork", "destroy fb-scroll"));
        assertFalse(AdHelper.isAdReady(controller.get()));

        freshProcess();
        controller = launchWith(setting("auburn"), "", "admob,unit-scroll,5,5,0,1,101,0");
        assertTrue(AdHelper.isAdReady(controller.get()));
        controller.pause().stop().destroy();
        // For admob the release shows as the shared interstitial field being nulled.
        assertNull(AdHelper.publicAdmobInterstitial);
    }

    @Test
    public void aUnityAdIdWithoutAPlacementShowsNothing() {
        // Without a '#' there is no placement, so UnityAds is never initialised or asked to show.
        simply activity = launchWith(setting("auburn"), "unity,game-without-placement,5,5,0,1,101,0", "").get();
        assertTrue(ShadowLog.getLogsForTag("UnityAds").isEmpty());

        // Setting "grape" turns debug toasts on, so the failed load surfaces as the "recon" toast
        // instead of passing silently.
        prefs.edit().putBoolean("grape", true).commit();
        AdHelper.loadAd("game-without-placement", activity, 0L, setting("subunit"));
        assertTrue(ShadowLog.getLogsForTag("UnityAds").isEmpty());
        assertEquals(setting("recon"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownNetworkOrAnotherScreenShowsNothingButADebugToast() {
        // "extract" as nagarin switches debug toasts on through "grape", and "vungle" is a network
        // AdHelper does not handle, so resuming only toasts.
        ActivityController<simply> controller = launchWith(setting("extract"), "", "vungle,unit-scroll,5,5,0,1,101,0");
        simply activity = controller.get();
        assertTrue(prefs.getBoolean("grape", false));
        controller.pause().resume();
        assertEquals(setting("recon"), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // One call straight to the due thumbnail: its stored count still rises to 1, but nothing
        // is shown and only the toast appears.
        scroll(activity, ROUND + 6 - activity.thumbnailsShown);
        assertEquals(1, prefs.getLong("pathogens" + setting("brunette"), 0));
        assertEquals(setting("recon"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shows(activity));

        // Asked to show from a screen other than the main activity, AdHelper only toasts "honours"
        // and the show count stays 0.
        AdHelper.showInterstitial(Robolectric.buildActivity(scrabble.class).setup().get(), 0, setting("brunette"));
        assertEquals(setting("honours"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shows(activity));
    }
}
