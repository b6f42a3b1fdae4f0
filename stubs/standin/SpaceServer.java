/*
 * Stand-in for the cloud-space server behind SpaceIService. No server can be reached here: it keeps
 * the spaces (personal, organization and conversation spaces, with members and admins) and files
 * it is given (an encrypted one under a key of its own), and answers the app's access checks from
 * that record. A fresh one holds nothing.
 */
package standin;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.ServiceCallback;
import unnamed.SpaceIService;
import unnamed.SpaceInfo;

public final class SpaceServer implements SpaceIService {
    static final class Space {
        long id;
        String name;
        String cid;
        long capacityUsed;
        long modifiedTime;
        final Set<Long> members = new HashSet<>();
        final Set<Long> admins = new HashSet<>();
    }

    private final Map<Long, Space> spaces = new HashMap<>();
    private final Map<Long, Long> personalSpaces = new HashMap<>();
    private final Map<Long, Long> orgSpaces = new HashMap<>();
    private final Map<String, Long> conversationSpaces = new HashMap<>();
    private final Map<String, SpaceDo> files = new HashMap<>();
    private final Map<String, Long> fileOwners = new HashMap<>();
    private long nextId = 1000;

    /** Makes uid a member (or admin) of orgId's public space, creating it under the name. */
    public synchronized long addOrgMember(long orgId, String orgName, long uid, boolean admin) {
        Space space = spaceOf(orgSpaces, orgId);
        space.name = orgName;
        space.members.add(uid);
        if (admin) {
            space.admins.add(uid);
        }
        return space.id;
    }

    /**
     * Stores a file of the owner in orgId's space (orgId > 0), else in the conversation's space
     * (cid given, the owner joins it), else in the owner's own space; returns it as the app sees it.
     */
    public synchronized SpaceDo addFile(long ownerUid, long orgId, String cid, String fileName, long size) {
        return store(spaceFor(ownerUid, orgId, cid), ownerUid, orgId, cid, fileName, size);
    }

    private Space spaceFor(long uid, long orgId, String cid) {
        if (orgId > 0) {
            return spaceOf(orgSpaces, orgId);
        }
        if (cid == null) {
            return personalSpace(uid);
        }
        Space space = spaceOf(conversationSpaces, cid);
        space.cid = cid;
        space.members.add(uid);
        return space;
    }

    @Override
    public synchronized void checkNormalSpace(long uid, long orgId, String cid, ServiceCallback<String> callback) {
        Space space = uid <= 0 ? null : spaceFor(uid, orgId, cid);
        if (space == null) {
            callback.onException("401", "not signed in", null);
        } else if (!space.members.contains(uid)) {
            callback.onException("403", "no access to this space", null);
        } else {
            callback.onLoadSuccess(String.valueOf(space.id));
        }
    }

    @Override
    public synchronized void getCryption(long uid, String fileId, ServiceCallback<CryptionDo> callback) {
        SpaceDo file = fileId == null ? null : files.get(fileId);
        String refusal = file == null ? "404 no such file" : keys.containsKey(fileId) ? refusal(uid, file.spaceId, fileId) : "404 not encrypted";
        if (refusal != null) {
            callback.onException(refusal.substring(0, 3), refusal.substring(4), null);
            return;
        }
        CryptionDo copy = new CryptionDo();
        copy.key = keys.get(fileId);
        callback.onLoadSuccess(copy);
    }

    /** Keeps the content of an uploaded file, encrypted under a new key when asked. */
    private void keep(SpaceDo file, byte[] content, boolean encrypt) {
        file.isEncrypt = encrypt ? 1 : 0;
        contents.put(file.fileId, content);
        if (encrypt) {
            keys.put(file.fileId, UUID.randomUUID().toString());
        }
    }

    private SpaceDo store(Space space, long ownerUid, long orgId, String cid, String fileName, long size) {
        SpaceDo file = new SpaceDo();
        file.orgId = orgId > 0 ? String.valueOf(orgId) : null;
        file.spaceId = String.valueOf(space.id);
        file.fileId = String.valueOf(nextId++);
        file.fileName = fileName;
        int dot = fileName.lastIndexOf('.');
        file.fileType = dot >= 0 ? fileName.substring(dot + 1) : "";
        file.fileSize = size;
        file.cid = cid;
        files.put(file.fileId, file);
        fileOwners.put(file.fileId, ownerUid);
        space.capacityUsed += size;
        space.modifiedTime = System.currentTimeMillis();
        return file;
    }

    @Override
    public synchronized void checkSpaceAccess(long uid, long orgId, String spaceId, ServiceCallback<Void> callback) {
        Space space;
        if (uid <= 0) {
            callback.onException("401", "not signed in", null);
            return;
        }
        if (spaceId != null) {
            space = spaces.get(parseId(spaceId));
        } else if (orgId > 0) {
            Long id = orgSpaces.get(orgId);
            space = id == null ? null : spaces.get(id);
        } else {
            space = personalSpace(uid);
        }
        if (space == null) {
            callback.onException("404", "no such space", null);
        } else if (!space.members.contains(uid)) {
            callback.onException("403", "no access to this space", null);
        } else {
            callback.onLoadSuccess(null);
        }
    }

    @Override
    public synchronized void isConversationSpace(String spaceId, ServiceCallback<Boolean> callback) {
        Space space = spaces.get(parseId(spaceId));
        if (space == null) {
            callback.onException("404", "no such space", null);
            return;
        }
        callback.onLoadSuccess(space.cid != null);
    }

