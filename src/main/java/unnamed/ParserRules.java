/*
 * The contract a markdown parser consults: one lookup turns a line into its block tag, and another
 * turns an inline marker into a tag or null.
 */
package unnamed;

import com.alibaba.Disappear;

/** How markdown source maps to tags: the block a line starts and the inline element a marker opens. */
public interface ParserRules {
    Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;

    /** The block tag of a line with its indent removed. */
    String blockTagOf(String line);

    /** The inline tag a marker opens, null for none. */
    String inlineTagOf(String marker);
}
