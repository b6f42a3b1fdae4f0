/*
 * Listener interface that receives the list of cloud settings that changed.
 */
package unnamed;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;

/** Told of the cloud settings the server has changed. */
public interface CloudSettingChangeListener {
    void onChanged(List<CloudSetting> cloudSettings);
}
