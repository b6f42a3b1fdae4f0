/*
 * Loads CRM customers page by page through ContactIService. Each page is handled by
 * CrmCustomerLoader$1, which is given this loader and the getMore flag, and the Listener is the
 * view side told about more pages, empty, data or errors. The items list and cursor are
 * package-visible and are not written by this class itself.
 */
package unnamed;

import com.alibaba.android.user.crm.model.CrmCustomerObject;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.ArrayList;
import java.util.List;

/** Pages through an organisation's CRM customers, 50 at a time, for a list that shows them. */
public final class CrmCustomerLoader {
    /** The list the customers show in. */
    public interface Listener {
        void setHasMore(boolean hasMore);

        void showEmpty();

        void showData(int total, int loaded);

        void showError();
    }

    final List<CrmCustomerObject> items = new ArrayList<>();
    String cursor;
    Listener listener;
    private final long orgId;

    public CrmCustomerLoader(long orgId, Listener listener) {
        this.orgId = orgId;
        this.listener = listener;
    }

    /** Loads the first page, or with getMore the page after the last one loaded. */
    public void load(boolean getMore) {
        // Only a getMore load sends the stored cursor; a first load always sends null, restarting
        // from the beginning with a page size of 50.
        ServiceLocator.getService(ContactIService.class).getCrmCustomers(orgId, getMore ? cursor : null, 50, new CallbackHandler<>(new CrmCustomerLoader$1(this, getMore)));
    }

    public List<CrmCustomerObject> getItems() {
        return items;
    }
}
