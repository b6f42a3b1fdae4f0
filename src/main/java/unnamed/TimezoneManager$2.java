package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

/** Stores the offset read (a value that is no number is left out); a failed read waits for a reconnect. */
final class TimezoneManager$2 implements Callback<CloudSetting> {
    final TimezoneManager manager;

    TimezoneManager$2(TimezoneManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(CloudSetting setting) {
        if (setting == null || setting.getValue() == null) {
            this.manager.setOffsetMinutes(null);
            return;
        }
        try {
            this.manager.setOffsetMinutes(Integer.valueOf(setting.getValue().trim()));
        } catch (NumberFormatException e) {
            // keeps the offset it has
        }
    }

    @Override
    public final void onException(String code, String reason) {
        this.manager.needRefresh = true;
    }

    @Override
    public final void onProgress(CloudSetting data, int progress) {
    }
}
