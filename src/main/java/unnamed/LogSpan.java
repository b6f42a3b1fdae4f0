/*
 * Binds a tag and module once, so every line of the span goes through Logger with the same leading
 * parts. Warnings are written as debug lines with a WARN part.
 */
package unnamed;

/** One logged call of the IM SDK: its lines share the tag and module it was begun with. */
final class LogSpan {
    final String tag;
    final String module;

    LogSpan(String tag, String module) {
        this.tag = tag;
        this.module = module;
    }

    void info(String message) {
        Logger.info(module, tag, message);
    }

    void warn(String message) {
        Logger.log(module, tag, "WARN", message);
    }
}
