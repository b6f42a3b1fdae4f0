/*
 * Plain serializable label-and-value pair; the TYPE_ constants give the codes 0, 1 and 2 for text,
 * phone and link values.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** One field an organisation keeps on its employee. */
public class OrgExtPropertyObject implements Serializable {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_LINK = 2;
    public String itemName;
    public String itemValue;
    public int type;
}
