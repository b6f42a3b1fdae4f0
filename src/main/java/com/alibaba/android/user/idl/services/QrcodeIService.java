/*
 * Asynchronous: both methods report only success or failure through the Void callback.
 */
package com.alibaba.android.user.idl.services;

import unnamed.ServiceCallback;

/** RPC: binds a scanned QR code to the signed-in user. */
public interface QrcodeIService {
    void bind(String qrcode, ServiceCallback<Void> callback);

    /** The same, with the scanning device's token. */
    void bindV2(String qrcode, String umidToken, ServiceCallback<Void> callback);
}
