/*
 * Supplies Html.ImageGetter drawables that appear at once as a sized solid-color placeholder and
 * are filled in later. The size comes from ImageLoadTask.sizeOf(url). The real load is posted to
 * the main thread as a PendingLoadTask, which runs an ImageLoadTask on the owning ImageLoader's
 * executor.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.alibaba.Disappear;

final class ImageGetterImpl implements Html.ImageGetter {
   final ImageLoader owner;

   ImageGetterImpl(ImageLoader owner) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
   }

   @Override
   public final Drawable getDrawable(String url) {
      ImageInfo.ImageSize size = ImageLoadTask.sizeOf(url);
      int placeholderColor = AppContext.getInstance().getApplication().getResources().getColor(R.color.read_tv_color);
      ColorDrawable placeholder = new ColorDrawable(placeholderColor);
      // The inner drawable and its wrapper get the same bounds, so the span reserves the image's
      // space before loading.
      placeholder.setBounds(0, 0, size.width, size.height);
      PlaceholderDrawable result = new PlaceholderDrawable(placeholder);
      result.setBounds(0, 0, size.width, size.height);
      ImageLoadTask task = new ImageLoadTask(this.owner.executor, null, result, false);
      // Posting defers the fetch, so getDrawable returns before any loading starts.
      MainThreadHandler.getInstance().post(new PendingLoadTask(this.owner, task, url));
      return result;
   }
}
