/*
 * Plain holder of a splash ad: its media id and the link it opens.
 */
package com.alibaba.android.dingtalk.ads.base.models;

/** An ad shown on the splash screen at the next start. */
public class AdsSplashStyleObject {
    public String mediaId;
    public String actUrl;
}
