/*
 * Only a type used as a key, with no instances and no members.
 */
package unnamed;

/** The key under which CallManager hands out its AudioService. */
public final class AudioServiceType {
    private AudioServiceType() {
    }
}
