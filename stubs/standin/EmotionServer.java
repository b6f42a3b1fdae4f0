/*
 * Stand-in for the emotion store's server (EmotionIService): keeps the published packages and the
 * ones each user added, and answers from them.
 */
package standin;

import com.alibaba.android.dingtalkim.models.idl.EmotionPackageDetailModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.service.EmotionIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.ServiceCallback;

public final class EmotionServer implements EmotionIService {
    private final Map<Long, EmotionPackageDetailModel> packages = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> added = new HashMap<>();

    /** The store publishes a package. */
    public synchronized void publish(EmotionPackageDetailModel model) {
        packages.put(model.packageId, model);
    }

    /** The signed-in user adds a published package to theirs (the store's add button). */
    public synchronized void addToMine(long packageId) {
        added.computeIfAbsent(AccountManager.getInstance().getCurrentUid(), uid -> new LinkedHashSet<>()).add(packageId);
    }

    @Override
    public void listMyPackages(ServiceCallback<List<EmotionPackageModel>> callback) {
        List<EmotionPackageModel> list = new ArrayList<>();
        synchronized (this) {
            for (Long id : added.getOrDefault(AccountManager.getInstance().getCurrentUid(), new LinkedHashSet<>())) {
                EmotionPackageDetailModel detail = packages.get(id);
                if (detail != null) {
                    EmotionPackageModel model = new EmotionPackageModel();
                    model.packageId = detail.packageId;
                    model.name = detail.name;
                    model.iconMediaId = detail.iconMediaId;
                    model.state = detail.state;
                    list.add(model);
                }
            }
        }
        callback.onLoadSuccess(list);
    }

    @Override
    public void getPackageDetail(Long packageId, ServiceCallback<EmotionPackageDetailModel> callback) {
        EmotionPackageDetailModel detail;
        synchronized (this) {
            detail = packages.get(packageId);
        }
        if (detail == null) {
            callback.onException("not_found", "no such emotion package", null);
        } else {
            callback.onLoadSuccess(detail);
        }
    }
}
