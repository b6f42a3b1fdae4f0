/*
 * Builds the snippet shown for a search hit: it cuts long text into a window around the first
 * keyword match and colours every match inside that window.
 */
package com.alibaba.android.babylon.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/** Search result text helpers. */
public final class Utils {
    /**
     * Opaque ARGB colour given to each ForegroundColorSpan.
     */
    private static final int HIGHLIGHT_COLOR = 0xFF38ADFF;

    private Utils() {
    }

    /**
     * The text cut to at most maxLength characters around the first match of the keyword ("..."
     * marks a cut), with every match of the keyword highlighted.
     */
    public static CharSequence highlightAbstract(String text, String keyword, int maxLength) {
        if (text == null) {
            return "";
        }
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        // Matching is case-insensitive because both sides are lowercased; an empty or null keyword
        // means no match and no highlight.
        int first = key.isEmpty() ? -1 : lower.indexOf(key);
        int start = 0;
        // The window moves only when the text is too long and the match is not already at index 0;
        // otherwise it starts at 0.
        if (text.length() > maxLength && first > 0) {
            // The match is roughly centred, then clamped so the window neither starts before 0 nor
            // runs past the end. Example: length 20, maxLength 10, key length 2, first match 12:
            // 12 - 4 = 8, min(8, 10) = 8, so the window is 8..18 with "..." on both sides.
            start = Math.max(0, Math.min(first - (maxLength - key.length()) / 2, text.length() - maxLength));
        }
        int end = Math.min(text.length(), start + maxLength);
        String prefix = start > 0 ? "..." : "";
        String suffix = end < text.length() ? "..." : "";
        SpannableString result = new SpannableString(prefix + text.substring(start, end) + suffix);
        if (!key.isEmpty()) {
            String shown = lower.substring(start, end);
            // Matches are found in the lowercased window and shifted by the prefix length; in the
            // example, a match at window index 4 is coloured at 7..9. Each search resumes after
            // the previous match, so matches do not overlap.
            for (int i = shown.indexOf(key); i >= 0; i = shown.indexOf(key, i + key.length())) {
                result.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), prefix.length() + i, prefix.length() + i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
