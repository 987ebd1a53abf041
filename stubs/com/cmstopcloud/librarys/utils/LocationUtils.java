// Stand-in for the maker's library com.cmstopcloud.librarys.utils.LocationUtils: the last place the Tencent location SDK gave.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/** location(context) asks once for the current place; the getters answer the last one found (none: null, 0, ",,"). */
public class LocationUtils implements TencentLocationListener {
    private static final LocationUtils INSTANCE = new LocationUtils();
    private TencentLocation location;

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
            // No location service on this device: the last place (if any) stays.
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
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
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
