/*
 * Moves files between chats and cloud space. Uploads read the file on a worker thread and hand the
 * bytes to the space service. The service's answer passes through SpaceStep, which switches to the
 * main thread before it continues or fails. send then shares the stored SpaceDo as a message and
 * reports to the caller's callback. spaceType is set to 500 when the conversation's org id is
 * above zero, else to 501. The class keeps no state beyond its singleton.
 */
package com.alibaba.dingtalk.cmailbase.space;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import unnamed.AccountManager;
import unnamed.ConversationUtils;
import unnamed.DataCallback;
import unnamed.MainThreadHandler;
import unnamed.MessageSender;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;
import unnamed.SpaceIService;

import unnamed.ActivityRunner;
import unnamed.PreferenceUtils;
import unnamed.R;

/** The cloud-space module's entry points. */
public class SpaceInterface {
    private static final SpaceInterface INSTANCE = new SpaceInterface();

    public static SpaceInterface getInstance() {
        return INSTANCE;
    }

    /** The user's space home, the newer main page once "space_new_version" is set. */
    public void openSpace(Activity activity) {
        // Passes 1 as the first int when the preference is true, else 0; the remaining arguments
        // are left at null, zero or false.
        ActivityRunner.openSpaceHome(activity, PreferenceUtils.getBoolean("space_new_version") ? 1 : 0, 0L, null, null, null, false, null, false, 0, 0, null, null, null);
    }

    /** Picture file types (by extension). */
    public boolean isImageType(String fileType) {
        // Lowercases with Locale.ROOT, so "GIF" still becomes "gif" under a Turkish locale instead
        // of a dotless-i form. Null and unlisted extensions give false. The list is rebuilt on
        // every call.
        return fileType != null && java.util.Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(fileType.toLowerCase(java.util.Locale.ROOT));
    }

    /** The conversation belongs to an organization, whose space its files go to. */
    public boolean hasOrgSpace(Conversation conversation) {
        // Any org id of zero or below counts as no organization.
        return getOrgId(conversation) > 0;
    }

    public long getOrgId(Conversation conversation) {
        return ConversationUtils.getOrgId(conversation);
    }

    /**
     * Uploads a local file to the conversation's space (its organization's, else a group's own,
     * else the user's) after the space check; the callback gets the stored SpaceDo on the main
     * thread. An encrypted one goes up with keys for the server to fill.
     */
    public void uploadFile(Activity activity, Conversation conversation, String path, boolean encrypt, DataCallback<SpaceDo> callback) {
        // A null file from the uploader counts as failure and becomes code "-1" with the localized
        // send-failure text. Both outcomes are posted to the main thread. The spaceType set here
        // overrides whatever the uploader stored.
        ActivityRunner.uploadFile2Space(activity, conversation, path, encrypt ? new CryptionDo() : null, (fileId, file, spaceId) -> MainThreadHandler.getInstance().post(() -> {
            if (file == null) {
                callback.onException("-1", activity.getString(R.string.space_send_fail));
            } else {
                file.spaceType = hasOrgSpace(conversation) ? 500 : 501;
                callback.onDataReceived(file);
            }
        }));
    }

    /**
     * Same as uploadFile with encryption off.
     */
    public void uploadFileToSpace(Activity activity, Conversation conversation, String path, DataCallback<SpaceDo> callback) {
        uploadFile(activity, conversation, path, false, callback);
    }

    /** Uploads a local file under the name and sends it to the conversation; the callback gets the message. */
    public void sendLocalFile(Activity activity, Conversation conversation, String path, String name, DataCallback<Message> callback) {
        // Chains two async steps: upload on a worker thread, then send on the main thread. A
        // failure in either step reaches the same callback, and a failed upload never sends.
        upload(conversation, path, name, false, callback, file -> send(conversation, file, callback));
    }

    /** Copies a space file into the conversation's space and sends the copy; the callback gets the message. */
    public void transferSpaceFile(Activity activity, Conversation conversation, SpaceDo spaceDo, DataCallback<Message> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        // Only conversations of type 2 pass their conversation id; all others pass null.
        ServiceLocator.getService(SpaceIService.class).transferFile(uid, spaceDo.spaceId, spaceDo.fileId, getOrgId(conversation),
                conversation.type() == 2 ? conversation.conversationId() : null,
                new SpaceStep<>(callback, copy -> {
                    // Keeps the source's spaceType unless it is 0. In that case it is derived as
                    // on upload: a source of 0 in a conversation with org id 7 gets 500.
                    copy.spaceType = spaceDo.spaceType != 0 ? spaceDo.spaceType : hasOrgSpace(conversation) ? 500 : 501;
                    send(conversation, copy, callback);
                }));
    }

    /**
     * Reads the whole file into memory, so a file costs its full size in heap. An IOException or
     * runtime exception, such as a missing or invalid path, is posted as "file_not_found" and the
     * service is never called. Only onException is used on callback, so any result type fits.
     */
    private void upload(Conversation conversation, String path, String name, boolean encrypt, DataCallback<?> callback, java.util.function.Consumer<SpaceDo> next) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(() -> {
            byte[] content;
            try {
                content = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
            } catch (java.io.IOException | RuntimeException e) {
                MainThreadHandler.getInstance().post(() -> callback.onException("file_not_found", "cannot read " + path));
                return;
            }
            // The uid is read on the worker thread, when the upload actually runs.
            long uid = AccountManager.getInstance().getCurrentUid();
            ServiceLocator.getService(SpaceIService.class).uploadFile(uid, getOrgId(conversation),
                    conversation.type() == 2 ? conversation.conversationId() : null, name, content, encrypt,
                    new SpaceStep<>(callback, file -> {
                        // Always overwrites spaceType, so next sees 500 or 501.
                        file.spaceType = hasOrgSpace(conversation) ? 500 : 501;
                        next.accept(file);
                    }));
        });
    }

    /**
     * Creates a new sender per file and ignores progress. Success and error are forwarded without
     * a thread switch, unlike SpaceStep.
     */
    private static void send(Conversation conversation, SpaceDo file, DataCallback<Message> callback) {
        MessageSender sender = new MessageSender(conversation);
        sender.listener = new MessageSender.MessageSendListener() {
            @Override
            public void onSendProgress(Message message, int progress) {
            }

            @Override
            public void onSendSuccess(Message message) {
                callback.onDataReceived(message);
            }

            @Override
            public void onSendError(Message message, String code, String reason) {
                callback.onException(code, reason);
            }
        };
        sender.sendShareObject(file);
    }

    /** A server answer: the file goes on to the next step on the main thread, an error to the callback. */
    private static final class SpaceStep<T> implements ServiceCallback<SpaceDo> {
        /**
         * SpaceStep only ever reports errors to this callback. That lets one step class serve
         * chains that end in a SpaceDo or in a Message.
         */
        private final DataCallback<T> callback;
        private final java.util.function.Consumer<SpaceDo> next;

        SpaceStep(DataCallback<T> callback, java.util.function.Consumer<SpaceDo> next) {
            this.callback = callback;
            this.next = next;
        }

        @Override
        public void onLoadSuccess(SpaceDo file) {
            // Because next runs on the main thread, the steps that follow it (spaceType writes,
            // send) also run there.
            MainThreadHandler.getInstance().post(() -> next.accept(file));
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            // The Throwable cause is dropped; only the code and reason reach the caller.
            MainThreadHandler.getInstance().post(() -> callback.onException(code, reason));
        }
    }
}
