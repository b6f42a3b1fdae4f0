package unnamed;

/** Image URLs for the image artifact. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The URL of the image scaled to width by height pixels. */
    public String thumbnailUrl(String url, int width, int height) {
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width + "x" + height;
    }
}
