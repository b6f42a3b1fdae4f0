/*
 * A callback contract with one method for each outcome of a permission check.
 */
package unnamed;

/** Outcome of a permission check: granted, denied, or an error code and reason. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    void onError(int code, String reason);
}
