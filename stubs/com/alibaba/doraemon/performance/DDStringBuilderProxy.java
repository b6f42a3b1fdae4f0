/* Stand-in for the Doraemon pooled string builder's factory. */
package com.alibaba.doraemon.performance;

public final class DDStringBuilderProxy {
    private DDStringBuilderProxy() {
    }

    public static DDStringBuilder getDDStringBuilder() {
        return new DDStringBuilder();
    }
}
