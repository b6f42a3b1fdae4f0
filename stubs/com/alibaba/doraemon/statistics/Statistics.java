/* Stand-in for the Doraemon STATISTICS artifact: records each reported event in memory. */
package com.alibaba.doraemon.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Statistics {
    /** Each event as "page/ctrl" followed by its arguments, oldest first. */
    public final List<String> events = new ArrayList<>();

    public synchronized void ctrlClicked(String ctrl) {
        ctrlClicked(null, ctrl, null);
    }

    public synchronized void ctrlClicked(String ctrl, Map<String, String> args) {
        ctrlClicked(null, ctrl, args);
    }

    public synchronized void ctrlClicked(String page, String ctrl, Object args) {
        events.add((page == null ? "" : page + "/") + ctrl + (args == null ? "" : " " + args));
    }

    /** A success of a monitored point, recorded as "module/point ok". */
    public synchronized void commitRateSuccess(String module, String point) {
        events.add(module + "/" + point + " ok");
    }

    /** A failure of a monitored point, recorded as "module/point fail code msg". */
    public synchronized void commitRateFail(String module, String point, String code, String msg) {
        events.add(module + "/" + point + " fail " + code + " " + msg);
    }

    /** A measured value of a monitored point, recorded as "module/point = value". */
    public synchronized void commitStat(String module, String point, double value) {
        events.add(module + "/" + point + " = " + value);
    }

    /** A fault of the given id, recorded as "fault id". */
    public synchronized void commitFaultEvent(int id) {
        events.add("fault " + id);
    }

    /** Offline (reported later) timings: each start and end is recorded as "offline/name ...". */
    public synchronized void startOffLineDurationStatistics(String name) {
        events.add("offline/" + name + " start");
    }

    public synchronized void startOffLineSubDurationStatistics(String name, String sub) {
        events.add("offline/" + name + "/" + sub + " start");
    }

    public synchronized void endOffLineSubDurationStatistics(String name, String sub) {
        events.add("offline/" + name + "/" + sub + " end");
    }

    public synchronized void endOffLineDurationStatistics(String name) {
        events.add("offline/" + name + " end");
    }

    /** Drops an offline timing without reporting it. */
    public synchronized void removeOffLineDurationStatistics(String name) {
        events.add("offline/" + name + " removed");
    }

    public synchronized void startDurationStatistics(String module, String name, String point) {
        events.add(module + "/" + name + "/" + point + " start");
    }

    public synchronized void endDurationStatistics(String module, String name, String point) {
        events.add(module + "/" + name + "/" + point + " end");
    }
}
