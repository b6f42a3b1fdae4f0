/*
 * Lets the Markdown renderer sort parsed nodes and tag names into inline, block, link, image,
 * quote, list, heading or table. It adds this on top of the click callback and parser rules it
 * inherits.
 */
package unnamed;

import com.alibaba.Disappear;

public interface MarkdownSpanSource extends ClickCallbackHolder, ParserRules {
   Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;

   boolean isInline(MarkdownNode node);

   boolean isInlineTag(String tag);

   boolean isBlock(MarkdownNode node);

   boolean isBlockTag(String tag);

   boolean isLink(MarkdownNode node);

   boolean isImage(MarkdownNode node);

   boolean isQuote(MarkdownNode node);

   boolean isList(MarkdownNode node);

   boolean isHeading(MarkdownNode node);

   boolean isTable(MarkdownNode node);
}
