/*
 * The states ConfSessionManager keeps; it starts IDLE until start sets ONGOING.
 */
package unnamed;

/** Where the user's conference stands. */
public enum ConfState {
    IDLE, ONGOING, ENDED
}
