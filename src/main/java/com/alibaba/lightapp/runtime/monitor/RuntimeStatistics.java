/*
 * Gives static access to the STATISTICS artifact for runtime rates, plus a per-page transaction
 * that times events against its own creation.
 */
package com.alibaba.lightapp.runtime.monitor;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/** Statistics of the runtime, committed to the STATISTICS artifact. */
public final class RuntimeStatistics {
    private RuntimeStatistics() {
    }

    private static Statistics statistics() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    /** A success or failure of a point (PageLoad, BlankPage, JsApi, ...) for a URL or API. */
    public static void commitStatus(String point, String key, boolean success) {
        if (success) {
            statistics().commitRateSuccess("Runtime", point);
        } else {
            // The key is passed as the failure's code, with an empty reason.
            statistics().commitRateFail("Runtime", point, key, "");
        }
    }

    public static void commitSSLStatus(String pageUrl, String errorUrl, boolean success) {
        if (success) {
            statistics().commitRateSuccess("Runtime", "SSL");
        } else {
            // Here the failing URL fills the code and the page URL the reason.
            statistics().commitRateFail("Runtime", "SSL", errorUrl, pageUrl);
        }
    }

    public static H5StatTransaction createH5StatTransaction(String url) {
        return new H5StatTransaction(url);
    }

    /** The timings of one page load: each event's time from the start, until it ends. */
    public static final class H5StatTransaction {
        private final String url;
        /**
         * Fixed when the transaction is created; every timing is measured from here.
         */
        private final long start = System.currentTimeMillis();
        private boolean ended;

        H5StatTransaction(String url) {
            this.url = url;
        }

        /**
         * Takes an absolute timestamp: a transaction created at 5000 records 300 for commit("x",
         * 5300), and nothing after end.
         */
        public synchronized void commit(String event, long timestamp) {
            if (!ended) {
                statistics().commitStat("H5", event, timestamp - start);
            }
        }

        /**
         * Idempotent: only the first call records the total duration, under "duration " plus the
         * URL.
         */
        public synchronized void end() {
            if (!ended) {
                ended = true;
                statistics().commitStat("H5", "duration " + url, System.currentTimeMillis() - start);
            }
        }
    }
}
