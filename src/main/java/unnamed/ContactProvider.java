/*
 * Holds one shared instance that hands each contact call to a remote service or to the user
 * profile interface, and separately reads phone numbers from the device's contacts provider. The
 * three service methods only pass the caller's callback along, wrapped where the remote service
 * needs its own callback type. Results arrive whenever those services answer.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.PhonebookIService;
import com.alibaba.android.user.model.ContactObject;

import java.util.ArrayList;
import java.util.List;

/** ContactService over the contact and address-book servers; reads the device's address book. */
public final class ContactProvider implements ContactService {
    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final ContactProvider INSTANCE = new ContactProvider();

    private ContactProvider() {
    }

    public static ContactProvider getInstance() {
        return INSTANCE;
    }

    /** The device address book's phone numbers with their contact names. */
    public List<PhonebookEntryModel> readAddressBook(Context context) {
        List<PhonebookEntryModel> entries = new ArrayList<>();
        // Indexes 0 and 1 below follow this projection's order, name then number. A null cursor
        // gives an empty list. Try-with-resources closes the cursor even if reading a row throws.
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                entries.add(new PhonebookEntryModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return entries;
    }

    @Override
    public void process(long uid, DataCallback<UserProfileObject> callback) {
        ContactInterface.getInstance().fetchUserProfile(uid, callback);
    }

    @Override
    public void removeCommonContact(long uid, DataCallback<Void> callback) {
        ServiceLocator.getService(ContactIService.class).removeCommonContact(uid, new CallbackHandler<>(callback));
    }

    @Override
    public void getMatchedContacts(DataCallback<List<ContactObject>> callback) {
        ServiceLocator.getService(PhonebookIService.class).getMatchedContacts(new PhonebookListConverter(this, callback));
    }
}
