/*
 * Stand-in for the cloud-space file server (SpaceFileIService): keeps the files uploaded to it,
 * with their content, in the spaces they were put in, and copies them between spaces.
 */
package standin;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceCallback;
import unnamed.SpaceFileIService;

public final class SpaceFileServer implements SpaceFileIService {
    private final Map<String, Long> spaces = new HashMap<>();
    private final Map<String, SpaceDo> files = new HashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    private long nextId = 1;

    /** A stored file by id (a copy), or null. */
    public synchronized SpaceDo file(String fileId) {
        return files.containsKey(fileId) ? copy(files.get(fileId)) : null;
    }

    public synchronized byte[] content(String fileId) {
        return contents.get(fileId);
    }

    @Override
    public void upload(long uid, long orgId, String cid, String fileName, byte[] content, boolean encrypt, ServiceCallback<SpaceDo> callback) {
        if (uid <= 0) {
            callback.onException("401", "not signed in", null);
            return;
        }
        SpaceDo file;
        synchronized (this) {
            file = store(uid, orgId, cid, fileName, content, encrypt);
        }
        callback.onLoadSuccess(file);
    }

    @Override
    public void transfer(long uid, String spaceId, String fileId, long orgId, String cid, ServiceCallback<SpaceDo> callback) {
        SpaceDo copy = null;
        synchronized (this) {
            SpaceDo source = files.get(fileId);
            if (uid > 0 && source != null && source.spaceId.equals(spaceId)) {
                copy = store(uid, orgId, cid, source.fileName, contents.get(fileId), source.isEncrypt == 1);
            }
        }
        if (uid <= 0) {
            callback.onException("401", "not signed in", null);
        } else if (copy == null) {
            callback.onException("404", "no such file", null);
        } else {
            callback.onLoadSuccess(copy);
        }
    }

    private SpaceDo store(long uid, long orgId, String cid, String fileName, byte[] content, boolean encrypt) {
        String key = orgId > 0 ? "org:" + orgId : cid != null ? "cid:" + cid : "user:" + uid;
        Long space = spaces.get(key);
        if (space == null) {
            space = nextId++;
            spaces.put(key, space);
        }
        SpaceDo file = new SpaceDo();
        file.orgId = orgId > 0 ? String.valueOf(orgId) : null;
        file.cid = cid;
        file.spaceId = String.valueOf(space);
        file.fileId = String.valueOf(nextId++);
        file.fileName = fileName;
        int dot = fileName.lastIndexOf('.');
        file.fileType = dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
        file.fileSize = content.length;
        file.isEncrypt = encrypt ? 1 : 0;
        files.put(file.fileId, file);
        contents.put(file.fileId, content);
        return copy(file);
    }

    private static SpaceDo copy(SpaceDo file) {
        SpaceDo copy = new SpaceDo();
        copy.orgId = file.orgId;
        copy.cid = file.cid;
        copy.spaceId = file.spaceId;
        copy.fileId = file.fileId;
        copy.fileName = file.fileName;
        copy.fileType = file.fileType;
        copy.fileSize = file.fileSize;
        copy.isEncrypt = file.isEncrypt;
        return copy;
    }
}
