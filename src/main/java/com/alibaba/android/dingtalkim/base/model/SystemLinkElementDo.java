/*
 * One link inside a system tip's text: the position and length of its text, an action code, a url
 * and a colour, all plain public fields.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** One link of a system tip: text range, action (1 open the url), url and colour. */
public final class SystemLinkElementDo implements Serializable {
    public int loc;
    public int len;
    public int action;
    public String url;
    public String color;
}
