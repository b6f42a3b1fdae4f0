/*
 * Abstract base of the rows. ItemType pairs each kind of row with a fixed int, and getType returns
 * an int chosen by each subclass.
 */
package com.alibaba.android.user.contact.homepage;

/** A row of the contact home page; tag tells rows apart. */
public abstract class ContactHomeItem {
    public enum ItemType {
        Department(1), Device(2);

        public final int value;

        ItemType(int value) {
            this.value = value;
        }
    }

    public String tag;

    public abstract int getType();
}
