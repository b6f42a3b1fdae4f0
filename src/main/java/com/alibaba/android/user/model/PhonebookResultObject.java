/*
 * Turns one page of the phonebook result model into a plain object. The counts, the cursor for the
 * next page and the hasMore flag are copied as they are, and each contact model goes through
 * ContactObject.fromModel. A null model gives null.
 */
package com.alibaba.android.user.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactModel;
import unnamed.PhonebookResultModel;

/** A page of the uploaded address book: the entries, how many there are and how many matched. */
public class PhonebookResultObject {
    public int totalCount;
    public int matchedCount;
    public long nextCursor;
    public boolean hasMore;
    /**
     * Never null: it starts empty, so a model without contacts gives an empty list.
     */
    public List<ContactObject> contacts = new ArrayList<>();

    public static PhonebookResultObject fromModel(PhonebookResultModel model) {
        if (model == null) {
            return null;
        }
        PhonebookResultObject result = new PhonebookResultObject();
        result.totalCount = model.totalCount;
        result.matchedCount = model.matchedCount;
        result.nextCursor = model.nextCursor;
        result.hasMore = model.hasMore;
        if (model.contacts != null) {
            for (ContactModel contact : model.contacts) {
                // A null entry in the model's list becomes a null element here, because fromModel
                // returns null for it.
                result.contacts.add(ContactObject.fromModel(contact));
            }
        }
        return result;
    }
}
