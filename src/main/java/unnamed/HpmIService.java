/*
 * Callback contract; a single call returns every package as one list.
 */
package unnamed;

import java.util.List;

/** RPC: the offline packages published for the user's light apps. */
public interface HpmIService {
    void listPackages(ServiceCallback<List<HpmPackage>> callback);
}
