/*
 * The two outcomes of a location request made through LocationService.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

/** Hears position fixes: a fix, or a failed one (its error code set). */
public interface LocationCallback {
    void onSuccess(AMapLocation location);

    void onError(AMapLocation location);
}
