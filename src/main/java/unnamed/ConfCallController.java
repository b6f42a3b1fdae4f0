package unnamed;

import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;

/** The conference-call controller: here, saving the numbers calls come from to the contacts. */
public final class ConfCallController {
    private static final ConfCallController INSTANCE = new ConfCallController();

    private ConfCallController() {
    }

    public static ConfCallController getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the numbers free calls (or business calls) come from as one system contact named
     * contactName, so the phone names those calls; it runs on a worker thread.
     */
    public void saveCallNumbers(boolean isBizCall, String contactName, ArrayList<String> numbers) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new ShowContactRunnable(this, isBizCall, contactName, numbers));
    }
}
