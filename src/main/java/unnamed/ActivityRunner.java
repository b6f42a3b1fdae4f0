package unnamed;

/** The cloud-space helpers: their log tag and the ticket kept for the third-party login. */
public final class ActivityRunner {
    public static final String TAG = "ActivityRunner";
    /** The last ticket fetched; a failed ticket login drops it unless told to keep it. */
    public static volatile TicketResult cachedTicket;

    private ActivityRunner() {
    }
}
