/*
 * Keeps the chosen items in a LinkedHashSet: adding one twice keeps its first position, and the
 * items' equals decides what counts as a duplicate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The contacts chosen on a screen, in the order chosen. */
public final class ContactSelection {
    private final Set<Object> items = new LinkedHashSet<>();

    public void add(Object item) {
        items.add(item);
    }

    public void remove(Object item) {
        items.remove(item);
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }

    public List<Object> getItems() {
        // A copy, so changing the returned list leaves the selection as it was.
        return new ArrayList<>(items);
    }
}
