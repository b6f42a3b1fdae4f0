package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * The cloud-space helpers: their log tag and the ticket kept for the third-party login; and the
 * checks on the signed-in user's profile.
 */
public final class ActivityRunner {
    public static final String TAG = "ActivityRunner";
    /** The last ticket fetched; a failed ticket login drops it unless told to keep it. */
    public static volatile TicketResult cachedTicket;

    private ActivityRunner() {
    }

    /**
     * Uploads a local file to the space; the callback gets its id there, or -1 when the file cannot
     * be read or the space refuses it. With encryption data the file is kept as encrypted.
     */
    public static void uploadToSpace(String spaceId, String filePath, com.alibaba.android.dingtalkim.base.model.CryptionDo cryption, UploadCallback callback, android.content.Context context) {
        java.io.File file = new java.io.File(filePath);
        byte[] content;
        try {
            content = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            Logger.log("CSpace", TAG, "uploadToSpace cannot read " + filePath);
            callback.onResult(-1L, null, null);
            return;
        }
        ServiceLocator.getService(SpaceIService.class).uploadFile(spaceId, file.getName(), content, cryption != null, new ServiceCallback<Long>() {
            @Override
            public void onLoadSuccess(Long fileId) {
                callback.onResult(fileId, file.getName(), spaceId);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                Logger.log("CSpace", TAG, "uploadToSpace onException code:" + code + " reason:" + reason);
                callback.onResult(-1L, null, null);
            }
        });
    }

    /** The profile is uid's and uid is still the signed-in user. */
    public static boolean isProfileValid(long uid, UserProfileExtensionObject profile) {
        return isProfileOwner(uid, profile) && AccountManager.getInstance().getCurrentUid() == uid;
    }

    public static boolean isProfileOwner(long uid, UserProfileExtensionObject profile) {
        return profile != null && profile.uid == uid;
    }
}
