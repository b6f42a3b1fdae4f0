/*
 * Declares two QR-code bind operations that report Void completion through a DataCallback; bindV2
 * also passes a umidToken.
 */
package unnamed;

import com.alibaba.Disappear;

public interface QrcodeBinder {
    Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;

    void bind(String qrcode, DataCallback<Void> listener);

    void bindV2(String qrcode, String umidToken, DataCallback<Void> listener);
}
