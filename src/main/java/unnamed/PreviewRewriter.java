/*
 * Builds the preview intent from a PicPreviewOpenTask and the file: fixed extras come from the
 * task first, then chosen keys are copied from the task's optional Bundle, each read under the
 * type the preview expects.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Fills the general preview of an organization-space file: the same keys as the personal general
 * preview, with the ORG_SPACE menus.
 */
final class PreviewRewriter implements IntentRewriter {
    final PicPreviewOpenTask task;
    final DentryModel dentryModel;

    PreviewRewriter(PicPreviewOpenTask task, DentryModel dentryModel) {
        this.task = task;
        this.dentryModel = dentryModel;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("dentry_model", this.dentryModel);
        // The menu mode is always ORG_SPACE here, whatever the task or its Bundle holds.
        intent.putExtra("preview_menu_mode", PreviewMenuMode.ORG_SPACE);
        intent.putExtra("org_id", this.task.orgId);
        intent.putExtra("message_id", this.task.messageId);
        intent.putExtra("conversation_id", this.task.conversationId);
        Bundle extras = this.task.extras;
        // Without a Bundle only the fixed extras go in.
        if (extras != null) {
            // Each key is read as the type the preview expects; a value stored under another type
            // arrives as that type's default.
            for (String key : new String[]{"show_mail_menu", "show_space_menu", "is_auto_preview", "is_space_admin", "burnChat", "intent_key_from_compse"}) {
                // containsKey keeps absent keys out of the intent, so the preview sees them as
                // missing and uses its own defaults instead of a false put here.
                if (extras.containsKey(key)) {
                    intent.putExtra(key, extras.getBoolean(key));
                }
            }
            // A key present with a null value is copied as a null String.
            for (String key : new String[]{"space_transfer_src", "doc_readonly", "watermark", "space_conversation_owner_id"}) {
                if (extras.containsKey(key)) {
                    intent.putExtra(key, extras.getString(key));
                }
            }
            // duration is copied as a long and space_type as an int, each only when present, like
            // the keys in the loops.
            if (extras.containsKey("duration")) {
                intent.putExtra("duration", extras.getLong("duration"));
            }
            if (extras.containsKey("space_type")) {
                intent.putExtra("space_type", extras.getInt("space_type"));
            }
        }
        return intent;
    }
}
