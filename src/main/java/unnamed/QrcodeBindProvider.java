/*
 * Binds QR codes through the QR-code service found with ServiceLocator and reports completion to a
 * Void listener. One shared instance is made by getInstance.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.user.idl.services.QrcodeIService;

public final class QrcodeBindProvider implements QrcodeBinder {
    private static QrcodeBindProvider instance;

    /**
     * Lazily creates the shared instance under the class lock.
     */
    public static synchronized QrcodeBinder getInstance() {
        if (instance == null) {
            instance = new QrcodeBindProvider();
        }
        return instance;
    }

    public QrcodeBindProvider() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override // unnamed.QrcodeBinder
    public final void bind(String qrcode, DataCallback<Void> listener) {
        // The result goes through QrcodeBindCallback, which holds this provider and the listener.
        ServiceLocator.getService(QrcodeIService.class).bind(qrcode, new QrcodeBindCallback(this, listener));
    }

    /**
     * Unlike bind, the listener is wrapped in a plain CallbackHandler with no extra handling, and
     * the umidToken is passed along to the service.
     */
    @Override // unnamed.QrcodeBinder
    public final void bindV2(String qrcode, String umidToken, DataCallback<Void> listener) {
        ServiceLocator.getService(QrcodeIService.class).bindV2(qrcode, umidToken, new CallbackHandler<Void>(listener) {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }
        });
    }
}
