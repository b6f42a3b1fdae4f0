/* Stand-in for the Doraemon utilities: the stack of a throwable as text, for logs. */
package com.alibaba.doraemon.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static String getStackMsg(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
