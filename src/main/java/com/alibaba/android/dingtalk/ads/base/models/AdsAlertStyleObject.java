/*
 * Plain holder of an alert ad: title, media id, body text, and a label and link for each of its
 * two actions.
 */
package com.alibaba.android.dingtalk.ads.base.models;

/** An ad shown as an alert dialog with two actions. */
public class AdsAlertStyleObject {
    public String title;
    public String mediaId;
    public String text;
    public String actText1;
    public String actText2;
    public String actUrl1;
    public String actUrl2;
}
