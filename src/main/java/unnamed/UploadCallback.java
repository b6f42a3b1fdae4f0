package unnamed;

/** The end of a file's upload to the cloud space: its id there (-1 on failure), name and space. */
public interface UploadCallback {
    void onResult(long fileId, String fileName, String spaceId);
}
