package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The contact module's key/value storage; values outlive the process. */
public final class ContactStorage {
    private static final ContactStorage INSTANCE = new ContactStorage();

    private ContactStorage() {
    }

    public static ContactStorage getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("contact_storage", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return prefs().getString(key, null);
    }

    /** A null value removes the key. */
    public void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
