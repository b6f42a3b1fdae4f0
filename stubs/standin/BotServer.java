/*
 * Stand-in for the robot server (BotIService): the robot templates and weather regions it was
 * given, the robots the app creates in groups (at most groupLimit a group), their settings and
 * webhooks. The signed-in user is the caller; a group's robots are listed and added by its members
 * (asked of the IM server, standin.ImServer); only a robot's creator may change it.
 */
package standin;

import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AccountManager;
import unnamed.BotIService;
import unnamed.BotModel;
import unnamed.BotTemplateModel;
import unnamed.ServiceCallback;

public final class BotServer implements BotIService {
    static final String WEBHOOK_BASE = "https://oapi.app.example/robot/send?access_token=";

    /** Robots a group may have; null for no limit. */
    public Integer groupLimit = 6;
    private final Map<Long, BotTemplateModel> templates = new LinkedHashMap<>();
    private final Map<Long, BotModel> bots = new LinkedHashMap<>();
    /** Region id to {name, latitude, longitude}. */
    private final Map<String, Object[]> regions = new LinkedHashMap<>();
    private long nextId = 1L;

    public synchronized void addTemplate(long templateId, String name, String icon, String mobileGuideURL) {
        BotTemplateModel template = new BotTemplateModel();
        template.templateId = templateId;
        template.name = name;
        template.icon = icon;
        template.mobileGuideURL = mobileGuideURL;
        templates.put(templateId, template);
    }

    public synchronized void addRegion(String id, String name, double latitude, double longitude) {
        regions.put(id, new Object[]{name, latitude, longitude});
    }

    /** The robot as the server keeps it (a copy), or null. */
    public synchronized BotModel bot(long botId) {
        BotModel bot = bots.get(botId);
        return bot == null ? null : copy(bot);
    }

    @Override
    public void getGroupBotLimit(String cid, ServiceCallback<Integer> callback) {
        Integer limit;
        synchronized (this) {
            limit = groupLimit;
        }
        answer(signedIn(), limit, callback);
    }

    @Override
    public void listGroupBots(String cid, ServiceCallback<List<BotModel>> callback) {
        String error = signedIn();
        ConversationImpl group = error == null ? group(cid) : null;
        if (error == null && group == null) {
            error = "not a member of the group";
        }
        List<BotModel> list = new ArrayList<>();
        synchronized (this) {
            for (BotModel bot : bots.values()) {
                if (bot.cid.equals(cid)) {
                    BotModel copy = copy(bot);
                    copy.convTitle = group != null ? group.title() : null;
                    list.add(copy);
                }
            }
        }
        answer(error, list, callback);
    }

    @Override
    public void listBotTemplates(ServiceCallback<List<BotTemplateModel>> callback) {
        List<BotTemplateModel> list;
        synchronized (this) {
            list = new ArrayList<>(templates.values());
        }
        callback.onLoadSuccess(list);
    }

    @Override
    public void createBot(BotModel request, ServiceCallback<BotModel> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        String nick = ServerRegistry.get(ImAuthServer.class).nickname(uid);
        ConversationImpl group = request.cid == null ? null : group(request.cid);
        BotModel bot = null;
        String error;
        synchronized (this) {
            BotTemplateModel template = request.templateId == null ? null : templates.get(request.templateId);
            if (uid == 0L) {
                error = "not signed in";
            } else if (template == null) {
                error = "unknown robot template";
            } else if (request.name == null || request.name.trim().isEmpty() || request.name.length() > 20) {
                error = "a robot name has 1 to 20 characters";
            } else if (group == null) {
                error = "not a member of the group";
            } else if (groupLimit != null && countIn(request.cid) >= groupLimit) {
                error = "the group has as many robots as it may";
            } else {
                bot = new BotModel();
                bot.botId = nextId++;
                bot.botUid = 100000000L + bot.botId;
                bot.templateId = template.templateId;
                bot.name = request.name;
                bot.icon = request.icon != null ? request.icon : template.icon;
                bot.webhook = newWebhook();
                bot.mobileGuideURL = template.mobileGuideURL;
                bot.creatorUid = uid;
                bot.creatorNick = nick;
                bot.status = 1;
                bot.extension = request.extension != null ? new HashMap<>(request.extension) : null;
                bot.cid = request.cid;
                bots.put(bot.botId, bot);
                bot = copy(bot);
                bot.convTitle = group.title();
                error = null;
            }
        }
        if (error == null) {
            callback.onLoadSuccess(bot);
        } else {
            callback.onException("bot_create_failed", error, null);
        }
    }

