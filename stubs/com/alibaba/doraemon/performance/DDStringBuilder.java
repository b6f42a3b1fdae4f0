/* Stand-in for the Doraemon pooled string builder. */
package com.alibaba.doraemon.performance;

public final class DDStringBuilder {
    private final StringBuilder builder = new StringBuilder();

    public DDStringBuilder append(String s) {
        builder.append(s);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    public DDStringBuilder append(long value) {
        builder.append(value);
        return this;
    }
}
