package unnamed;

import com.alibaba.Disappear;

/**
 * Posted with a delay to clear the showing flag, after which the debounce can show its notice
 * again.
 */
public final class ConfCallHelper$ClickDebounce$1 implements Runnable {
    final ConfCallHelper.ClickDebounce debounce;

    public ConfCallHelper$ClickDebounce$1(ConfCallHelper.ClickDebounce clickDebounce) {
        this.debounce = clickDebounce;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        this.debounce.showing = false;
    }
}
