/*
 * Carries data when success is true, otherwise the error code and reason.
 */
package unnamed;

/** A server answer on its way from an RpcTask to the caller: the data, or the error. */
final class RpcResult {
    boolean success;
    Object data;
    String code;
    String reason;
}
