/*
 * Runs the same preview dispatch as the personal preview task, but for organization space. On
 * success it tells the optional callback, then tries a local open for unencrypted images. If that
 * fails, it navigates to the image preview page with the ORG_SPACE menu mode. Other files go to
 * the general preview page through a PreviewRewriter built from this task and the dentry model.
 * The SpaceDo's org id is left as it is. On error the task tells the callback and also navigates
 * to the no_auth route.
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

final class PicPreviewOpenTask extends CallbackAdapter {
    final Context context;
    final DataCallback callback;
    final long orgId;
    final long messageId;
    final Bundle extras;
    final String conversationId;
    final SpaceDo spaceDo;

    /**
     * Arguments are stored as given. The context is cast to Activity in the image branch, so it
     * must be one whenever a local open is tried.
     */
    PicPreviewOpenTask(DataCallback callback, SpaceDo spaceDo, Context context, long orgId, long messageId, Bundle extras, String conversationId) {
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

    public final void onDataReceived(Object obj) {
        handleData((Void) obj);
    }

    /**
     * The callback is told of success before any navigation. The SpaceDo is converted without
     * clearing its org id first.
     */
    public final void handleData(Void voidR) {
        if (this.callback != null) {
            this.callback.onDataReceived(null);
        }
        DentryModel dentryModel = ActivityRunner.toDentryModel(this.spaceDo);
        // Images are recognized by the picture icon resource. An encrypted image (isEncrypt 1)
        // goes to the general preview instead. If the local file exists and tryOpenLocal succeeds,
        // no page opens at all.
        if (FileTypeUtils.getIconRes(this.spaceDo.fileName, this.spaceDo.fileType) == R.drawable.file_pic && this.spaceDo.isEncrypt != 1) {
            if (!IoUtils.exists(dentryModel.getLocalUrl()) || !ActivityRunner.tryOpenLocal((Activity) this.context, dentryModel)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/pic_preview.html", ActivityRunner.navOptions(), new IntentRewriter() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }

                    // Copies the same optional keys as the personal image route, but sets the
                    // ORG_SPACE menu mode. Each key is copied only when the extras contain it,
                    // using the getter for its expected type.
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("dentry_model", dentryModel);
                        intent.putExtra("preview_menu_mode", PreviewMenuMode.ORG_SPACE);
                        intent.putExtra("org_id", PicPreviewOpenTask.this.orgId);
                        intent.putExtra("message_id", PicPreviewOpenTask.this.messageId);
                        if (PicPreviewOpenTask.this.extras != null) {
                            if (PicPreviewOpenTask.this.extras.containsKey("favorite_enter_hide")) {
                                intent.putExtra("favorite_enter_hide", PicPreviewOpenTask.this.extras.getString("favorite_enter_hide"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("show_mail_menu")) {
                                intent.putExtra("show_mail_menu", PicPreviewOpenTask.this.extras.getBoolean("show_mail_menu"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("show_space_menu")) {
                                intent.putExtra("show_space_menu", PicPreviewOpenTask.this.extras.getBoolean("show_space_menu"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("is_auto_preview")) {
                                intent.putExtra("is_auto_preview", PicPreviewOpenTask.this.extras.getBoolean("is_auto_preview"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("space_transfer_src")) {
                                intent.putExtra("space_transfer_src", PicPreviewOpenTask.this.extras.getString("space_transfer_src"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("is_space_admin")) {
                                intent.putExtra("is_space_admin", PicPreviewOpenTask.this.extras.getBoolean("is_space_admin"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("duration")) {
                                intent.putExtra("duration", PicPreviewOpenTask.this.extras.getLong("duration"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("burnChat")) {
                                intent.putExtra("burnChat", PicPreviewOpenTask.this.extras.getBoolean("burnChat"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("intent_key_from_compse")) {
                                intent.putExtra("intent_key_from_compse", PicPreviewOpenTask.this.extras.getBoolean("intent_key_from_compse"));
                            }
                            if (PicPreviewOpenTask.this.extras.containsKey("space_type")) {
                                intent.putExtra("space_type", PicPreviewOpenTask.this.extras.getInt("space_type"));
                            }
                        }
                        // conversation_id is written after the optional keys and is always
                        // present, even as null.
                        intent.putExtra("conversation_id", PicPreviewOpenTask.this.conversationId);
                        return intent;
                    }
                });
            }
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/preview.html", ActivityRunner.navOptions(), new PreviewRewriter(this, dentryModel));
        }
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * An error reaches the callback when one is set and also opens the no_auth route through
     * NoAuthRewriter, built from this task. The user is shown a page even when no callback was
     * supplied.
     */
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.context).to("https://qr.dingtalk.com/space/no_auth.html", ActivityRunner.navOptions(), new NoAuthRewriter(this));
    }
}
