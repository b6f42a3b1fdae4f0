/*
 * Gathers access to three Doraemon artifacts by name: STATISTICS for click reports, NAVIGATOR for
 * navigation from an activity and EVENTBUTLER for callbacks. Each call looks its artifact up again
 * instead of keeping it, and the instance methods only forward to Statistics.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import android.app.Activity;
import com.alibaba.doraemon.navigator.Navigator;
import java.util.Map;

/** Reports user actions to the STATISTICS artifact. */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cast assumes the artifact under STATISTICS is a Statistics; any other type throws
     * ClassCastException here.
     */
    public static Statistics getStatistics() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    public void ctrlClicked(String page, String ctrl, Object args) {
        getStatistics().ctrlClicked(page, ctrl, args);
    }

    public void ctrlClicked(String ctrl) {
        getStatistics().ctrlClicked(ctrl);
    }

    public void ctrlClicked(String ctrl, Map<String, String> args) {
        getStatistics().ctrlClicked(ctrl, args);
    }

    /** The NAVIGATOR artifact, navigating from the activity. */
    public static Navigator navigatorFor(Activity activity) {
        return ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity);
    }

    /** A failed login step: the event name and its details as JSON. */
    public void userLoginFail(String event, String details) {
        // The failure goes out as a click on the login page, with the event as the control and the
        // details as its argument.
        getStatistics().ctrlClicked("login", event, details);
    }

    /** The EVENTBUTLER artifact, which makes callbacks that drop calls once their activity is finished. */
    public static com.alibaba.doraemon.eventbus.EventButler getCallbackFactory() {
        return (com.alibaba.doraemon.eventbus.EventButler) Doraemon.getArtifact("EVENTBUTLER");
    }
}
