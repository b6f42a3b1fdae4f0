/*
 * Works in two phases. render shows the raw text at once. A worker thread then parses it line by
 * line into MarkdownNode blocks and builds spans through MarkdownSpanFactoryImpl. applySpans shows
 * the result only if the view's tags still name the same message id and text. Parsing has no
 * nesting beyond quote and list levels. parse and build decide through the classifier methods
 * (blockTagOf, inlineTagOf, the is- checks), and the single instance keeps no per-call state in
 * fields.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.threadpool.Thread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Markdown in message bubbles: parses the text into nodes off the main thread, builds their
 * spans with the span factory and shows them in the text view, unless it shows another message
 * by then. Links open through the navigator.
 */
public final class MarkdownTextHelper implements MarkdownSpanSource {
    private static final MarkdownTextHelper INSTANCE = new MarkdownTextHelper();
    /**
     * Group 1 is the number of an ordered item, or null for -, * or +; group 2 is the item text.
     * Whitespace must follow the marker: "12. buy" gives ol 12 "buy", while "-buy" is not a list
     * item.
     */
    private static final Pattern LIST_ITEM = Pattern.compile("^(?:[-*+]|(\\d+)\\.)\\s+(.*)$");
    /**
     * One to six '#' followed by whitespace: "### Notes" gives h3 with text "Notes", while
     * "#Notes" and seven '#' stay paragraphs.
     */
    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*)$");
    private static final List<String> INLINE_TAGS = Arrays.asList("text", "strong", "del", "code", "a", "img");
    private static final List<String> BLOCK_TAGS = Arrays.asList("p", "h1", "h2", "h3", "h4", "h5", "h6", "blockquote", "ul", "ol", "pre", "hr", "table");
    /**
     * Each marker begins with a different character, so at most one can start at any position.
     */
    private static final String[] MARKERS = {"![", "[", "**", "~~", "`"};

    private MarkdownTextHelper() {
    }

    public static MarkdownTextHelper getInstance() {
        return INSTANCE;
    }

    /** Shows the plain text at once and the styled text once it is built. */
    public static void render(TextView textView, long messageId, String markdown) {
        // Null becomes the empty string, so the tags, parse and applySpans' equals never see null.
        String text = markdown != null ? markdown : "";
        // These two tags are what applySpans checks later. If render is called again for this view
        // before the build ends, the tags change and the stale result is dropped.
        textView.setTag(R.id.markdown_message_id, messageId);
        textView.setTag(R.id.markdown_text, text);
        textView.setText(text);
        // Lets the click spans of links in the styled text receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        MarkdownParseCallback callback = new MarkdownParseCallback(messageId, text, textView);
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("markdown");
        // Parsing, building and creating the span factory all run on the worker thread. onParsed
        // then hands the result to the main thread.
        thread.start(() -> callback.onParsed(INSTANCE.build(INSTANCE.parse(text),
                new MarkdownSpanFactoryImpl(textView, ImageLoader.getInstance().newImageGetter()))));
    }

    static void applySpans(long messageId, String markdownText, TextView textView, SpannableStringBuilder builder) {
        // The id and the text must both still match. The id is compared boxed because the tag
        // holds an Object; the Long stored by render matches.
        if (Long.valueOf(messageId).equals(textView.getTag(R.id.markdown_message_id))
                && markdownText.equals(textView.getTag(R.id.markdown_text))) {
            textView.setText(builder);
        }
    }

    // --- ParserRules

    @Override
    public String blockTagOf(String line) {
        // Called with trimmed lines. For example, "```java" gives pre, "***" hr, "## x" h2, "> x"
        // blockquote, "- x" ul, "3. x" ol and "| a |" table; anything else gives p.
        if (line.startsWith("```")) {
            return "pre";
        }
        // Three or more of one character and nothing else; "- - -" is a ul item, not an hr.
        if (line.matches("(-{3,}|\\*{3,}|_{3,})")) {
            return "hr";
        }
        Matcher heading = HEADING.matcher(line);
        if (heading.matches()) {
            return "h" + heading.group(1).length();
        }
        if (line.startsWith(">")) {
            return "blockquote";
        }
        Matcher item = LIST_ITEM.matcher(line);
        if (item.matches()) {
            return item.group(1) != null ? "ol" : "ul";
        }
        return line.startsWith("|") ? "table" : "p";
    }

    @Override
    public String inlineTagOf(String marker) {
        switch (marker) {
            case "![":
                return "img";
            case "[":
                return "a";
            case "**":
                return "strong";
            case "~~":
                return "del";
            case "`":
                return "code";
            default:
                return null;
        }
    }

    // --- MarkdownSpanSource

    @Override
    public boolean isInline(MarkdownNode node) {
        return isInlineTag(node.tag);
    }

    @Override
    public boolean isInlineTag(String tag) {
        return INLINE_TAGS.contains(tag);
    }

    @Override
    public boolean isBlock(MarkdownNode node) {
        return isBlockTag(node.tag);
    }

    @Override
    public boolean isBlockTag(String tag) {
        return BLOCK_TAGS.contains(tag);
    }

    @Override
    public boolean isLink(MarkdownNode node) {
        return "a".equals(node.tag);
    }

    @Override
    public boolean isImage(MarkdownNode node) {
        return "img".equals(node.tag);
    }

    @Override
    public boolean isQuote(MarkdownNode node) {
        return "blockquote".equals(node.tag);
    }

    @Override
    public boolean isList(MarkdownNode node) {
        return "ul".equals(node.tag) || "ol".equals(node.tag);
    }

    @Override
    public boolean isHeading(MarkdownNode node) {
        return node.tag.matches("h[1-6]");
    }

    @Override
    public boolean isTable(MarkdownNode node) {
        return "table".equals(node.tag);
    }

    @Override
    public void onLinkClicked(View widget, String url) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(widget.getContext()).to(url);
    }

    // --- parsing

    /** The blocks of a markdown text, in order; blank lines only separate them. */
    public List<MarkdownNode> parse(String markdown) {
        List<MarkdownNode> blocks = new ArrayList<>();
        // Each line is classified on its own, so consecutive paragraph lines stay separate p
        // blocks. "\r\n" endings work because trim drops the '\r'.
        String[] lines = markdown.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String raw = lines[i];
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            String tag = blockTagOf(line);
            MarkdownNode node = new MarkdownNode(tag, line);
            if ("pre".equals(tag)) {
                StringBuilder code = new StringBuilder();
                // Collects the following lines untrimmed, keeping their indentation, up to a line
                // that starts with ``` after trimming. The for loop's i++ then skips that closing
                // line. Without a closing fence, the rest of the text becomes code. For example,
                // "```", "a", "  b", "```" gives "a\n  b". Text after the opening ``` is dropped.
                while (++i < lines.length && !lines[i].trim().startsWith("```")) {
                    code.append(code.length() > 0 ? "\n" : "").append(lines[i]);
                }
                node.text = code.toString();
            } else if (isHeading(node)) {
                Matcher heading = HEADING.matcher(line);
                // matches() must run before group(). It succeeds here because blockTagOf already
                // saw this line match.
                heading.matches();
                node.children.addAll(parseInline(heading.group(2)));
            } else if (isQuote(node)) {
                // Each leading '>' adds one quote level. "> > - x" gives quoteLevel 2 and leaves
                // "- x", which becomes a level-0 list item and the quote's only child.
                while (line.startsWith(">")) {
                    node.quoteLevel++;
                    line = line.substring(1).trim();
                }
                MarkdownNode inner = blockTagOf(line).matches("ul|ol") ? listItem(line, 0) : null;
                if (inner != null) {
                    node.children.add(inner);
                } else {
                    node.children.addAll(parseInline(line));
                }
            } else if (isList(node)) {
                // The indent is the count of leading whitespace characters in the untrimmed line,
                // and every two make one level: four spaces give level 2, three give 1, and a tab
                // counts as one.
                int indent = raw.length() - raw.replaceAll("^\\s+", "").length();
                // The block is replaced by the list item node, which takes its tag, number and
                // inline children from listItem.
                node = listItem(line, indent / 2);
            } else if (!isTable(node)) {
                node.children.addAll(parseInline(line));
            }
            blocks.add(node);
        }
        return blocks;
    }

    private MarkdownNode listItem(String line, int level) {
        Matcher item = LIST_ITEM.matcher(line);
        item.matches();
        MarkdownNode node = new MarkdownNode(item.group(1) != null ? "ol" : "ul", line);
        node.level = level;
        // Unordered items get index 0, and build relies on index > 0 to choose the numbered quote
        // style.
        node.index = item.group(1) != null ? Integer.parseInt(item.group(1)) : 0;
        node.children.addAll(parseInline(item.group(2)));
        return node;
    }

    /** The inline elements of a line; an unclosed marker stays text. */
    public List<MarkdownNode> parseInline(String line) {
        List<MarkdownNode> nodes = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int i = 0;
        // Walks one character at a time. Plain characters gather in text and are flushed as a
        // "text" node only before a styled node or at the end. Marker contents are not parsed
        // again, so markers do not nest: "**[a](b)**" is one strong node with text "[a](b)". For
        // example, "a **b** c" gives text "a ", strong "b", text " c".
        while (i < line.length()) {
            MarkdownNode node = null;
            int next = i;
            for (String marker : MARKERS) {
                if (!line.startsWith(marker, i)) {
                    continue;
                }
                String tag = inlineTagOf(marker);
                if ("a".equals(tag) || "img".equals(tag)) {
                    // For links and images, the text ends at the first "](" after the marker and
                    // the url at the next ')'. "![logo](x.png)" gives img with text "logo" and url
                    // "x.png".
                    int close = line.indexOf("](", i);
                    int end = close < 0 ? -1 : line.indexOf(')', close);
                    if (end > 0) {
                        node = new MarkdownNode(tag, line.substring(i + marker.length(), close));
                        node.url = line.substring(close + 2, end);
                        next = end + 1;
                    }
                } else {
                    int end = line.indexOf(marker, i + marker.length());
                    // At least one character must sit between the markers, so "``" or "****" stays
                    // plain text.
                    if (end > i + marker.length()) {
                        node = new MarkdownNode(tag, line.substring(i + marker.length(), end));
                        next = end + marker.length();
                    }
                }
                // Only the first marker found at i is tried, closed or not. An unclosed marker
                // then costs only its first character, and scanning resumes at the next one.
                break;
            }
            if (node == null) {
                text.append(line.charAt(i++));
                continue;
            }
            if (text.length() > 0) {
                nodes.add(new MarkdownNode("text", text.toString()));
                text.setLength(0);
            }
            nodes.add(node);
            i = next;
        }
        if (text.length() > 0) {
            nodes.add(new MarkdownNode("text", text.toString()));
        }
        return nodes;
    }

    // --- building

    /** The blocks' styled text, a line each. */
    public SpannableStringBuilder build(List<MarkdownNode> blocks, MarkdownSpanFactory factory) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        for (MarkdownNode block : blocks) {
            // A newline goes only between blocks, none before the first or after the last; an
            // empty list gives an empty builder.
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append(buildBlock(block, factory));
        }
        return out;
    }

    private CharSequence buildBlock(MarkdownNode block, MarkdownSpanFactory factory) {
        switch (block.tag) {
            case "hr":
                return factory.divider();
            case "pre":
                return factory.codeBlock(block.text);
            case "table":
                return block.text;
            case "h1":
                return factory.heading1(inline(block.children, factory));
            case "h2":
                return factory.heading2(inline(block.children, factory));
            case "h3":
                return factory.heading3(inline(block.children, factory));
            case "h4":
                return factory.largeTextDark(inline(block.children, factory));
            case "h5":
                return factory.largeText(inline(block.children, factory));
            case "h6":
                return factory.captionText(inline(block.children, factory));
            case "ul":
                return factory.bullet(inline(block.children, factory), block.level);
            case "ol":
                return factory.indentedBullet(inline(block.children, factory), block.level, block.index);
            case "blockquote":
                // The quoted-list styles apply only when the quote holds exactly one list item, as
                // parse builds for "> - x". Otherwise the quote's inline children are styled with
                // quote.
                MarkdownNode item = block.children.size() == 1 && isList(block.children.get(0)) ? block.children.get(0) : null;
                if (item == null) {
                    return factory.quote(inline(block.children, factory));
                }
                CharSequence text = inline(item.children, factory);
                // Index 0 means unordered, so "> 0. x" is also shown unnumbered, while "> 2. x"
                // gives indexedQuotedBullet(text, 1, 0, 2).
                return item.index > 0 ? factory.indexedQuotedBullet(text, block.quoteLevel, item.level, item.index)
                        : factory.quotedBullet(text, block.quoteLevel, item.level);
            default:
                return inline(block.children, factory);
        }
    }

    private CharSequence inline(List<MarkdownNode> nodes, MarkdownSpanFactory factory) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        for (MarkdownNode node : nodes) {
            if (isImage(node)) {
                out.append(factory.image(node.text, node.url));
            } else if (isLink(node)) {
                out.append(factory.link(node.text, node.url));
            } else if ("strong".equals(node.tag)) {
                out.append(factory.boldText(node.text));
            } else if ("del".equals(node.tag)) {
                out.append(factory.strikethrough(node.text));
            } else if ("code".equals(node.tag)) {
                out.append(factory.codeSpan(node.text));
            } else if (isInline(node)) {
                out.append(node.text);
            }
        }
        return out;
    }
}
