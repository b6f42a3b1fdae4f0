package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/**
 * The cloud-space file server: keeps files in spaces. A space is an organization's (orgId > 0),
 * else a group conversation's (cid), else the user's own.
 */
public interface SpaceFileIService {
    /** Stores the content as a file of the space; answers the stored file. */
    void upload(long uid, long orgId, String cid, String fileName, byte[] content, boolean encrypt, ServiceCallback<SpaceDo> callback);

    /** Copies a stored file into the space; answers the copy. */
    void transfer(long uid, String spaceId, String fileId, long orgId, String cid, ServiceCallback<SpaceDo> callback);
}
