/*
 * Serializable answer of queryResult, holding only a code text.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

/** The server's record of a packet set's payment: "success" once paid. */
public final class AcquireResultObject implements Serializable {
    public String code;
}
