/*
 * Dialog button handler for the entry with the given id. Only choice 0 acts. It wraps a
 * ContactExpandableAdapter$13 callback through the EVENTBUTLER artifact with the adapter's
 * context, then asks ContactService to process the id. Any other choice does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import com.alibaba.Disappear;

final class ContactExpandableAdapter$10 implements DialogInterface.OnClickListener {
    final ContactExpandableAdapter outer;
    final long id;

    ContactExpandableAdapter$10(ContactExpandableAdapter contactExpandableAdapter, long id) {
        this.outer = contactExpandableAdapter;
        this.id = id;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            // The wrapped callback, not the raw one, is what ContactService receives. The
            // adapter's context is bound to it when it is wrapped.
            DataCallback callback = (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ContactExpandableAdapter$13(this.outer, this.id), DataCallback.class, this.outer.context);
            ContactService.getInstance().process(this.id, callback);
        }
    }
}
