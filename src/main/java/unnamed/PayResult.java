/*
 * Pulls three brace-wrapped values out of the raw payment text by key. A missing key leaves that
 * field null, and a null input leaves all three null.
 */
package unnamed;

/** The payment SDK's raw answer "resultStatus={..};memo={..};result={..}", split into its parts. */
public final class PayResult {
    public String resultStatus;
    public String memo;
    public String result;

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        resultStatus = value(raw, "resultStatus");
        memo = value(raw, "memo");
        result = value(raw, "result");
    }

    private static String value(String raw, String key) {
        // Trace for "resultStatus={A};memo={};result={B}": the key is found at 0, start moves to
        // 14, and "};" at 15 gives "A". For memo, start and end are both 23, which gives "".
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            // The last field has no "};" after it, so its closing brace is taken from the end. For
            // result, start is 33 and end is 34, which gives "B".
            end = raw.lastIndexOf('}');
        }
        // If no "}" lies at or after start, end is below start and the value is null. A value that
        // contains "};" is cut at that point.
        return end < start ? null : raw.substring(start, end);
    }
}
