/*
 * Converts a list of contact models into ContactObject values, one per element in the same order,
 * for the listener held by AsyncConverter.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.user.model.ContactObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PhonebookListConverter extends AsyncConverter<List<ContactModel>, List<ContactObject>> {
    final ContactProvider contactProvider;

    PhonebookListConverter(ContactProvider contactProvider, DataCallback listener) {
        super(listener);
        this.contactProvider = contactProvider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final List<ContactObject> convert(List<ContactModel> list) {
        List arrayList = new ArrayList<>();
        // A null or empty input yields a new empty list, so the result is never null.
        if (!(list == null || list.isEmpty())) {
            Iterator<ContactModel> it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(ContactObject.fromModel(it.next()));
            }
        }
        return arrayList;
    }
}
