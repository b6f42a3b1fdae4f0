/*
 * A package's full store entry as the RPC returns it, with its emotions and store texts; the boxed
 * fields and the list may be null.
 */
package com.alibaba.android.dingtalkim.models.idl;

import java.io.Serializable;
import java.util.List;

/** RPC model: an emotion package with its emotions and store texts. */
public final class EmotionPackageDetailModel implements Serializable {
    public Long packageId;
    public String name;
    public String bannerMediaId;
    public String packageMediaId;
    public String iconMediaId;
    public List<EmotionModel> emotions;
    public String copyright;
    public String declare;
    public String declareUrl;
    public String fullDesc;
    public String shortDesc;
    public Integer state;
    public String price;
}
