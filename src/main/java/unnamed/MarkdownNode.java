/*
 * The tree that MarkdownTextHelper.parse builds and build reads: blocks at the top, inline nodes
 * as their children, and a quoted list item as a quote's only child.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed markdown element, named by its HTML tag: blocks (p, h1-h6, blockquote, ul, ol, pre,
 * hr, table) hold their inline children (text, strong, del, code, a, img).
 */
public final class MarkdownNode {
    public final String tag;
    /**
     * For blocks, the trimmed source line (the code body for pre); for inline nodes, their inner
     * text.
     */
    public String text;
    public String url;
    /** List nesting level (0 outermost). */
    public int level;
    /** Number of an ordered list item. */
    public int index;
    /** Quote nesting level (1 for "> "). */
    public int quoteLevel;
    public final List<MarkdownNode> children = new ArrayList<>();

    public MarkdownNode(String tag, String text) {
        this.tag = tag;
        this.text = text;
    }
}
