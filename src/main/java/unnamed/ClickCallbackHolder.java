/*
 * Callback interface for a tapped link in rendered text, given the clicked view and its URL.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/** Receives the clicks on the links of rendered markdown. */
public interface ClickCallbackHolder {
    Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    void onLinkClicked(View widget, String url);
}
