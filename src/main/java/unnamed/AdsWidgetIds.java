/*
 * Holds the ids of the widgets that the ads module may hide.
 */
package unnamed;

/** Widgets the ads module can hide. */
public final class AdsWidgetIds {
    public static final String NEW_FRIEND = "new_friend";

    private AdsWidgetIds() {
    }
}
