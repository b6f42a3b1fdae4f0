/*
 * Links the robot settings screens to the robot server and the picker screens. The constructor
 * registers one PickReceiver for three local broadcasts, which routes each pick to the Listener;
 * chooseAvatar opens a picker that answers through that receiver. initWeatherSettings and
 * updateBot show loading, call BotRepository and get answers through callbacks that always hide
 * loading first, then report or show the error. regionData is written by WeatherPageCallback and
 * read by regionName, so it holds nothing until the first load succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.model.GetWeatherBotPageObject;
import com.alibaba.android.dingtalkim.base.model.UpdateBotObject;
import com.alibaba.android.dingtalkim.base.model.WeatherBotPageObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;
import java.util.Map;

/**
 * The robot screens' presenter: hears the group, region and avatar that the chooser screens pick
 * (local broadcasts), loads the weather robot's regions and sends robot updates.
 */
public final class BotPresenter {
    /** Sent by the region picker: extras "region_id" and "region_name". */
    public static final String ACTION_REGION_SELECTED = "action_region_selected";
    /** Sent by the avatar picker once the picked image is uploaded: extra "media_id". */
    public static final String ACTION_AVATAR_PICKED = "action_robot_avatar_picked";
    static final String AVATAR_PICKER_URL = "https://qr.dingtalk.com/photo/pick_avatar.html";

    public final Activity activity;
    public final Listener listener;
    /** The weather regions loaded (region id to name), handed to the region picker. */
    public Serializable regionData;

    public BotPresenter(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // The group chooser's action has no constant here; PickReceiver recognises its broadcast
        // only by the conversation extra.
        IntentFilter filter = new IntentFilter("choose_enterprise_group_conversation");
        filter.addAction(ACTION_REGION_SELECTED);
        filter.addAction(ACTION_AVATAR_PICKED);
        // Local broadcasts stay inside the app's process, so only this app's picker screens reach
        // the receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new PickReceiver(this), filter);
    }

    /** Opens the avatar picker; the pick comes back as listener.onMediaSelected. */
    public void chooseAvatar() {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(AVATAR_PICKER_URL,
                intent -> intent.putExtra("result_action", ACTION_AVATAR_PICKED));
    }

    /**
     * Same as chooseAvatar under another name.
     */
    public void pickAvatar() {
        chooseAvatar();
    }

    /** Loads the weather regions; then listener.showRegionSelector. */
    public void initWeatherSettings() {
        listener.showLoading();
        // The callback goes through the EVENTBUTLER artifact's newCallback together with the
        // activity, and the result is cast to DataCallback for the repository.
        BotRepository.getInstance().getWeatherBotPage(new GetWeatherBotPageObject(),
                (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new WeatherPageCallback(this), DataCallback.class, activity));
    }

    /**
     * Same as initWeatherSettings under another name.
     */
    public void loadRegions() {
        initWeatherSettings();
    }

    /** Sends the update; once the server takes it, listener.onBotUpdated. */
    public void updateBot(UpdateBotObject update) {
        listener.showLoading();
        // UpdateCallback keeps the request itself, since the server's answer carries no data to
        // report back.
        BotRepository.getInstance().updateBot(update,
                (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new UpdateCallback(this, update), DataCallback.class, activity));
    }

    /** The name of a loaded region, or null. */
    public String regionName(String key) {
        // Null before the first successful load, when regionData is not a Map, or when the key is
        // unknown; a stored value that is not a String throws ClassCastException.
        return regionData instanceof Map ? (String) ((Map<?, ?>) regionData).get(key) : null;
    }

    /** What the robot screens show of the presenter's work. */
    public interface Listener {
        void showLoading();

        void hideLoading();

        void onBotUpdated(UpdateBotObject update);

        void onMediaSelected(String mediaId);

        void onRegionSelected(String regionId, String regionName);

        void onConversationSelected(Conversation conversation);

        /** The regions are loaded (again). */
        void showRegionSelector();
    }

    /** The same listener under the settings screen's names. */
    public interface Callback extends Listener {
        void updateBotInfo(UpdateBotObject update);

        void onIconSelected(String mediaId);

        void refreshRegionText();

        /**
         * The defaults route each Listener call to its settings-screen name, so an implementer
         * writes updateBotInfo, onIconSelected and refreshRegionText and must still supply
         * showLoading, hideLoading, onRegionSelected and onConversationSelected.
         */
        @Override
        default void onBotUpdated(UpdateBotObject update) {
            updateBotInfo(update);
        }

        @Override
        default void onMediaSelected(String mediaId) {
            onIconSelected(mediaId);
        }

        @Override
        default void showRegionSelector() {
            refreshRegionText();
        }
    }

    /** Takes the weather page: its regions, and the user's region when the server found one. */
    public static final class WeatherPageCallback implements DataCallback<WeatherBotPageObject> {
        private final BotPresenter presenter;

        public WeatherPageCallback(BotPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDataReceived(WeatherBotPageObject page) {
            // Loading is hidden first whatever the outcome, so a null page also ends the spinner
            // but changes nothing else.
            presenter.listener.hideLoading();
            if (page == null) {
                return;
            }
            // Replaces regionData even when regions is null, after which regionName returns null
            // for every key.
            presenter.regionData = page.regions;
            if (page.locationId != null) {
                // The server's own region is reported before showRegionSelector, so the screen
                // refreshes with it already set.
                presenter.listener.onRegionSelected(page.locationId, page.locationName);
            }
            presenter.listener.showRegionSelector();
        }

        @Override
        public void onException(String code, String reason) {
            // Hides loading and shows the server's code and reason in a toast; nothing is retried.
            presenter.listener.hideLoading();
            ToastUtils.showError(code, reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    private static final class UpdateCallback implements DataCallback<Void> {
        private final BotPresenter presenter;
        private final UpdateBotObject update;

        UpdateCallback(BotPresenter presenter, UpdateBotObject update) {
            this.presenter = presenter;
            this.update = update;
        }

        @Override
        public void onDataReceived(Void data) {
            presenter.listener.hideLoading();
            presenter.listener.onBotUpdated(update);
        }

        @Override
        public void onException(String code, String reason) {
            presenter.listener.hideLoading();
            ToastUtils.showError(code, reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    /** Hands the picks on while the screen lives; after that it stops listening. */
    private static final class PickReceiver extends BroadcastReceiver {
        private final BotPresenter presenter;

        PickReceiver(BotPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Once the activity is destroyed, the first broadcast that arrives unregisters this
            // receiver and is dropped, so no listener call reaches a finished screen.
            if (presenter.activity.isDestroyed()) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                return;
            }
            String action = intent.getAction();
            if (ACTION_REGION_SELECTED.equals(action)) {
                // Extras are passed as they come; a missing id or name arrives as null.
                presenter.listener.onRegionSelected(intent.getStringExtra("region_id"), intent.getStringExtra("region_name"));
            } else if (ACTION_AVATAR_PICKED.equals(action)) {
                String mediaId = intent.getStringExtra("media_id");
                // An avatar broadcast without a media id is ignored.
                if (mediaId != null) {
                    presenter.listener.onMediaSelected(mediaId);
                }
            } else if (intent.getSerializableExtra("conversation") instanceof Conversation) {
                // The remaining filtered action, the group chooser's, counts only when its
                // conversation extra is a Conversation; otherwise nothing happens.
                presenter.listener.onConversationSelected((Conversation) intent.getSerializableExtra("conversation"));
            }
        }
    }
}
