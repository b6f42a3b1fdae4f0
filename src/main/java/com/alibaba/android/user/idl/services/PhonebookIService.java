/*
 * Asynchronous RPC contract: uploadPhonebookList sends the entries, and the check and
 * matched-contact calls read the outcome of that upload.
 */
package com.alibaba.android.user.idl.services;

import java.util.List;

import unnamed.ContactModel;
import unnamed.PhonebookEntryModel;
import unnamed.PhonebookResultModel;
import unnamed.ServiceCallback;

/** RPC: the signed-in user's address book, matched against the registered users by mobile. */
public interface PhonebookIService {
    void uploadPhonebookList(List<PhonebookEntryModel> entries, ServiceCallback<PhonebookResultModel> callback);

    /**
     * Pages the stored address book by a long cursor and a size.
     */
    void getPhonebookList(long cursor, int size, ServiceCallback<PhonebookResultModel> callback);

    /**
     * The Void answer reports only success or failure.
     */
    void stopPhonebookMatch(ServiceCallback<Void> callback);

    /** Whether entries of the uploaded address book matched users. */
    void checkPhonebookMatch(ServiceCallback<Boolean> callback);

    /** The entries that matched users. */
    void getMatchedContacts(ServiceCallback<List<ContactModel>> callback);
}
