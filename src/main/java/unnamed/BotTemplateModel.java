/*
 * Plain data carrier for one template; every field may be null.
 */
package unnamed;

/** IDL model of a robot template of the robot market. */
public final class BotTemplateModel {
    public Long templateId;
    public String name;
    public String icon;
    public String mobileGuideURL;
}
