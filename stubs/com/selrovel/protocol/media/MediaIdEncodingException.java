/* Stand-in for the media protocol's error for a value that is not a media id. */
package com.selrovel.protocol.media;

public class MediaIdEncodingException extends Exception {
    public MediaIdEncodingException(String message) {
        super(message);
    }
}
