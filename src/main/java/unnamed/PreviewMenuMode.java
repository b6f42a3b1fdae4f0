/*
 * A two-value enum; enums are Serializable, which lets a value go into an Intent extra.
 */
package unnamed;

/** Which menus a space preview page shows; passed to it as a Serializable extra. */
public enum PreviewMenuMode {
    ORG_SPACE,
    PERSONAL_SPACE
}
