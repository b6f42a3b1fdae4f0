/*
 * Saves a contact under the given name with the given numbers, using different labels for business
 * calls and free calls; any exception is caught and printed so it does not escape run.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.ArrayList;

/**
 * 将号码保存到通讯录
 */
final class ShowContactRunnable implements Runnable {
    final ConfCallController controller;
    final boolean isBizCall;
    final String contactName;
    final ArrayList numbers;

    ShowContactRunnable(ConfCallController controller, boolean isBizCall, String contactName, ArrayList numbers) {
        this.controller = controller;
        this.isBizCall = isBizCall;
        this.contactName = contactName;
        this.numbers = numbers;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        try {
            String appName;
            String navURL = null;
            String remark = null;
            // A business call uses only the bizcall app name. The free call case also sets a
            // homepage URL, a remark and the phone photo, and the photo is set before the contact
            // is saved.
            if (isBizCall) {
                appName = AppContext.getInstance().getApplication().getString(R.string.dt_conference_bizcall_smart_name);
            } else {
                appName = AppContext.getInstance().getApplication().getString(R.string.conf_txt_free_call);
                navURL = AppContext.getInstance().getApplication().getString(R.string.dt_conference_dingtalk_web_homepage);
                remark = AppContext.getInstance().getApplication().getString(R.string.dt_conference_remark_for_contact_in_address);
                ContactActions.setContactPhoto(contactName, R.drawable.dingtalk_phone_photo);
            }
            ContactActions.saveContact(contactName, appName, numbers, null, navURL, remark);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
