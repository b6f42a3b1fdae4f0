/*
 * Opens the rename route for a file once a preceding step succeeds, first passing null to the
 * optional callback. The intent is shaped by a RenameRewriter built from this task, which also
 * stores the file id and name. Errors are only forwarded to the callback, with no navigation.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class RenameOpenTask extends CallbackAdapter {
    final Context context;
    final String fileId;
    final String fileName;
    final DataCallback callback;

    RenameOpenTask(DataCallback callback, Context context, String fileId, String fileName) {
        this.callback = callback;
        this.context = context;
        this.fileId = fileId;
        this.fileName = fileName;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(Object obj) {
        handleData((Void) obj);
    }

    /**
     * Because the callback is told before navigation, it runs even if the rename screen never
     * opens.
     */
    public final void handleData(Void voidR) {
        if (this.callback != null) {
            this.callback.onDataReceived(null);
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/rename.html", ActivityRunner.navOptions(), new RenameRewriter(this));
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * With a null callback, an error is dropped without notice.
     */
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
