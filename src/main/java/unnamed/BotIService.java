/*
 * Declares the robot server's calls, each answering through a ServiceCallback. Robots are found by
 * group cid or by botId.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;

import java.util.List;

/** RPC of the robot server: group robots, their templates and settings. */
public interface BotIService {
    /** How many robots a group may have. */
    void getGroupBotLimit(String cid, ServiceCallback<Integer> callback);

    /**
     * Answers the robots of group cid as BotModel objects.
     */
    void listGroupBots(String cid, ServiceCallback<List<BotModel>> callback);

    /**
     * Answers the templates that createBot draws on through templateId.
     */
    void listBotTemplates(ServiceCallback<List<BotTemplateModel>> callback);

    /** Creates a robot from request's templateId, name, icon, cid and extension. */
    void createBot(BotModel request, ServiceCallback<BotModel> callback);

    /** Sets the non-null ones of request's name, icon and extension on robot request.botId. */
    void updateBot(BotModel request, ServiceCallback<Void> callback);

    /** 1 starts the robot, 0 stops it. */
    void setBotStatus(long botId, int status, ServiceCallback<Void> callback);

    /** Gives the robot a new webhook; the answer is the new one. */
    void resetWebhook(long botId, ServiceCallback<String> callback);

    /**
     * Removes the robot with this id.
     */
    void removeBot(long botId, ServiceCallback<Void> callback);

    /** The weather robot's regions, and the region of location when locationType is 2. */
    void getWeatherBotPage(int locationType, String location, ServiceCallback<WeatherBotPageObject> callback);
}
