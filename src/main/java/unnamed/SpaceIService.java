package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/** The cloud-space server: the checks the space pages are opened after. */
public interface SpaceIService {
    /** Whether uid may enter the space: by id, else orgId's public space, else (0) the own space. */
    void checkSpaceAccess(long uid, long orgId, String spaceId, DataCallback<Void> callback);

    /** Whether the space holds a conversation's files. */
    void isConversationSpace(String spaceId, DataCallback<Boolean> callback);

    /** orgId's public space, for a member. */
    void getOrgSpace(long uid, long orgId, DataCallback<SpaceInfo> callback);

    /** Whether uid may read the file of the space. */
    void checkFileAccess(long uid, String spaceId, String fileId, DataCallback<Void> callback);

    /** Whether uid may rename the file: its owner or an admin of its space. */
    void checkRename(long uid, String fileId, DataCallback<Void> callback);

    /** The file's entry, for a user who may read it. */
    void getDentry(long uid, String spaceId, String fileId, DataCallback<DentryModel> callback);
}
