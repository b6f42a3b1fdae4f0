/*
 * Sets the AudioManager mode from the call state it is told.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.Disappear;

/** Puts the device's audio into communication mode while a VoIP call is on, and back after. */
final class AudioModeChecker {
    final CallStateHandler handler;

    AudioModeChecker(CallStateHandler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * true selects MODE_IN_COMMUNICATION and false selects MODE_NORMAL. Nothing happens when the
     * audio service is missing.
     */
    void onCallStateChanged(boolean inCall) {
        AudioManager audioManager = (AudioManager) AppContext.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(inCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
    }
}
