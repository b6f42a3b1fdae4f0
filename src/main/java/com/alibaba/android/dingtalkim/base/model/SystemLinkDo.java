/*
 * Holds the array of link elements that a system tip's text carries.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** The links inside a system tip's text. */
public final class SystemLinkDo implements Serializable {
    public SystemLinkElementDo[] links;
}
