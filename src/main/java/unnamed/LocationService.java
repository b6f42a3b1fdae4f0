/*
 * Keeps one location client per listener, in a map keyed by the listener. requestLocation creates
 * and starts a client; removeLocationListener stops it and drops it. Each fix is sorted into
 * onSuccess or onError by its error code.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.util.HashMap;
import java.util.Map;

/** Gets the device's position for a listener through the map SDK's location client. */
public final class LocationService {
    private static LocationService instance;
    private final Context context;
    private final Map<LocationCallback, AMapLocationClient> clients = new HashMap<>();

    private LocationService(Context context) {
        this.context = context;
    }

    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, because this instance lives as
            // long as the process.
            instance = new LocationService(context.getApplicationContext());
        }
        return instance;
    }

    /** Fixes go to callback until it is removed; continuous false asks for one fix only. */
    public void requestLocation(LocationCallback callback, boolean continuous) {
        // Asking again with the same listener first stops its earlier client, so one listener
        // never has two clients running.
        removeLocationListener(callback);
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(!continuous);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // A null location also goes to onError, so onError must accept null.
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                callback.onSuccess(location);
            } else {
                callback.onError(location);
            }
        });
        // Stored before startLocation, so a listener that removes itself during its first fix
        // finds this client and stops it. A one-fix client also stays in the map until it is
        // removed.
        synchronized (clients) {
            clients.put(callback, client);
        }
        client.startLocation();
    }

    public void removeLocationListener(LocationCallback callback) {
        AMapLocationClient client;
        synchronized (clients) {
            client = clients.remove(callback);
        }
        if (client != null) {
            // Stopped outside the lock, so the map is held only for the lookup.
            client.stopLocation();
        }
    }
}
