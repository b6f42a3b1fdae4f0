/*
 * Holds the ad code strings that the ads module uses to name its slots.
 */
package unnamed;

/** Ad slot codes. */
public final class AdsCodes {
    public static final String CONTACT = "contact";

    private AdsCodes() {
    }
}
