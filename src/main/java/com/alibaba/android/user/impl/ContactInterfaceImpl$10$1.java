/*
 * Second stage of a two-step lookup: it merges the user profiles fetched earlier into the contact
 * wrappers returned by the contact fetch. It then hands the merged list to the caller's callback,
 * which the outer stage holds. A profile whose uid matches a wrapper's contact uid is attached to
 * that wrapper. Every other profile becomes a new wrapper appended to the same received list.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ContactWrapper;
import unnamed.DataCallback;

final class ContactInterfaceImpl$10$1 implements DataCallback<List<ContactWrapper>> {
    final ContactInterfaceImpl$10 outer;
    final List profiles;

    ContactInterfaceImpl$10$1(ContactInterfaceImpl$10 outer, List profiles) {
        this.outer = outer;
        this.profiles = profiles;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(List<ContactWrapper> contacts) {
        // A null contact list ends the chain here, so the caller's callback gets neither data nor
        // an error.
        if (contacts == null) return;
        // Wrappers are indexed by contact uid; if two wrappers share a uid, the later one replaces
        // the earlier in the map and only it receives the profile.
        HashMap contactsByUid = new HashMap();
        Iterator contactIterator = contacts.iterator();
        while (contactIterator.hasNext()) {
            ContactWrapper wrapper = (ContactWrapper) contactIterator.next();
            contactsByUid.put(wrapper.contact.uid, wrapper);
        }
        Iterator profileIterator = this.profiles.iterator();
        while (profileIterator.hasNext()) {
            UserProfileObject profile = (UserProfileObject) profileIterator.next();
            if (contactsByUid.get(profile.uid) != null) {
                ((ContactWrapper) contactsByUid.get(profile.uid)).userProfile = profile
                        .toIDLModel();
                continue;
            }
            // With no matching contact, a wrapper is created with only the profile set and added
            // to the received list, so that list grows in place.
            ContactWrapper newWrapper = new ContactWrapper();
            newWrapper.userProfile = profile.toIDLModel();
            contacts.add(newWrapper);
        }
        if (this.outer.callback != null) {
            this.outer.callback.onDataReceived(contacts);
        }
    }

    /**
     * Progress is ignored; only merged data and errors reach the caller.
     */
    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.outer.callback != null) {
            this.outer.callback.onException(code, reason);
        }
    }
}
