/*
 * Holds two public flags, both false until set; there is no logic here.
 */
package unnamed;

/** The app market entry of the work tab. */
public final class MarketInfo {
    public boolean visible;
    public boolean enabled;
}
