/*
 * A plain data holder with public mutable fields and no checks; any field, extras included, may be
 * null.
 */
package unnamed;

import java.util.Map;

/** A message the search server found: its texts, sender, app and extras ("url", "icon"). */
public final class RawSearchResult {
    public String title;
    public String content;
    public String senderName;
    public long appId;
    public String msgId;
    public Map<String, String> extras;
}
