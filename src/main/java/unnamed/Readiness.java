/*
 * PendingLoadTask starts a load only when isReady returns true.
 */
package unnamed;

import com.alibaba.Disappear;

public interface Readiness {
   Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;

   boolean isReady();
}
