/*
 * Holds the style state for a link to url: a public color that starts at the value parsed from
 * #4078C0 and a highlighted flag that starts false.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.alibaba.Disappear;

public final class LinkStyle {
   private static final int defaultColor = Color.parseColor("#4078C0");
   private boolean highlighted;
   @ColorInt
   public int color;
   private final String url;

   public LinkStyle(String url) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.url = url;
      this.color = defaultColor;
      this.highlighted = false;
   }
}
