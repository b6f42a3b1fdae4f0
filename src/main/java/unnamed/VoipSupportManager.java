package unnamed;

import android.content.Context;

import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

/**
 * Whether VoIP calls can be made: the call engine must have started with the user registered,
 * and the cloud setting must not turn VoIP off.
 */
public final class VoipSupportManager {
    static final String SETTING_KEY = "voip_enable";
    private static final VoipSupportManager INSTANCE = new VoipSupportManager();
    private volatile boolean voipSupport;
    private volatile boolean enabledByCloud = true;
    private final Callback<CloudSetting> callback = this::onSetting;

    private VoipSupportManager() {
    }

    public static VoipSupportManager getInstance() {
        return INSTANCE;
    }

    /** Starts the call engine (CallStateHandler takes its answer) and fetches the VoIP setting. */
    public void start(Context context) {
        CallManager.init(context, new CallStateHandler());
        CloudSettingService.getInstance().getCloudSetting(SETTING_KEY, new VoipSettingCallback(this));
    }

    /** At sign-out: the user leaves the call engine; VoIP is off until the next sign-in. */
    public void stop() {
        voipSupport = false;
        ContactActions.unregisterUser();
    }

    public void setVoipSupport(boolean support) {
        voipSupport = support;
    }

    public boolean isVoipSupported() {
        return voipSupport && enabledByCloud && ContactActions.isRegistered();
    }

    /** "0" or "false" turns VoIP off; no setting (or a failed fetch) leaves it as it was. */
    private void onSetting(CloudSetting setting) {
        if (setting != null && setting.getValue() != null) {
            enabledByCloud = !"0".equals(setting.getValue()) && !"false".equalsIgnoreCase(setting.getValue());
        }
    }

    static String getLogTag() {
        return "VoipSupportManager";
    }

    static Callback<CloudSetting> getCallback(VoipSupportManager manager) {
        return manager.callback;
    }
}
