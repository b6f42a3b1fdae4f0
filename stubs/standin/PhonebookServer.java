/*
 * Stand-in for the address-book server (PhonebookIService): keeps each user's uploaded address
 * book and matches its mobiles against the profiles the user server has. A fresh server has no
 * address book.
 */
package standin;

import com.alibaba.android.user.idl.services.PhonebookIService;
import com.alibaba.android.user.idl.services.UserIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ContactModel;
import unnamed.PhonebookEntryModel;
import unnamed.PhonebookResultModel;
import unnamed.ServiceCallback;

public final class PhonebookServer implements PhonebookIService {
    private final Map<Long, List<ContactModel>> books = new HashMap<>();

    private synchronized List<ContactModel> book() {
        return new ArrayList<>(books.getOrDefault(AccountManager.getInstance().getCurrentUid(), new ArrayList<>()));
    }

    private PhonebookResultModel page(long cursor, int size) {
        List<ContactModel> book = book();
        PhonebookResultModel result = new PhonebookResultModel();
        int start = (int) Math.min(cursor, book.size());
        int end = Math.min(book.size(), start + size);
        result.contacts = new ArrayList<>(book.subList(start, end));
        result.totalCount = book.size();
        for (ContactModel contact : book) {
            result.matchedCount += contact.uid != 0L ? 1 : 0;
        }
        result.nextCursor = end;
        result.hasMore = end < book.size();
        return result;
    }

    @Override
    public void uploadPhonebookList(List<PhonebookEntryModel> entries, ServiceCallback<PhonebookResultModel> callback) {
        UserServer users = (UserServer) ServerRegistry.get(UserIService.class);
        List<ContactModel> book = new ArrayList<>();
        for (PhonebookEntryModel entry : entries) {
            ContactModel contact = new ContactModel();
            contact.name = entry.name;
            contact.mobile = entry.mobile;
            contact.uid = users.uidByMobile(entry.mobile);
            book.add(contact);
        }
        synchronized (this) {
            books.put(AccountManager.getInstance().getCurrentUid(), book);
        }
        callback.onLoadSuccess(page(0L, 100));
    }

    @Override
    public void getPhonebookList(long cursor, int size, ServiceCallback<PhonebookResultModel> callback) {
        callback.onLoadSuccess(page(cursor, size));
    }

    /** Matching stops with the address book dropped. */
    @Override
    public void stopPhonebookMatch(ServiceCallback<Void> callback) {
        synchronized (this) {
            books.remove(AccountManager.getInstance().getCurrentUid());
        }
        callback.onLoadSuccess(null);
    }

    @Override
    public void checkPhonebookMatch(ServiceCallback<Boolean> callback) {
        callback.onLoadSuccess(page(0L, 0).matchedCount > 0);
    }

    @Override
    public void getMatchedContacts(ServiceCallback<List<ContactModel>> callback) {
        List<ContactModel> matched = new ArrayList<>();
        for (ContactModel contact : book()) {
            if (contact.uid != 0L) {
                matched.add(contact);
            }
        }
        callback.onLoadSuccess(matched);
    }
}
