package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/** The end of a file's upload to the cloud space: its id there (-1 on failure), the file and space. */
public interface UploadCallback {
    void onResult(long fileId, SpaceDo file, String spaceId);
}
