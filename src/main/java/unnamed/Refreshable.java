/*
 * A single-method interface; each implementer decides what showing again from the start means.
 */
package unnamed;

/** A screen whose content can be shown again from the start. */
public interface Refreshable {
    void refresh();
}
