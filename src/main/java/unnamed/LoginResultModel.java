/*
 * A plain data holder with public fields, filled and read by other code; it has no behaviour of
 * its own.
 */
package unnamed;

/**
 * The login server's answer: the profile and the IM session (openId, accessToken), or an
 * errorMsg when the account may not sign in.
 */
public final class LoginResultModel {
    public String errorMsg;
    public UserProfileExtensionModel userProfileExtensionModel;
    public String nickname;
    public long openId;
    public String accessToken;
}
