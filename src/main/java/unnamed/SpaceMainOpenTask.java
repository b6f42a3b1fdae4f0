/*
 * Enters the main space screen once a preceding step succeeds. It closes the progress dialog if it
 * is showing, tells the optional callback and records a high-priority success under the
 * space.main.enter monitor point. It then navigates to the new-version main route when spaceMode
 * is 1, and to the tabbed main route otherwise. An anonymous rewriter copies the task's fields
 * into the intent. On error it closes the dialog, records a failure under the same point and
 * forwards the error to the callback, without navigating.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;

final class SpaceMainOpenTask extends CallbackAdapter {
    final Context context;
    final DataCallback callback;
    final int spaceMode;
    final long orgId;
    final String localPath;
    final ArrayList repathList;
    final String sendAction;
    /**
     * Set to true by the constructor, not taken from a parameter.
     */
    final boolean orgShareVisible;
    final String copySpaceId;
    final boolean showRecent;
    final boolean isCopy;
    final int selectMax;
    final int showTabIndex;
    final String transferSrc;
    final String lastMsgTip;
    /**
     * May be null. Both outcomes check for null and isShowing before dismissing it.
     */
    final DDProgressDialog progressDialog;

    SpaceMainOpenTask(DDProgressDialog progressDialog, DataCallback callback, Context context, int spaceMode, long orgId, String localPath, ArrayList repathList, String sendAction, boolean showRecent, String copySpaceId, boolean isCopy, int selectMax, int showTabIndex, String transferSrc, String lastMsgTip) {
        this.progressDialog = progressDialog;
        this.callback = callback;
        this.context = context;
        this.spaceMode = spaceMode;
        this.orgId = orgId;
        this.localPath = localPath;
        this.repathList = repathList;
        this.sendAction = sendAction;
        this.orgShareVisible = true;
        this.showRecent = showRecent;
        this.copySpaceId = copySpaceId;
        this.isCopy = isCopy;
        this.selectMax = selectMax;
        this.showTabIndex = showTabIndex;
        this.transferSrc = transferSrc;
        this.lastMsgTip = lastMsgTip;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(Object obj) {
        handleData((Void) obj);
    }

    /**
     * The dialog is dismissed first, so it is closed before the next screen opens. The success is
     * recorded before the navigation call is made.
     */
    public final void handleData(Void voidR) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.callback != null) {
            this.callback.onDataReceived(null);
        }
        // The route then depends only on spaceMode. For example, 1 selects main_new_version, while
        // 0 or any other value selects main_tab.
        MonitorReporter.commitSuccess(MonitorPriority.High, "CSpace", "space.main.enter");
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to(this.spaceMode == 1 ? "https://qr.dingtalk.com/space/main_new_version.html" : "https://qr.dingtalk.com/space/main_tab.html", ActivityRunner.navOptions(), new IntentRewriter() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            // repath_list is added as a parcelable array list, so its elements must be Parcelable.
            // space_org_share_visible is written as a literal true.
            public final Intent onIntentRewrite(Intent intent) {
                intent.putExtra("space_mode", SpaceMainOpenTask.this.spaceMode);
                intent.putExtra("org_id", SpaceMainOpenTask.this.orgId);
                intent.putExtra("local_path", SpaceMainOpenTask.this.localPath);
                intent.putParcelableArrayListExtra("repath_list", SpaceMainOpenTask.this.repathList);
                intent.putExtra("space_send_action", SpaceMainOpenTask.this.sendAction);
                intent.putExtra("space_org_share_visible", true);
                intent.putExtra("space_tab_show_recent", SpaceMainOpenTask.this.showRecent);
                intent.putExtra("space_id_2_copy", SpaceMainOpenTask.this.copySpaceId);
                intent.putExtra("space_is_copy", SpaceMainOpenTask.this.isCopy);
                intent.putExtra("space_select_max", SpaceMainOpenTask.this.selectMax);
                intent.putExtra("space_show_tab_index", SpaceMainOpenTask.this.showTabIndex);
                intent.putExtra("space_transfer_src", SpaceMainOpenTask.this.transferSrc);
                intent.putExtra("last_msg_tip", SpaceMainOpenTask.this.lastMsgTip);
                return intent;
            }
        });
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * Records a failure under the same monitor point that handleData uses for success, so attempts
     * to enter the main screen are counted both ways.
     */
    public final void onException(String code, String reason) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        MonitorReporter.commitFail(MonitorPriority.High, "CSpace", "space.main.enter");
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
