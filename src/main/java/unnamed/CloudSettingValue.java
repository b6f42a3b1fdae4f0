package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

/** Reads a cloud setting as a number; the default stands when the server has no number for it. */
public final class CloudSettingValue implements Callback<CloudSetting> {
    private String value;

    public static int getInt(String key, int defValue) {
        CloudSettingValue reader = new CloudSettingValue();
        CloudSettingService.getInstance().getCloudSetting(key, reader);
        try {
            return reader.value == null ? defValue : Integer.parseInt(reader.value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public void onSuccess(CloudSetting setting) {
        value = setting == null ? null : setting.getValue();
    }

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(CloudSetting data, int progress) {
    }
}
