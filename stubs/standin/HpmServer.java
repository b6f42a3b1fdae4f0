/*
 * Stand-in for the offline-package (HPM) server: keeps the light-app packages published to it
 * and answers the package list.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.HpmIService;
import unnamed.HpmPackage;
import unnamed.ServiceCallback;

public final class HpmServer implements HpmIService {
    private final Map<String, HpmPackage> packages = new LinkedHashMap<>();

    public void publish(String appId, String urlPrefix, String contactInfo, Map<String, String> files) {
        HpmPackage pkg = new HpmPackage();
        pkg.appId = appId;
        pkg.urlPrefix = urlPrefix;
        pkg.contactInfo = contactInfo;
        pkg.files = new LinkedHashMap<>(files);
        packages.put(appId, pkg);
    }

    @Override
    public void listPackages(ServiceCallback<List<HpmPackage>> callback) {
        callback.onLoadSuccess(new ArrayList<>(packages.values()));
    }
}
