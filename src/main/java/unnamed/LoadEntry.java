/*
 * Pairs a data object with the MessageLoadRequest to notify; QueueDrainTask reads both when it
 * drains ImageLoader's pending queue.
 */
package unnamed;

import com.alibaba.Disappear;

public final class LoadEntry {
   Object data;
   ImageLoader.MessageLoadRequest listener;

   public LoadEntry(Object data, ImageLoader.MessageLoadRequest listener) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.data = data;
      this.listener = listener;
   }
}
