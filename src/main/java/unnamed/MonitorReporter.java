/*
 * Turns a step's outcome into a ctrlClicked statistics event. For example, commitFail(p, "login",
 * "token") sends module "login", point "token.fail" and p's enum name.
 */
package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;

/**
 * Reports whether a monitored step (module and point) worked, to the STATISTICS artifact as
 * "module/point.success" or "module/point.fail" with the priority.
 */
final class MonitorReporter {
    private MonitorReporter() {
    }

    static void commitSuccess(MonitorPriority priority, String module, String point) {
        ReportManager.getStatistics().ctrlClicked(module, point + ".success", priority.name());
    }

    static void commitFail(MonitorPriority priority, String module, String point) {
        ReportManager.getStatistics().ctrlClicked(module, point + ".fail", priority.name());
    }
}
