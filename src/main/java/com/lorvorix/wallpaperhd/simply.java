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

public class simply extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Gallery appasins;
    private ImageView loretta;
    private Bitmap galvanized;
    private gore lasagna;
    private ArrayList<Integer> stripped;
    private ArrayList<Integer> luludemon;
    int heat = 0;
    SharedPreferences alicante;
    SharedPreferences.Editor burial;

    private boolean lentil = false;
    private boolean except = false;
    private long broader;
    private long bitpim;
    private FirebaseDatabase amerika;
    private DatabaseReference statements;
    private Long spiders;
    private int ragingbull;
    private long defaultStamp;
    private long honesty;
    int gameon;
    int umbrella;

    String undefined_ = "";
    String current;
    String messaging;
    String texna;
    String null_;
    String here;
    String tex_;
    String automobili;
    String hictux;
    String comressiotonag;
    String grand_catalon;
    String abushed;
    String spiez;
    String almom;
    String catathunder;
    String broz;
    String dopple;
    String bytesizer;
    String doctrine;
    String cast;
    String docdrop;
    String kools;
    String bayezid;
    String scabulous;
    String verrmon;
    String sluts;
    String blaster;
    String official;
    String autor;
    String filedColumn;
    String dateColumn;
    String crusties;
    String sciara;
    String spices;
    String malnutrition;
    String laps;

    closet boksydata;
    closet monkeys;
    Long endtyme;
    aalap fulfilling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broader = 0;
        bitpim = 0;
        alicante = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        burial = alicante.edit();
        bundled();

        current = alicante.getString("advisories", undefined_);
        messaging = alicante.getString("perception", undefined_);
        texna = alicante.getString("anu", undefined_);
        null_ = alicante.getString("solitaire", undefined_);
        here = alicante.getString("dakshi", undefined_);
        tex_ = alicante.getString("amherst", undefined_);
        automobili = alicante.getString("subunit", undefined_);
        hictux = alicante.getString("brunette", undefined_);
        comressiotonag = alicante.getString("diverse", undefined_);
        grand_catalon = alicante.getString("reform", undefined_);
        abushed = alicante.getString("auch", undefined_);
        spiez = alicante.getString("equally", undefined_);
        almom = alicante.getString("arbitrary", undefined_);
        catathunder = alicante.getString("physician", undefined_);
        broz = alicante.getString("farrell", undefined_);
        dopple = alicante.getString("orphan", undefined_);
        bytesizer = alicante.getString("jacking", undefined_);
        doctrine = alicante.getString("extract", undefined_);
        cast = alicante.getString("auburn", undefined_);
        docdrop = alicante.getString("critique", undefined_);
        kools = alicante.getString("claudia", undefined_);
        bayezid = alicante.getString("shout", undefined_);
        scabulous = alicante.getString("magnesium", undefined_);
        verrmon = alicante.getString("denon", undefined_);
        sluts = alicante.getString("coolers", undefined_);
        blaster = alicante.getString("paths", undefined_);
        official = alicante.getString("fellowship", undefined_);
        autor = alicante.getString("manik", undefined_);
        filedColumn = alicante.getString("filed", undefined_);
        dateColumn = alicante.getString("running", undefined_);
        crusties = alicante.getString("aaliyah", undefined_);
        messaging = alicante.getString("perception", undefined_);
        sciara = alicante.getString("mothers", undefined_);
        spices = alicante.getString("dynamite", undefined_);
        malnutrition = alicante.getString("trick", undefined_);

        defaultStamp = Long.parseLong(alicante.getString("dinosaur", current));
        honesty = Long.parseLong(alicante.getString("winner", current));

        ragingbull = Integer.parseInt(alicante.getString("dinosaur", current));
        ragingbull = Integer.parseInt(alicante.getString("dinosaur", current));

        try {
            PackageManager pm = this.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            int MyVersion = pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        heat = 0;
        AdHelper.init(simply.this);

        Random rn = new Random();
        int range = ragingbull - 1 + 1;
        int randomNum =  rn.nextInt(range) + 1;
        gameon = randomNum;

        burial = alicante.edit();
        burial.putString("enquire", tex_);
        Long callss_s = alicante.getLong("alias", 0);
        callss_s = callss_s + 1;
        burial.putLong("alias", callss_s);
        burial.putLong("briggs", 0);
        burial.putLong("hmmm", 0);
        burial.putLong("kung", 0);

        int nns = 1;
        Random rnms = new Random();
        int ranges = ragingbull - nns + 1;
        int randomNums =  rnms.nextInt(ranges) + nns;
        burial.putLong("nauka"+null_, randomNums);

        int nns1 = 1;
        Random rnms1 = new Random();
        int ranges1 = ragingbull - nns1 + 1;
        int randomNums1 =  rnms1.nextInt(ranges1) + nns1;
        burial.putLong("nauka"+here, randomNums1);

        int nns2 = 1;
        Random rnms2 = new Random();
        int ranges2 = ragingbull - nns2 + 1;
        int randomNums2 =  rnms2.nextInt(ranges2) + nns2;
        burial.putLong("nauka"+automobili, randomNums2);

        int nns3 = 1;
        Random rnms3 = new Random();
        int ranges3 = ragingbull - nns3 + 1;
        int randomNums3 =  rnms3.nextInt(ranges3) + nns3;
        burial.putLong("nauka"+hictux, randomNums3);

        int nns4 = 1;
        Random rnms4 = new Random();
        int ranges4 = ragingbull - nns4 + 1;
        int randomNums4 =  rnms4.nextInt(ranges4) + nns4;
        burial.putLong("nauka"+grand_catalon, randomNums4);

        int nns5 = 1;
        Random rnms5 = new Random();
        int ranges5 = ragingbull - nns5 + 1;
        int randomNums5 =  rnms5.nextInt(ranges5) + nns5;
        burial.putLong("nauka"+abushed, randomNums5);

        int nns6 = 1;
        Random rnms6 = new Random();
        int ranges6 = ragingbull - nns6 + 1;
        int randomNums6 =  rnms6.nextInt(ranges6) + nns6;
        burial.putLong("nauka"+almom, randomNums6);

        int nns7 = 1;
        Random rnms7 = new Random();
        int ranges7 = ragingbull - nns7 + 1;
        int randomNums7 =  rnms7.nextInt(ranges7) + nns7;
        burial.putLong("nauka"+catathunder, randomNums7);
        burial.putBoolean("pleasing",true);
        burial.putBoolean("grape",false);
        burial.putString("married",alicante.getString("nacional",undefined_));
        burial.apply();

        alicante= getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        catalytic();
        Gson gson = new Gson();
        String json = alicante.getString("seriously", undefined_);
        boksydata = new closet();
        endtyme = 0L;
        if (!json.equals(undefined_)) {
            boksydata.coverage = gson.fromJson(json, aalap.class);
            endtyme = alicante.getLong("shutdown", 0L);
            boksydata.martinique = endtyme;
        }
        // no cached config yet: store the defaults
        if (endtyme == 0) {
            constants();
            endtyme = defaultStamp;
        }

        // get the data from the firebase
        if (spacious()) {
            try {
                if (redesign(this)) {
                    spiders = null;
                    amerika = FirebaseDatabase.getInstance();
                    statements = amerika.getReference(broz + alicante.getString("lund",undefined_)).child("martinique");
                    lentil = false;
                    amerika.getReference(broz + alicante.getString("lund",undefined_)).child("martinique").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            lentil = true;
                            spiders = dataSnapshot.getValue(Long.class);
                            if (spiders == null) {
                                buggy();
                                spiders = defaultStamp;
                            }
                            if (spiders.equals(endtyme)) {
                                estate();
                            } else {
                                if (spiders == 999 && endtyme >= defaultStamp) {
                                    estate();
                                } else {
                                    explicitly();
                                }
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // Failed to read value
                            lentil = true;
                            SharedPreferences prefs = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                            Boolean deb = prefs.getBoolean("grape",false);
                            if (deb)
                                Toast.makeText(simply.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            if (endtyme >= defaultStamp)
                                estate();
                        }
                    });

                } else {
                    SharedPreferences prefs = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    Boolean deb = prefs.getBoolean("grape",false);
                    if (deb)
                        Toast.makeText(simply.this, "edhas", Toast.LENGTH_LONG).show();
                    if (endtyme >= defaultStamp)
                        estate();
                }
            } catch (Exception e) {
                SharedPreferences prefs = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                Boolean deb = prefs.getBoolean("grape",false);
                if (deb)
                    Toast.makeText(simply.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (endtyme >= defaultStamp)
                    estate();

            }
        } else {
            if (endtyme >= defaultStamp)
                estate();
        }
    }

    private void grapes() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);
    }

    private void buggy() {
        aalap ok = new aalap();
        ok.freeman = Long.parseLong(alicante.getString("hubs", undefined_));
        ok.cater = 0L;
        ok.round = Long.parseLong(alicante.getString("edits", undefined_));
        ok.udyam = Long.parseLong(alicante.getString("hypnosis", undefined_));
        ok.users = Long.parseLong(alicante.getString("abhimoda", undefined_));

        ok.tonnes = alicante.getString("digimon", undefined_);
        ok.abhyudaya = alicante.getString("denise", undefined_);
        ok.italia = alicante.getString("shrinivas", undefined_);
        ok.nagarin = cast;

        ok.cricket11 = undefined_;
        ok.cricket12 = undefined_;
        ok.cricket21 = undefined_;
        ok.cricket22 = undefined_;
        ok.cricket31 = undefined_;
        ok.cricket32 = undefined_;
        ok.cricket41 = undefined_;
        ok.cricket42 = undefined_;

        closet done = new closet();
        done.martinique = defaultStamp;
        done.coverage = ok;
        amerika.getReference(broz + alicante.getString("lund",undefined_)).setValue(done);
    }

    private void constants() {

        aalap ok = new aalap();

        ok.freeman = Long.parseLong(alicante.getString("hubs", undefined_));
        ok.cater = 0L;
        ok.round = Long.parseLong(alicante.getString("edits", undefined_));
        ok.udyam = Long.parseLong(alicante.getString("hypnosis", undefined_));
        ok.users = Long.parseLong(alicante.getString("abhimoda", undefined_));

        ok.tonnes = alicante.getString("digimon", undefined_);
        ok.abhyudaya = alicante.getString("denise", undefined_);
        ok.italia = alicante.getString("shrinivas", undefined_);
        ok.nagarin = cast;

        ok.cricket11 = undefined_;
        ok.cricket12 = undefined_;
        ok.cricket21 = undefined_;
        ok.cricket22 = undefined_;
        ok.cricket31 = undefined_;
        ok.cricket32 = undefined_;
        ok.cricket41 = undefined_;
        ok.cricket42 = undefined_;

        Gson gson = new Gson();
        String json = gson.toJson(ok);
        burial.putLong("shutdown", defaultStamp);
        burial.putString("seriously", json);
        burial.apply();
        alicante = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
    }

    private void explicitly() {
        // read from the tree
        amerika.getReference(broz + alicante.getString("lund",undefined_)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                monkeys = null;
                monkeys = dataSnapshot.getValue(closet.class);
                if (monkeys != null) {
                    burial = alicante.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(monkeys.coverage);
                    burial.putString("seriously",json);
                    burial.putLong("shutdown",monkeys.martinique);
                    burial.apply();
                    alicante = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
                    estate();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(simply.this, "wien", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void estate() {
        String json = alicante.getString("seriously", undefined_);
        Gson gson = new Gson();
        fulfilling = gson.fromJson(json, aalap.class);

        if (gameon > fulfilling.freeman) {
            burial.putBoolean("pleasing",false);
            burial.apply();
            alicante= getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        }
        if (fulfilling.nagarin.equals(doctrine)) {
            burial.putBoolean("grape",true);
            burial.apply();
            alicante= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        } else {

            if (fulfilling.cricket21 == null) {
                fulfilling.cricket21 = "";
            }
            happily intstetial = new happily(fulfilling.cricket21);
            if ((AdHelper.getFieldsCount(simply.this, automobili) < intstetial.runner)
                    && (AdHelper.getDeductionCount(simply.this, automobili) < intstetial.forecast)
                    && (alicante.getLong("reproduce",0) < 1)
                    && (alicante.getBoolean("pleasing", false))){
                if (AdHelper.shouldShowAd(simply.this, automobili, intstetial.subset, intstetial.belief, intstetial.musicals)) {
                    AdHelper.setNetwork(intstetial.teerthankar);
                    AdHelper.loadAd(intstetial.vioxx, simply.this, intstetial.gonzales, automobili);
                }
            }

            if (fulfilling.cricket22 == null) {
                fulfilling.cricket22 = "";
            }
            intstetial = new happily(fulfilling.cricket22);
            if ((AdHelper.getFieldsCount(simply.this, hictux) < intstetial.runner)
                    && (AdHelper.getDeductionCount(simply.this, hictux) < intstetial.forecast)
                    && (alicante.getLong("reproduce",0) < 1)
                    && (alicante.getBoolean("pleasing", false))) {
                AdHelper.setNetwork(intstetial.teerthankar);
                AdHelper.preloadAd(intstetial.vioxx, simply.this, hictux);
            }
        }
    }

    public boolean synthetic() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    static void mosquito(simply activity, Bitmap cz) {
        activity.galvanized = cz;
    }

    static void damage(simply activity, gore cz) {
        activity.lasagna = cz;
    }

    private void downward(int currentPos) {

        try (InputStream stream = getResources().openRawResource(stripped.get(currentPos))) {
            setWallpaper(stream);
            setResult(RESULT_OK);

            pocketpc();

        } catch (IOException e) {
            Log.e("credits", e.getMessage());
        }

    }

    private void erie() {
        String json = alicante.getString("seriously", undefined_);

        Gson gson = new Gson();
        fulfilling = gson.fromJson(json, aalap.class);

        if (fulfilling.cricket22 == null) {
            fulfilling.cricket22 = "";
        }

        happily intstetial = new happily(fulfilling.cricket22);
        if ((AdHelper.getFieldsCount(simply.this, hictux) < intstetial.runner)
                && (AdHelper.getDeductionCount(simply.this, hictux) < intstetial.forecast)
                && (alicante.getLong("reproduce",0) < 1)
                && (alicante.getBoolean("pleasing", false))) {
            if (AdHelper.shouldShowAd(simply.this, hictux, intstetial.subset, intstetial.belief, intstetial.musicals)) {
                if (AdHelper.isAdReady(simply.this)) {
                    AdHelper.showInterstitial(simply.this,intstetial.gonzales,hictux);
                }
            }
        }
    }

    private void theeran(Resources resources, String pkgName, int resIdList, int resIdList1) {
        // read the string array for getting the Ids
        String[] wallpaperIds = resources.getStringArray(resIdList);
        int resId;
        // get the ids and used it to identify the drawables from the R classes
        for (String id : wallpaperIds) {
            resId = resources.getIdentifier(id, spices, pkgName);
            if (0 != resId) {
                stripped.add(resId);
            }
        }

        wallpaperIds = resources.getStringArray(resIdList1);

        for (String id : wallpaperIds) {
            resId = resources.getIdentifier(id, spices, pkgName);
            if (0 != resId) {
                luludemon.add(resId);
            }
        }
    }

    private void lithium() {
        luludemon = new ArrayList<>(24);
        stripped = new ArrayList<>(24);

        Resources resources = getResources();
        String pkgName = getApplication().getPackageName();

        theeran(resources, pkgName, R.array.santiago, R.array.convince);
    }

    public void pocketpc() {
        burial = alicante.edit();
        burial.putString("thurs", alicante.getString("clown", undefined_));
        Long callss_s = alicante.getLong("briggs", 0);
        callss_s = callss_s + 1;
        burial.putLong("briggs", callss_s);
        Long cables =  alicante.getLong("methyl", 0);
        cables = cables + 1;
        burial.putLong("methyl", cables);

        burial.apply();
        alicante= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        startActivity(new Intent(simply.this,scrabble.class));


    }

    public void realized() {

        burial = alicante.edit();
        String freya = alicante.getString("garland", undefined_) + alicante.getString("vivekananda",undefined_) +
                verrmon + laps + scabulous + autor;
        burial.putString("thurs", freya);

        Long cables =  alicante.getLong("hmmm", 0);
        cables = cables + 1;
        burial.putLong("hmmm", cables);

        Long cables_d =  alicante.getLong("stevie", 0);
        cables_d = cables_d + 1;
        burial.putLong("stevie", cables_d);

        burial.apply();
        alicante= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

        startActivity(new Intent(simply.this,scrabble.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.sander:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (synthetic()) {
                        down(appasins.getSelectedItemPosition());
                        realized();
                    } else {
                        umbrella = 1;
                        grapes();
                    }
                } else {
                    down(appasins.getSelectedItemPosition());
                    realized();
                }

                break;

            case R.id.saturated:

                if (Build.VERSION.SDK_INT >= 23) {
                    if (synthetic()) {
                    worry(appasins.getSelectedItemPosition());

                    } else {
                        umbrella = 2;
                        grapes();
                    }
                } else {
                    worry(appasins.getSelectedItemPosition());

                }
                break;

            case R.id.prophet:
                downward(appasins.getSelectedItemPosition());
                break;
        }
    }


    private void worry(int currentPos) {
        InputStream raw = getResources().openRawResource(stripped.get(currentPos));
        Bitmap bitmap = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File CACHE_IMAGE_SUB_DIR = new File (getCacheDir(),bayezid);
            CACHE_IMAGE_SUB_DIR.mkdirs();  // don't forget to make the directory

            FileOutputStream stream = new FileOutputStream(CACHE_IMAGE_SUB_DIR + blaster + kools + scabulous + official); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, ragingbull, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        File imagePath = new File(getCacheDir(), bayezid);
        File newFile = new File(imagePath, kools + scabulous + official);
        Uri contentUri = FileProvider.getUriForFile(this, "com.lorvorix.wallpaperhd", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, malnutrition));
        }
    }

    @Override
    protected void onDestroy() {
        AdHelper.destroy(this);
        super.onDestroy();
        if (lasagna != null && lasagna.getStatus() != AsyncTask.Status.FINISHED) {
            lasagna.cancel(true);
            lasagna = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (lasagna != null && lasagna.getStatus() != AsyncTask.Status.FINISHED) {
            lasagna.keep();
        }

        if (!except) {
            lasagna = (gore) new gore(this). execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        alicante= getSharedPreferences("timeshares", Context.MODE_PRIVATE);

            broader +=1;
            String checkk = alicante.getString("enquire", undefined_);
            checkk.equals(texna);
            boolean doneit = false;
            if (broader > 1) {
                if (broader == 2) {
                    doneit = alicante.getString("enquire", undefined_).equals(bytesizer);
                    doneit = true;
                }
                if (broader > 2) {
                    doneit = true;
                }
                if (doneit) {
                    if (fulfilling.cricket22 == null) {
                        fulfilling.cricket22 = "";
                    }
                    happily intstetial = new happily(fulfilling.cricket22);
                    if ((AdHelper.getFieldsCount(simply.this, hictux) < intstetial.runner)
                            && (AdHelper.getDeductionCount(simply.this, hictux) < intstetial.forecast)
                            && (alicante.getLong("reproduce",0) < 1)
                            && (alicante.getBoolean("pleasing", false))){
                        if (AdHelper.isAdReady(simply.this)) {
                            if (!(AdHelper.pendingPlacement.equals(hictux))) {
                                AdHelper.destroy(this);
                                AdHelper.setNetwork(intstetial.teerthankar);
                                AdHelper.preloadAd(intstetial.vioxx, simply.this, hictux);
                            }
                        } else {
                            AdHelper.setNetwork(intstetial.teerthankar);
                            AdHelper.preloadAd(intstetial.vioxx, simply.this, hictux);
                        }
                    }
                }
                if (!doneit) {
                    finish();
                }
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (umbrella == 1) {
                down(appasins.getSelectedItemPosition());
                realized();
            }
            if (umbrella == 2) {
                worry(appasins.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdHelper.handleResult(requestCode, resultCode, data);
    }

    private void down(int currentPos) {
        InputStream raw = getResources().openRawResource(stripped.get(currentPos));
        BitmapFactory.decodeStream(raw);
        String[] nameArray = getResources().getStringArray(R.array.santiago);
        laps = nameArray[currentPos];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + blaster + alicante.getString("vivekananda",undefined_) + verrmon + laps + scabulous + autor;
        File file = new File(path);
        InputStream ins = getResources().openRawResource(getResources().getIdentifier(laps, spices, this.getPackageName()));

        try
        {
            raw.close();
            monuments(ins, file);
        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void monuments(InputStream myInput, File file) throws IOException {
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

        torah(file);
    }

    private void torah(File file) {
        ContentValues values = new ContentValues();
        values.put(verrmon + filedColumn, file.getAbsolutePath());
        values.put(crusties, kools + "/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean labor(String dir)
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

    public boolean redesign(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    private String bundled() {
        BufferedReader in = null;

        try {
            InputStream raw = getResources().openRawResource(R.raw.cocktail);
            in = new BufferedReader(new InputStreamReader(raw));
            char[] yurta = new char[ raw.available() ];
            in.read(yurta);
            in.close();

            // decode the bundled config and store each quoted key/value pair
            String valor = fragile(new String(yurta), content(
                    "com.lorvorix.wallpaperhdgoogle",
                    "dhrepapllaw.repapllawnekorbrepapllaw.moc"));
            burial = alicante.edit();

            String[] overall = valor.split("\n");
            for (int i = 0; i < overall.length; i++) {

                String[] tonight = overall[i].split("\"");
                if (tonight.length > 3) {
                    String ezp = tonight[1];
                    String yum = tonight[3];

                    burial.putString(ezp,yum);
                }
            }
            burial.apply();
            alicante = getSharedPreferences("timeshares", Context.MODE_PRIVATE);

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

    private void catalytic() {

        heat = 0;
        setContentView(R.layout.disposal);

        lithium();

        // Set up content view
        setContentView(R.layout.disposal);
        appasins = (Gallery) findViewById(R.id.utter);
        appasins.setAdapter(new ImageAdapter(this));
        appasins.setOnItemSelectedListener(this);
        appasins.setCallbackDuringFling(false);
        // Listener for the button
        findViewById(R.id.prophet).setOnClickListener(this);
        findViewById(R.id.sander).setOnClickListener(this);
        findViewById(R.id.saturated).setOnClickListener(this);

        loretta = (ImageView) findViewById(R.id.flee);
    }

    class gore extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options cameraOption;
        simply animation;
        gore(simply currentAnimation) {
            animation = currentAnimation;
            cameraOption = new BitmapFactory.Options();
            cameraOption.inDither = false;
            cameraOption.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        void keep() {
            cameraOption.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... previews) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(animation.getResources(),animation.stripped.get(previews[0]),cameraOption);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap previewBitmap) {
            if (previewBitmap == null) {
                return;
            }
            if (!isCancelled() && !cameraOption.mCancel) {
                // If an image is going to be set, it would totally overwrite a previously set one
                if (animation.galvanized != null) {
                    animation.galvanized.recycle();
                }
                ImageView target = animation.loretta;
                target.setImageBitmap(previewBitmap);
                simply.mosquito(animation, previewBitmap);
                Drawable targetDrawable = target.getDrawable();
                targetDrawable.setFilterBitmap(true);
                targetDrawable.setDither(true);
                target.postInvalidate();
                simply.damage(animation,null);
            } else {
                previewBitmap.recycle();
            }
        }
    }
    // IMAGE VIEW ADAPTER
    private class ImageAdapter extends BaseAdapter {
        simply cast;
        private LayoutInflater gromit;
        ImageAdapter(simply activity) {
            cast = activity;
            gromit = cast.getLayoutInflater();
        }
        public int getCount() {
            return cast.luludemon.size();
        }
        public Object getItem(int cr) {
            return cr;
        }
        public long getItemId(int number) {
            return number;
        }
        public View getView(int crunham, View poseur, ViewGroup yahoo) {
            heat++;

            fulfilling = new Gson().fromJson(alicante.getString("seriously",undefined_), aalap.class);

            if (fulfilling != null) {
                if (simply.this.bitpim == 0) {
                    if (cast.heat - 5 > fulfilling.round) {
                        cast.erie();
                        cast.heat = 0;
                        simply.this.bitpim += 1;
                    }
                } else {
                    if (cast.heat > fulfilling.udyam) {
                        cast.erie();
                        cast.heat = 0;
                        simply.this.bitpim += 1;
                    }
                }
            }

            ImageView cla ;
            if (poseur == null) {
                cla = (ImageView) gromit.inflate(R.layout.advised,yahoo, false);
            } else {
                cla = (ImageView) poseur;
            }
            int meinheir = cast.luludemon.get(crunham);
            cla.setImageResource(meinheir);
            Drawable anf = cla.getDrawable();
            if (anf != null) {
                anf.setDither(true);
            } else {
                Log.e("handjob", String.format("ella", meinheir, crunham));
            }
            return cla;
        }
    }
    private boolean spacious() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    // hex-decodes the text and xors each byte with the repeated key
    private static String fragile(String chocolate,String raspberry) {
        StringBuilder yarm = new StringBuilder();

        while (raspberry.length() < chocolate.length() / 2)
            raspberry += raspberry;

        for (int i = 0; i < chocolate.length(); i += 2) {
            String st = chocolate.substring(i, i + 2);
            int intent = Integer.parseInt(st, 16);
            int peel = raspberry.charAt(i / 2);

            intent ^= peel;
            yarm.append(Character.toString((char) intent));
        }
        return yarm.toString();
    }

    // xors the text with the repeated key and hex-encodes the result
    private static String content(String chinese,String japanese) {
        String RetVal = "";

        while (japanese.length() < chinese.length())
            japanese += japanese;

        for (int i = 0; i < chinese.length(); i++) {
            String hex = Integer.toHexString(Integer.valueOf(chinese.charAt(i)) ^ Integer.valueOf(japanese.charAt(i)));

            if (hex.length() < 2) hex = "0" + hex;

            if (i == 0)
                RetVal = hex;
            else
                RetVal += hex;
        }
        // return the concatenation
        return RetVal;
    }

}
