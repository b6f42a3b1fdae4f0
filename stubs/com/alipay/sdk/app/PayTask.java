/*
 * Stand-in for the Alipay SDK's PayTask. No payment can be made here: pay() keeps the order it was
 * given and answers the unpaid result (6001, the user left the payment). Only a test's own call to
 * setNextResult sets another answer, for the next pay() only.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={payment not made};result={}";
    private static final List<String> ORDERS = new ArrayList<>();
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's payment flow and answers the raw result string. */
    public String pay(String orderInfo) {
        // No payment runs here: the order is kept and the canned answer returns at once, where the
        // SDK waits for the user to pay.
        synchronized (PayTask.class) {
            ORDERS.add(orderInfo);
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }

    /** For a test: the answer of the next pay() instead of the unpaid one. */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    /** The orders handed to pay(), oldest first. */
    public static synchronized List<String> orders() {
        return new ArrayList<>(ORDERS);
    }

    public static synchronized void reset() {
        ORDERS.clear();
        nextResult = null;
    }
}
