/*
 * Serializable contact with name, mobile and avatar media id, all held as text.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A customer contact kept in the CRM. */
public class CrmContactObject implements Serializable {
    public String name;
    public String mobile;
    public String avatarMediaId;
}
