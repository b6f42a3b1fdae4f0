/*
 * Holds the names of the screen positions whose ads get refreshed.
 */
package unnamed;

/** Screen positions whose ads are refreshed. */
public final class AdsPosition {
    public static final String HOME_BANNER = "home_banner";
    public static final String HOME_MAIN = "home_main";

    private AdsPosition() {
    }
}
