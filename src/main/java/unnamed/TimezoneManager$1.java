package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;

final class TimezoneManager$1 implements CloudSettingChangeListener {
    final /* synthetic */ TimezoneManager manager;

    TimezoneManager$1(TimezoneManager manager) {
        this.manager = manager;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Calls refresh once for every matching entry, so a list holding "timezone_offset" twice
     * triggers two refreshes. A null list throws NullPointerException, and entries with null keys
     * are skipped.
     */
    @Override
    public void onChanged(List<CloudSetting> cloudSettings) {
        for (CloudSetting cloudSetting : cloudSettings) {
            if (cloudSetting.getKey() != null && cloudSetting.getKey().equals("timezone_offset")) {
                this.manager.refresh();
            }
        }
    }
}
