/*
 * Declares one result method and no error method.
 */
package unnamed;

/** One-shot result of a module query (ads, mine tab, ...). */
public interface Callback<T> {
    void onResult(T result);
}