    @Override
    public synchronized void getOrgSpace(long uid, long orgId, ServiceCallback<SpaceInfo> callback) {
        Long id = orgSpaces.get(orgId);
        Space space = id == null ? null : spaces.get(id);
        if (space == null) {
            callback.onException("404", "no such space", null);
        } else if (!space.members.contains(uid)) {
            callback.onException("403", "no access to this space", null);
        } else {
            SpaceInfo info = new SpaceInfo();
            info.spaceId = space.id;
            info.name = space.name;
            info.capacityUsed = space.capacityUsed;
            info.modifiedTime = space.modifiedTime;
            info.admin = space.admins.contains(uid);
            callback.onLoadSuccess(info);
        }
    }

    @Override
    public synchronized void checkFileAccess(long uid, String spaceId, String fileId, ServiceCallback<Void> callback) {
        String refusal = refusal(uid, spaceId, fileId);
        if (refusal != null) {
            callback.onException(refusal.substring(0, 3), refusal.substring(4), null);
        } else {
            callback.onLoadSuccess(null);
        }
    }

    @Override
    public synchronized void checkRename(long uid, String fileId, ServiceCallback<Void> callback) {
        SpaceDo file = files.get(fileId);
        if (file == null) {
            callback.onException("404", "no such file", null);
        } else if (fileOwners.get(fileId) == uid || spaces.get(parseId(file.spaceId)).admins.contains(uid)) {
            callback.onLoadSuccess(null);
        } else {
            callback.onException("403", "only the owner or an admin may rename", null);
        }
    }

    @Override
    public synchronized void getDentry(long uid, String spaceId, String fileId, ServiceCallback<DentryModel> callback) {
        String refusal = refusal(uid, spaceId, fileId);
        if (refusal != null) {
            callback.onException(refusal.substring(0, 3), refusal.substring(4), null);
            return;
        }
        SpaceDo file = files.get(fileId);
        DentryModel model = new DentryModel();
        model.spaceId = file.spaceId;
        model.serverId = file.fileId;
        model.name = file.fileName;
        model.extension = file.fileType;
        model.size = file.fileSize;
        callback.onLoadSuccess(model);
    }

    /** Why uid may not read the file ("code reason"), or null: owners and space members may. */
    private String refusal(long uid, String spaceId, String fileId) {
        SpaceDo file = fileId == null ? null : files.get(fileId);
        if (file == null || !file.spaceId.equals(spaceId)) {
            return "404 no such file";
        }
        if (fileOwners.get(fileId) != uid && !spaces.get(parseId(spaceId)).members.contains(uid)) {
            return "403 no access to this file";
        }
        return null;
    }

    private Space personalSpace(long uid) {
        Space space = spaceOf(personalSpaces, uid);
        space.members.add(uid);
        space.admins.add(uid);
        return space;
    }

    private <K> Space spaceOf(Map<K, Long> index, K key) {
        Long id = index.get(key);
        if (id != null) {
            return spaces.get(id);
        }
        Space space = new Space();
        space.id = nextId++;
        spaces.put(space.id, space);
        index.put(key, space.id);
        return space;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private final Map<String, byte[]> contents = new HashMap<>();
    private final Map<String, String> keys = new HashMap<>();

    /** The content of an uploaded file, or null. */
    public synchronized byte[] content(String fileId) {
        return contents.get(fileId);
    }

    @Override
    public synchronized void uploadFile(long uid, long orgId, String cid, String fileName, byte[] content, boolean encrypt, ServiceCallback<SpaceDo> callback) {
        if (uid <= 0) {
            callback.onException("401", "not signed in", null);
            return;
        }
        SpaceDo file = addFile(uid, orgId, cid, fileName, content.length);
        keep(file, content, encrypt);
        callback.onLoadSuccess(copy(file));
    }

    @Override
    public synchronized void transferFile(long uid, String spaceId, String fileId, long orgId, String cid, ServiceCallback<SpaceDo> callback) {
        String refusal = refusal(uid, spaceId, fileId);
        if (refusal != null) {
            callback.onException(refusal.substring(0, 3), refusal.substring(4), null);
            return;
        }
        SpaceDo source = files.get(fileId);
        SpaceDo file = addFile(uid, orgId, cid, source.fileName, source.fileSize);
        file.isEncrypt = source.isEncrypt;
        contents.put(file.fileId, contents.get(fileId));
        if (keys.containsKey(fileId)) {
            keys.put(file.fileId, keys.get(fileId));
        }
        callback.onLoadSuccess(copy(file));
    }

    private static SpaceDo copy(SpaceDo file) {
        SpaceDo copy = new SpaceDo();
        copy.orgId = file.orgId;
        copy.spaceId = file.spaceId;
        copy.fileId = file.fileId;
        copy.fileName = file.fileName;
        copy.fileType = file.fileType;
        copy.fileSize = file.fileSize;
        copy.isEncrypt = file.isEncrypt;
        copy.cid = file.cid;
        return copy;
    }

    /** A member of the space uploads the content to it; answers the stored file. */
    @Override
    public synchronized void uploadFile(long uid, String spaceId, String fileName, byte[] content, boolean encrypt, ServiceCallback<SpaceDo> callback) {
        Space space = spaces.get(parseId(spaceId));
        if (space == null) {
            callback.onException("404", "no such space", null);
        } else if (!space.members.contains(uid)) {
            callback.onException("403", "no access to this space", null);
        } else {
            long orgId = 0L;
            for (Map.Entry<Long, Long> org : orgSpaces.entrySet()) {
                if (org.getValue() == space.id) {
                    orgId = org.getKey();
                }
            }
            SpaceDo file = store(space, uid, orgId, space.cid, fileName, content.length);
            keep(file, content, encrypt);
            callback.onLoadSuccess(copy(file));
        }
    }
}
