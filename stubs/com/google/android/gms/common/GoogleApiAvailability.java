// Stand-in for Google Play services' availability check: services are there when the package
// com.google.android.gms is installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        int status;
        // Only installation is checked here; Play services also reports outdated or disabled
        // services.
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            status = ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            status = ConnectionResult.SERVICE_MISSING;
        }
        Log.i("GooglePlayServices", "isGooglePlayServicesAvailable " + status);
        return status;
    }
}
