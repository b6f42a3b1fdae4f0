package unnamed;

import com.alibaba.Disappear;

/** Helpers of the conference-call entries: one debounce shared by every click. */
public final class ConfCallHelper {
    /** Shared, so a notice shown keeps the next clicks quiet until it is cleared. */
    static final ClickDebounce clickDebounce = new ClickDebounce();

    private ConfCallHelper() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /** Set while the "conference already running" notice is up. */
    static final class ClickDebounce {
        boolean showing;
    }
}
