package unnamed;

import com.alibaba.Disappear;

final class PendingLoadTask implements Runnable {
   final MarkdownImageGetter owner;
   final ImageLoadTask consumer;
   final String url;

   PendingLoadTask(MarkdownImageGetter owner, ImageLoadTask consumer, String url) {
      if(Boolean.FALSE.booleanValue()) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
      this.consumer = consumer;
      this.url = url;
   }

   @Override
   public final void run() {
      // The load starts only when the readiness check reports not ready. Otherwise the task does
      // nothing.
      if(!MarkdownImageGetter.getReadiness(this.owner).isReady()) {
         ImageLoadTask task = this.consumer;
         String url = this.url;
         task.execute(url);
      }

   }
}
