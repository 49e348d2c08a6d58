/*
 * Shows a gallery of image resources bundled with the app, decodes the selected one in the
 * background into a large preview, and lets the user set it as the wallpaper, save it to the
 * public Downloads folder or share it through a chooser. On creation it loads key/value pairs from
 * a bundled raw resource into the "timeshares" SharedPreferences, and most fields and methods here
 * read from that store. It then compares a cached config stamp with one stored in Firebase
 * Realtime Database, re-downloads the config when they differ, and applyConfig parses the cached
 * JSON to decide the AdHelper calls. Thumbnail rendering and later resumes consult the same cached
 * config to trigger more AdHelper calls.
 */
package com.lorvorix.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the gallery's selection listener, which starts preview decoding, and as the click
 * listener for the three action buttons wired in setUpGallery.
 */
public class simply extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Gallery gallery;
    private ImageView preview;
    /**
     * Bitmap currently shown in the preview; PreviewTask recycles the previous one before storing
     * a new one here.
     */
    private Bitmap previewBitmap;
    /**
     * In-flight preview decode, if any; a new selection cancels it, onDestroy cancels it, and a
     * successful decode clears it.
     */
    private PreviewTask previewTask;
    /**
     * Resolved from R.array.santiago and indexed by gallery position; the gallery's item count
     * comes from thumbnailResIds, so both arrays must resolve to the same number of ids in the
     * same order.
     */
    private ArrayList<Integer> wallpaperResIds;
    private ArrayList<Integer> thumbnailResIds;
    /**
     * Counts getView calls since the last scroll-ad check fired; reset to 0 each time showScrollAd
     * is called.
     */
    int thumbnailsShown = 0;
    /**
     * Re-fetched after each editor.apply(); apply updates the in-memory values at once, so reads
     * right after a write see the new values.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    /**
     * Set true when the Firebase stamp read either returns or is cancelled.
     */
    private boolean stampRead = false;
    /**
     * While true, onItemSelected stops starting new preview decodes.
     */
    private boolean except = false;
    /**
     * Counts onResume calls since onCreate; the first one comes straight after creation.
     */
    private long resumeCount;
    /**
     * Selects which threshold getView uses: config.round before the first scroll ad, config.udyam
     * after it.
     */
    private long scrollAdsShown;
    private FirebaseDatabase database;
    private DatabaseReference stampReference;
    private Long remoteStamp;
    /**
     * Upper bound for the per-launch random draws; parsed from the same setting as defaultStamp,
     * so both hold the same number.
     */
    private int drawRange;
    /**
     * Stamp given to the default config; the offline and failure paths apply the cached config
     * only when its stamp is at least this value.
     */
    private long defaultStamp;
    private long honesty;
    /**
     * Random value in 1..drawRange drawn once per launch and compared with config.freeman in
     * applyConfig.
     */
    int sessionDraw;
    /**
     * Remembers which action waits on the permission request: 1 is download, 2 is share.
     */
    int permissionAction;

    /**
     * Default for every preference read and the marker for "no cached JSON" in onCreate.
     */
    String empty = "";
    /**
     * These strings are filled from settings in onCreate, after readBundledSettings has stored the
     * bundled pairs; a key the bundle lacks leaves its field empty.
     */
    String numberDefault;
    String perception;
    String anuMarker;
    String placement1;
    String placement2;
    String startMarker;
    String launchPlacement;
    String scrollPlacement;
    String diverse;
    String placement5;
    String placement6;
    String equally;
    String placement7;
    String placement8;
    String configPathPrefix;
    String showMarker;
    String screenMarker;
    String debugNagarin;
    String defaultNagarin;
    String errorSuffix;
    String mediaType;
    String shareFolder;
    String extensionSeparator;
    String namePrefix;
    String coolers;
    String pathSeparator;
    String shareExtension;
    String downloadExtension;
    String filedColumn;
    String dateColumn;
    String mimeColumn;
    String mothers;
    String resourceType;
    String chooserTitle;
    String wallpaperName;

    /**
     * Cached config as read from preferences: JSON under "seriously", stamp under "shutdown".
     */
    ConfigRecord cachedRecord;
    ConfigRecord remoteRecord;
    Long cachedStamp;
    RemoteConfig config;

    /**
     * Order matters: readBundledSettings must store the bundled pairs before any of the keys below
     * are read, and the stamp decision at the end needs the cache prepared just before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        scrollAdsShown = 0;
        settings = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        editor = settings.edit();
        readBundledSettings();

        numberDefault = settings.getString("advisories", empty);
        perception = settings.getString("perception", empty);
        anuMarker = settings.getString("anu", empty);
        placement1 = settings.getString("solitaire", empty);
        placement2 = settings.getString("dakshi", empty);
        startMarker = settings.getString("amherst", empty);
        launchPlacement = settings.getString("subunit", empty);
        scrollPlacement = settings.getString("brunette", empty);
        diverse = settings.getString("diverse", empty);
        placement5 = settings.getString("reform", empty);
        placement6 = settings.getString("auch", empty);
        equally = settings.getString("equally", empty);
        placement7 = settings.getString("arbitrary", empty);
        placement8 = settings.getString("physician", empty);
        configPathPrefix = settings.getString("farrell", empty);
        showMarker = settings.getString("orphan", empty);
        screenMarker = settings.getString("jacking", empty);
        debugNagarin = settings.getString("extract", empty);
        defaultNagarin = settings.getString("auburn", empty);
        errorSuffix = settings.getString("critique", empty);
        mediaType = settings.getString("claudia", empty);
        shareFolder = settings.getString("shout", empty);
        extensionSeparator = settings.getString("magnesium", empty);
        namePrefix = settings.getString("denon", empty);
        coolers = settings.getString("coolers", empty);
        pathSeparator = settings.getString("paths", empty);
        shareExtension = settings.getString("fellowship", empty);
        downloadExtension = settings.getString("manik", empty);
        filedColumn = settings.getString("filed", empty);
        dateColumn = settings.getString("running", empty);
        mimeColumn = settings.getString("aaliyah", empty);
        mothers = settings.getString("mothers", empty);
        resourceType = settings.getString("dynamite", empty);
        chooserTitle = settings.getString("trick", empty);

        // Long.parseLong throws NumberFormatException when neither "dinosaur" nor the fallback
        // "advisories" holds a number, so the bundled settings must supply one.
        defaultStamp = Long.parseLong(settings.getString("dinosaur", numberDefault));
        honesty = Long.parseLong(settings.getString("winner", numberDefault));

        // Same source as defaultStamp, so a value of 100 gives defaultStamp 100 and drawRange 100;
        // Integer.parseInt fails for values beyond int range even when the long parse above
        // succeeds.
        drawRange = Integer.parseInt(settings.getString("dinosaur", numberDefault));

        try {
            PackageManager pm = this.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            int MyVersion = pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        thumbnailsShown = 0;
        // Runs before every other AdHelper call in this class.
        AdHelper.init(simply.this);

        Random rn = new Random();
        // nextInt(drawRange) yields 0..drawRange-1, so adding 1 gives 1..drawRange; with drawRange
        // 100 the draw is 1..100. nextInt throws IllegalArgumentException when drawRange is 0 or
        // negative.
        sessionDraw = rn.nextInt(drawRange) + 1;

        editor = settings.edit();
        editor.putString("enquire", startMarker);
        // "alias" counts launches across sessions; "briggs" and "hmmm" restart at zero each launch
        // and are raised by showSetMessage and showDownloadMessage.
        editor.putLong("alias", settings.getLong("alias", 0) + 1);
        editor.putLong("briggs", 0);
        editor.putLong("hmmm", 0);
        editor.putLong("kung", 0);

        // Each placement gets its own draw under "nauka" plus its name; two placements with the
        // same name share one key, and the later draw wins.
        editor.putLong("nauka"+placement1, rn.nextInt(drawRange) + 1);
        editor.putLong("nauka"+placement2, rn.nextInt(drawRange) + 1);
        editor.putLong("nauka"+launchPlacement, rn.nextInt(drawRange) + 1);
        editor.putLong("nauka"+scrollPlacement, rn.nextInt(drawRange) + 1);
        editor.putLong("nauka"+placement5, rn.nextInt(drawRange) + 1);
        editor.putLong("nauka"+placement6, rn.nextInt(drawRange) + 1);
        editor.putLong("nauka"+placement7, rn.nextInt(drawRange) + 1);
        editor.putLong("nauka"+placement8, rn.nextInt(drawRange) + 1);
        // "pleasing" starts true each launch; applyConfig clears it when the draw loses, and every
        // ad condition in this class requires it.
        editor.putBoolean("pleasing",true);
        // "grape" starts false each launch; applyConfig sets it when the config's nagarin equals
        // debugNagarin, and the error paths show Toasts only while it is set.
        editor.putBoolean("grape",false);
        editor.putString("married",settings.getString("nacional",empty));
        editor.apply();

        settings= getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        // The gallery is built before any config work, so it appears whether or not the network or
        // database answers.
        setUpGallery();
        Gson gson = new Gson();
        String json = settings.getString("seriously", empty);
        cachedRecord = new ConfigRecord();
        cachedStamp = 0L;
        // When JSON is present but "shutdown" is missing, cachedStamp stays 0 and the defaults
        // below overwrite the cache.
        if (!json.equals(empty)) {
            cachedRecord.coverage = gson.fromJson(json, RemoteConfig.class);
            cachedStamp = settings.getLong("shutdown", 0L);
            cachedRecord.martinique = cachedStamp;
        }
        // no cached config yet: store the defaults
        if (cachedStamp == 0) {
            // Writes defaultStamp under "shutdown", so the local cachedStamp matches what is now
            // stored.
            cacheDefaultConfig();
            cachedStamp = defaultStamp;
        }

        // get the data from the firebase
        if (isOnline()) {
            // Any failure from here on falls back to the cached config, as does the offline branch
            // at the end.
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteStamp = null;
                    database = FirebaseDatabase.getInstance();
                    // The config lives at configPathPrefix plus the "lund" value; its stamp is the
                    // child "martinique", which the listener below reads.
                    stampReference = database.getReference(configPathPrefix + settings.getString("lund",empty)).child("martinique");
                    stampRead = false;
                    // A single-value listener fires once on the main thread, so every decision
                    // below happens after onCreate has returned.
                    database.getReference(configPathPrefix + settings.getString("lund",empty)).child("martinique").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            stampRead = true;
                            remoteStamp = dataSnapshot.getValue(Long.class);
                            // No stamp in the database: the default record is written to the whole
                            // path and the remote stamp is taken as defaultStamp, which then
                            // equals a cache that holds the defaults.
                            if (remoteStamp == null) {
                                writeDefaultConfig();
                                remoteStamp = defaultStamp;
                            }
                            // Equal stamps mean the cached JSON is current, so it is applied
                            // without downloading the record.
                            if (remoteStamp.equals(cachedStamp)) {
                                applyConfig();
                            } else {
                                // remoteStamp is unboxed for the comparison. With remote 999,
                                // cached 100 and default 100 the cache is applied; with cached 50
                                // the record is fetched.
                                if (remoteStamp == 999 && cachedStamp >= defaultStamp) {
                                    applyConfig();
                                } else {
                                    // Any other mismatch downloads the full record; fetchConfig
                                    // caches it and then applies it.
                                    fetchConfig();
                                }
                            }
                        }
                        // A read error applies the cache only when its stamp is at least
                        // defaultStamp; otherwise no ad setup runs this launch.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // Failed to read value
                            stampRead = true;
                            SharedPreferences prefs = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                            Boolean debug = prefs.getBoolean("grape",false);
                            if (debug)
                                Toast.makeText(simply.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            if (cachedStamp >= defaultStamp)
                                applyConfig();
                        }
                    });

                } else {
                    // Without Play services, Firebase is skipped and the same stamp rule decides
                    // whether the cache is applied.
                    SharedPreferences prefs = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    Boolean debug = prefs.getBoolean("grape",false);
                    if (debug)
                        Toast.makeText(simply.this, "edhas", Toast.LENGTH_LONG).show();
                    if (cachedStamp >= defaultStamp)
                        applyConfig();
                }
            } catch (Exception e) {
                // Exceptions from Firebase setup take the same fallback, with the message shown
                // only in debug mode.
                SharedPreferences prefs = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                Boolean debug = prefs.getBoolean("grape",false);
                if (debug)
                    Toast.makeText(simply.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (cachedStamp >= defaultStamp)
                    applyConfig();

            }
        } else {
            // Offline launches apply the cache under the same stamp rule. After cacheDefaultConfig
            // the stamp equals defaultStamp, so the defaults are applied.
            if (cachedStamp >= defaultStamp)
                applyConfig();
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult, which reads permissionAction; callers set
     * permissionAction before calling this.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);
    }

    /**
     * Builds the same defaults as cacheDefaultConfig and writes them to the database path,
     * replacing whatever is there. It needs database, which onCreate assigns before the listener
     * that calls this, and a missing numeric setting makes parseLong throw.
     */
    private void writeDefaultConfig() {
        RemoteConfig defaults = new RemoteConfig();
        defaults.freeman = Long.parseLong(settings.getString("hubs", empty));
        defaults.cater = 0L;
        defaults.round = Long.parseLong(settings.getString("edits", empty));
        defaults.udyam = Long.parseLong(settings.getString("hypnosis", empty));
        defaults.users = Long.parseLong(settings.getString("abhimoda", empty));

        defaults.tonnes = settings.getString("digimon", empty);
        defaults.abhyudaya = settings.getString("denise", empty);
        defaults.italia = settings.getString("shrinivas", empty);
        defaults.nagarin = defaultNagarin;

        // Ad rules start empty; applyConfig passes cricket21 and cricket22 to AdRule.
        defaults.cricket11 = empty;
        defaults.cricket12 = empty;
        defaults.cricket21 = empty;
        defaults.cricket22 = empty;
        defaults.cricket31 = empty;
        defaults.cricket32 = empty;
        defaults.cricket41 = empty;
        defaults.cricket42 = empty;

        ConfigRecord record = new ConfigRecord();
        record.martinique = defaultStamp;
        record.coverage = defaults;
        // The record carries defaultStamp as martinique, the child onCreate reads as the remote
        // stamp on later launches.
        database.getReference(configPathPrefix + settings.getString("lund",empty)).setValue(record);
    }

    /**
     * Local counterpart of writeDefaultConfig: the same default values are stored as JSON under
     * "seriously" with defaultStamp under "shutdown", so local and remote defaults agree.
     */
    private void cacheDefaultConfig() {

        RemoteConfig defaults = new RemoteConfig();

        defaults.freeman = Long.parseLong(settings.getString("hubs", empty));
        defaults.cater = 0L;
        defaults.round = Long.parseLong(settings.getString("edits", empty));
        defaults.udyam = Long.parseLong(settings.getString("hypnosis", empty));
        defaults.users = Long.parseLong(settings.getString("abhimoda", empty));

        defaults.tonnes = settings.getString("digimon", empty);
        defaults.abhyudaya = settings.getString("denise", empty);
        defaults.italia = settings.getString("shrinivas", empty);
        defaults.nagarin = defaultNagarin;

        defaults.cricket11 = empty;
        defaults.cricket12 = empty;
        defaults.cricket21 = empty;
        defaults.cricket22 = empty;
        defaults.cricket31 = empty;
        defaults.cricket32 = empty;
        defaults.cricket41 = empty;
        defaults.cricket42 = empty;

        Gson gson = new Gson();
        String json = gson.toJson(defaults);
        editor.putLong("shutdown", defaultStamp);
        editor.putString("seriously", json);
        editor.apply();
        settings = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
    }

    /**
     * On success the downloaded record replaces the cached JSON and stamp and is applied. An empty
     * path stores and applies nothing, and a read error only shows a Toast without applying the
     * cache.
     */
    private void fetchConfig() {
        // read from the tree
        database.getReference(configPathPrefix + settings.getString("lund",empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteRecord = null;
                // getValue returns null when nothing is stored at the path.
                remoteRecord = dataSnapshot.getValue(ConfigRecord.class);
                if (remoteRecord != null) {
                    editor = settings.edit();
                    Gson gson = new Gson();
                    // Only the coverage part is stored as JSON; the stamp goes separately under
                    // "shutdown", the layout onCreate reads back.
                    String json = gson.toJson(remoteRecord.coverage);
                    editor.putString("seriously",json);
                    editor.putLong("shutdown",remoteRecord.martinique);
                    editor.apply();
                    settings = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(simply.this, "wien", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Parses the cached JSON, which every caller has already made sure exists; Gson returns null
     * for an empty string, and the dereferences below would then throw.
     */
    private void applyConfig() {
        String json = settings.getString("seriously", empty);
        Gson gson = new Gson();
        config = gson.fromJson(json, RemoteConfig.class);

        // With drawRange 100 and freeman 30, draws 1..30 keep "pleasing" true and draws 31..100
        // clear it for the rest of the launch.
        if (sessionDraw > config.freeman) {
            editor.putBoolean("pleasing",false);
            editor.apply();
            settings= getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        }
        // Debug mode turns on the error Toasts and skips every ad call in this method.
        if (config.nagarin.equals(debugNagarin)) {
            editor.putBoolean("grape",true);
            editor.apply();
            settings= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        } else {

            // A missing rule becomes an empty string so AdRule always receives non-null text.
            if (config.cricket21 == null) {
                config.cricket21 = "";
            }
            AdRule rule = new AdRule(config.cricket21);
            // The launch placement needs four things: AdHelper's two counts below the rule's caps,
            // "reproduce" below 1, and "pleasing" still true. Only then does shouldShowAd decide
            // with the rule's skip, every and limit values.
            if ((AdHelper.getFieldsCount(simply.this, launchPlacement) < rule.showCap)
                    && (AdHelper.getDeductionCount(simply.this, launchPlacement) < rule.clickCap)
                    && (settings.getLong("reproduce",0) < 1)
                    && (settings.getBoolean("pleasing", false))){
                if (AdHelper.shouldShowAd(simply.this, launchPlacement, rule.skip, rule.every, rule.limit)) {
                    AdHelper.setNetwork(rule.network);
                    AdHelper.loadAd(rule.adId, simply.this, rule.displayMillis, launchPlacement);
                }
            }

            // The scroll placement is only preloaded here; showScrollAd and onResume consult the
            // rule again when it is needed.
            if (config.cricket22 == null) {
                config.cricket22 = "";
            }
            rule = new AdRule(config.cricket22);
            if ((AdHelper.getFieldsCount(simply.this, scrollPlacement) < rule.showCap)
                    && (AdHelper.getDeductionCount(simply.this, scrollPlacement) < rule.clickCap)
                    && (settings.getLong("reproduce",0) < 1)
                    && (settings.getBoolean("pleasing", false))) {
                AdHelper.setNetwork(rule.network);
                AdHelper.preloadAd(rule.adId, simply.this, scrollPlacement);
            }
        }
    }

    /**
     * Only the write permission is checked; onClick treats it as enough for both download and
     * share.
     */
    public boolean hasStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters through which PreviewTask writes the host's private fields.
     */
    static void setPreviewBitmap(simply activity, Bitmap cz) {
        activity.previewBitmap = cz;
    }

    static void setPreviewTask(simply activity, PreviewTask cz) {
        activity.previewTask = cz;
    }

    /**
     * Uses the gallery position as an index into wallpaperResIds; try-with-resources closes the
     * stream, and an IOException is logged and skips the set message.
     */
    private void setWallpaperAt(int currentPos) {

        try (InputStream stream = getResources().openRawResource(wallpaperResIds.get(currentPos))) {
            setWallpaper(stream);
            setResult(RESULT_OK);

            showSetMessage();

        } catch (IOException e) {
            Log.e("credits", e.getMessage());
        }

    }

    /**
     * Re-parses the cached config and applies the same gates as applyConfig, plus shouldShowAd. It
     * only shows an ad that is already ready, so it depends on an earlier preload from applyConfig
     * or onResume.
     */
    private void showScrollAd() {
        String json = settings.getString("seriously", empty);

        Gson gson = new Gson();
        config = gson.fromJson(json, RemoteConfig.class);

        if (config.cricket22 == null) {
            config.cricket22 = "";
        }

        AdRule rule = new AdRule(config.cricket22);
        if ((AdHelper.getFieldsCount(simply.this, scrollPlacement) < rule.showCap)
                && (AdHelper.getDeductionCount(simply.this, scrollPlacement) < rule.clickCap)
                && (settings.getLong("reproduce",0) < 1)
                && (settings.getBoolean("pleasing", false))) {
            if (AdHelper.shouldShowAd(simply.this, scrollPlacement, rule.skip, rule.every, rule.limit)) {
                if (AdHelper.isAdReady(simply.this)) {
                    AdHelper.showInterstitial(simply.this,rule.displayMillis,scrollPlacement);
                }
            }
        }
    }

    /**
     * Each name is looked up with resourceType in this package, and names that resolve to 0 are
     * skipped. Positions therefore stay aligned with the names in R.array.santiago only when every
     * name resolves, and download relies on that alignment.
     */
    private void addDrawableIds(Resources resources, String pkgName, int wallpaperArray, int thumbnailArray) {
        // read the string array for getting the Ids
        String[] wallpaperIds = resources.getStringArray(wallpaperArray);
        int resId;
        // get the ids and used it to identify the drawables from the R classes
        for (String id : wallpaperIds) {
            resId = resources.getIdentifier(id, resourceType, pkgName);
            if (0 != resId) {
                wallpaperResIds.add(resId);
            }
        }

        wallpaperIds = resources.getStringArray(thumbnailArray);

        for (String id : wallpaperIds) {
            resId = resources.getIdentifier(id, resourceType, pkgName);
            if (0 != resId) {
                thumbnailResIds.add(resId);
            }
        }
    }

    /**
     * Both lists are rebuilt from scratch; the capacity of 24 is only an initial size.
     */
    private void loadWallpaperIds() {
        thumbnailResIds = new ArrayList<>(24);
        wallpaperResIds = new ArrayList<>(24);

        Resources resources = getResources();
        String pkgName = getApplication().getPackageName();

        addDrawableIds(resources, pkgName, R.array.santiago, R.array.convince);
    }

    /**
     * Copies the "clown" text into "thurs", raises the per-launch "briggs" and cumulative "methyl"
     * counters, then starts the scrabble activity.
     */
    public void showSetMessage() {
        editor = settings.edit();
        editor.putString("thurs", settings.getString("clown", empty));
        editor.putLong("briggs", settings.getLong("briggs", 0) + 1);
        editor.putLong("methyl", settings.getLong("methyl", 0) + 1);

        editor.apply();
        settings= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        startActivity(new Intent(simply.this,scrabble.class));


    }

    public void showDownloadMessage() {

        editor = settings.edit();
        // Reuses wallpaperName, which download sets, so this must run after download; the name
        // parts match those of the saved file path.
        String message = settings.getString("garland", empty) + settings.getString("vivekananda",empty) +
                namePrefix + wallpaperName + extensionSeparator + downloadExtension;
        editor.putString("thurs", message);

        // "hmmm" restarts at zero each launch, while "stevie" keeps counting across launches.
        editor.putLong("hmmm", settings.getLong("hmmm", 0) + 1);

        editor.putLong("stevie", settings.getLong("stevie", 0) + 1);

        editor.apply();
        settings= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        startActivity(new Intent(simply.this,scrabble.class));
    }

    /**
     * Each button acts on the gallery's current selection. On API 23 and above, storage actions
     * need a runtime grant first; below that the permission is granted at install.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.sander:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        download(gallery.getSelectedItemPosition());
                        showDownloadMessage();
                    } else {
                        // Remembered so the download resumes in onRequestPermissionsResult once
                        // the grant arrives.
                        permissionAction = 1;
                        requestStoragePermissions();
                    }
                } else {
                    download(gallery.getSelectedItemPosition());
                    showDownloadMessage();
                }

                break;

            case R.id.saturated:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                    share(gallery.getSelectedItemPosition());

                    } else {
                        permissionAction = 2;
                        requestStoragePermissions();
                    }
                } else {
                    share(gallery.getSelectedItemPosition());

                }
                break;

            // Setting the wallpaper reads only app resources, so it needs no storage permission.
            case R.id.prophet:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
        }
    }


    /**
     * Decodes the selected wallpaper and re-encodes it as PNG into a cache subfolder under one
     * fixed name, so each share overwrites the last. It then shares that file through
     * FileProvider.
     */
    private void share(int currentPos) {
        InputStream raw = getResources().openRawResource(wallpaperResIds.get(currentPos));
        Bitmap bitmap = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File shareDir = new File (getCacheDir(),shareFolder);
            shareDir.mkdirs();  // don't forget to make the directory

            // This string path and the File(parent, child) built below must name the same file,
            // which holds when pathSeparator is the platform separator.
            FileOutputStream stream = new FileOutputStream(shareDir + pathSeparator + mediaType + extensionSeparator + shareExtension); // overwrites this image every time
            // drawRange is passed as the quality argument; for PNG, a lossless format, Android
            // ignores it.
            bitmap.compress(Bitmap.CompressFormat.PNG, drawRange, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        File imagePath = new File(getCacheDir(), shareFolder);
        File newFile = new File(imagePath, mediaType + extensionSeparator + shareExtension);
        // The authority string must match a FileProvider declared for this app, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.lorvorix.wallpaperhd", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the cached file through the content URI without any
            // storage permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    /**
     * An unfinished preview task is cancelled so its onPostExecute, which touches the preview
     * view, does not run after destruction.
     */
    @Override
    protected void onDestroy() {
        AdHelper.destroy(this);
        super.onDestroy();
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    /**
     * An unfinished decode is aborted first, through the bitmap options as well as the task, so
     * that only the latest selection ends up in the preview.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }

        if (!except) {
            previewTask = (PreviewTask) new PreviewTask(this). execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        settings= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

            resumeCount +=1;
            boolean doneit = false;
            // The first resume follows onCreate and triggers nothing. On later resumes, such as
            // returning from the message activity or the share chooser, the scroll placement's
            // preload is refreshed when the same gates as applyConfig pass.
            if (resumeCount > 1) {
                if (resumeCount == 2) {
                    doneit = settings.getString("enquire", empty).equals(screenMarker);
                    doneit = true;
                }
                if (resumeCount > 2) {
                    doneit = true;
                }
                if (doneit) {
                    if (config.cricket22 == null) {
                        config.cricket22 = "";
                    }
                    AdRule rule = new AdRule(config.cricket22);
                    if ((AdHelper.getFieldsCount(simply.this, scrollPlacement) < rule.showCap)
                            && (AdHelper.getDeductionCount(simply.this, scrollPlacement) < rule.clickCap)
                            && (settings.getLong("reproduce",0) < 1)
                            && (settings.getBoolean("pleasing", false))){
                        if (AdHelper.isAdReady(simply.this)) {
                            // An ad that is ready for a different placement is discarded and
                            // replaced with a scroll preload; one that is already ready for
                            // scrollPlacement is kept.
                            if (!(AdHelper.pendingPlacement.equals(scrollPlacement))) {
                                AdHelper.destroy(this);
                                AdHelper.setNetwork(rule.network);
                                AdHelper.preloadAd(rule.adId, simply.this, scrollPlacement);
                            }
                        } else {
                            AdHelper.setNetwork(rule.network);
                            AdHelper.preloadAd(rule.adId, simply.this, scrollPlacement);
                        }
                    }
                }
                if (!doneit) {
                    finish();
                }
            }
    }

    /**
     * grantResults[0] belongs to the first permission requested, WRITE_EXTERNAL_STORAGE. The
     * request code is not checked; permissionAction chooses the action to resume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionAction == 1) {
                download(gallery.getSelectedItemPosition());
                showDownloadMessage();
            }
            if (permissionAction == 2) {
                share(gallery.getSelectedItemPosition());
            }
        }
    }

    /**
     * Forwards every activity result to AdHelper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdHelper.handleResult(requestCode, resultCode, data);
    }

    /**
     * Builds the target in the public Downloads folder as the "vivekananda" value, namePrefix,
     * wallpaperName, extensionSeparator and downloadExtension. It then copies the resource bytes
     * unchanged into that file, looking the resource up again by name.
     */
    private void download(int currentPos) {
        InputStream raw = getResources().openRawResource(wallpaperResIds.get(currentPos));
        BitmapFactory.decodeStream(raw);
        String[] nameArray = getResources().getStringArray(R.array.santiago);
        // Indexes the raw name array with the gallery position, which matches only while every
        // name in R.array.santiago resolved in addDrawableIds.
        wallpaperName = nameArray[currentPos];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + settings.getString("vivekananda",empty) + namePrefix + wallpaperName + extensionSeparator + downloadExtension;
        File file = new File(path);
        InputStream ins = getResources().openRawResource(getResources().getIdentifier(wallpaperName, resourceType, this.getPackageName()));

        try
        {
            raw.close();
            copyToFile(ins, file);
        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders and the file, then copies in 1 KB chunks until read signals
     * the end. The finally block closes both streams even on failure, and an exception propagates
     * before the media-store insert.
     */
    public void copyToFile(InputStream myInput, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();

        FileOutputStream myOutput = new FileOutputStream(file);

        try {
            // Transfer bytes from the inputfile to the output
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } finally {
            // Close the streams
            myInput.close();
            myOutput.close();
        }

        addToMediaStore(file);
    }

    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        // The column names come from settings; the row records the absolute path, a wildcard MIME
        // type built from mediaType, and the current time in milliseconds.
        values.put(namePrefix + filedColumn, file.getAbsolutePath());
        values.put(mimeColumn, mediaType + "/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or is created, and false only when mkdirs
     * reports failure.
     */
    public static boolean makeDirs(String dir)
    {
        File myDir = new File(dir);
        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                Log.e("oversized :: ", "covering");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when Google Play services reports SUCCESS; onCreate reads Firebase only in
     * that case.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Reads the whole raw resource into a char buffer sized from available() with one read call,
     * then decodes it with xorDecode. The key is itself produced by xorEncode from two literal
     * strings. The return value is always an empty string.
     */
    private String readBundledSettings() {
        BufferedReader in = null;

        try {
            InputStream raw = getResources().openRawResource(R.raw.cocktail);
            in = new BufferedReader(new InputStreamReader(raw));
            char[] chars = new char[ raw.available() ];
            in.read(chars);
            in.close();

            // decode the bundled config and store each quoted key/value pair
            String settingsText = xorDecode(new String(chars), xorEncode(
                    "com.lorvorix.wallpaperhdgoogle",
                    "dhrepapllaw.repapllawnekorbrepapllaw.moc"));
            editor = settings.edit();

            String[] lines = settingsText.split("\n");
            for (int i = 0; i < lines.length; i++) {

                // Splitting on double quotes puts the first quoted text at index 1 and the second
                // at index 3: a line such as "abc" = "def" gives name abc and value def. Lines
                // with fewer than four parts are skipped.
                String[] parts = lines[i].split("\"");
                if (parts.length > 3) {
                    String name = parts[1];
                    String value = parts[3];

                    editor.putString(name,value);
                }
            }
            editor.apply();
            // The stored pairs become readable through settings before onCreate reads its fields.
            settings = getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
        }
        return "";
    }

    /**
     * loadWallpaperIds must run before the adapter is attached, since getCount reads
     * thumbnailResIds.
     */
    private void setUpGallery() {

        thumbnailsShown = 0;
        setContentView(R.layout.disposal);

        loadWallpaperIds();

        // Set up content view
        setContentView(R.layout.disposal);
        gallery = findViewById(R.id.utter);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only when a fling settles, so a fast
        // scroll starts one decode instead of many.
        gallery.setCallbackDuringFling(false);
        // Listener for the button
        findViewById(R.id.prophet).setOnClickListener(this);
        findViewById(R.id.sander).setOnClickListener(this);
        findViewById(R.id.saturated).setOnClickListener(this);

        preview = findViewById(R.id.flee);
    }

    /**
     * Decodes one full-size wallpaper off the main thread and hands it to the host's preview; the
     * shared options object lets cancelDecode abort a decode already under way.
     */
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        simply host;
        PreviewTask(simply activity) {
            host = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }
        /**
         * A task cancelled before it starts returns at once. An OutOfMemoryError on a large image
         * yields null, which leaves the old preview in place.
         */
        @Override
        protected Bitmap doInBackground(Integer... positions) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(host.getResources(),host.wallpaperResIds.get(positions[0]),options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        /**
         * Results from a cancelled task or an aborted decode are recycled at once. Otherwise the
         * old bitmap is recycled before the new one is stored and shown, and the task clears
         * itself from the host.
         */
        @Override
        protected void onPostExecute(Bitmap previewBitmap) {
            if (previewBitmap == null) {
                return;
            }
            if (!isCancelled() && !options.mCancel) {
                // If an image is going to be set, it would totally overwrite a previously set one
                if (host.previewBitmap != null) {
                    host.previewBitmap.recycle();
                }
                ImageView target = host.preview;
                target.setImageBitmap(previewBitmap);
                simply.setPreviewBitmap(host, previewBitmap);
                Drawable targetDrawable = target.getDrawable();
                // Filtering and dithering are turned on for the preview drawable, and the view is
                // then asked to redraw.
                targetDrawable.setFilterBitmap(true);
                targetDrawable.setDither(true);
                target.postInvalidate();
                simply.setPreviewTask(host,null);
            } else {
                previewBitmap.recycle();
            }
        }
    }
    // IMAGE VIEW ADAPTER
    private class ImageAdapter extends BaseAdapter {
        simply host;
        private LayoutInflater inflater;
        ImageAdapter(simply activity) {
            host = activity;
            inflater = host.getLayoutInflater();
        }
        /**
         * The item count comes from the thumbnail list, while selections index wallpaperResIds
         * with the same position.
         */
        public int getCount() {
            return host.thumbnailResIds.size();
        }
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * Every call counts as one shown thumbnail. Before the first scroll ad the check fires
         * when the count minus 5 exceeds config.round: with round 10, the 16th call triggers it.
         * After that it fires once the count exceeds config.udyam. Each trigger resets the count.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            thumbnailsShown++;

            // Parsed on every call; null when no JSON is cached, and then no ad check runs.
            config = new Gson().fromJson(settings.getString("seriously",empty), RemoteConfig.class);

            if (config != null) {
                if (simply.this.scrollAdsShown == 0) {
                    if (host.thumbnailsShown - 5 > config.round) {
                        host.showScrollAd();
                        host.thumbnailsShown = 0;
                        simply.this.scrollAdsShown += 1;
                    }
                } else {
                    if (host.thumbnailsShown > config.udyam) {
                        host.showScrollAd();
                        host.thumbnailsShown = 0;
                        simply.this.scrollAdsShown += 1;
                    }
                }
            }

            ImageView thumbnail ;
            // A recycled view from the Gallery is reused; otherwise a fresh ImageView is inflated
            // from the item layout.
            if (convertView == null) {
                thumbnail = (ImageView) inflater.inflate(R.layout.advised,parent, false);
            } else {
                thumbnail = (ImageView) convertView;
            }
            int resId = host.thumbnailResIds.get(position);
            thumbnail.setImageResource(resId);
            Drawable drawable = thumbnail.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("handjob", String.format("ella", resId, position));
            }
            return thumbnail;
        }
    }
    private boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when no network is active as well as when the active one is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    // hex-decodes the text and xors each byte with the repeated key
    private static String xorDecode(String hex,String key) {
        // The key is doubled until it has at least one char per decoded byte. Each two hex digits
        // are parsed and XORed with the key char at half the index: "41" with key char 0x01 gives
        // 0x40, the character '@'. The input needs an even length, or the last substring call
        // fails.
        StringBuilder result = new StringBuilder();

        while (key.length() < hex.length() / 2)
            key += key;

        for (int i = 0; i < hex.length(); i += 2) {
            String pair = hex.substring(i, i + 2);
            int code = Integer.parseInt(pair, 16);
            int keyChar = key.charAt(i / 2);

            code ^= keyChar;
            result.append(Character.toString((char) code));
        }
        return result.toString();
    }

    // xors the text with the repeated key and hex-encodes the result
    private static String xorEncode(String text,String key) {
        // Each char is XORed with the matching key char and written as at least two hex digits:
        // 'a' (0x61) XOR 'b' (0x62) gives 0x03, written "03". Results above 0xFF take more than
        // two digits, and xorDecode would then read the pairs wrongly.
        String result = "";

        while (key.length() < text.length())
            key += key;

        for (int i = 0; i < text.length(); i++) {
            String hex = Integer.toHexString(text.charAt(i) ^ key.charAt(i));

            if (hex.length() < 2) hex = "0" + hex;

            if (i == 0)
                result = hex;
            else
                result += hex;
        }
        // return the concatenation
        return result;
    }

}
