/*
 * Declares no methods, so implementing it only tags a type.
 */
package unnamed;

import com.alibaba.Disappear;

public interface ExtensionMarker {
   Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;
}
