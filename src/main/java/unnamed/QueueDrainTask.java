/*
 * Hands every queued LoadEntry of its ImageLoader to the loader's request handler, turning each
 * one into a task through createTask.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.Iterator;

final class QueueDrainTask implements Runnable {
   final ImageLoader owner;

   QueueDrainTask(ImageLoader owner) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
   }

   @Override
   public final void run() {
      // The flag is set here and never cleared in this class, so a run that finds it already true
      // does nothing. A paused loader still gets the flag set, and its queue is left untouched.
      if(!this.owner.drainScheduled) {
         this.owner.drainScheduled = true;
         if(!this.owner.paused) {
            if(owner.pendingQueue != null) {
               if(!owner.pendingQueue.isEmpty()) {
                  Iterator<LoadEntry> iterator = owner.pendingQueue.iterator();

                  while(iterator.hasNext()) {
                     LoadEntry entry = iterator.next();
                     iterator.remove();
                     owner.requestHandler.handle(owner.createTask(entry.data, entry.listener));
                  }
               }
            }
         }
      }

   }
}
