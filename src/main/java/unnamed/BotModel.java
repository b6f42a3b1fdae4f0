/*
 * Plain data carrier with public nullable fields; a request fills only the fields its call needs
 * and leaves the rest null.
 */
package unnamed;

import java.util.Map;

/** IDL model of a group robot, as the robot server sends and takes it. */
public final class BotModel {
    public Long botId;
    public Long botUid;
    public Long templateId;
    public String name;
    public String icon;
    public String webhook;
    public String mobileGuideURL;
    public Long creatorUid;
    public String creatorNick;
    public Integer status;
    public Map<String, String> extension;
    public String cid;
    public String convTitle;
}
