package unnamed;

/** RPC: the cloud space's files. */
public interface SpaceIService {
    /** Stores a file in the space; the answer is its id there. */
    void uploadFile(String spaceId, String fileName, byte[] content, boolean encrypted, ServiceCallback<Long> callback);
}
