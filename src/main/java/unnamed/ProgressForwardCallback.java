/*
 * Ties one resync to an RpcTask: each progress report from the resync is replaced by the fixed
 * value given at construction and published on the task, while success and failure only write IM
 * log lines.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * The resync of one conversation's messages: while it reports progress, the task's caller hears
 * the progress this conversation stands for; the outcome is logged.
 */
final class ProgressForwardCallback implements Callback<List<Message>> {
    final RpcTask task;
    final int progress;

    ProgressForwardCallback(RpcTask task, int progress) {
        this.task = task;
        this.progress = progress;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(List<Message> messages) {
        // messages must not be null here, since size is called on it.
        ImLog.log("[SYNC] ConvServ", "[SYNC] resynced " + messages.size() + " messages", "im");
    }

    @Override
    public void onException(String code, String reason) {
        ImLog.log("[SYNC] ConvServ", "[SYNC] resync failed " + code + " " + reason, "im");
    }

    @Override
    public void onProgress(List<Message> data, int progress) {
        // The resync's own progress argument is ignored; the task always gets this.progress, so
        // repeated reports publish the same number.
        task.publishProgress(this.progress);
    }
}
