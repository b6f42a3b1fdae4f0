/*
 * Declares the two emotion calls, each answering asynchronously through a ServiceCallback.
 */
package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.EmotionPackageDetailModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;

import java.util.List;

import unnamed.ServiceCallback;

/** RPC: the emotion store's packages the signed-in user has added, and a package's emotions. */
public interface EmotionIService {
    void listMyPackages(ServiceCallback<List<EmotionPackageModel>> callback);

    /**
     * The package id is boxed, as in the RPC models.
     */
    void getPackageDetail(Long packageId, ServiceCallback<EmotionPackageDetailModel> callback);
}
