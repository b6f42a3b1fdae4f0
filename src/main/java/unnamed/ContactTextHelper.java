/*
 * Turns contact texts into displayable character sequences: HTML parsed in legacy mode, or a name
 * shortened and coloured where the keyword occurs.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/** Texts of the contact screens. */
public final class ContactTextHelper {
    private ContactTextHelper() {
    }

    /** A text that may carry simple HTML marks (bold, line breaks) as shown on screen. */
    public static CharSequence toDisplay(Context context, String text) {
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The name cut to maxLength characters (with an ellipsis), each place holding the keyword
     * (ignoring case) coloured.
     */
    public static CharSequence highlight(Context context, String name, String keyword, int maxLength) {
        if (name == null) {
            return "";
        }
        // The name is cut before colouring, so a keyword split by the cut is not coloured.
        // "Alexander" with maxLength 4 becomes "Alex…", and keyword "ex" colours characters 2 to
        // 4.
        String shown = name.length() > maxLength ? name.substring(0, maxLength) + "\u2026" : name;
        SpannableString text = new SpannableString(shown);
        if (!TextUtils.isEmpty(keyword)) {
            String lower = shown.toLowerCase(Locale.ROOT);
            String word = keyword.toLowerCase(Locale.ROOT);
            // Each search resumes after the previous match, so matches never overlap: "aaa" with
            // keyword "aa" colours only characters 0 to 2.
            for (int i = lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + word.length())) {
                text.setSpan(new ForegroundColorSpan(context.getColor(R.color.contact_highlight)), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
