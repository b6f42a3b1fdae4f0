/*
 * Measures one call on the elapsed-realtime clock and logs the duration and outcome under the "im"
 * tag.
 */
package unnamed;

import android.os.SystemClock;

/** The timing of one conversation-list call. */
final class StatisticsEntry {
    final String name;
    /**
     * The caller must set this from SystemClock.elapsedRealtime() before end; left at 0, the
     * logged time is the time since boot.
     */
    long startTime;

    StatisticsEntry(String name) {
        this.name = name;
    }

    /** Logs how long the call took and how it ended. */
    void end(boolean success) {
        Logger.log("im", "[STAT] " + name, (success ? "ok " : "failed ") + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
