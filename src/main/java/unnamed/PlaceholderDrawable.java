/*
 * Wraps one inner drawable and forwards drawing, alpha and color filter to it, so the wrapper can
 * stay in a view while the inner drawable is swapped from placeholder to loaded image.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Shows a placeholder until the loaded image takes its place. */
public final class PlaceholderDrawable extends Drawable {
    private Drawable drawable;

    public PlaceholderDrawable(Drawable placeholder) {
        drawable = placeholder;
    }

    /** Shows the loaded image in these bounds, or resized to its own size. */
    public void setDrawable(Drawable image, boolean resize) {
        if (resize) {
            setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        }
        // The new image takes the wrapper's bounds, the old ones or, after resize, its intrinsic
        // size; a drawable's bounds start empty, so without this it would draw nothing.
        image.setBounds(getBounds());
        drawable = image;
        // Asks the host to redraw so the swap shows at once.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
