/*
 * Search result holder whose only customisation is the row layout, item_ding_search_sender_result,
 * returned from getLayoutId.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;

public final class SearchSenderItemView extends SearchResultHolder {
    public SearchSenderItemView(Activity activity, SearchAdapter adapter) {
        super(activity, adapter);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    protected final int getLayoutId() {
        return R.layout.item_ding_search_sender_result;
    }
}
