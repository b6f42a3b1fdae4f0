/*
 * The JVM creates instance when this class is first initialized, and class initialization is
 * thread-safe, so exactly one ConversationServiceImpl is made.
 */
package unnamed;

/** Holds the one ConversationServiceImpl, made when first asked for. */
final class SingletonHolder {
    static final ConversationServiceImpl instance = new ConversationServiceImpl();

    private SingletonHolder() {
    }
}
