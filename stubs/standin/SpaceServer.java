/* Stand-in for the cloud-space server (SpaceIService): the files uploaded to each space. */
package standin;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceCallback;
import unnamed.SpaceIService;

public final class SpaceServer implements SpaceIService {
    private final Map<Long, StoredFile> files = new HashMap<>();
    private long lastId;

    /** A file as the space keeps it. */
    public static final class StoredFile {
        public String spaceId;
        public String name;
        public byte[] content;
        public boolean encrypted;
    }

    public synchronized StoredFile getFile(long fileId) {
        return files.get(fileId);
    }

    @Override
    public void uploadFile(String spaceId, String fileName, byte[] content, boolean encrypted, ServiceCallback<Long> callback) {
        if (spaceId == null || spaceId.isEmpty()) {
            callback.onException("space_not_found", "no space given", null);
            return;
        }
        StoredFile file = new StoredFile();
        file.spaceId = spaceId;
        file.name = fileName;
        file.content = content;
        file.encrypted = encrypted;
        long id;
        synchronized (this) {
            id = ++lastId;
            files.put(id, file);
        }
        callback.onLoadSuccess(id);
    }
}
