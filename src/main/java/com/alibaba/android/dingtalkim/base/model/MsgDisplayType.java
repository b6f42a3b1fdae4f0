/*
 * Two ways to draw a message row; DingtalkMessage starts at Normal.
 */
package com.alibaba.android.dingtalkim.base.model;

/** How a message row is drawn: a normal bubble or a centred system tip. */
public enum MsgDisplayType {
    Normal, System
}
