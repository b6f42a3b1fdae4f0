package unnamed;

import java.io.Serializable;

/** IDL model of a user as the user and friend servers send it. */
public final class UserInfoModel implements Serializable {
    public Long uid;
    public String nick;
    public String avatarMediaId;
    public String mobile;
    public String signature;
}
