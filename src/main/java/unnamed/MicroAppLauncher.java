/*
 * Puts the app's agent id, the conversation's id, from and extra into a Bundle, then has
 * ConfNavigator open the app's homepageUrl with that bundle in the given activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;

/** Opens a micro app's home page in the in-app browser, for a conversation. */
public final class MicroAppLauncher {
    private MicroAppLauncher() {
    }

    /** from says where it was opened; extra is handed to the app as it is. */
    public static void launch(Activity activity, Conversation conversation, String from, String extra, MicroAPPObject app) {
        Bundle bundle = new Bundle();
        bundle.putLong("agent_id", app.agent);
        bundle.putString("conversation_id", conversation.conversationId());
        bundle.putString("from", from);
        bundle.putString("micro_app_extra", extra);
        ConfNavigator.getInstance().openUrl(activity, app.homepageUrl, bundle);
    }
}
