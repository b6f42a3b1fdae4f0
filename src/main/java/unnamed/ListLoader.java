/*
 * A read-only view of the items a loader holds; how loading happens is left to implementers.
 */
package unnamed;

import java.util.List;

/** Loads the rows of a list; getItems holds what has been loaded so far. */
public interface ListLoader<T> {
    List<T> getItems();
}
