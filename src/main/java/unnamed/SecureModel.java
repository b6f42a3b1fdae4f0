/*
 * A mutable holder with one public field and no checks.
 */
package unnamed;

/** Proof sent with a lost-device report (the security code shown on the lost device). */
public final class SecureModel {
    public String secureCode;
}
