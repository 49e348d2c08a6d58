/*
 * Base class that gives every test the state of a newly started app: before each test it captures,
 * once, the mutable statics of AdHelper, UnityAds and FirebaseDatabase and puts them back, wipes
 * the preferences and lets one brief start of the main activity write the app's settings. The
 * helpers then read those settings, build and store remote configs at the path the app reads,
 * install Play services, launch the app as the launcher would, and run the main looper until
 * background work has posted its results.
 */
package com.lorvorix.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a fresh process would for each test: the static state of AdHelper and of the
 * stand-ins is put back as it was. The settings are read from the app's own start, never written
 * here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHarness {
    /**
     * Static so the snapshot outlives the per-test instances JUnit creates; it holds the values
     * from before any test ran.
     */
    private static Map<Field, Object> pristine;

    Application app;
    SharedPreferences prefs;

    @Before
    public void freshProcess() throws Exception {
        // Filled only on the first call; taking it later would capture what earlier tests changed.
        if (pristine == null) {
            pristine = new HashMap<>();
            for (Class<?> c : new Class<?>[] {AdHelper.class, UnityAds.class, FirebaseDatabase.class}) {
                for (Field f : c.getDeclaredFields()) {
                    // Final statics are skipped because Field.set cannot write them.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        pristine.put(f, f.get(null));
                    }
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        // one start without Play services stores the settings; then a first run's state
        prefs.edit().clear().commit();
        // The preferences were just cleared, so the settings that setting() reads exist only after
        // this start.
        Robolectric.buildActivity(simply.class).create().destroy();
        // Dropping the cached config and its stamp leaves the app with no cache, as on a first
        // run.
        prefs.edit().remove("seriously").remove("shutdown").commit();
        // Restored after the start so that nothing the start put into static fields carries into
        // the test.
        for (Map.Entry<Field, Object> e : pristine.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        // The restored field still points at the same Set object a previous test may have filled,
        // so its contents are emptied here.
        Field placements = UnityAds.class.getDeclaredField("placements");
        placements.setAccessible(true);
        ((Set<?>) placements.get(null)).clear();
    }

    /**
     * An unset name gives an empty string rather than null.
     */
    String setting(String name) {
        return prefs.getString(name, "");
    }

    /**
     * The path is the "farrell" setting followed by the "lund" setting.
     */
    DatabaseReference configPath() {
        return FirebaseDatabase.getInstance().getReference(setting("farrell") + setting("lund"));
    }

    long defaultStamp() {
        return Long.parseLong(setting("dinosaur"));
    }

    /**
     * Round and udyam come from the "edits" and "hypnosis" settings; the launch rule goes into
     * cricket21, the scroll rule into cricket22, and the other cricket strings stay null, so they
     * parse to no ad.
     */
    RemoteConfig config(String nagarin, long freeman, String launchAd, String scrollAd) {
        RemoteConfig config = new RemoteConfig();
        config.freeman = freeman;
        config.cater = 0L;
        config.round = Long.parseLong(setting("edits"));
        config.udyam = Long.parseLong(setting("hypnosis"));
        config.users = 0L;
        config.nagarin = nagarin;
        config.cricket21 = launchAd;
        config.cricket22 = scrollAd;
        return config;
    }

    /** Puts a config into the database under the path that the app reads. */
    void putConfig(long stamp, RemoteConfig config) {
        // Stamp and config go into martinique and coverage, the shape RemoteConfigTest reads back
        // as a ConfigRecord.
        ConfigRecord stored = new ConfigRecord();
        stored.martinique = stamp;
        stored.coverage = config;
        configPath().setValue(stored);
    }

    /**
     * Registering the "com.google.android.gms" package is all it takes for the app to treat Play
     * services as installed.
     */
    void installPlayServices() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(services);
    }

    /** Starts the activity that the launcher intent resolves to, as a user opens the app. */
    ActivityController<simply> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume; the settle afterwards lets
        // loads and callbacks posted during start complete.
        ActivityController<simply> controller = Robolectric.buildActivity(simply.class, intent).setup();
        settle();
        return controller;
    }

    boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /** The text of a screen built the way MessageActivity and scrabble build theirs. */
    String shownText(Activity shown) {
        // The content view's first child is the root layout and its first child the TextView, the
        // shape scrabble builds.
        ViewGroup root = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    void settle() {
        // Never done early, so this always runs all five rounds, at least about 100 ms of sleep.
        waitFor(() -> false, 5);
    }

    void waitFor(BooleanSupplier done, int rounds) {
        // Done is checked before every round, so it stops as soon as the condition holds; after
        // rounds rounds it simply returns, leaving any failure to the caller's assertion.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to post to the main looper; idling on
                // both sides runs what was already queued and what arrived meanwhile.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
