/*
 * Ties one image load to its placeholder. execute decodes the URL on the given executor through
 * ImageLoader.decode, then posts to the main thread to set the bitmap into the PlaceholderDrawable
 * and redraw the host view. sizeOf lets callers size the placeholder from the URL before the image
 * exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Loads one image on the executor and puts it into its placeholder on the main thread. */
final class ImageLoadTask {
    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");
    private static final ImageInfo.ImageSize DEFAULT_SIZE = new ImageInfo.ImageSize(240, 160);
    private final Executor executor;
    private final View view;
    private final PlaceholderDrawable target;
    private final boolean resize;

    ImageLoadTask(Executor executor, View view, PlaceholderDrawable target, boolean resize) {
        this.executor = executor;
        this.view = view;
        this.target = target;
        this.resize = resize;
    }

    /** The size a URL names ("..._640x480.jpg"), else a default size. */
    static ImageInfo.ImageSize sizeOf(String url) {
        // The loop keeps the last match, so "a_100x50_640x480.jpg" yields 640x480, and a null URL
        // or one with no digits-x-digits run yields the shared 240x160 default.
        // ImageUrlBuilder.resizeUrl("a.png", 640, 480) gives "a.png_640x480.jpg", which reads back
        // here as 640x480.
        Matcher matcher = url != null ? SIZE.matcher(url) : null;
        ImageInfo.ImageSize size = DEFAULT_SIZE;
        while (matcher != null && matcher.find()) {
            size = new ImageInfo.ImageSize(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
        }
        return size;
    }

    void execute(String url) {
        executor.execute(() -> {
            Bitmap bitmap = ImageLoader.decode(url);
            // A failed decode leaves the placeholder as it was and posts nothing.
            if (bitmap != null) {
                MainThreadHandler.getInstance().post(() -> {
                    target.setDrawable(new BitmapDrawable(AppContext.getInstance().getContext().getResources(), bitmap), resize);
                    // With a null view the drawable is still set, but nothing is redrawn.
                    if (view != null) {
                        view.invalidate();
                    }
                });
            }
        });
    }
}
