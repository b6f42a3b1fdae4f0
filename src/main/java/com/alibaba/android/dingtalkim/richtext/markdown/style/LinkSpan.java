package com.alibaba.android.dingtalkim.richtext.markdown.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.MarkdownTextHelper;

/** A link drawn in its colour; a click opens its URL. */
public final class LinkSpan extends ClickableSpan {
    private final String url;
    private final int color;

    public LinkSpan(String url, int color) {
        this.url = url;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        MarkdownTextHelper.getInstance().onLinkClicked(widget, url);
    }
}
