/*
 * Plain data holder for one emotion; type is compared against TYPE_FAVORITE, the only value named
 * here.
 */
package unnamed;

/** One emotion of a package detail. */
public final class EmotionObject {
    /** An emotion the user saved as a favourite. */
    public static final int TYPE_FAVORITE = 1;
    public long emotionId;
    public String emotionMediaId;
    public String packageMediaId;
    public int type;
}
