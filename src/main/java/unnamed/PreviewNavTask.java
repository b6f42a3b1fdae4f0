/*
 * Opens the general preview route for a dentry model once a preceding step succeeds. The intent is
 * shaped by a PreviewNavRewriter built from this task. Progress and errors are ignored, so a
 * failure leaves the user on the current screen with no message.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class PreviewNavTask extends CallbackAdapter {
    final DataCallback callback = null;
    final Activity activity;
    final int spaceType;
    final boolean autoPreview;
    final String conversationId;
    final long orgId;
    final DentryModel dentryModel;

    PreviewNavTask(Activity activity, DentryModel dentryModel, boolean autoPreview, String conversationId, int spaceType, long orgId) {
        this.activity = activity;
        this.dentryModel = dentryModel;
        this.autoPreview = autoPreview;
        this.conversationId = conversationId;
        this.spaceType = spaceType;
        this.orgId = orgId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(Object obj) {
        handleData((Void) obj);
    }

    /**
     * No callback is called before navigating. The stored activity is the source of the
     * navigation.
     */
    public final void handleData(Void voidR) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.dingtalk.com/space/preview.html", ActivityRunner.navOptions(), new PreviewNavRewriter(this));
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * Errors are dropped here: nothing is logged and no page opens.
     */
    public final void onException(String code, String reason) {
    }
}
