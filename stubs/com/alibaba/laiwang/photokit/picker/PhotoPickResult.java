/* Stand-in for the photo kit's picker result: one picked photo or video, handed back in the picker's result intent. */
package com.alibaba.laiwang.photokit.picker;

import java.io.Serializable;

public class PhotoPickResult implements Serializable {
    /** The picker's intent action; EXTRA_MEDIA_TYPE says what to pick ("image" or "video"). */
    public static final String ACTION_PICK = "com.alibaba.laiwang.photokit.PICK";
    public static final String EXTRA_MEDIA_TYPE = "photo_pick_media_type";
    /** Result intent extra: ArrayList of PhotoPickResult. */
    public static final String EXTRA_RESULTS = "photo_pick_results";
    /** Result intent extra: the user asked to send the originals. */
    public static final String EXTRA_SEND_ORIGIN = "photo_pick_send_origin";

    /** The file to send: a compressed copy, or the original. */
    public String url;
    public String originUrl;
    public boolean isCompressed;
    /** Media details the picker adds, e.g. of a video. */
    public Serializable extension;
}
