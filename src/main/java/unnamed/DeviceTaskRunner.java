/*
 * Starts the device tasks on a Doraemon THREAD worker so they stay off the caller's thread.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

/**
 * Runs the device tasks in the background: device id and base update list, then the device info
 * report. The app runs them at launch and again after each login (the report then has a session).
 */
public final class DeviceTaskRunner {
    private DeviceTaskRunner() {
    }

    public static void start(Context context) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(() -> new DeviceIdRequester(context, 0).start(idResult -> {
            LogUtils.log("DeviceTask", "device id task: %d", new Object[]{idResult});
            // The report starts only from inside the id task's callback, so it always runs after
            // it, whatever result code the id task gave.
            new DeviceInfoReporter(context, 0).start(reportResult ->
                    LogUtils.log("DeviceTask", "device info report: %d", new Object[]{reportResult}));
        }));
    }
}
