/*
 * Copies a contact model's name, mobile and matched uid into a plain object; a null model gives
 * null, not an empty contact.
 */
package com.alibaba.android.user.model;

import unnamed.ContactModel;

/** An address-book contact; uid is the user it matched (0: none). */
public class ContactObject {
    public String name;
    public String mobile;
    public long uid;

    public static ContactObject fromModel(ContactModel model) {
        if (model == null) {
            return null;
        }
        ContactObject contact = new ContactObject();
        contact.name = model.name;
        contact.mobile = model.mobile;
        contact.uid = model.uid;
        return contact;
    }
}
