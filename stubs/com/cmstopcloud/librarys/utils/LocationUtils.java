// Stand-in for the maker's library com.cmstopcloud.librarys.utils.LocationUtils: the last place the Tencent location SDK gave.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/** location(context) asks once for the current place; the getters answer the last one found (none: null, 0, ",,"). */
public class LocationUtils implements TencentLocationListener {
    private static final LocationUtils INSTANCE = new LocationUtils();
    private TencentLocation location;
    /** The device's own fix, taken when the SDK cannot run on this machine (it has no address). */
    private Location deviceFix;

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public void location(Context context) {
        try {
            TencentLocationRequest request = TencentLocationRequest.create()
                    .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
            TencentLocationManager.getInstance(context.getApplicationContext())
                    .requestSingleFreshLocation(request, this, Looper.getMainLooper());
        } catch (RuntimeException | LinkageError e) {
            // The SDK's engine does not run here: the platform's newest fix, if any, is the place.
            deviceFix(context);
        }
    }

    private void deviceFix(Context context) {
        deviceFix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (deviceFix == null || fix.getTime() >= deviceFix.getTime())) {
                    deviceFix = fix;
                }
            }
        } catch (RuntimeException e) {
            // No location permission: no fix.
        }
    }

    @Override
    public void onLocationChanged(TencentLocation newLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK && newLocation != null) {
            location = newLocation;
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    public TencentLocation getLocation() {
        return location;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : deviceFix != null ? deviceFix.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : deviceFix != null ? deviceFix.getLongitude() : 0;
    }

    /** "province,city,district" of the last place. */
    public String getAreas() {
        if (location == null) {
            return ",,";
        }
        return part(location.getProvince()) + "," + part(location.getCity()) + "," + part(location.getDistrict());
    }

    private static String part(String value) {
        return value == null || "Unknown".equals(value) ? "" : value;
    }
}
