/*
 * An immutable title-and-description pair, the base of every search row type.
 */
package unnamed;

/** One row of the search results: a title and a description. */
public class SearchItem {
    private final CharSequence name;
    private final CharSequence desc;

    public SearchItem(CharSequence name, CharSequence desc) {
        this.name = name;
        this.desc = desc;
    }

    public CharSequence getName() {
        return name;
    }

    /**
     * May be null or empty; SearchResultHolder then hides the description.
     */
    public CharSequence getDesc() {
        return desc;
    }
}
