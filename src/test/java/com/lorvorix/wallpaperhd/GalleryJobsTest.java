/*
 * Exercises the wallpaper gallery end to end: selecting a thumbnail updates the preview, set makes
 * it the device wallpaper, and download and share first ask for storage and then save or send the
 * chosen image. Wallpapers are told apart by the top-left pixel of the drawables named in the
 * santiago array, and every finished job is checked through the message screen it opens.
 */
package com.lorvorix.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class GalleryJobsTest extends AppHarness {
    /**
     * The one permission download and share ask for before they proceed.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String wallpaperName(int position) {
        return app.getResources().getStringArray(R.array.santiago)[position];
    }

    private int wallpaperColour(int position) {
        int id = app.getResources().getIdentifier(wallpaperName(position), "drawable", app.getPackageName());
        // Only the top-left pixel is compared, so the tests assume the wallpapers they use differ
        // there.
        return BitmapFactory.decodeResource(app.getResources(), id).getPixel(0, 0);
    }

    private int previewColour(simply activity) {
        ImageView preview = activity.findViewById(R.id.flee);
        // Gives 0 while the preview has no drawable yet, and assumes the preview holds a
        // BitmapDrawable.
        return preview.getDrawable() == null ? 0 : ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private void select(simply activity, int position) {
        ((Gallery) activity.findViewById(R.id.utter)).setSelection(position);
        // Waits up to 50 rounds for the preview to load; it does not fail on its own, so the
        // caller's assertion catches a preview that never changed.
        waitFor(() -> previewColour(activity) == wallpaperColour(position), 50);
    }

    private String shownMessage(Intent next) {
        assertEquals(scrabble.class.getName(), next.getComponent().getClassName());
        // Builds the recorded message screen so its text can be read.
        return shownText(Robolectric.buildActivity(scrabble.class, next).setup().get());
    }

    private void assertAskedForStorageOnly(simply activity) {
        assertEquals(STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is recorded as a started activity; nothing being started after it
        // shows the job has not run yet.
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectingAThumbnailShowsItsWallpaper() {
        simply activity = launch().get();
        // Position 0 appears in the preview at launch without any selection.
        assertEquals(wallpaperColour(0), previewColour(activity));
        // Going to 2 and then 1 makes each selection a change from the one before.
        for (int position : new int[] {2, 1}) {
            select(activity, position);
            assertEquals(wallpaperColour(position), previewColour(activity));
        }
    }

    @Test
    public void setWallpaperMakesTheSelectedOneTheDevicesWallpaper() {
        simply activity = launch().get();
        for (int position : new int[] {2, 1}) {
            select(activity, position);
            activity.findViewById(R.id.prophet).performClick();
            // The wallpaper is set for FLAG_SYSTEM and matches the selected wallpaper's pixel each
            // time, not only the first.
            assertEquals(wallpaperColour(position),
                    shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
            assertEquals(setting("clown"), shownMessage(shadowOf(activity).getNextStartedActivity()));
        }
        // Two sets leave both "briggs" and "methyl" at 2.
        assertEquals(2, prefs.getLong("briggs", 0));
        assertEquals(2, prefs.getLong("methyl", 0));
    }

    @Test
    public void downloadAsksForStorageThenSavesTheSelectedWallpaper() throws Exception {
        simply activity = launch().get();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        select(activity, 1);
        activity.findViewById(R.id.sander).performClick();
        assertAskedForStorageOnly(activity);
        // Before the grant nothing is inserted into MediaStore and nothing is written to
        // Downloads.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(downloads.exists() && downloads.list().length > 0);

        shadowOf(app).grantPermissions(STORAGE);
        // Calling the callback directly with request code 0 stands for the user's grant, after
        // which the pending download runs.
        activity.onRequestPermissionsResult(0, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        // The first save is the first insert, at index 0.
        assertSaved(activity, downloads, 1, 0);

        // already granted, and a wallpaper saved twice is saved whole
        for (int position : new int[] {2, 2}) {
            select(activity, position);
            activity.findViewById(R.id.sander).performClick();
            // Later saves are the newest insert; saving position 2 twice must still leave a file
            // matching the resource byte for byte.
            assertSaved(activity, downloads, position, shadowOf(activity.getContentResolver()).getInsertStatements().size() - 1);
        }
    }

    private void assertSaved(simply activity, File downloads, int position, int insert) throws Exception {
        // The file name is the "vivekananda" and "denon" settings, the wallpaper's name, then
        // "magnesium" and "manik".
        String name = setting("vivekananda") + setting("denon") + wallpaperName(position) + setting("magnesium") + setting("manik");
        File saved = new File(downloads, name);
        int id = app.getResources().getIdentifier(wallpaperName(position), "drawable", app.getPackageName());
        try (InputStream original = app.getResources().openRawResource(id)) {
            // Equal bytes mean the raw resource is copied as is, not decoded and re-encoded.
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(insert).getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // DATE_TAKEN must lie within 60 seconds of the current time.
        assertTrue(Math.abs(System.currentTimeMillis() - values.getAsLong(MediaStore.MediaColumns.DATE_TAKEN)) < 60000);
        // The message after a save is the "garland" setting followed by the file name.
        assertEquals(setting("garland") + name, shownMessage(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void shareAsksForStorageThenSendsTheSelectedWallpaper() throws Exception {
        simply activity = launch().get();
        select(activity, 2);
        activity.findViewById(R.id.saturated).performClick();
        assertAskedForStorageOnly(activity);
        // Before the grant, the file that share writes into the cache directory under the "shout"
        // setting does not exist.
        assertFalse(new File(activity.getCacheDir(), setting("shout")).exists());

        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertShared(activity, 2);

        select(activity, 0);
        // Permission is already granted here, so the second share goes straight to the chooser.
        activity.findViewById(R.id.saturated).performClick();
        assertShared(activity, 0);
    }

    private void assertShared(simply activity, int position) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND of image/png whose content URI, under the app's package
        // name as authority, is also its EXTRA_STREAM and carries a read grant.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the URI back through the resolver must decode to the selected wallpaper's pixel.
        try (InputStream png = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(wallpaperColour(position), BitmapFactory.decodeStream(png).getPixel(0, 0));
        }
    }
}
