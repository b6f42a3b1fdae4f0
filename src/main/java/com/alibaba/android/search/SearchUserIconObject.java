/*
 * Plain holder read by SearchUtils.loadAvatar: mediaId picks the picture and nick describes it.
 */
package com.alibaba.android.search;

/** The avatar of a person search result: an image by media id, else the name's icon text. */
public class SearchUserIconObject {
    public String nick;
    public String mediaId;
}
