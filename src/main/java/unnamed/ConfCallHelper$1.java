package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.wukong.Callback;

/** Starts the conference once the IM side allows the call; otherwise says why not. */
final class ConfCallHelper$1 implements Callback<Void> {
    final Activity activity;

    ConfCallHelper$1(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(Void result) {
        if (ToastUtils.isActivityValid(this.activity)) {
            TelConfInterface.getInstance().startConference(this.activity);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        ToastUtils.show(code, reason);
    }

    @Override
    public final void onProgress(Void data, int progress) {
    }
}
