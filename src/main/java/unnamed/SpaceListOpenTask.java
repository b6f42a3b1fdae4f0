/*
 * Opens the space list route after a preceding step succeeds, carrying many browse and selection
 * options. The intent is shaped by a SpaceListRewriter built from this task. In handleData,
 * onProgress and onException, the CallbackAdapter base method runs first, before this class's own
 * handling. Errors reach only the optional caller callback, with no navigation.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;

final class SpaceListOpenTask extends CallbackAdapter {
    final DataCallback callback;
    final ArrayList pathList;
    final int spaceMode;
    final long orgId;
    final String spaceId;
    final String spaceName;
    final String localPath;
    final String sendAction;
    final boolean showRecent;
    final boolean isCopy;
    final int selectMax;
    final boolean fromChat;
    final String copySpaceId;
    final boolean multiSelect;
    final boolean showSearch;
    final String transferSrc;
    final int fromFlag;
    final Context context;

    /**
     * Arguments are stored as given. The parameter order differs from the field order, so callers
     * must follow the signature: isCopy comes before copySpaceId, and fromChat is second to last.
     */
    SpaceListOpenTask(DataCallback callback, Context context, int spaceMode, long orgId, String spaceId, String spaceName, String localPath, ArrayList pathList, String sendAction, boolean showRecent, boolean isCopy, String copySpaceId, int selectMax, boolean multiSelect, boolean showSearch, String transferSrc, boolean fromChat, int fromFlag) {
        this.callback = callback;
        this.context = context;
        this.spaceMode = spaceMode;
        this.orgId = orgId;
        this.spaceId = spaceId;
        this.spaceName = spaceName;
        this.localPath = localPath;
        this.pathList = pathList;
        this.sendAction = sendAction;
        this.showRecent = showRecent;
        this.isCopy = isCopy;
        this.copySpaceId = copySpaceId;
        this.selectMax = selectMax;
        this.multiSelect = multiSelect;
        this.showSearch = showSearch;
        this.transferSrc = transferSrc;
        this.fromChat = fromChat;
        this.fromFlag = fromFlag;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(Object obj) {
        handleData((Void) obj);
    }

    /**
     * super.handleData runs before the callback and the navigation, so any base-class handling
     * happens first. The caller callback then gets null as its result.
     */
    public final void handleData(Void voidR) {
        super.handleData(voidR);
        if (this.callback != null) {
            this.callback.onDataReceived(null);
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/list.html", ActivityRunner.navOptions(), new SpaceListRewriter(this));
    }

    /**
     * Progress goes only to the base implementation, never to the caller callback.
     */
    public final void onProgress(Object obj, int i) {
        super.onProgress(obj, i);
    }

    public final void onException(String code, String reason) {
        // The base handler sees the error before the caller callback does.
        super.onException(code, reason);
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
