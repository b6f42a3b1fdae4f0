/*
 * Carries folder context captured at construction into a navigation intent as primitive and string
 * extras. This context covers the organization, folder type and modification time, capacity, admin
 * status and sharing details.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SpaceFolderIntentRewriter implements IntentRewriter {
    final long orgId;
    final int folderType;
    final String orgName;
    final long publicSpaceId;
    final long capacityUsed;
    final boolean isSpaceAdmin;
    final long folderModifiedTime;
    final long shareConversationId;
    final int fromFlag;

    /**
     * The constructor stores every value as given, with no validation or defaults.
     */
    SpaceFolderIntentRewriter(long orgId, int folderType, String orgName, long publicSpaceId, long capacityUsed, boolean isSpaceAdmin, long folderModifiedTime, long shareConversationId, int fromFlag) {
        this.orgId = orgId;
        this.folderType = folderType;
        this.orgName = orgName;
        this.publicSpaceId = publicSpaceId;
        this.capacityUsed = capacityUsed;
        this.isSpaceAdmin = isSpaceAdmin;
        this.folderModifiedTime = folderModifiedTime;
        this.shareConversationId = shareConversationId;
        this.fromFlag = fromFlag;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Every extra is written without a condition, so zero or null constructor arguments still
     * appear on the intent. Extras are looked up by exact key, so key spellings such as
     * space_from_falg are kept as they are.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("space_org_id", this.orgId);
        intent.putExtra("space_folder_type_key", this.folderType);
        intent.putExtra("space_org_name", this.orgName);
        intent.putExtra("public_space_id", this.publicSpaceId);
        intent.putExtra("space_capacity_used", this.capacityUsed);
        intent.putExtra("is_space_admin", this.isSpaceAdmin);
        intent.putExtra("space_folder_modified_time", this.folderModifiedTime);
        intent.putExtra("intent_key_share_new_conversation_id", this.shareConversationId);
        intent.putExtra("space_from_falg", this.fromFlag);
        return intent;
    }
}
