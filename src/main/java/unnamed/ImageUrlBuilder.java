/*
 * Appends a size suffix to an image URL.
 */
package unnamed;

/** Builds the media server's URLs of scaled images. */
public final class ImageUrlBuilder {
    private static final ImageUrlBuilder INSTANCE = new ImageUrlBuilder();

    private ImageUrlBuilder() {
    }

    public static ImageUrlBuilder getInstance() {
        return INSTANCE;
    }

    /** The URL of the image scaled to fit width x height: the original's with a size suffix. */
    public String resizeUrl(String url, int width, int height) {
        // Null and empty URLs come back unchanged. Otherwise "a.png" with 640 by 480 gives
        // "a.png_640x480.jpg", whatever the original extension or query string.
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + "_" + width + "x" + height + ".jpg";
    }
}
