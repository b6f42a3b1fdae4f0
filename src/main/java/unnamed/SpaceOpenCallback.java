/*
 * Opens a space after checking whether it is a conversation space. The Boolean result sets that
 * flag in ActivityRunner.openSpace. A failed check still opens the space, with the flag false.
 * Both paths use mode 1, the SpaceDo's space id and the title that ActivityRunner.spaceTitle
 * derives from the SpaceDo.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

final class SpaceOpenCallback implements DataCallback<Boolean> {
    final Context context;
    final long orgId;
    final SpaceDo spaceDo;
    final int fromFlag;

    SpaceOpenCallback(Context context, long orgId, SpaceDo spaceDo, int fromFlag) {
        this.context = context;
        this.orgId = orgId;
        this.spaceDo = spaceDo;
        this.fromFlag = fromFlag;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(Boolean isConversationSpace) {
        // A null result is treated as false before unboxing, which avoids a NullPointerException.
        // Apart from the conversation flag and fromFlag, every other openSpace option here is
        // null, false or 0.
        ActivityRunner.openSpace(this.context, this.orgId, 1, this.spaceDo.spaceId, ActivityRunner.spaceTitle(this.spaceDo), null, null, null, false, isConversationSpace != null ? isConversationSpace : false, null, null, this.fromFlag, false, false, false, null, 0);
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String code, String reason) {
        // Identical to the success path except that the conversation flag is fixed at false.
        ActivityRunner.openSpace(this.context, this.orgId, 1, this.spaceDo.spaceId, ActivityRunner.spaceTitle(this.spaceDo), null, null, null, false, false, null, null, this.fromFlag, false, false, false, null, 0);
    }
}
