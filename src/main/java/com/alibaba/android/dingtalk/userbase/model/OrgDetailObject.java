package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** An organisation's details: its logo. */
public class OrgDetailObject implements Serializable {
    public String logoMediaId;
}
