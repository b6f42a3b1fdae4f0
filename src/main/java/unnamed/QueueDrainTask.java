package unnamed;

import com.alibaba.Disappear;

import java.util.Iterator;

final class QueueDrainTask implements Runnable {
   final ImageLoader owner;

   QueueDrainTask(ImageLoader owner) {
      if(Boolean.FALSE.booleanValue()) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Once drainScheduled is true, every later run returns at once. Nothing in this task clears
      // it.
      boolean drainScheduled = this.owner.drainScheduled;
      if(!drainScheduled) {
         // The flag is set before the pause check, so a paused run still blocks later drains.
         this.owner.drainScheduled = true;
         boolean paused = this.owner.paused;
         if(!paused) {
            ImageLoader owner = this.owner;
            if(owner.pendingQueue != null) {
               boolean empty = owner.pendingQueue.isEmpty();
               if(!empty) {
                  Iterator iterator = owner.pendingQueue.iterator();

                  while(iterator.hasNext()) {
                     LoadEntry entry = (LoadEntry)iterator.next();
                     // Each entry is removed before it is handed on, so it is requested at most
                     // once by this loop.
                     iterator.remove();
                     owner.requestHandler.handle(owner.createTask(entry.data, entry.listener));
                  }
               }
            }
         }
      }

   }
}
