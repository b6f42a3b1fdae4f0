/*
 * Replaces bracketed emotion codes in text with drawn faces. Both public methods look each code up
 * in EmotionEntries and attach an ImageSpan built by face, so only known codes change. The single
 * shared instance holds no state of its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Draws built-in emotion codes ("[Smile]") in a text as their faces. */
public final class EmotionSpanner {
    private static final EmotionSpanner INSTANCE = new EmotionSpanner();
    /**
     * Matches one bracket pair with no bracket inside. In "a [Smile][x]" it finds "[Smile]" and
     * then "[x]"; in "[[Smile]" it finds only "[Smile]".
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    private EmotionSpanner() {
    }

    public static EmotionSpanner getInstance() {
        return INSTANCE;
    }

    /** The code as a face, null when it is no built-in emotion. */
    public SpannableString toSpannable(Context context, String code) {
        EmotionEntries.Item item = EmotionEntries.find(code);
        if (item == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(code);
        // The span covers the whole code and is exclusive at both ends, so it does not grow over
        // text typed next to it.
        spannable.setSpan(face(context, item), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The text with every built-in emotion code drawn as its face. */
    public SpannableString spanAll(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            EmotionEntries.Item item = EmotionEntries.find(matcher.group());
            if (item != null) {
                // Codes that EmotionEntries does not know stay as plain text.
                spannable.setSpan(face(context, item), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static ImageSpan face(Context context, EmotionEntries.Item item) {
        // A 20 dp square converted to pixels and truncated: at density 2.625 it is 52 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(item.color);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, item.code);
    }
}
