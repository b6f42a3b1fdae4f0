/*
 * Client-side form of a store package, built from the RPC model by fromIdl.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;

import unnamed.BoolUtils;

/** An emotion package of the user's. */
public final class EmotionPackageObject {
    public long packageId;
    public String name;
    public String iconMediaId;

    public static EmotionPackageObject fromIdl(EmotionPackageModel model) {
        // Without a model or a package id there is nothing to key the object on, so null is
        // returned.
        if (model == null || model.packageId == null) {
            return null;
        }
        EmotionPackageObject object = new EmotionPackageObject();
        object.packageId = BoolUtils.toPrimitive(model.packageId);
        object.name = model.name;
        object.iconMediaId = model.iconMediaId;
        return object;
    }
}