    @Override
    public void updateBot(BotModel request, ServiceCallback<Void> callback) {
        String error;
        synchronized (this) {
            BotModel bot = bots.get(request.botId);
            error = checkChange(bot);
            if (error == null && request.name != null && (request.name.trim().isEmpty() || request.name.length() > 20)) {
                error = "a robot name has 1 to 20 characters";
            }
            if (error == null) {
                if (request.name != null) {
                    bot.name = request.name;
                }
                if (request.icon != null) {
                    bot.icon = request.icon;
                }
                if (request.extension != null) {
                    bot.extension = new HashMap<>(request.extension);
                }
            }
        }
        answer(error, null, callback);
    }

    @Override
    public void setBotStatus(long botId, int status, ServiceCallback<Void> callback) {
        String error;
        synchronized (this) {
            BotModel bot = bots.get(botId);
            error = checkChange(bot);
            if (error == null) {
                bot.status = status == 1 ? 1 : 0;
            }
        }
        answer(error, null, callback);
    }

    @Override
    public void resetWebhook(long botId, ServiceCallback<String> callback) {
        String error;
        String webhook = null;
        synchronized (this) {
            BotModel bot = bots.get(botId);
            error = checkChange(bot);
            if (error == null) {
                bot.webhook = newWebhook();
                webhook = bot.webhook;
            }
        }
        answer(error, webhook, callback);
    }

    @Override
    public void removeBot(long botId, ServiceCallback<Void> callback) {
        String error;
        synchronized (this) {
            error = checkChange(bots.get(botId));
            if (error == null) {
                bots.remove(botId);
            }
        }
        answer(error, null, callback);
    }

    @Override
    public void getWeatherBotPage(int locationType, String location, ServiceCallback<WeatherBotPageObject> callback) {
        WeatherBotPageObject page = new WeatherBotPageObject();
        page.regions = new HashMap<>();
        synchronized (this) {
            double[] position = locationType == 2 ? parse(location) : null;
            double best = Double.MAX_VALUE;
            for (Map.Entry<String, Object[]> region : regions.entrySet()) {
                String name = (String) region.getValue()[0];
                page.regions.put(region.getKey(), name);
                if (position != null) {
                    double dLat = position[0] - (Double) region.getValue()[1];
                    double dLng = position[1] - (Double) region.getValue()[2];
                    double distance = dLat * dLat + dLng * dLng;
                    if (distance < best) {
                        best = distance;
                        page.locationId = region.getKey();
                        page.locationName = name;
                    }
                }
            }
        }
        callback.onLoadSuccess(page);
    }

    /** The group as the caller sees it, or null when the caller is not in it. */
    private static ConversationImpl group(String cid) {
        ConversationImpl[] found = new ConversationImpl[1];
        ServerRegistry.get(ImServer.class).getConversation(cid, new Callback<ConversationImpl>() {
            @Override
            public void onSuccess(ConversationImpl conversation) {
                found[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(ConversationImpl data, int progress) {
            }
        });
        return found[0];
    }

    private int countIn(String cid) {
        int count = 0;
        for (BotModel bot : bots.values()) {
            if (bot.cid.equals(cid)) {
                count++;
            }
        }
        return count;
    }

    private static String signedIn() {
        return AccountManager.getInstance().getCurrentUid() == 0L ? "not signed in" : null;
    }

    /** Why the caller may not change bot, or null. */
    private static String checkChange(BotModel bot) {
        long uid = AccountManager.getInstance().getCurrentUid();
        if (uid == 0L) {
            return "not signed in";
        }
        if (bot == null) {
            return "no such robot";
        }
        return bot.creatorUid == uid ? null : "only the robot's creator may change it";
    }

    private static <T> void answer(String error, T result, ServiceCallback<T> callback) {
        if (error == null) {
            callback.onLoadSuccess(result);
        } else {
            callback.onException("bot_request_failed", error, null);
        }
    }

    private static String newWebhook() {
        return WEBHOOK_BASE + UUID.randomUUID().toString().replace("-", "");
    }

    /** {latitude, longitude} of "latitude:longitude", or null. */
    private static double[] parse(String location) {
        String[] parts = location == null ? new String[0] : location.split(":");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BotModel copy(BotModel bot) {
        BotModel copy = new BotModel();
        copy.botId = bot.botId;
        copy.botUid = bot.botUid;
        copy.templateId = bot.templateId;
        copy.name = bot.name;
        copy.icon = bot.icon;
        copy.webhook = bot.webhook;
        copy.mobileGuideURL = bot.mobileGuideURL;
        copy.creatorUid = bot.creatorUid;
        copy.creatorNick = bot.creatorNick;
        copy.status = bot.status;
        copy.extension = bot.extension != null ? new HashMap<>(bot.extension) : null;
        copy.cid = bot.cid;
        return copy;
    }
}
