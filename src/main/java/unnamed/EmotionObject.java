package unnamed;

/** One emotion of a package detail. */
public final class EmotionObject {
    public long emotionId;
    public String emotionMediaId;
    public String packageMediaId;
    public int type;
}
