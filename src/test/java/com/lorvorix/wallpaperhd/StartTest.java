/*
 * Launches with cleared preferences and checks a positive "dinosaur" setting, a Gallery sized to
 * the convince array with a drawn first image, and three button labels.
 */
package com.lorvorix.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;

public class StartTest extends AppHarness {

    @Test
    public void launcherStartsTheGalleryWithTheBundledSettings() {
        // Cleared and committed synchronously before launch, so the activity starts with no saved
        // preferences.
        prefs.edit().clear().commit();
        simply activity = launch().get();

        // The value must parse as a long, so a missing or non-numeric setting fails with an
        // exception.
        assertTrue(Long.parseLong(setting("dinosaur")) > 0);
        Gallery gallery = activity.findViewById(R.id.utter);
        assertEquals(activity.getResources().getStringArray(R.array.convince).length, gallery.getAdapter().getCount());
        assertTrue(gallery.getChildCount() > 0);
        assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
        assertEquals("Set wallpaper", ((Button) activity.findViewById(R.id.prophet)).getText().toString());
        assertEquals("Download", ((Button) activity.findViewById(R.id.sander)).getText().toString());
        assertEquals("Share", ((Button) activity.findViewById(R.id.saturated)).getText().toString());
    }
}
