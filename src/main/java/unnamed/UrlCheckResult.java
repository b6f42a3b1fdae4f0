package unnamed;

/** The URL-check server's rating of a page: level safe, normal, danger or harm, and its message. */
public final class UrlCheckResult {
    public String level;
    public String message;
}
