/*
 * Pairs each URL's recorded start with its finish and commits the difference as a PageLoad
 * statistic.
 */
package com.alibaba.lightapp.runtime.monitor;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/** Page load times: from the page's start to its finish, committed as "Performance/PageLoad". */
public final class RuntimePerformanceMagician {
    private static final RuntimePerformanceMagician INSTANCE = new RuntimePerformanceMagician();
    private final Map<String, Long> startTimes = new HashMap<>();

    private RuntimePerformanceMagician() {
    }

    public static RuntimePerformanceMagician getInstance() {
        return INSTANCE;
    }

    public synchronized void setPageStartTime(String url, long time) {
        // A second start for the same URL replaces the first.
        startTimes.put(url, time);
    }

    public synchronized void setPageFinishTime(String url, long time) {
        // Removing the entry measures each start once, and a finish with no start commits nothing;
        // a start at 2000 and a finish at 3500 commit 1500.
        Long start = startTimes.remove(url);
        if (start != null) {
            ((Statistics) Doraemon.getArtifact("STATISTICS")).commitStat("Performance", "PageLoad", time - start);
        }
    }
}
