package unnamed;

import com.alibaba.Disappear;

final class PendingLoadTask implements Runnable {
   final ImageLoader owner;
   final ImageLoadTask consumer;
   final String url;

   PendingLoadTask(ImageLoader owner, ImageLoadTask consumer, String url) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
      this.consumer = consumer;
      this.url = url;
   }

   @Override
   public final void run() {
      // The load starts only when the loader is ready (not paused). Otherwise the task does
      // nothing.
      if(ImageLoader.getReadiness(this.owner).isReady()) {
         this.consumer.execute(this.url);
      }

   }
}
