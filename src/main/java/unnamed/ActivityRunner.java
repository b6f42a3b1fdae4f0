/*
 * Entry points for space pages and files. Each open, preview or rename first asks the space
 * service something: access, whether a space is a conversation's, an org's space, or an entry
 * lookup. The task wrapped in CallbackHandler then acts on the answer. Every call identifies the
 * user by the uid that AccountManager holds. The chat helpers fetch a conversation from the IM
 * service and hand its results to the main thread. The upload checks the space before sending the
 * file's bytes. The class also holds the cached ticket, builds chooser and callee navigation, and
 * checks profiles against the signed-in uid.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud-space service: asks the space server first, then its task opens the page by URL
 * through the Navigator. Also the chooser and callee navigation, the ticket kept for the
 * third-party login, and the checks on the signed-in user's profile.
 */
public final class ActivityRunner {
    public static final String TAG = "ActivityRunner";
    /** The last ticket fetched; a failed ticket login drops it unless told to keep it. */
    public static volatile TicketResult cachedTicket;

    private ActivityRunner() {
    }

    /** Options every space page is opened with: the user whose space it shows. */
    public static Bundle navOptions() {
        Bundle options = new Bundle();
        // 0 when no uid is stored.
        options.putLong("space_uid", AccountManager.getInstance().getCurrentUid());
        return options;
    }

    /** The name of the organization the file's space belongs to, or null if the user is not in it. */
    public static String spaceTitle(SpaceDo spaceDo) {
        UserProfileExtensionObject user = AccountManager.getInstance().getCurrentUser();
        // A space with no orgId, or a user with no saved profile or employee list, gets no title.
        if (spaceDo.orgId == null || user == null || user.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : user.orgEmployees) {
            // The space keeps orgId as a string, so each employee's numeric orgId is compared in
            // its decimal form: orgId 7 matches "7".
            if (String.valueOf(employee.orgId).equals(spaceDo.orgId)) {
                return employee.orgName;
            }
        }
        return null;
    }

    /** The file as the space pages take it; a downloaded copy is kept under the cache folder. */
    public static DentryModel toDentryModel(SpaceDo spaceDo) {
        DentryModel model = new DentryModel();
        model.spaceId = spaceDo.spaceId;
        model.serverId = spaceDo.fileId;
        model.name = spaceDo.fileName;
        model.extension = spaceDo.fileType;
        model.size = spaceDo.fileSize;
        // The path is cacheDir/cspace/spaceId/fileId/fileName, so files with the same name in
        // different files or spaces land in separate folders.
        model.localUrl = new File(AppContext.getInstance().getContext().getCacheDir(), "cspace/" + spaceDo.spaceId + "/" + spaceDo.fileId + "/" + spaceDo.fileName).getPath();
        return model;
    }

