package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/** The cloud-space server: the checks the space pages are opened after. */
public interface SpaceIService {
    /** Whether uid may enter the space: by id, else orgId's public space, else (0) the own space. */
    void checkSpaceAccess(long uid, long orgId, String spaceId, ServiceCallback<Void> callback);

    /** Whether the space holds a conversation's files. */
    void isConversationSpace(String spaceId, ServiceCallback<Boolean> callback);

    /** orgId's public space, for a member. */
    void getOrgSpace(long uid, long orgId, ServiceCallback<SpaceInfo> callback);

    /** Whether uid may read the file of the space. */
    void checkFileAccess(long uid, String spaceId, String fileId, ServiceCallback<Void> callback);

    /** Whether uid may rename the file: its owner or an admin of its space. */
    void checkRename(long uid, String fileId, ServiceCallback<Void> callback);

    /** The file's entry, for a user who may read it. */
    void getDentry(long uid, String spaceId, String fileId, ServiceCallback<DentryModel> callback);

    /**
     * Stores the content as uid's file in orgId's space (orgId > 0), else the conversation's (cid),
     * else uid's own; answers the stored file.
     */
    void uploadFile(long uid, long orgId, String cid, String fileName, byte[] content, boolean encrypt, ServiceCallback<SpaceDo> callback);

    /** Copies a file uid may read into a space chosen as for uploadFile; answers the copy. */
    void transferFile(long uid, String spaceId, String fileId, long orgId, String cid, ServiceCallback<SpaceDo> callback);

    /** Stores the content as uid's file in the space, for a member of it; answers the stored file. */
    void uploadFile(long uid, String spaceId, String fileName, byte[] content, boolean encrypt, ServiceCallback<SpaceDo> callback);

    /**
     * The space uid's files for a conversation go to, chosen as for uploadFile, once uid may upload
     * there; answers its id.
     */
    void checkNormalSpace(long uid, long orgId, String cid, ServiceCallback<String> callback);

    /** The keys of an encrypted file uid may read. */
    void getCryption(long uid, String fileId, ServiceCallback<CryptionDo> callback);
}
