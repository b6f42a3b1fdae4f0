/*
 * Receives the server's record of an organization's public space and navigates to the space folder
 * page. SpaceFolderIntentRewriter gets the org, folder type, sharing conversation, origin flag and
 * the record's fields. The caller's callback hears first, with null, that the load finished;
 * errors go only to that callback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens an organization's public space folder with the record the server gave: its id, name,
 * used capacity, change time and whether the user administers it. Failures are only forwarded.
 */
final class SpaceFolderOpenTask implements DataCallback<SpaceInfo> {
    final Context context;
    final DataCallback callback;
    final long orgId;
    final int folderType;
    /**
     * shareConversationId and fromFlag are not read here; they are only passed on to the rewriter.
     */
    final long shareConversationId;
    final int fromFlag;

    SpaceFolderOpenTask(Context context, DataCallback callback, long orgId, int folderType, long shareConversationId, int fromFlag) {
        this.context = context;
        this.callback = callback;
        this.orgId = orgId;
        this.folderType = folderType;
        this.shareConversationId = shareConversationId;
        this.fromFlag = fromFlag;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(SpaceInfo info) {
        // The callback gets null, not the info, and is called before navigation starts; a null
        // callback is allowed.
        if (this.callback != null) {
            this.callback.onDataReceived(null);
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/folder.html", ActivityRunner.navOptions(), new SpaceFolderIntentRewriter(this.orgId, this.folderType, info.name, info.spaceId, info.capacityUsed, info.admin, info.modifiedTime, this.shareConversationId, this.fromFlag));
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * No navigation happens on failure; with a null callback the failure is dropped.
     */
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
