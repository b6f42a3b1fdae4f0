/*
 * A fixed table of emotions, each with a bracketed text code and a colour parsed once when the
 * class loads, plus a lookup by code.
 */
package unnamed;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/** The built-in emotions: the code that stands for each in a text and the colour of its face. */
public final class EmotionEntries {
    public static final class Item {
        public final String code;
        public final String name;
        public final int color;

        Item(String name, String color) {
            // The code wraps the name in brackets, so "Smile" becomes "[Smile]".
            this.code = "[" + name + "]";
            this.name = name;
            // parseColor throws on a malformed string, which here would fail class initialisation.
            this.color = Color.parseColor(color);
        }
    }

    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced, but adding or removing
     * throws.
     */
    public static final List<Item> ITEMS = Arrays.asList(
            new Item("Smile", "#FFFFC107"), new Item("Laugh", "#FFFF9800"), new Item("Wink", "#FF8BC34A"),
            new Item("Cry", "#FF03A9F4"), new Item("Angry", "#FFF44336"), new Item("Heart", "#FFE91E63"),
            new Item("OK", "#FF4CAF50"), new Item("Thumbs up", "#FF795548"));

    private EmotionEntries() {
    }

    /** The item whose code is given, else null. */
    public static Item find(String code) {
        for (Item item : ITEMS) {
            // Matching is exact and case-sensitive, so "[smile]" and null both give null.
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }
}
