/*
 * Stand-in for the media protocol's media id object: the size of the image it names. The stand-in
 * decodes nothing from the id, so the size is unknown (0) unless given.
 */
package com.selrovel.protocol.media;

public final class MediaId {
    private final int width;
    private final int height;

    public MediaId(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
