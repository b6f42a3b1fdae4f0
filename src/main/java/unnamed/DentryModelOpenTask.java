/*
 * A DataCallback for a dentry lookup that navigates through the Doraemon NAVIGATOR artifact. A
 * received model goes to the preview page, rewritten by DentryModelRewriter, which is given this
 * task. Any error is logged under "CSpace" and leads to the no-access page with an
 * EmptyIntentRewriter.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the general preview of a file the server looked up by id. A refused or failed lookup
 * opens the no-access page, which needs no data.
 */
final class DentryModelOpenTask implements DataCallback<DentryModel> {
    final Context context;
    DentryModel dentryModel;

    DentryModelOpenTask(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(DentryModel model) {
        // The model is stored in the field before navigating, so it is in place when
        // DentryModelRewriter is handed this task.
        this.dentryModel = model;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/preview.html", ActivityRunner.navOptions(), new DentryModelRewriter(this));
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String code, String reason) {
        // The code and reason are only logged; they are not passed to the no-access page.
        Logger.log("CSpace", ActivityRunner.TAG, StringUtils.concat(new String[]{"openDentry onException code:", code, " reason:", reason}));
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/no_auth.html", ActivityRunner.navOptions(), new EmptyIntentRewriter());
    }
}
