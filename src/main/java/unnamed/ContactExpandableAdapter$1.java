/*
 * Ties an ads view's registration under AdsCodes.CONTACT to the view's window attachment. The view
 * is registered each time it is attached and unregistered each time it is detached, so an ad is
 * only registered while it can be shown.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

final class ContactExpandableAdapter$1 implements View.OnAttachStateChangeListener {
    final ContactExpandableAdapter outer;
    final AdsView adsView;

    ContactExpandableAdapter$1(ContactExpandableAdapter contactExpandableAdapter, AdsView adsView) {
        this.outer = contactExpandableAdapter;
        this.adsView = adsView;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        AdsInterface.getInterfaceImpl().register(AdsCodes.CONTACT, this.adsView);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Unregistration goes by the code alone. The view itself is not passed, so it clears
        // whatever is registered under that code.
        AdsInterface.getInterfaceImpl().unregister(AdsCodes.CONTACT);
    }
}
