/*
 * Static helper that reports a control click with a single attribute. Each track call sends the
 * map {"type": type} through ctrlClicked on the STATISTICS artifact.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsTracker {
    private StatisticsTracker() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public static void track(String ctrl, String type) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("type", type);
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(ctrl, attributes);
    }
}
