/*
 * Forwards each request to the EmotionIService found through ServiceLocator. The caller's callback
 * is wrapped in a converter that also gets this client, and the converter turns the service's
 * answer into the type the DataCallback expects.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.idl.service.EmotionIService;

import java.util.List;

/** The emotion store's client: answers in the app's objects through its converters. */
public final class EmotionStoreClient {
    public void listMyPackages(DataCallback<List<EmotionPackageObject>> callback) {
        ServiceLocator.getService(EmotionIService.class).listMyPackages(new EmotionPackageListConverter(this, callback));
    }

    public void getPackageDetail(long packageId, DataCallback<EmotionPackageDetailObject> callback) {
        ServiceLocator.getService(EmotionIService.class).getPackageDetail(packageId, new EmotionPackageDetailConverter(this, callback));
    }
}
