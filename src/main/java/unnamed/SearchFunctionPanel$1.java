/*
 * Click handler for one function entry of the search panel. It records a "function" click
 * statistic and switches on functionId 0 to 14 to open the matching screen. It then synchronously
 * broadcasts the item's name as search history and finishes the panel's activity. Any other id
 * skips the switch but still sends the history and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cmailbase.space.SpaceInterface;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;

final class SearchFunctionPanel$1 implements View.OnClickListener {
    final int functionId;
    final FunctionItem item;
    final SearchFunctionPanel panel;

    SearchFunctionPanel$1(SearchFunctionPanel searchFunctionPanel, int functionId, FunctionItem functionItem) {
        this.panel = searchFunctionPanel;
        this.functionId = functionId;
        this.item = functionItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        StatisticsTracker.track("search_click_type", "function");
        switch (this.functionId) {
            case 0:
                Activity activity = this.panel.activity;
                IMInterface.getInstance().startCreateGroup(activity, "search_result");
                break;
            case 1:
                activity = this.panel.activity;
                Bundle bundle = new Bundle();
                bundle.putString("im_navigator_from", "search_result");
                IMInterface.getInstance().openContactSelection(activity, bundle);
                break;
            case 2:
                IMInterface.getInstance().openFileManager(this.panel.activity, "search_result");
                break;
            case 3:
                // The conference callback receives the panel's activity.
                IMInterface.getInstance().requestConfCall(new ConfCallHelper.StartConferenceCallback(this.panel.activity));
                break;
            case 4:
                activity = this.panel.activity;
                // The variable is already typed Activity, so this check is false only when the
                // activity is null, and then no conversation opens.
                if (activity instanceof Activity) {
                    long currentUid = AppContext.getInstance().getUserContext().getCurrentUid();
                    Bundle chatBundle = new Bundle();
                    chatBundle.putString("im_navigator_from", "search_result");
                    // The conversation id is built by SearchUtils.buildConversationId from the
                    // current user's uid and a fixed id.
                    IMInterface.getInstance().openConversation(activity, SearchUtils.buildConversationId(currentUid, 237050), chatBundle, false);
                    break;
                }
                break;
            case 5:
                activity = this.panel.activity;
                if (activity instanceof Activity) {
                    long currentUid = AppContext.getInstance().getUserContext().getCurrentUid();
                    Bundle chatBundle = new Bundle();
                    chatBundle.putString("im_navigator_from", "search_result");
                    IMInterface.getInstance().openConversation(activity, SearchUtils.buildConversationId(currentUid, 20999), chatBundle, false);
                    break;
                }
                break;
            case 6:
                IMInterface.getInstance().openCallLog(this.panel.activity, "search_result");
                break;
            case 7:
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.panel.activity).to("https://qr.app.example/page/orgapplylist");
                break;
            case 8:
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.panel.activity).to("https://qr.app.example/page/add_friend");
                break;
            case 9:
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.panel.activity).to("https://qr.app.example/page/friendrequest");
                break;
            case 10:
                ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("mainpage_scan_click");
                Bundle scanBundle = new Bundle();
                // The bundle passes an action string to the scanner under the key
                // "completed_back_to_target_action".
                scanBundle.putString("completed_back_to_target_action", "com.workapp.vcard.camera.recognized");
                QRCodeInterface.getInstance().startScan(this.panel.activity, scanBundle);
                break;
            case 11:
                activity = this.panel.activity;
                // While a conference is running, the click reopens it instead of starting a new
                // one. The showing flag is reset 1500 ms later by
                // ConfCallHelper.ClickDebounce.ClearShowingRunnable.
                if (TelConfInterface.getInstance().isConfOngoing()) {
                    ConfCallHelper.ClickDebounce clickDebounce = ConfCallHelper.clickDebounce;
                    int connRes = R.string.conf_txt_current_conf_ongoing;
                    // The toast is shown only when showing is false, so clicks within 1500 ms do
                    // not stack toasts. The float view is dismissed and the current conference
                    // reopened on every click.
                    if (!clickDebounce.showing) {
                        clickDebounce.showing = true;
                        ToastUtils.show(connRes);
                        // new Handler() is bound to the looper of the thread handling the click.
                        new Handler().postDelayed(new ConfCallHelper.ClickDebounce.ClearShowingRunnable(clickDebounce), 1500);
                    }
                    TelConfInterface.getInstance().dismissFloatView();
                    TelConfInterface.getInstance().openCurrentConf();
                    break;
                }
                TelConfInterface.getInstance().startConference(activity);
                break;
            case 12:
                activity = this.panel.activity;
                Bundle dingBundle = new Bundle();
                dingBundle.putInt("ding_source", 0);
                DingInterface.getInstance().startCreateDing(activity, dingBundle);
                break;
            case 13:
                activity = this.panel.activity;
                MailInterface.getInstance().openMailConversation(activity, SearchUtils.buildConversationId(AppContext.getInstance().getUserContext().getCurrentUid(), 165511));
                break;
            case 14:
                activity = this.panel.activity;
                SpaceInterface spaceInterface = SpaceInterface.getInstance();
                // The account manager is prepared before the space screen opens.
                AccountManager.getInstance().prepare();
                spaceInterface.openSpace(activity);
                break;
        }
        // sendBroadcastSync delivers to receivers before returning, so the history is handled
        // before the activity finishes. A null name is recorded as "null" by String.valueOf.
        LocalBroadcastManager.getInstance(this.panel.activity).sendBroadcastSync(new Intent("com.workapp.add.search.history").putExtra("history", String.valueOf(this.item.getName())));
        // The panel's activity finishes for every id, including after it has started another
        // screen.
        this.panel.activity.finish();
    }
}
