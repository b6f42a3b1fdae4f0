/*
 * Holds the names of the ad slots that can be marked as having no entry.
 */
package unnamed;

/** Ad slots that can be marked as having no entry. */
public final class AdsSlots {
    public static final String CONTACT_ENTRY = "contact_entry";
    public static final String ORG_ENTRY = "org_entry";

    private AdsSlots() {
    }
}
