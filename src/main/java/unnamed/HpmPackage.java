/*
 * HpmResourceManager looks up files by the URL's path after urlPrefix, using index.html for
 * folders.
 */
package unnamed;

import java.util.Map;

/** A light app's offline package: the pages under its URL prefix, by path, and its contact. */
public final class HpmPackage {
    public String appId;
    public String urlPrefix;
    public String contactInfo;
    public Map<String, String> files;
}
