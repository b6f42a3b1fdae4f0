/*
 * Passes the outcome of a cloud setting request to the VoipSupportManager's callback when one is
 * set: the setting on success, possibly null, and null on exception. Progress updates are ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

final class VoipSettingCallback implements Callback<CloudSetting> {
    final VoipSupportManager manager;

    VoipSettingCallback(VoipSupportManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onProgress(CloudSetting data, int progress) {
    }

    @Override
    public void onSuccess(CloudSetting newSettings) {
        if (newSettings != null) {
            VoipSupportManager.getLogTag();
            new StringBuilder().append("Setting result: (").append(newSettings.getKey())
                              .append(",").append(newSettings.getKey()).append(")");
        }
        // With no callback registered the result is dropped; a null setting from onSuccess is
        // forwarded as is, so the callback cannot tell it apart from an exception.
        if (VoipSupportManager.getCallback(manager) != null) {
            VoipSupportManager.getCallback(manager).onResult(newSettings);
        }
    }

    /**
     * Exceptions are not retried here; the manager is told there is no setting.
     */
    @Override
    public void onException(String code, String reason) {
        VoipSupportManager.getLogTag();
        new StringBuilder().append("Setting exception: ").append(code).append(" ").append(reason);
        if (VoipSupportManager.getCallback(manager) != null) {
            VoipSupportManager.getCallback(manager).onResult(null);
        }
    }
}
