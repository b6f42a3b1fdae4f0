/*
 * Serves as the navigator's IntentRewriter for the space list page. It copies each option of the
 * SpaceListOpenTask it holds into an intent extra. The task's fields are read when the intent is
 * rewritten, not when this object is made, so later changes to the task still apply.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Copies the list options of its task into the intent of the space list page. */
final class SpaceListRewriter implements IntentRewriter {
    final SpaceListOpenTask task;

    SpaceListRewriter(SpaceListOpenTask task) {
        this.task = task;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Returns the same intent it was given with the extras added; putExtra replaces any earlier
     * value under the same key. The key strings are how the receiving page finds each option, so a
     * key renamed here alone drops that option.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("space_mode", this.task.spaceMode);
        intent.putExtra("org_id", this.task.orgId);
        intent.putExtra("space_id", this.task.spaceId);
        intent.putExtra("space_name", this.task.spaceName);
        intent.putExtra("local_path", this.task.localPath);
        // The path list goes in as a parcelable array list, so its elements must be Parcelable.
        intent.putParcelableArrayListExtra("repath_list", this.task.pathList);
        intent.putExtra("space_send_action", this.task.sendAction);
        intent.putExtra("space_tab_show_recent", this.task.showRecent);
        intent.putExtra("space_is_copy", this.task.isCopy);
        intent.putExtra("space_id_2_copy", this.task.copySpaceId);
        intent.putExtra("space_select_max", this.task.selectMax);
        intent.putExtra("space_multi_select", this.task.multiSelect);
        intent.putExtra("space_show_search", this.task.showSearch);
        intent.putExtra("space_transfer_src", this.task.transferSrc);
        intent.putExtra("space_from_chat", this.task.fromChat);
        intent.putExtra("space_from_falg", this.task.fromFlag);
        return intent;
    }
}
