/*
 * Opens a preview of the SpaceDo's file after a preceding step succeeds, telling the optional
 * caller callback first. Unencrypted images are tried from their local copy first. The image
 * preview page opens only when no local file exists or the local open fails. All other files,
 * including encrypted images, go to the general preview page. Both routes get the dentry model, a
 * personal-space menu mode, the org, message and conversation ids, and a fixed set of keys copied
 * from the extras bundle. Errors are only forwarded to the caller callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

final class FilePreviewOpenTask extends CallbackAdapter {
    final Context context;
    final DataCallback callback;
    final long orgId;
    final long messageId;
    /**
     * Optional flags supplied by the caller, where null means none are forwarded. Each key is read
     * with a typed getter. A value stored under a different type reads as that getter's default:
     * false, 0 or null.
     */
    final Bundle extras;
    final String conversationId;
    final SpaceDo spaceDo;

    /**
     * Stores the arguments without checks. The context must be an Activity whenever the image
     * branch reaches tryOpenLocal, because it is cast there.
     */
    FilePreviewOpenTask(DataCallback callback, SpaceDo spaceDo, Context context, long orgId, long messageId, Bundle extras, String conversationId) {
        this.spaceDo = spaceDo;
        this.context = context;
        this.callback = callback;
        this.orgId = orgId;
        this.messageId = messageId;
        this.extras = extras;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * handleData ignores the payload. A payload that is neither null nor a Void would throw
     * ClassCastException on this cast.
     */
    public final void onDataReceived(Object obj) {
        handleData((Void) obj);
    }

    /**
     * The caller callback hears of success before navigation starts, so it runs even if the
     * preview later fails to open.
     */
    public final void handleData(Void result) {
        if (this.callback != null) {
            this.callback.onDataReceived(null);
        }
        // Clears the org id on the caller's SpaceDo before conversion, so toDentryModel sees a
        // null org id. The object stays changed after this method returns.
        this.spaceDo.orgId = null;
        DentryModel dentryModel = ActivityRunner.toDentryModel(this.spaceDo);
        // A file counts as an image when its icon resource, derived from name and type, is the
        // picture icon. An isEncrypt value of 1 sends even images to the general preview. For
        // example, an unencrypted photo takes this branch, while the same photo with isEncrypt 1
        // falls through to the general route.
        if (FileTypeUtils.getIconRes(this.spaceDo.fileName, this.spaceDo.fileType) == R.drawable.file_pic && this.spaceDo.isEncrypt != 1) {
            // Short-circuit order matters here. tryOpenLocal runs only when the local file exists.
            // The image page opens when the file is missing or the local open returns false.
            if (!IoUtils.exists(dentryModel.getLocalUrl()) || !ActivityRunner.tryOpenLocal((Activity) this.context, dentryModel)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/pic_preview.html", ActivityRunner.navOptions(), new IntentRewriter() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }

                    // Unlike the general route, this intent includes favorite_enter_hide but
                    // leaves out doc_readonly, watermark and space_conversation_owner_id.
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("dentry_model", dentryModel);
                        intent.putExtra("preview_menu_mode", PreviewMenuMode.PERSONAL_SPACE);
                        intent.putExtra("org_id", FilePreviewOpenTask.this.orgId);
                        intent.putExtra("message_id", FilePreviewOpenTask.this.messageId);
                        // Each key is copied only when present, so a missing flag stays off the
                        // intent instead of being written as false or null.
                        if (FilePreviewOpenTask.this.extras != null) {
                            if (FilePreviewOpenTask.this.extras.containsKey("favorite_enter_hide")) {
                                intent.putExtra("favorite_enter_hide", FilePreviewOpenTask.this.extras.getString("favorite_enter_hide"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("show_mail_menu")) {
                                intent.putExtra("show_mail_menu", FilePreviewOpenTask.this.extras.getBoolean("show_mail_menu"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("show_space_menu")) {
                                intent.putExtra("show_space_menu", FilePreviewOpenTask.this.extras.getBoolean("show_space_menu"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("is_auto_preview")) {
                                intent.putExtra("is_auto_preview", FilePreviewOpenTask.this.extras.getBoolean("is_auto_preview"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("space_transfer_src")) {
                                intent.putExtra("space_transfer_src", FilePreviewOpenTask.this.extras.getString("space_transfer_src"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("is_space_admin")) {
                                intent.putExtra("is_space_admin", FilePreviewOpenTask.this.extras.getBoolean("is_space_admin"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("duration")) {
                                intent.putExtra("duration", FilePreviewOpenTask.this.extras.getLong("duration"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("burnChat")) {
                                intent.putExtra("burnChat", FilePreviewOpenTask.this.extras.getBoolean("burnChat"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("intent_key_from_compse")) {
                                intent.putExtra("intent_key_from_compse", FilePreviewOpenTask.this.extras.getBoolean("intent_key_from_compse"));
                            }
                            if (FilePreviewOpenTask.this.extras.containsKey("space_type")) {
                                intent.putExtra("space_type", FilePreviewOpenTask.this.extras.getInt("space_type"));
                            }
                        }
                        // conversation_id is always written, even when it is null.
                        intent.putExtra("conversation_id", FilePreviewOpenTask.this.conversationId);
                        return intent;
                    }
                });
            }
            // This return keeps image files off the general preview route, whether they opened
            // locally or through the image page.
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/preview.html", ActivityRunner.navOptions(), new IntentRewriter() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            // The general route forwards document keys such as doc_readonly, watermark and
            // space_conversation_owner_id, but not favorite_enter_hide. Like the image route, it
            // copies each key only when the extras contain it.
            public final Intent onIntentRewrite(Intent intent) {
                intent.putExtra("dentry_model", dentryModel);
                intent.putExtra("preview_menu_mode", PreviewMenuMode.PERSONAL_SPACE);
                intent.putExtra("org_id", FilePreviewOpenTask.this.orgId);
                intent.putExtra("message_id", FilePreviewOpenTask.this.messageId);
                intent.putExtra("conversation_id", FilePreviewOpenTask.this.conversationId);
                if (FilePreviewOpenTask.this.extras != null) {
                    if (FilePreviewOpenTask.this.extras.containsKey("show_mail_menu")) {
                        intent.putExtra("show_mail_menu", FilePreviewOpenTask.this.extras.getBoolean("show_mail_menu"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("show_space_menu")) {
                        intent.putExtra("show_space_menu", FilePreviewOpenTask.this.extras.getBoolean("show_space_menu"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("is_auto_preview")) {
                        intent.putExtra("is_auto_preview", FilePreviewOpenTask.this.extras.getBoolean("is_auto_preview"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("space_transfer_src")) {
                        intent.putExtra("space_transfer_src", FilePreviewOpenTask.this.extras.getString("space_transfer_src"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("doc_readonly")) {
                        intent.putExtra("doc_readonly", FilePreviewOpenTask.this.extras.getString("doc_readonly"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("watermark")) {
                        intent.putExtra("watermark", FilePreviewOpenTask.this.extras.getString("watermark"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("space_conversation_owner_id")) {
                        intent.putExtra("space_conversation_owner_id", FilePreviewOpenTask.this.extras.getString("space_conversation_owner_id"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("is_space_admin")) {
                        intent.putExtra("is_space_admin", FilePreviewOpenTask.this.extras.getBoolean("is_space_admin"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("duration")) {
                        intent.putExtra("duration", FilePreviewOpenTask.this.extras.getLong("duration"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("burnChat")) {
                        intent.putExtra("burnChat", FilePreviewOpenTask.this.extras.getBoolean("burnChat"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("intent_key_from_compse")) {
                        intent.putExtra("intent_key_from_compse", FilePreviewOpenTask.this.extras.getBoolean("intent_key_from_compse"));
                    }
                    if (FilePreviewOpenTask.this.extras.containsKey("space_type")) {
                        intent.putExtra("space_type", FilePreviewOpenTask.this.extras.getInt("space_type"));
                    }
                }
                return intent;
            }
        });
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * No navigation happens on error. With a null callback, the failure is dropped without notice.
     */
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
