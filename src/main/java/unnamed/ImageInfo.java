/*
 * Holds ImageSize, a fixed width-and-height pair; the enclosing class has no instances and no
 * other members.
 */
package unnamed;

/** Image facts the loader reads from an image's URL. */
public final class ImageInfo {
    public static final class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private ImageInfo() {
    }
}
