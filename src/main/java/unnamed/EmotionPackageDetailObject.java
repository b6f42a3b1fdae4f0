/*
 * Plain data holder filled from the store's package detail; emotions lists the package's faces,
 * and the boxed packageId and state may be null when unset.
 */
package unnamed;

import java.util.List;

/** An emotion package with its emotions and store texts. */
public final class EmotionPackageDetailObject {
    public Long packageId;
    public String name;
    public String bannerMediaId;
    public String packageMediaId;
    public String iconMediaId;
    public List<EmotionObject> emotions;
    public String copyright;
    public String declare;
    public String declareUrl;
    public String fullDesc;
    public String shortDesc;
    public Integer state;
    public String price;
}
