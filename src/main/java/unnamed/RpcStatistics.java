/*
 * Creates a named StatisticsEntry stamped with the monotonic clock, so later durations ignore
 * wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

/** Starts the timing of a conversation-list call. */
final class RpcStatistics {
    private RpcStatistics() {
    }

    static StatisticsEntry start(String name) {
        StatisticsEntry entry = new StatisticsEntry(name);
        entry.startTime = SystemClock.elapsedRealtime();
        return entry;
    }
}
