/*
 * Fixes the page size that the contact lists share.
 */
package unnamed;

/** Paging of the contact lists. */
public final class ListConfig {
    public static final int PAGE_SIZE = 20;

    private ListConfig() {
    }
}
