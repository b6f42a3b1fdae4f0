/*
 * Holds only the nested Item value type; the private constructor keeps the outer class from being
 * created.
 */
package unnamed;

/** Entries of the popup lists: the type names the action, the label is shown. */
public final class PopupMenu {
    private PopupMenu() {
    }

    public static final class Item {
        public final int type;
        public final CharSequence label;

        public Item(int type, CharSequence label) {
            this.type = type;
            this.label = label;
        }

        @Override
        public String toString() {
            // String.valueOf turns a null label into the text "null" instead of throwing.
            return String.valueOf(label);
        }
    }
}
