/*
 * Stand-in for the map SDK's location client, handed on to the platform's LocationManager: fixes
 * of the GPS and network providers reach the listener on the main thread. Without permission or
 * an enabled provider the listener gets a location carrying the SDK's error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener platformListener = this::deliver;

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        boolean started = false;
        try {
            // Only the platform's GPS and network providers are asked, with no minimum time or
            // distance, rather than the map SDK's own positioning service.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, platformListener, Looper.getMainLooper());
                    started = true;
                }
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            return;
        }
        if (!started) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
        }
    }

    public void stopLocation() {
        manager.removeUpdates(platformListener);
    }

    private void deliver(Location location) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(location));
        }
    }

    private void fail(int code) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
