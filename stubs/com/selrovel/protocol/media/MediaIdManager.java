/*
 * Stand-in for the media protocol's id helper: a media id ("@" and a path) names a file on the
 * media server; an http(s) URL is already one. Anything else is not a media id.
 */
package com.selrovel.protocol.media;

public final class MediaIdManager {
    public static final String MEDIA_HOST = "https://media.app.example/";

    private MediaIdManager() {
    }

    public static String transferToHttpUrl(String mediaId) throws MediaIdEncodingException {
        if (mediaId != null && (mediaId.startsWith("http://") || mediaId.startsWith("https://"))) {
            return mediaId;
        }
        if (mediaId == null || mediaId.length() < 2 || mediaId.charAt(0) != '@') {
            throw new MediaIdEncodingException("not a media id: " + mediaId);
        }
        return MEDIA_HOST + mediaId.substring(1);
    }

    public static boolean isMediaIdUri(String uri) {
        return uri != null && uri.length() > 1 && uri.charAt(0) == '@';
    }

    /** The media id's object; the same ids as transferToHttpUrl are refused. */
    public static MediaId transferToMediaIdObj(String mediaId) throws MediaIdEncodingException {
        transferToHttpUrl(mediaId);
        return new MediaId(0, 0);
    }
}
