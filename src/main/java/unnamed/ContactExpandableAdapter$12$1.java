/*
 * Runs after a common contact is deleted. It drops the contact's id from the common-contact cache
 * and then sends a local broadcast announcing the change.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;

final class ContactExpandableAdapter$12$1 implements Runnable {
    final ContactExpandableAdapter$12 outer;

    ContactExpandableAdapter$12$1(ContactExpandableAdapter$12 parent) {
        this.outer = parent;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // The cache is updated before the broadcast, so receivers that reload from it no longer
        // find the contact.
        ContactCacheManager.getInstance().getCommonContactCache().remove(this.outer.item.contact.id);
        Intent intent = new Intent("com.workapp.common_contact_change");
        // LocalBroadcastManager delivers only inside this app process.
        LocalBroadcastManager.getInstance(ContactExpandableAdapter.contextOf(this.outer.outer)).sendBroadcast(intent);
    }
}
