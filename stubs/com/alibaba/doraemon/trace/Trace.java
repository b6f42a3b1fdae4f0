/* Stand-in for the Doraemon trace: keeps the lines of one traced operation until it ends. */
package com.alibaba.doraemon.trace;

import java.util.ArrayList;
import java.util.List;

public final class Trace {
    public final String name;
    public final List<String> lines = new ArrayList<>();
    public boolean ended;

    public Trace(String name) {
        this.name = name;
    }

    public void info(String... parts) {
        lines.add(String.join(" ", parts));
    }

    public void endTrace() {
        ended = true;
    }

    public void error(String[] parts) {
        lines.add("error " + String.join(" ", parts));
    }
}