    /** Opens the downloaded copy in a viewer; false when no viewer takes it. */
    public static boolean tryOpenLocal(Activity activity, DentryModel model) {
        String extension = model.extension;
        // With no stored extension, it is taken from the local path: ".../report.pdf" gives "pdf".
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(model.getLocalUrl());
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(model.getLocalUrl())), mimeType != null ? mimeType : "*/*");
        // Lets the chosen viewer read the file URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Checked first, so a missing viewer returns false without an exception.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // A viewer that resolved but could not be started is reported as false, the same as no
            // viewer.
            return false;
        }
    }

    /** The space home: mode 1 is the newer main page, any other the tab page. */
    public static void openSpaceHome(Context context, int spaceMode, long orgId, String localPath, ArrayList repathList, String sendAction, boolean showRecent, String copySpaceId, boolean isCopy, int selectMax, int showTabIndex, String transferSrc, String lastMsgTip, DataCallback callback) {
        DDProgressDialog progressDialog = null;
        // The loading dialog is shown only when the context is an Activity; otherwise
        // SpaceMainOpenTask receives null.
        if (context instanceof Activity) {
            progressDialog = new DDProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.space_loading));
            progressDialog.show();
        }
        // Nothing opens here: the task runs when the access check answers, and it is handed the
        // dialog along with every option.
        spaceService().checkSpaceAccess(uid(), orgId, null, new CallbackHandler<>(new SpaceMainOpenTask(progressDialog, callback, context, spaceMode, orgId, localPath, repathList, sendAction, showRecent, copySpaceId, isCopy, selectMax, showTabIndex, transferSrc, lastMsgTip)));
    }

    /** The file list of a space. */
    public static void openSpace(Context context, long orgId, int spaceMode, String spaceId, String spaceName, String localPath, ArrayList pathList, String sendAction, boolean showRecent, boolean fromChat, String copySpaceId, DataCallback callback, int fromFlag, boolean isCopy, boolean multiSelect, boolean showSearch, String transferSrc, int selectMax) {
        // The task takes its arguments in a different order from this method's parameters (isCopy
        // before copySpaceId, fromChat and fromFlag last), so any change must follow the task's
        // constructor.
        spaceService().checkSpaceAccess(uid(), orgId, spaceId, new CallbackHandler<>(new SpaceListOpenTask(callback, context, spaceMode, orgId, spaceId, spaceName, localPath, pathList, sendAction, showRecent, isCopy, copySpaceId, selectMax, multiSelect, showSearch, transferSrc, fromChat, fromFlag)));
    }

    /** The space a file item lives in, in chat mode when the server says it is a conversation's. */
    public static void openOrgSpace(Context context, long orgId, SpaceDo spaceDo, int fromFlag) {
        spaceService().isConversationSpace(spaceDo.spaceId, new CallbackHandler<>(new SpaceOpenCallback(context, orgId, spaceDo, fromFlag)));
    }

    /** An organization's public space folder. */
    public static void openFolder(Context context, long orgId, int folderType, long shareConversationId, int fromFlag, DataCallback callback) {
        // Only the user and the org go to the server; folderType, shareConversationId and fromFlag
        // reach only the task.
        spaceService().getOrgSpace(uid(), orgId, new CallbackHandler<>(new SpaceFolderOpenTask(context, callback, orgId, folderType, shareConversationId, fromFlag)));
    }

    /** A file of an organization's space; a refusal opens the no-access page. */
    public static void previewOrgFile(Context context, long orgId, long messageId, SpaceDo spaceDo, Bundle extras, String conversationId, DataCallback callback) {
        // This is the same file-access check as previewPersonalFile; only the task that receives
        // the answer differs.
        spaceService().checkFileAccess(uid(), spaceDo.spaceId, spaceDo.fileId, new CallbackHandler<>(new PicPreviewOpenTask(callback, spaceDo, context, orgId, messageId, extras, conversationId)));
    }

    /** A file of a personal space. */
    public static void previewPersonalFile(Context context, long orgId, long messageId, SpaceDo spaceDo, Bundle extras, String conversationId, DataCallback callback) {
        spaceService().checkFileAccess(uid(), spaceDo.spaceId, spaceDo.fileId, new CallbackHandler<>(new FilePreviewOpenTask(callback, spaceDo, context, orgId, messageId, extras, conversationId)));
    }

    /** The general preview of an entry. */
    public static void preview(Activity activity, DentryModel dentryModel, boolean autoPreview, String conversationId, int spaceType, long orgId) {
        // The entry's serverId is the file id that is checked.
        spaceService().checkFileAccess(uid(), dentryModel.spaceId, dentryModel.serverId, new CallbackHandler<>(new PreviewNavTask(activity, dentryModel, autoPreview, conversationId, spaceType, orgId)));
    }

    /** A file opened by its ids, for instance from a link. */
    public static void openDentry(Context context, String spaceId, String fileId) {
        // The entry is looked up by its ids, and DentryModelOpenTask receives the result.
        spaceService().getDentry(uid(), spaceId, fileId, new CallbackHandler<>(new DentryModelOpenTask(context)));
    }

    public static void rename(Context context, String fileId, String fileName, DataCallback callback) {
        // The server only checks whether the user may rename the file; the new name goes to the
        // task alone.
        spaceService().checkRename(uid(), fileId, new CallbackHandler<>(new RenameOpenTask(callback, context, fileId, fileName)));
    }

    /**
     * Sends space files into a conversation, then opens the chat at the message that was its
     * latest before them.
     */
    public static void navToSendChat(Context context, long orgId, List<SpaceDo> files, String spaceId, String conversationId) {
        // Built up front, so both outcomes of the lookup reach the same callback.
        SendChatCallback next = new SendChatCallback(context, orgId, files, spaceId, conversationId);
        conversationService().getConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation conversation) {
                // A null conversation is reported as a failure with code "404" through the
                // onException below.
                if (conversation == null) {
                    onException("404", "no such conversation");
                } else {
                    // The latest message is read when the lookup answers, and it is handed over on
                    // the main thread.
                    MainThreadHandler.getInstance().post(() -> next.onDataReceived(conversation.latestMessage()));
                }
            }

            public void onException(String code, String reason) {
                // Failures also reach the callback on the main thread, with the IM code and reason
                // unchanged.
                MainThreadHandler.getInstance().post(() -> next.onException(code, reason));
            }

            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    /** See SpaceFileSender; the message may be null. The IM answers are handled on the main thread. */
    public static void sendToChat(Context context, long orgId, List files, DataCallback callback, String spaceId, String conversationId, Message message) {
        conversationService().getConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    // Routed through this callback's own onException, so the failure is logged and
                    // posted; the return keeps the sender from being built.
                    onException("404", "no such conversation");
                    return;
                }
                SpaceFileSender sender = new SpaceFileSender(context, conversation, files, orgId, spaceId, callback, message);
                // Sending starts with sendNext on the main thread.
                MainThreadHandler.getInstance().post(sender::sendNext);
            }

            public void onException(String code, String reason) {
                Logger.log("CSpace", TAG, StringUtils.concat(new String[]{"sendToChat getConversation onException code:", code, " reason:", reason}));
                // callback may be null, in which case a failure is only logged.
                if (callback != null) {
                    MainThreadHandler.getInstance().post(() -> callback.onException(code, reason));
                }
            }

            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    /** The contact chooser, with its extras and the identities already chosen. */
    public static void chooseUserIdentities(Context context, Bundle extras, ArrayList<UserIdentityObject> identities) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/contact/choose_identities.html", null, new ExtrasIntentRewriter(extras, identities));
    }

    /** The conference screen that calls one user. */
    public static void callConfCallee(Context context, UserIdentityObject callee) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/conference/callee.html", null, new UserIdentityRewriter(callee));
    }

    /** The profile is uid's and uid is still the signed-in user. */
    public static boolean isProfileValid(long uid, UserProfileExtensionObject profile) {
        // Both must hold: the profile's uid is uid, and uid is still the stored current uid. A
        // null profile fails the first test.
        return isProfileOwner(uid, profile) && AccountManager.getInstance().getCurrentUid() == uid;
    }

    public static boolean isProfileOwner(long uid, UserProfileExtensionObject profile) {
        // Only the uid field is compared.
        return profile != null && profile.uid == uid;
    }

    private static long uid() {
        return AccountManager.getInstance().getCurrentUid();
    }

    private static ConversationService conversationService() {
        return IMEngine.getIMService(ConversationService.class);
    }

    private static SpaceIService spaceService() {
        return ServiceLocator.getService(SpaceIService.class);
    }

    /**
     * Uploads a local file to the space the conversation's files go to, once the space check lets
     * the signed-in user; an encrypted one when cryption is given. See uploadToSpace.
     */
    public static void uploadFile2Space(Context context, Conversation conversation, String filePath, CryptionDo cryption, UploadCallback callback) {
        // Only conversations of type 2 pass their id to the space check, and all others pass null;
        // the org id is taken from the conversation.
        spaceService().checkNormalSpace(uid(), ConversationUtils.getOrgId(conversation), conversation.type() == 2 ? conversation.conversationId() : null,
                new CallbackHandler<>(new UploadCheckCallback(filePath, cryption, callback, context, conversation)));
    }

    /**
     * Uploads a local file to the space for the signed-in user; the callback gets its id there, or
     * -1 when the file cannot be read or the space refuses it. An encrypted file's keys are fetched
     * and kept on this device under its new id before the callback hears of it.
     */
    public static void uploadToSpace(String spaceId, String filePath, CryptionDo cryption, UploadCallback callback, Context context) {
        File file = new File(filePath);
        byte[] content;
        try {
            content = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            Logger.log("CSpace", TAG, "uploadToSpace cannot read " + filePath);
            // An unreadable file gets the same -1 result with null space data as a refused upload,
            // and the server is never called.
            callback.onResult(-1L, null, null);
            return;
        }
        // The whole file is read into memory and sent in one call; the encryption flag is simply
        // whether cryption was given.
        ServiceLocator.getService(SpaceIService.class).uploadFile(AccountManager.getInstance().getCurrentUid(), spaceId, file.getName(), content, cryption != null, new ServiceCallback<SpaceDo>() {
            @Override
            public void onLoadSuccess(SpaceDo uploaded) {
                if (cryption == null) {
                    // The server's string fileId becomes the long result: "1024" gives 1024.
                    callback.onResult(Long.parseLong(uploaded.fileId), uploaded, uploaded.spaceId);
                    return;
                }
                // For an encrypted upload, the result waits for CryptionFetchTask. If the fetch
                // succeeds, the callback gets the new id; if it fails, the callback gets -1, even
                // though the upload itself succeeded.
                new CryptionFetchTask(uploaded.fileId, new CryptionFetchTask.Owner(new CallbackOf<>(
                        keys -> callback.onResult(Long.parseLong(uploaded.fileId), uploaded, uploaded.spaceId),
                        (code, reason) -> callback.onResult(-1L, null, null)))).start();
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                Logger.log("CSpace", TAG, "uploadToSpace onException code:" + code + " reason:" + reason);
                // Logged, then reported as -1 with no space data.
                callback.onResult(-1L, null, null);
            }
        });
    }
}
