/*
 * The IM module's singleton entry point. It opens IM screens through the Navigator artifact with
 * intent extras, creates single, group and safe chats through the IM SDK's ConversationService,
 * and sends message objects on a worker thread. Results arrive asynchronously through Callback,
 * DataCallback or the returned IMRequest or PendingRequest, which are checked for cancellation
 * when the SDK answers. Open chats share a static, thread-safe list of system-tip listeners: they
 * register and unregister, and showSystemMessage delivers to all of them on the main thread. Class
 * initialisation also installs DingtalkMessage as the SDK's message factory.
 */
package com.alibaba.android.dingtalkim.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.activities.BurnChatSessionListActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageBuilderImpl;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.CallbackHandler;
import unnamed.CallbackOf;
import unnamed.DataCallback;
import unnamed.GroupAnnounceManager;
import unnamed.GroupAnnounceManagerImpl;
import unnamed.HomeIService;
import unnamed.IMRequest;
import unnamed.MainThreadCallback;
import unnamed.MainThreadHandler;
import unnamed.MessageSender;
import unnamed.PendingRequest;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.SystemMessageData;

/** The IM module's entry points. */
public class IMInterface {
    /**
     * Created eagerly, so the static block below runs when the class first loads, before any entry
     * point is used.
     */
    private static final IMInterface INSTANCE = new IMInterface();

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    /** Opens group creation; from says where the user started it. */
    public void startCreateGroup(Activity activity, String from) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/im/create_group.html", intent -> intent.putExtra("from", from));
    }

    /** The home screen's tip (0) or banner (1) text that the server has for the user. */
    public void fetchHomeText(int kind, Callback<String> callback) {
        // Any kind other than 0 gives the banner text, so kind 2 behaves like 1; failures go
        // straight to the callback's onException.
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(new CallbackOf<>(info -> callback.onSuccess(kind == 0 ? info.tipText : info.bannerText), callback::onException)));
    }

    /**
     * Looks a conversation up by id through the IM SDK's conversation service (this device's
     * cache first, then the server); null when there is none. Answers on the main thread.
     */
    public void getConversation(String conversationId, Callback<Conversation> callback) {
        IMEngine.getIMService(ConversationService.class).getConversation(new MainThreadCallback<>(callback), conversationId);
    }

    /** Opens the contact picker; the bundle's extras go along. */
    public void openContactSelection(Activity activity, Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/im/contact_select.html", bundle, null);
    }

    /**
     * The "from" extra tells the file manager where the user came from.
     */
    public void openFileManager(Activity activity, String from) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/im/file_manager.html", intent -> intent.putExtra("from", from));
    }

    public void openCallLog(Activity activity, String from) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/im/call_log.html", intent -> intent.putExtra("from", from));
    }

    /**
     * Opens the chat of a conversation, the bundle's extras going along; clearTop brings a chat
     * already open back to the front instead of opening another.
     */
    public void openConversation(Activity activity, String conversationId, Bundle bundle, boolean clearTop) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/page/conversation", bundle, intent -> {
            // The chat screen finds its conversation through this extra.
            intent.putExtra("conversation_id", conversationId);
            if (clearTop) {
                // If the chat activity is already on the back stack, everything above it is closed
                // and that instance receives the intent instead of a new one being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            return intent;
        });
    }

    /** Asks for a conference call: allowed once a user is signed in. */
    public void requestConfCall(Callback<Void> callback) {
        // A uid of 0 means nobody is signed in. The callback is answered synchronously on the
        // calling thread in both cases.
        if (AccountManager.getInstance().getCurrentUid() == 0L) {
            callback.onException("not_signed_in", "Sign in to start a conference call");
            return;
        }
        callback.onSuccess(null);
    }

    /**
     * Opens the single chat with uid, creating it first when needed; from says where it started.
     * The request may be cancelled until the chat opens; the listener hears how it ended.
     */
    public IMRequest startChat(Activity activity, long uid, String from, IMRequest.Listener listener) {
        // Returned at once while creation runs, so the caller can cancel before the SDK answers.
        IMRequest request = new IMRequest(listener);
        // Type 1 with the single uid asks for a one-to-one conversation; createGroupConversation
        // passes 2 and the member list instead.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A cancelled request opens nothing and is not marked done, but the conversation
                // has still been created.
                if (request.isCancelled()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("im_navigator_from", from);
                // clearTop is true, so a chat screen already open is brought back rather than
                // stacked again.
                openConversation(activity, conversation.conversationId(), bundle, true);
                request.done();
            }

            @Override
            public void onException(String code, String reason) {
                request.error(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, null, null, null, 1, uid);
        return request;
    }

    /**
     * The icon of a conversation with these members: a single chat shows the other user's avatar,
     * a group up to four members' avatars (comma separated).
     */
    public String buildConversationIcon(List<UserProfileObject> members, boolean group) {
        // Null members and members without an avatar are skipped. For example, six members of whom
        // two lack avatars yield four ids.
        List<String> mediaIds = new ArrayList<>();
        for (UserProfileObject member : members) {
            if (member != null && member.avatarMediaId != null) {
                mediaIds.add(member.avatarMediaId);
            }
        }
        if (!group) {
            // The first collected avatar, in the order of members, or null when none has one.
            return mediaIds.isEmpty() ? null : mediaIds.get(0);
        }
        // At most the first four ids are joined, so six ids give "a,b,c,d". With no avatars the
        // result is an empty joined text rather than null.
        return TextUtils.join(",", mediaIds.subList(0, Math.min(4, mediaIds.size())));
    }

    /** The group announcements (fetch, publish, remove). */
    public GroupAnnounceManager getGroupAnnounceManager() {
        return GROUP_ANNOUNCE_MANAGER;
    }

    /**
     * A single manager instance shared by every caller in the process.
     */
    private static final GroupAnnounceManager GROUP_ANNOUNCE_MANAGER = new GroupAnnounceManagerImpl();

    /** Creates a group chat with the users; answers its conversation id. */
    public void createGroupConversation(List<Long> uids, DataCallback<String> callback) {
        // Built from a string resource, this message is passed in as the new group's first
        // message.
        Message message = IMEngine.getIMService(MessageBuilder.class)
                .buildTextMessage(AppContext.getInstance().getContext().getString(R.string.im_txt_group_created));
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation is reported as a null id through onDataReceived, not as an
                // error.
                callback.onDataReceived(conversation == null ? null : conversation.conversationId());
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, AppContext.getInstance().getContext().getString(R.string.im_txt_group_title), null, message, 2, uids.toArray(new Long[0]));
    }

    /**
     * Starts a safe chat with the user: a one-to-one chat whose messages are kept secret, opened
     * once created. The request can be cancelled while it runs.
     */
    public PendingRequest startSafeChat(Activity activity, long uid, PendingRequest.Listener listener) {
        // The request is returned before the SDK answers; the callback checks for cancellation
        // first.
        PendingRequest request = new PendingRequest(listener);
        Map<String, String> extension = new HashMap<>();
        // The extension map passed at creation marks the conversation with safe_chat set to "1".
        extension.put("safe_chat", "1");
        Message message = IMEngine.getIMService(MessageBuilder.class)
                .buildTextMessage(AppContext.getInstance().getContext().getString(R.string.im_txt_safe_chat_created));
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (request.isCancelled()) {
                    return;
                }
                if (conversation == null) {
                    // Unlike startChat, a null conversation here fails the request with its own
                    // code instead of being dereferenced.
                    request.fail("safe_chat_failed", null);
                    return;
                }
                Bundle bundle = new Bundle();
                // The chat screen receives safe_chat as a boolean extra, and clearTop is false, so
                // a new chat screen is started.
                bundle.putBoolean("safe_chat", true);
                openConversation(activity, conversation.conversationId(), bundle, false);
                request.complete();
            }

            @Override
            public void onException(String code, String reason) {
                request.fail(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, null, null, message, 1, 0L, extension, uid);
        return request;
    }

    /** Keeps only the conversations a session list shows; each method shrinks the list it is given. */
    public interface SessionFilter {
        /**
         * Implementations remove entries in place; nothing is returned.
         */
        void filterConversations(List<Conversation> conversations);

        void filterDingtalkConversations(List<DingtalkConversation> conversations);
    }

    /**
     * Starts a burn-after-reading chat: the contact picker picks its peer and the chat is made with
     * the first one picked. The extras, if any, go to the picker too.
     */
    public void createBurnChat(Activity activity, Bundle extras) {
        // Copying the extras keeps the caller's bundle unchanged by the keys added below.
        Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
        bundle.putInt("choose_mode", 1);
        bundle.putString("title", activity.getString(R.string.create_burn_chat_conversation));
        // The logic object travels as a Serializable extra, tagged "burn_list_create", so the
        // picker can run it once the peer is chosen.
        bundle.putSerializable("choose_people_from_contact_logic", new BurnChatSessionListActivity.ChoosePeopleFromContactLogic("burn_list_create"));
        ContactInterface.getInstance().chooseContacts(activity, bundle);
    }

    /** Opens the list of burn-after-reading chats. */
    public void openBurnChatList(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/im/burn_chat_list.html");
    }

    /** Opens the channel assistant: the channels that asked to be followed. */
    public void openChannelList(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/page/channellist");
    }

    /**
     * Copy-on-write lets chats add or remove themselves while showSystemMessage iterates, because
     * each loop runs over a snapshot.
     */
    private static final List<DataCallback<SystemMessageData>> SYSTEM_MESSAGE_LISTENERS = new CopyOnWriteArrayList<>();

    static {
        // the IM SDK builds the app's own messages
        MessageBuilderImpl.messageFactory = DingtalkMessage::new;
    }

    /** An open chat listens for the system tips of its conversation. */
    public void addSystemMessageListener(DataCallback<SystemMessageData> listener) {
        // Nothing prevents duplicates: a listener added twice receives every tip twice until it is
        // removed twice.
        SYSTEM_MESSAGE_LISTENERS.add(listener);
    }

    public void removeSystemMessageListener(DataCallback<SystemMessageData> listener) {
        SYSTEM_MESSAGE_LISTENERS.remove(listener);
    }

    /** Shows a system tip in the chat of its conversation while that chat is open (on the main thread). */
    public void showSystemMessage(SystemMessageData data) {
        // Posting moves delivery to the main thread whatever the caller's thread; every registered
        // listener receives every tip.
        MainThreadHandler.getInstance().post(() -> {
            for (DataCallback<SystemMessageData> listener : SYSTEM_MESSAGE_LISTENERS) {
                listener.onDataReceived(data);
            }
        });
    }
    /**
     * Sends a message object to the conversation, in the order asked: type 1 is a text (the
     * data a String), any other type a content of that type whose data is the object as JSON.
     * The callback (may be null) hears on the main thread.
     */
    public void sendMessage(Conversation conversation, SendMessageObject object, Callback<Message> callback) {
        // Building and sending run on a worker thread from the THREAD artifact, grouped under
        // "im_send_message", which must be set before start.
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("im_send_message");
        thread.start(() -> {
            MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
            // For example, type 1 with data 42 sends the text "42", and null data sends "null".
            // Type 103 with a VideoMessageObject becomes custom content of type 103, passed twice,
            // whose body is the Gson JSON of the object, such as {"videoUrl":"..."}.
            Message message = object.messageType == 1
                    ? builder.buildTextMessage(String.valueOf(object.messageData))
                    : builder.buildMessage(builder.buildCustomMessageContent(object.messageType, object.messageType, null, 0L,
                    new Gson().toJson(object.messageData)));
            // The callback passes through unchanged, so a null callback reaches MessageSender as
            // null.
            new MessageSender(conversation).sendMessage(message, false, callback);
        });
    }

    /** A message to send: its content type and data (a String, or one of the objects below). */
    public static class SendMessageObject implements Parcelable {
        public int messageType;
        /**
         * It must be something Parcel.writeValue can write, such as a String or a Serializable
         * like the data classes below, or writeToParcel fails.
         */
        public Object messageData;

        public SendMessageObject() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, int then value, must match createFromParcel's read order exactly.
            dest.writeInt(messageType);
            dest.writeValue(messageData);
        }

        public static final Creator<SendMessageObject> CREATOR = new Creator<SendMessageObject>() {
            @Override
            public SendMessageObject createFromParcel(Parcel in) {
                SendMessageObject object = new SendMessageObject();
                object.messageType = in.readInt();
                // The app's class loader lets readValue resolve the app's own data classes when
                // reading them back.
                object.messageData = in.readValue(SendMessageObject.class.getClassLoader());
                return object;
            }

            @Override
            public SendMessageObject[] newArray(int size) {
                return new SendMessageObject[size];
            }
        };
    }

    /** The data of a video message (type 103). */
    public static class VideoMessageObject implements Serializable {
        /**
         * Gson names this key "videoUrl" in the JSON that sendMessage builds.
         */
        public String videoUrl;
    }

    /** The data of a common video message (type 202). */
    public static class CommonVideoMessageObject implements Serializable {
        public String videoUrl;
    }
}
