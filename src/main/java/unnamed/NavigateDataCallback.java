/*
 * Receives a conference id and opens that conference from the given activity through
 * ConfNavigator. A null or empty id is ignored, errors are shown with ToastUtils.showError and
 * progress is not used.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.Disappear;

final class NavigateDataCallback implements DataCallback<String> {
    final Activity activity;

    NavigateDataCallback(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onDataReceived(String confId) {
        if (!TextUtils.isEmpty(confId)) {
            ConfNavigator.getInstance().navigate(activity, confId, null);
        }
    }

    @Override
    public void onProgress(Object object, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        ToastUtils.showError(code, reason);
    }
}
