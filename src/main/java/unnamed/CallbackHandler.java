/*
 * Passes the RPC result through unchanged, as convert returns its argument; onSuccess is a second
 * entry that sends the result straight to the inherited onLoadSuccess.
 */
package unnamed;

import com.alibaba.Disappear;

/** Hands an RPC answer on to the caller's DataCallback as it is (an AsyncConverter that converts nothing). */
public class CallbackHandler<T> extends AsyncConverter<T, T> {
    public CallbackHandler(DataCallback<T> listener) {
        super(listener);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public T convert(T result) {
        return result;
    }

    public void onSuccess(T result) {
        onLoadSuccess(result);
    }
}
