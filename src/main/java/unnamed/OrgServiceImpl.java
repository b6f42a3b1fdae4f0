/*
 * Fetches the industry categories from the contact service and passes them to the caller's
 * callback through CallbackHandler. A single eager instance holds no state, so concurrent calls
 * are independent.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.IndustryCategoryObject;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.List;

/** Organisation creation data from the contact server. */
public final class OrgServiceImpl {
    private static final OrgServiceImpl INSTANCE = new OrgServiceImpl();

    private OrgServiceImpl() {
    }

    public static OrgServiceImpl getInstance() {
        return INSTANCE;
    }

    /** The industries an organisation can choose as its type, by category. */
    public void getIndustryCategories(DataCallback<List<IndustryCategoryObject>> callback) {
        // No parameters are sent, so every call asks for the same list.
        ServiceLocator.getService(ContactIService.class).getIndustryCategories(new CallbackHandler<>(callback));
    }
}
