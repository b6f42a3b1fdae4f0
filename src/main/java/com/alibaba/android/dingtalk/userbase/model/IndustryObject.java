/*
 * Serializable industry; selectOrgType hands the chosen one to its callback.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** An industry an organisation can choose as its type. */
public class IndustryObject implements Serializable {
    public long id;
    public String name;
    public String mediaId;
}
