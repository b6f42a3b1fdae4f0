/*
 * A callback interface with a single method, called once the avatar animation ends.
 */
package unnamed;

/** Told when the calling avatar animation has played through. */
public interface AvatarAnimationListener {
    void onAnimationEnd();
}
