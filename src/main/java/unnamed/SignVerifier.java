/*
 * Verifies an RSA signature over the UTF-8 bytes of a string with a SHA-1 digest. The public key
 * is given as Base64 X.509 data. Any failure is logged and reported as false instead of being
 * thrown.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks an RSA (SHA1) signature made by the payment provider. */
public final class SignVerifier {
    private SignVerifier() {
    }

    /** Whether signB64 signs data under the Base64 X.509 public key; false for any malformed input. */
    public static boolean verify(String publicKeyB64, String data, String signB64) {
        try {
            // Base64.decode throws IllegalArgumentException on bad Base64, and generatePublic
            // throws on a key that is not X.509 RSA; both end in the catch below.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyB64, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The signed bytes must match exactly, so a signer that encoded non-ASCII text in
            // another charset fails here.
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(signB64, Base64.DEFAULT));
        } catch (Exception e) {
            // A null argument's NullPointerException is caught here as well, so callers only ever
            // see true or false.
            Logger.log("redpackets", "verify", String.valueOf(e));
            return false;
        }
    }
}
