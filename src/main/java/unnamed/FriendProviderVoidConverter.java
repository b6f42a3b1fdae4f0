/*
 * Identity step in the converter chain: a Void value can only be null, so convert always hands
 * null back to AsyncConverter for the listener.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * Passes the Void result through unchanged. The provider reference is stored but not read here.
 */
final class FriendProviderVoidConverter extends AsyncConverter<Void, Void> {
    final FriendProvider friendProvider;

    FriendProviderVoidConverter(FriendProvider friendProvider, DataCallback listener) {
        super(listener);
        this.friendProvider = friendProvider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Void convert(Void result) {
        return result;
    }
}
