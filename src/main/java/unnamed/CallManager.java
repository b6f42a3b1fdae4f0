/*
 * Passes the app's listeners to the OpenAVEngine singleton through method references, so each
 * interface keeps its own method name while the engine gets its own callback type. getService is a
 * fixed lookup: AudioServiceType maps to the one AudioService made at class load, any other type
 * to null.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.openav.OpenAVEngine;

/** The app's side of the call engine: start-up, the incoming-call listener and call states. */
public final class CallManager {
    private static final AudioService AUDIO_SERVICE = new AudioService();

    private CallManager() {
    }

    public interface CallStateListener {
        void onInitResult(boolean ret);
    }

    public static void init(Context context, CallStateListener listener) {
        OpenAVEngine.getInstance().init(listener::onInitResult);
    }

    public static void setIncomingCallListener(VoipCallbacks.CallEventListener listener) {
        OpenAVEngine.getInstance().setIncomingListener(listener::onIncomingCall);
    }

    /** The service registered under the key; only AudioServiceType has one. */
    public static Object getService(Class<?> type) {
        return type == AudioServiceType.class ? AUDIO_SERVICE : null;
    }

    static void registerCallback(AudioModeChecker checker) {
        OpenAVEngine.getInstance().setStateListener(checker::onCallStateChanged);
    }
}
