/*
 * Receives a page of CRM customers for its loader. A fresh load replaces the loader's items and a
 * "get more" load appends to them. The page cursor is stored for the next request, and the
 * listener is told whether more pages may follow and what to show.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.user.crm.model.CrmCustomerPage;

final class CrmCustomerLoader$1 implements DataCallback<CrmCustomerPage> {
    final CrmCustomerLoader outer;
    final boolean getMore;

    CrmCustomerLoader$1(CrmCustomerLoader loader, boolean getMore) {
        this.outer = loader;
        this.getMore = getMore;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(CrmCustomerPage page) {
        boolean hasMore = false;
        // The clearing happens before the null check, so a fresh load that returns no page empties
        // the list.
        if (!this.getMore) {
            this.outer.items.clear();
        }
        if (page != null) {
            // The cursor is stored even when the page has no customer list.
            this.outer.cursor = page.cursor;
            if (page.customers != null) {
                this.outer.items.addAll(page.customers);
                // A full page of 50 or more customers is taken to mean more may follow. 50
                // customers gives hasMore true, and 49 gives false.
                if (page.customers.size() >= 50) {
                    hasMore = true;
                }
            }
        }
        if (this.outer.listener != null) {
            this.outer.listener.setHasMore(hasMore);
            // An empty list shows the empty state. Otherwise the page total (the loaded count when
            // no page came) and the loaded count are reported.
            if (this.outer.items == null || this.outer.items.size() == 0) {
                this.outer.listener.showEmpty();
            } else {
                this.outer.listener.showData(page != null ? page.totalCount : this.outer.items.size(), this.outer.items.size());
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // The error is shown to the user even when no listener is set.
        ToastUtils.showError(code, reason);
        if (this.outer.listener != null) {
            this.outer.listener.showError();
            // A failed load leaves the list showing both the error and the empty state.
            this.outer.listener.showEmpty();
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
