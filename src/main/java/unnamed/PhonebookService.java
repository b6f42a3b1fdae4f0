/*
 * Declares the phonebook calls, each asynchronous: the result, or the error code and reason,
 * arrives later through the DataCallback passed in rather than as a return value.
 */
package unnamed;

import com.alibaba.android.user.model.PhonebookResultObject;

import java.util.List;

/** The address book on the server: upload, page through, and match it against the users. */
public interface PhonebookService {
    void uploadPhonebook(List<PhonebookEntryModel> entries, DataCallback<PhonebookResultObject> listener);

    void getPhonebookList(long cursor, DataCallback<PhonebookResultObject> listener);

    void stopPhonebookMatch(DataCallback<Void> listener);

    void checkPhonebookMatch(DataCallback<Boolean> listener);
}
