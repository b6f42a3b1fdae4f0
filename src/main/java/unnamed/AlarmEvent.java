/*
 * A plain holder that callers fill and pass to AlarmReporter.report, which reads all four fields.
 */
package unnamed;

import java.util.Map;

/** A failure worth an alarm: the module, a code, a message and details. */
public final class AlarmEvent {
    public String module;
    public int code;
    public String message;
    public Map<String, String> data;
}
