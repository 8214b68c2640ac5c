/*
 * Returns the last known network-provider location when either fine or coarse location permission
 * is granted, and null when neither is granted or no fix is cached. The best coarse provider and
 * the enabled states of GPS and network are looked up only for debug logging.
 */
package tech.rallerel.batterydoctor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class MrgLocation {
    private static final String TAG = "MrgLocation";

    private Context mContext;

    public MrgLocation(Context m) {
        mContext = m;
    }

    /**
     * Fetched again on each getLocation call that has permission; it stays null until the first
     * such call.
     */
    private LocationManager mLocationManager;

    public Location getLocation() {
        Location likelyPlace = null;
        boolean granted = false;

        // Either permission is enough; with neither, the method skips all lookups and returns
        // null.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }

        if (granted) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);

            // The chosen provider name is only logged and does not affect which location is
            // returned.
            String provide = mLocationManager.getBestProvider(criteria, false);

            // Reads the cached fix without asking for a new one, so it can be null, for example
            // when the network provider has never reported a fix.
            likelyPlace = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.d(TAG, "getLocation: " + isGPSEnabled+ " "+provide+" ");


            boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isNetworkEnabled && likelyPlace != null) {
                Log.d(TAG, "getLocation: " + likelyPlace.getLongitude());
            }

        }
        return likelyPlace;
    }
}
