package unnamed;

/**
 * The provider whose string answers StringConverter hands on unchanged. Nothing in the tree calls a
 * member of it; StringConverter only keeps the reference.
 */
public final class StringResultProvider {
}
