/*
 * Passes a string result through unchanged to the listener held by AsyncConverter.
 */
package unnamed;

import com.alibaba.Disappear;

public final class StringConverter extends AsyncConverter<String, String> {
    final StringResultProvider provider;

    public StringConverter(StringResultProvider provider, DataCallback listener) {
        super(listener);
        this.provider = provider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final String convert(String result) {
        return result;
    }
}
