/*
 * Stand-in for the QR-code bind server: a code it has issued (shown by a page on another device)
 * is bound to the user who scans it, with the scanning device's token when given. A code binds
 * once; an unknown code is refused.
 */
package standin;

import com.alibaba.android.user.idl.services.QrcodeIService;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ServiceCallback;

public final class QrcodeServer implements QrcodeIService {
    /** Issued code -> uid it is bound to (0 while unbound). */
    private final Map<String, Long> codes = new HashMap<>();
    /** Bound code -> token of the device that bound it (null for a bind without one). */
    public final Map<String, String> tokens = new HashMap<>();

    public synchronized void issue(String qrcode) {
        codes.put(qrcode, 0L);
    }

    public synchronized long boundUid(String qrcode) {
        Long uid = codes.get(qrcode);
        return uid == null ? 0L : uid;
    }

    @Override
    public void bind(String qrcode, ServiceCallback<Void> callback) {
        bindV2(qrcode, null, callback);
    }

    @Override
    public void bindV2(String qrcode, String umidToken, ServiceCallback<Void> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        String error;
        synchronized (this) {
            Long bound = codes.get(qrcode);
            if (uid == 0L) {
                error = "not signed in";
            } else if (bound == null) {
                error = "unknown QR code";
            } else if (bound != 0L) {
                error = "QR code already used";
            } else {
                codes.put(qrcode, uid);
                tokens.put(qrcode, umidToken);
                error = null;
            }
        }
        if (error == null) {
            callback.onLoadSuccess(null);
        } else {
            callback.onException("qrcode_bind_failed", error, null);
        }
    }
}
