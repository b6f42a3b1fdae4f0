package com.alibaba.dingtalk.oabase.models;

import java.io.Serializable;

/** A micro app: its agent id, name and home page. */
public class MicroAPPObject implements Serializable {
    public long agent;
    public String name;
    public String homepageUrl;
}
