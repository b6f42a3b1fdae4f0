/*
 * Static helpers: one sends a control click to the STATISTICS artifact, the other formats a
 * message and hands it to Logger.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/** Click statistics and log lines of the profile screens. */
public final class ProfileTracker {
    private ProfileTracker() {
    }

    public static void track(String ctrl) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(ctrl);
    }

    public static void log(String tag, String format, Object[] args) {
        // The format is applied before logging, so args must match its placeholders or
        // String.format throws.
        Logger.log(tag, String.format(format, args));
    }
}
