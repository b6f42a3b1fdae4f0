package unnamed;

/** An RPC answer handled in place; subclasses say what the result and the error do. */
public abstract class ResponseCallback<T> implements ServiceCallback<T> {
}
