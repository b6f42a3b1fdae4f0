/*
 * Uses the platform QuoteSpan unchanged, only fixing its stripe colour at construction.
 */
package com.alibaba.android.dingtalkim.richtext.markdown.style;

import android.text.style.QuoteSpan;

/** A quoted paragraph: a stripe of the colour before it. */
public final class MarkDownQuoteSpan extends QuoteSpan {
    public MarkDownQuoteSpan(int color) {
        super(color);
    }
}
