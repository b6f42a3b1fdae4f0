/* Stand-in for the network library's session center: only its security-guard switch. */
package anet.channel;

public final class SessionCenter {
    /** True when requests are signed without the security SDK. */
    public static boolean SECURITYGUARD_OFF = false;

    private SessionCenter() {
    }
}
