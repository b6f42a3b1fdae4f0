/*
 * Plain data; the boxed showId is null until it is set.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/** A big show (a full-screen notice the server syncs) to be played once. */
public final class BigShowModel {
    public Long showId;
    public String title;
    public String mediaId;
}
