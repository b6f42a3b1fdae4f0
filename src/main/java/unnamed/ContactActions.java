package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.openav.OpenAVEngine;

import java.util.List;

/** Call actions of the teleconf screens and handlers. */
public final class ContactActions {
    private static volatile boolean registered;

    private ContactActions() {
    }

    static String getLogTag() {
        return "ContactActions";
    }

    /** Opens the CRM visit record for the business call's external contact. */
    public static void writeVisitRecord(Activity activity, ConfRecordItem item) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/crm/visit_record", intent -> {
            intent.putExtra("org_id", item.orgId);
            intent.putExtra("mobile", item.phoneNum);
            intent.putExtra("name", item.targetNicks);
            intent.putExtra("record_key", item.recordKey);
            return intent;
        });
    }

    /** Opens the form that adds the number as an external contact of the organisation. */
    public static void addExternalContact(Activity activity, long orgId, String phoneNum, String nick) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/contact/external_add", intent -> {
            intent.putExtra("org_id", orgId);
            intent.putExtra("mobile", phoneNum);
            intent.putExtra("name", nick);
            return intent;
        });
    }

    /** Whether the nick is only the phone number written out (digits compared, "+86 138..." too). */
    public static boolean isPhoneNumberNick(String nick, String phoneNum) {
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        String digits = nick.replaceAll("[^0-9]", "");
        String phone = phoneNum.replaceAll("[^0-9]", "");
        return !phone.isEmpty() && digits.endsWith(phone) && nick.replaceAll("[0-9+\\-\\s()]", "").isEmpty();
    }

    /** One user: a free call; several: a conference with them. */
    public static void startFreeCall(Activity activity, List<UserIdentityObject> users, Bundle extras) {
        ConfCallController.getInstance().startCall(activity, users);
    }

    /** Registers the signed-in user with the call engine. */
    static boolean registerUser() {
        return OpenAVEngine.getInstance().register(AccountManager.getInstance().getCurrentUid());
    }

    static void setRegistered(boolean value) {
        registered = value;
    }

    static boolean isRegistered() {
        return registered;
    }

    /** Shows the incoming-call screen for the caller. */
    static void showIncomingCall(Context context, UserIdentityObject caller) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/conference/incoming_call", intent -> {
            intent.putExtra("uid", caller.uid);
            intent.putExtra("name", caller.displayName);
            intent.putExtra("media_id", caller.mediaId);
            return intent;
        });
    }

    /** Whether the signed-in user hosts the running conference. */
    static boolean isConfHost() {
        ConferenceObject conference = ConfSessionManager.getInstance().getConference();
        return conference != null && conference.hostUid == AccountManager.getInstance().getCurrentUid();
    }

    /** The call line goes: no call is on any more. */
    static void resetCallState() {
        FreeCallManager.getInstance().hangUp();
    }
}
