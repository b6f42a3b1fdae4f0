/*
 * An ImageSpan that draws the given drawable and keeps the image URL next to it; getDrawable
 * returns the drawable that ImageSpan holds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.alibaba.Disappear;

public final class ImageUrlSpan extends ImageSpan {
   private String url;

   public ImageUrlSpan(Drawable drawable, String url) {
      super(drawable);
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.url = url;
   }

   @Override
   public final Drawable getDrawable() {
      return super.getDrawable();
   }
}
