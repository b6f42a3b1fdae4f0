/*
 * Renders a URL as coloured clickable text and forwards clicks, with the clicked view, to
 * MarkdownTextHelper.
 */
package com.alibaba.android.dingtalkim.richtext.markdown.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.LinkStyle;
import unnamed.MarkdownTextHelper;

/** A link drawn in its style's colour, which starts as the colour given; a click opens its URL. */
public final class LinkSpan extends ClickableSpan {
    private final String url;
    private final LinkStyle style;

    public LinkSpan(String url, int color) {
        this.url = url;
        // The style is built from the URL, and its colour is then overwritten with the one passed
        // in.
        this.style = new LinkStyle(url);
        this.style.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(style.color);
        // Switches off the underline that a ClickableSpan would otherwise draw by default.
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        MarkdownTextHelper.getInstance().onLinkClicked(widget, url);
    }
}
