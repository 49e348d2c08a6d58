/*
 * Checks how the app chooses its remote config at start: the record at the database path, the
 * cache kept in preferences as Gson JSON under "seriously" with its stamp under "shutdown", or the
 * built-in defaults. Each test sets up some mix of database record, cache, network and Play
 * services, launches, and reads back the applied stamp, the cached config and whether debug toasts
 * ("grape") came on.
 */
package com.lorvorix.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RemoteConfigTest extends AppHarness {

    private ConfigRecord stored() {
        ConfigRecord[] found = new ConfigRecord[1];
        // A one-shot read; settling lets its callback run, and the result stays null when nothing
        // is stored or the read is cancelled.
        configPath().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(ConfigRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle();
        return found[0];
    }

    private RemoteConfig cached() {
        return new Gson().fromJson(setting("seriously"), RemoteConfig.class);
    }

    private void cache(long stamp, RemoteConfig config) {
        // Writes the same two keys the app uses for its cache, so a launch finds it as if saved on
        // an earlier run.
        prefs.edit().putString("seriously", new Gson().toJson(config)).putLong("shutdown", stamp).commit();
    }

    @Test
    public void firstRunWritesTheDefaultConfigToTheDatabaseAndAppliesIt() {
        installPlayServices();
        simply activity = launch().get();

        // With Play services and no record, the first run writes the default config under the
        // default stamp, caches that stamp and applies the config.
        ConfigRecord written = stored();
        assertEquals(defaultStamp(), (long) written.martinique);
        assertEquals(setting("auburn"), written.coverage.nagarin);
        assertEquals(Long.parseLong(setting("hubs")), (long) written.coverage.freeman);
        assertEquals(defaultStamp(), prefs.getLong("shutdown", 0));
        assertEquals(setting("auburn"), activity.config.nagarin);
    }

    @Test
    public void aConfigWithAnotherStampIsReadCachedAndApplied() {
        installPlayServices();
        // A record whose stamp differs from the cached one is read, cached and applied; "extract"
        // turns debug toasts on.
        putConfig(defaultStamp() + 1, config(setting("extract"), 100, "", ""));
        launch();

        assertEquals(defaultStamp() + 1, prefs.getLong("shutdown", 0));
        assertEquals(setting("extract"), cached().nagarin);
        assertTrue(prefs.getBoolean("grape", false));
    }

    @Test
    public void theCacheIsAppliedWhenTheStampMatchesOrIs999() {
        installPlayServices();
        // Case one: database and cache stamps match. Case two: the database stamp is 999 and the
        // cache keeps the default stamp. In both the cached "extract" config is applied rather
        // than the database's "auburn", and the cached stamp stays.
        for (long[] stamps : new long[][] {{defaultStamp() + 1, defaultStamp() + 1}, {999, defaultStamp()}}) {
            putConfig(stamps[0], config(setting("auburn"), 100, "", ""));
            cache(stamps[1], config(setting("extract"), 100, "", ""));
            launch();

            assertEquals(stamps[1], prefs.getLong("shutdown", 0));
            assertEquals(setting("extract"), cached().nagarin);
            assertTrue(prefs.getBoolean("grape", false));
        }
    }

    @Test
    public void offlineOrWithoutPlayServicesTheCacheElseTheDefaultsApply() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        for (boolean online : new boolean[] {false, true}) {
            // Offline with Play services, then online without them: both times the cached config
            // is applied.
            if (online) {
                shadowOf(connectivity).setActiveNetworkInfo(network);
                shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
            } else {
                shadowOf(connectivity).setActiveNetworkInfo(null);
                installPlayServices();
            }
            cache(defaultStamp() + 1, config(setting("extract"), 100, "", ""));
            launch();
            assertTrue(prefs.getBoolean("grape", false));
        }

        // With the cache gone and Play services still removed by the last pass, the defaults
        // apply: default stamp, "auburn", toasts off, and no record written to the database.
        prefs.edit().remove("seriously").remove("shutdown").commit();
        simply activity = launch().get();
        assertEquals(defaultStamp(), prefs.getLong("shutdown", 0));
        assertEquals(setting("auburn"), activity.config.nagarin);
        assertFalse(prefs.getBoolean("grape", true));
        assertNull(stored());
    }

    @Test
    public void aDebugConfigTurnsToastsOnAndAFewSessionsDrawNoAds() {
        installPlayServices();
        String launchAd = "admob,unit-launch,5,5,0,1,101,0";
        // A config with "extract" as nagarin loads no ad at launch even though a launch rule is
        // set.
        putConfig(defaultStamp() + 1, config(setting("extract"), 100, launchAd, ""));
        launch();
        assertTrue(prefs.getBoolean("grape", false));
        assertTrue(ShadowLog.getLogsForTag("GoogleMobileAds").isEmpty());

        // With freeman 0 under "auburn", both "pleasing" and "grape" end up false and the launch
        // ad still is not loaded.
        putConfig(defaultStamp() + 2, config(setting("auburn"), 0, launchAd, ""));
        launch();
        assertFalse(prefs.getBoolean("pleasing", true));
        assertFalse(prefs.getBoolean("grape", true));
        assertTrue(ShadowLog.getLogsForTag("GoogleMobileAds").isEmpty());
    }
}
