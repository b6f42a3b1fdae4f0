package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.rimet.receiver.ConnectionChangeReceiver;

final class TimezoneManager$3 implements ConnectionChangeReceiver.OnConnectionChangeListener {
    final /* synthetic */ TimezoneManager manager;

    TimezoneManager$3(TimezoneManager manager) {
        this.manager = manager;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onConnectionChanged() {
        // Refreshes only while the manager's needRefresh flag is set; this listener never clears
        // the flag itself.
        if (this.manager.needRefresh) {
            this.manager.refresh();
        }
    }
}
