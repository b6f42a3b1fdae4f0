/*
 * A name and mobile pair. The constructor stores both as given, nulls included.
 */
package unnamed;

/** One address-book entry as uploaded. */
public final class PhonebookEntryModel {
    public String name;
    public String mobile;

    public PhonebookEntryModel(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }
}
