/*
 * A serializable value holder, so it can travel in an Intent extra or a Bundle between screens.
 */
package com.alibaba.android.dingtalkim.video;

import java.io.Serializable;

/** What the picker tells of a picked video: bytes, milliseconds, frame size and cover picture. */
public final class VideoExtendObject implements Serializable {
    public long size;
    public long duration;
    public int width;
    public int height;
    public String picUrl;
}
