/*
 * Global switches that other code reads and sets directly, with no locking.
 */
package unnamed;

/** Switches of the app's configuration. */
public final class AppConfig {
    /** When set, pages are not served from the offline packages. */
    public static boolean hpmDisabled;

    private AppConfig() {
    }
}
