/*
 * Provides phonebook upload, paging and match operations over the service found through
 * ServiceLocator. Each call looks the service up again and wraps the listener. The upload and list
 * calls wrap it in an anonymous AsyncConverter that maps results with
 * PhonebookResultObject.fromModel. The match calls use dedicated callback classes.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.user.idl.services.PhonebookIService;
import com.alibaba.android.user.model.PhonebookResultObject;

import java.util.List;

public final class PhonebookProvider implements PhonebookService {
    private static PhonebookProvider instance;

    /**
     * Lazily creates one shared instance under the class lock. The public constructor can still
     * create further instances.
     */
    public static synchronized PhonebookService getInstance() {
        if (instance == null) {
            instance = new PhonebookProvider();
        }
        return instance;
    }

    public PhonebookProvider() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The uploaded entries go to the service unchanged, and the result model is converted before
     * the listener sees it.
     */
    @Override // unnamed.PhonebookService
    public final void uploadPhonebook(List<PhonebookEntryModel> mList, DataCallback<PhonebookResultObject> listener) {
        ServiceLocator.getService(PhonebookIService.class).uploadPhonebookList(mList, new AsyncConverter<PhonebookResultModel, PhonebookResultObject>(listener) {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            public final PhonebookResultObject convert(PhonebookResultModel obj) {
                return PhonebookResultObject.fromModel(obj);
            }
        });
    }

    /**
     * Requests one page from the given cursor with a fixed page size of 100. The caller pages by
     * passing the cursor from the previous result.
     */
    @Override // unnamed.PhonebookService
    public final void getPhonebookList(long cursor, DataCallback<PhonebookResultObject> listener) {
        ServiceLocator.getService(PhonebookIService.class).getPhonebookList(cursor, 100, new AsyncConverter<PhonebookResultModel, PhonebookResultObject>(listener) {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            public final PhonebookResultObject convert(PhonebookResultModel obj) {
                return PhonebookResultObject.fromModel(obj);
            }
        });
    }

    /**
     * Stopping and checking a match each report through their own callback, which holds this
     * provider and the listener.
     */
    @Override // unnamed.PhonebookService
    public final void stopPhonebookMatch(DataCallback<Void> listener) {
        ServiceLocator.getService(PhonebookIService.class).stopPhonebookMatch(new StopMatchCallback(this, listener));
    }

    @Override // unnamed.PhonebookService
    public final void checkPhonebookMatch(DataCallback<Boolean> listener) {
        ServiceLocator.getService(PhonebookIService.class).checkPhonebookMatch(new CheckMatchCallback(this, listener));
    }
}
