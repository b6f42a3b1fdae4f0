package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/** Reports user actions to the STATISTICS artifact. */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public static Statistics getStatistics() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    public void ctrlClicked(String page, String ctrl, Object args) {
        getStatistics().ctrlClicked(page, ctrl, args);
    }

    /** A failed login step: the event name and its details as JSON. */
    public void userLoginFail(String event, String details) {
        getStatistics().ctrlClicked("login", event, details);
    }

    public void ctrlClicked(String ctrl) {
        getStatistics().ctrlClicked(ctrl);
    }

    public void ctrlClicked(String ctrl, java.util.Map<String, String> args) {
        getStatistics().ctrlClicked(ctrl, args);
    }
}
