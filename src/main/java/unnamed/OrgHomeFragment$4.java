package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;

/** The common contacts changed: the tab loads them again. */
final class OrgHomeFragment$4 extends BroadcastReceiver {
    final OrgHomeFragment outer;

    OrgHomeFragment$4(OrgHomeFragment outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.outer.loader.load(this.outer);
    }
}
