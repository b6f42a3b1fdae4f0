/*
 * Wraps the robot server's calls behind one shared instance. Each method fetches BotIService from
 * ServiceLocator anew, builds or passes on the request, and adapts the answer for the caller's
 * DataCallback: CallbackHandler passes it unchanged, while the converters turn IDL models into
 * model objects. Requests built from a model object copy only the fields listed in that method;
 * every other BotModel field goes out null.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.base.model.CreateBotObject;
import com.alibaba.android.dingtalkim.base.model.GetWeatherBotPageObject;
import com.alibaba.android.dingtalkim.base.model.UpdateBotObject;
import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;

import java.util.List;

/** The robot server's calls; each answer reaches the callback on the main thread. */
public final class BotRepository {
    private static final BotRepository INSTANCE = new BotRepository();

    private BotRepository() {
    }

    public static BotRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, so the singleton holds no service reference.
     */
    private static BotIService service() {
        return ServiceLocator.getService(BotIService.class);
    }

    public void getGroupBotLimit(String cid, DataCallback<Integer> callback) {
        service().getGroupBotLimit(cid, new CallbackHandler<>(callback));
    }

    public void getGroupBots(String cid, DataCallback<List<BotModelObject>> callback) {
        service().listGroupBots(cid, new BotListConverter(this, callback));
    }

    /** The robot market's templates. */
    public void getBotTemplates(DataCallback<List<BotTemplateModelObject>> callback) {
        service().listBotTemplates(new BotTemplateListConverter(this, callback));
    }

    public void createBot(CreateBotObject object, DataCallback<BotModelObject> callback) {
        BotModel request = new BotModel();
        // Only template id, name, icon, conversation id and extension are sent.
        request.templateId = object.mTemplateId;
        request.name = object.mName;
        request.icon = object.mIcon;
        request.cid = object.mCid;
        request.extension = object.mExtension;
        service().createBot(request, new BotConverter(callback));
    }

    public void getWeatherBotPage(GetWeatherBotPageObject object, DataCallback<WeatherBotPageObject> callback) {
        service().getWeatherBotPage(object.mUserLocationType, object.mUserLocation, new CallbackHandler<>(callback));
    }

    public void enableBot(long botId, DataCallback<Void> callback) {
        // Status 1 enables and 0 disables; both go through the same setBotStatus call.
        service().setBotStatus(botId, 1, new CallbackHandler<>(callback));
    }

    public void disableBot(long botId, DataCallback<Void> callback) {
        service().setBotStatus(botId, 0, new CallbackHandler<>(callback));
    }

    /**
     * Sends name and icon only; extension stays null, unlike updateBot.
     */
    public void updateBotName(long botId, String name, String icon, DataCallback<Void> callback) {
        BotModel request = new BotModel();
        request.botId = botId;
        request.name = name;
        request.icon = icon;
        service().updateBot(request, new CallbackHandler<>(callback));
    }

    public void updateBot(UpdateBotObject object, DataCallback<Void> callback) {
        BotModel request = new BotModel();
        request.botId = object.mRobotId;
        request.name = object.mName;
        request.icon = object.mIcon;
        request.extension = object.mExtension;
        service().updateBot(request, new CallbackHandler<>(callback));
    }

    public void resetWebhook(long botId, DataCallback<String> callback) {
        service().resetWebhook(botId, new CallbackHandler<>(callback));
    }

    public void removeBot(long botId, DataCallback<Void> callback) {
        service().removeBot(botId, new CallbackHandler<>(callback));
    }

    /**
     * Turns the created robot's IDL model into a BotModelObject with fromIdl before the callback
     * sees it.
     */
    private static final class BotConverter extends AsyncConverter<BotModel, BotModelObject> {
        BotConverter(DataCallback<BotModelObject> callback) {
            super(callback);
        }

        @Override
        public BotModelObject convert(BotModel result) {
            return BotModelObject.fromIdl(result);
        }
    }
}
