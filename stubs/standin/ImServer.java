/*
 * Stand-in for the IM server, behind IDLConversationService, IDLMessageService, IDLUserService and
 * unnamed.ConversationRpc: keeps the conversations (a group may sit under a parent group) with
 * their members (up to a group's member limit), roles, group nicknames, icons and QR codes, the
 * join requests, the messages and the users, and answers from them. Each call is made as the
 * signed-in user (unnamed.AccountManager) and answers at once on the calling thread. A group's id
 * is "g" and a number; a single chat "a:b" is kept from its first message on.
 */
package standin;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.AutomaticIconModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.CustomIconModel;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.idl.im.models.IconOptionModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.user.client.IDLUserService;
import com.alibaba.wukong.im.CodeInfo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.user.UserImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.AccountManager;
import unnamed.ConversationRpc;

public final class ImServer implements IDLConversationService, IDLMessageService, IDLUserService, ConversationRpc {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Map<String, Record> conversations = new LinkedHashMap<>();
    private final Map<Long, UserImpl> users = new HashMap<>();
    /** QR code -> conversation id. */
    private final Map<String, String> codes = new HashMap<>();
    private final List<FetchJoinGroupValidationModel> requests = new ArrayList<>();
    private long lastId;
    private long lastTime;

    /** A conversation as the server keeps it. */
    private static final class Record {
        final ConversationModel model = new ConversationModel();
        final Map<Long, MemberRoleModel> members = new LinkedHashMap<>();
        final List<SendMessageModel> messages = new ArrayList<>();
        /** Users who hid it from their list until its next message. */
        final Set<Long> hiddenFor = new HashSet<>();
        IconOptionModel icon;
        String code;
        /** At most this many members; 0 for no limit. */
        int memberLimit;

        boolean live() {
            return !Conversation.ConversationStatus.DISBAND.name().equals(model.status);
        }
    }

    /** Stores a user's alias as the signed-in user sees it. */
    public synchronized void saveUser(long openId, String alias, String aliasPinyin) {
        UserImpl user = new UserImpl(openId);
        user.mAlias = alias;
        user.mAliasPinyin = aliasPinyin;
        users.put(openId, user);
    }

    /** Sets a member's nickname in a group (the group-nickname screen's request). */
    public synchronized void setGroupNick(String conversationId, long openId, String nick) {
        Record record = conversations.get(conversationId);
        MemberRoleModel role = record != null ? record.members.get(openId) : null;
        if (role != null) {
            role.groupNick = nick;
        }
    }

    /** Puts a group under another (a department's group under its organisation's). */
    public synchronized void setParent(String conversationId, String parentId) {
        conversations.get(conversationId).model.parentId = parentId;
        conversations.get(parentId).model.isParent = true;
    }

    // --- IDLConversationService

    @Override
    public void create(CreateConversationModel request, SendMessageModel message, Callback<ConversationModel> callback) {
        long me = me();
        ConversationModel answer;
        synchronized (this) {
            if (me == 0L || request.openIds == null || request.openIds.isEmpty()) {
                answer = null;
            } else {
                Record record = new Record();
                long now = now();
                record.model.conversationId = "g" + (++lastId);
                record.model.type = request.type != null && request.type != 0 ? request.type : 2;
                record.model.title = request.title;
                record.model.tag = request.tag;
                record.model.extension = request.extension;
                record.model.createAt = now;
                record.model.lastModify = now;
                record.model.status = Conversation.ConversationStatus.NORMAL.name();
                record.model.ownerId = me;
                record.model.showHistoryType = request.showHistoryType;
                record.model.joinValidationType = Conversation.JoinValidationType.NONE.typeValue();
                record.memberLimit = request.memberLimit == null ? 0 : request.memberLimit;
                addMember(record, me, Member.RoleType.MASTER);
                for (Long openId : request.openIds) {
                    if (openId != null && !record.members.containsKey(openId)) {
                        addMember(record, openId, Member.RoleType.ORDINARY);
                    }
                }
                IconOptionModel icon = request.iconOption;
                if (icon == null && request.icon != null && !request.icon.isEmpty()) {
                    icon = customIcon(request.icon);
                }
                setIcon(record, icon);
                conversations.put(record.model.conversationId, record);
                store(record, message, me);
                answer = snapshot(record, me);
            }
        }
        if (answer == null) {
            callback.onException("invalid_request", me == 0L ? "not signed in" : "no members");
        } else {
            callback.onSuccess(answer);
        }
    }

    @Override
    public void addMembers(String conversationId, List<Long> openIds, SendMessageModel message, Callback<List<Long>> callback) {
        long me = me();
        List<Long> added = new ArrayList<>();
        String error;
        synchronized (this) {
            Record record = group(conversationId);
            error = record == null ? "no such group" : !record.members.containsKey(me) ? "not a member"
                    : overLimit(record, openIds) ? "over the member limit" : null;
            if (error == null) {
                for (Long openId : openIds) {
                    if (openId != null && !record.members.containsKey(openId)) {
                        addMember(record, openId, Member.RoleType.ORDINARY);
                        added.add(openId);
                    }
                }
                store(record, message, me);
            }
        }
        answer(callback, error, added);
    }

    @Override
    public void removeMembers(String conversationId, List<Long> openIds, SendMessageModel message, Callback<List<Long>> callback) {
        long me = me();
        List<Long> removed = new ArrayList<>();
        String error;
        synchronized (this) {
            Record record = group(conversationId);
            error = record == null ? "no such group" : record.model.ownerId != me ? "only the owner removes members" : null;
            if (error == null) {
                for (Long openId : openIds) {
                    if (openId != null && openId != me && record.members.remove(openId) != null) {
                        removed.add(openId);
                    }
                }
                record.model.memberCount = record.members.size();
                record.model.lastModify = now();
                store(record, message, me);
            }
        }
        answer(callback, error, removed);
    }

    @Override
    public void listRoles(String conversationId, List<Long> openIds, Callback<List<MemberRoleModel>> callback) {
        long me = me();
        List<MemberRoleModel> roles = new ArrayList<>();
        String error;
        synchronized (this) {
            Record record = conversations.get(conversationId);
            error = record == null || !record.members.containsKey(me) ? "not a member" : null;
            if (error == null) {
                for (MemberRoleModel role : record.members.values()) {
                    if (openIds == null || openIds.contains(role.openId)) {
                        roles.add(copy(role));
                    }
                }
            }
        }
        answer(callback, error, roles);
    }

    @Override
    public void getIcon(List<String> conversationIds, Callback<Map<String, IconOptionModel>> callback) {
        long me = me();
        Map<String, IconOptionModel> icons = new HashMap<>();
        synchronized (this) {
            for (String conversationId : conversationIds) {
                Record record = conversations.get(conversationId);
                if (record != null && record.icon != null && record.members.containsKey(me)) {
                    icons.put(conversationId, record.icon);
                }
            }
        }
        callback.onSuccess(icons);
    }

    @Override
    public void updateTitle(String conversationId, String title, SendMessageModel message, Callback<Void> callback) {
        update(conversationId, false, message, record -> record.model.title = title, callback);
    }

    @Override
    public void updateIcon(String conversationId, IconOptionModel icon, SendMessageModel message, Callback<IconOptionModel> callback) {
        IconOptionModel[] set = new IconOptionModel[1];
        update(conversationId, false, message, record -> {
            IconOptionModel option = icon;
            if (option.type != null && option.type == Conversation.GroupIconType.AUTOMATIC.typeValue()
                    && (option.automaticIcon == null || option.automaticIcon.automaticIconMediaId == null)) {
                option = null;
            }
            setIcon(record, option);
            set[0] = record.icon;
        }, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(set[0]);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }

    @Override
    public void updateExtension(String conversationId, Map<String, String> extension, Callback<Void> callback) {
        update(conversationId, false, null, record -> {
            Map<String, String> merged = record.model.extension != null ? new HashMap<>(record.model.extension) : new HashMap<>();
            merged.putAll(extension);
            record.model.extension = merged;
        }, callback);
    }

    @Override
    public void updateShowHistoryType(String conversationId, int showHistoryType, Callback<Void> callback) {
        update(conversationId, false, null, record -> record.model.showHistoryType = showHistoryType, callback);
    }

    @Override
    public void updateJoinValidationType(String conversationId, int joinValidationType, Callback<Void> callback) {
        update(conversationId, true, null, record -> record.model.joinValidationType = joinValidationType, callback);
    }

    @Override
    public void disband(String conversationId, Callback<Void> callback) {
        update(conversationId, true, null, record -> record.model.status = Conversation.ConversationStatus.DISBAND.name(), callback);
    }

    @Override
    public void sendTypingEvent(String conversationId, int command, int type) {
        // no other member's device is connected to this server, so nobody is told
    }

    @Override
    public void getCode(String conversationId, Callback<CodeInfo> callback) {
        long me = me();
        CodeInfo info = null;
        synchronized (this) {
            Record record = group(conversationId);
            if (record != null && record.members.containsKey(me)) {
                if (record.code == null) {
                    record.code = "gc" + (++lastId) + Long.toString(record.model.createAt, 36);
                    codes.put(record.code, conversationId);
                }
                info = new CodeInfo();
                info.conversationId = conversationId;
                info.code = record.code;
                info.url = "https://qr.app.example/g/" + record.code;
            }
        }
        answer(callback, info == null ? "not a member of the group" : null, info);
    }

    @Override
    public void verifyCode(String code, Callback<ConversationCard> callback) {
        ConversationCard card = null;
        synchronized (this) {
            String conversationId = codes.get(code);
            Record record = conversationId != null ? group(conversationId) : null;
            if (record != null && code.equals(record.code)) {
                card = new ConversationCard();
                card.conversationId = conversationId;
                card.title = record.model.title;
                card.icon = record.model.icon;
                card.memberCount = record.members.size();
                card.ownerId = record.model.ownerId;
                card.code = code;
            }
        }
        answer(callback, card == null ? "invalid QR code" : null, card);
    }

    @Override
    public void hasApplyJoinGroup(String conversationId, String qrCode, Callback<Boolean> callback) {
        long me = me();
        boolean waiting = false;
        synchronized (this) {
            long since = now() - DAY;
            for (FetchJoinGroupValidationModel request : requests) {
                waiting |= request.groupId.equals(conversationId) && request.applicantId == me
                        && request.status == 0 && request.sortKey > since;
            }
        }
        callback.onSuccess(waiting);
    }

    @Override
    public void applyJoinGroup(String conversationId, String applyMessage, long ownerId, String qrCode, Callback<Void> callback) {
        long me = me();
        String error;
        synchronized (this) {
            Record record = group(conversationId);
            error = record == null ? "no such group"
                    : qrCode != null && !qrCode.isEmpty() && !qrCode.equals(record.code) ? "invalid QR code"
                    : record.members.containsKey(me) ? "already a member" : null;
            if (error == null) {
                if (record.model.joinValidationType != null && record.model.joinValidationType == Conversation.JoinValidationType.ONLY_MASTER.typeValue()) {
                    FetchJoinGroupValidationModel request = new FetchJoinGroupValidationModel();
                    request.applyId = ++lastId;
                    request.groupId = conversationId;
                    request.applicantId = me;
                    request.applyMessage = applyMessage;
                    request.status = 0;
                    request.sortKey = now();
                    requests.add(request);
                } else {
                    addMember(record, me, Member.RoleType.ORDINARY);
                }
            }
        }
        answer(callback, error, null);
    }

    @Override
    public void listJoinGroupValidation(long sortKey, int count, Callback<List<FetchJoinGroupValidationModel>> callback) {
        long me = me();
        List<FetchJoinGroupValidationModel> list = new ArrayList<>();
        synchronized (this) {
            for (int i = requests.size() - 1; i >= 0 && list.size() < count; i--) {
                FetchJoinGroupValidationModel request = requests.get(i);
                if ((sortKey <= 0 || request.sortKey < sortKey) && ownedBy(request.groupId, me)) {
                    list.add(request);
                }
            }
        }
        callback.onSuccess(list);
    }

    @Override
    public void acceptJoinGroup(String conversationId, long applyId, SendMessageModel message, Callback<Void> callback) {
        audit(conversationId, applyId, 1, message, callback);
    }

    @Override
    public void rejectJoinGroup(String conversationId, long applyId, Callback<Void> callback) {
        audit(conversationId, applyId, 2, null, callback);
    }

    @Override
    public void cleanJoinGroupValidation(long sortKey, Callback<Void> callback) {
        long me = me();
        synchronized (this) {
            requests.removeIf(request -> request.sortKey <= sortKey && ownedBy(request.groupId, me));
        }
        callback.onSuccess(null);
    }

    @Override
    public void generateIcon(List<Long> openIds, Callback<String> callback) {
        if (openIds == null || openIds.isEmpty()) {
            callback.onException("invalid_request", "no members");
        } else {
            callback.onSuccess(automaticIconId(openIds));
        }
    }

    // --- ConversationRpc

    @Override
    public void getConversation(String conversationId, Callback<ConversationImpl> callback) {
        long me = me();
        ConversationModel model;
        synchronized (this) {
            Record record = conversations.get(conversationId);
            model = record != null && record.members.containsKey(me) ? snapshot(record, me) : null;
        }
        callback.onSuccess(model != null ? ConversationImpl.fromModel(model) : null);
    }

    @Override
    public void hideConversations(List<String> conversationIds, Callback<Void> callback) {
        long me = me();
        synchronized (this) {
            for (String conversationId : conversationIds) {
                Record record = conversations.get(conversationId);
                if (record != null && record.members.containsKey(me)) {
                    record.hiddenFor.add(me);
                }
            }
        }
        callback.onSuccess(null);
    }

    @Override
    public void getParentConversations(List<String> conversationIds, Callback<List<ConversationImpl>> callback) {
        long me = me();
        List<ConversationModel> models = new ArrayList<>();
        synchronized (this) {
            for (String conversationId : conversationIds) {
                Record record = conversations.get(conversationId);
                if (record != null && record.members.containsKey(me)) {
                    models.add(snapshot(record, me));
                }
            }
        }
        callback.onSuccess(toConversations(models));
    }

    @Override
    public void listOwnGroups(int count, Callback<List<ConversationImpl>> callback) {
        long me = me();
        List<Record> groups = new ArrayList<>();
        List<ConversationModel> models = new ArrayList<>();
        synchronized (this) {
            for (Record record : conversations.values()) {
                if (record.model.type == 2 && record.live() && record.members.containsKey(me)) {
                    groups.add(record);
                }
            }
            groups.sort((a, b) -> Long.compare(b.model.lastModify, a.model.lastModify));
            for (int i = 0; i < groups.size() && i < count; i++) {
                models.add(snapshot(groups.get(i), me));
            }
        }
        callback.onSuccess(toConversations(models));
    }

    // --- IDLMessageService

    @Override
    public void send(SendMessageModel message, Callback<SendMessageModel> callback) {
        long me = me();
        boolean sent;
        synchronized (this) {
            Record record = conversations.get(message.conversationId);
            if (record == null && message.conversationId != null && isSingleChatOf(message.conversationId, me)) {
                record = singleChat(message.conversationId);
            }
            sent = record != null && record.live() && record.members.containsKey(me);
            if (sent) {
                store(record, message, me);
                record.hiddenFor.clear();
            }
        }
        if (sent) {
            callback.onSuccess(message);
        } else {
            callback.onException("forbidden", "not a member of the conversation");
        }
    }

    @Override
    public void listMessages(String conversationId, long sinceTime, int count, Callback<List<SendMessageModel>> callback) {
        long me = me();
        List<SendMessageModel> list = new ArrayList<>();
        String error = null;
        synchronized (this) {
            Record record = conversations.get(conversationId);
            if (record != null && !record.members.containsKey(me)) {
                error = "not a member of the conversation";
            } else if (record != null) {
                for (SendMessageModel message : record.messages) {
                    if (message.createdAt > sinceTime && list.size() < count) {
                        list.add(message);
                    }
                }
            }
        }
        answer(callback, error, list);
    }

    // --- IDLUserService

    @Override
    public void getUsers(List<Long> openIds, Callback<List<UserImpl>> callback) {
        List<UserImpl> list = new ArrayList<>();
        synchronized (this) {
            for (Long openId : openIds) {
                UserImpl known = users.get(openId);
                UserImpl user = new UserImpl(openId);
                if (known != null) {
                    user.mAlias = known.mAlias;
                    user.mAliasPinyin = known.mAliasPinyin;
                }
                list.add(user);
            }
        }
        callback.onSuccess(list);
    }

    // --- helpers (called with the lock held unless they answer a callback)

    private interface Change {
        void apply(Record record);
    }

    /** A change by a member (ownerOnly: by the owner) of a live conversation, with its system message. */
    private void update(String conversationId, boolean ownerOnly, SendMessageModel message, Change change, Callback<Void> callback) {
        long me = me();
        String error;
        synchronized (this) {
            Record record = conversations.get(conversationId);
            error = record == null || !record.live() || !record.members.containsKey(me) ? "not a member of the conversation"
                    : ownerOnly && record.model.ownerId != me ? "only the owner may do this" : null;
            if (error == null) {
                change.apply(record);
                record.model.lastModify = now();
                store(record, message, me);
            }
        }
        answer(callback, error, null);
    }

    private void audit(String conversationId, long applyId, int status, SendMessageModel message, Callback<Void> callback) {
        long me = me();
        String error = "no such request";
        synchronized (this) {
            Record record = group(conversationId);
            for (FetchJoinGroupValidationModel request : requests) {
                if (request.applyId == applyId && request.groupId.equals(conversationId)) {
                    error = record == null || record.model.ownerId != me ? "only the owner may do this"
                            : request.status != 0 ? "request already handled" : null;
                    if (error == null) {
                        request.status = status;
                        if (status == 1) {
                            addMember(record, request.applicantId, Member.RoleType.ORDINARY);
                            store(record, message, me);
                        }
                    }
                }
            }
        }
        answer(callback, error, null);
    }

    private static <T> void answer(Callback<T> callback, String error, T result) {
        if (error != null) {
            callback.onException("im_server_refused", error);
        } else {
            callback.onSuccess(result);
        }
    }

    private static boolean overLimit(Record record, List<Long> openIds) {
        Set<Long> after = new HashSet<>(record.members.keySet());
        after.addAll(openIds);
        after.remove(null);
        return record.memberLimit > 0 && after.size() > record.memberLimit;
    }

    private Record group(String conversationId) {
        Record record = conversations.get(conversationId);
        return record != null && record.live() && record.model.type == 2 ? record : null;
    }

    private boolean ownedBy(String conversationId, long uid) {
        Record record = conversations.get(conversationId);
        return record != null && record.model.ownerId == uid;
    }

    private void addMember(Record record, long openId, Member.RoleType roleType) {
        MemberRoleModel role = new MemberRoleModel();
        role.openId = openId;
        role.role = roleType.typeValue();
        record.members.put(openId, role);
        record.model.memberCount = record.members.size();
        record.model.lastModify = now();
    }

    /** Sets the icon; none (or an automatic one without an image) gets one built from the members. */
    private void setIcon(Record record, IconOptionModel icon) {
        if (icon == null) {
            icon = new IconOptionModel();
            icon.type = Conversation.GroupIconType.AUTOMATIC.typeValue();
            icon.automaticIcon = new AutomaticIconModel();
            icon.automaticIcon.automaticIconMediaId = automaticIconId(new ArrayList<>(record.members.keySet()));
            icon.automaticIcon.automaticIconTag = String.valueOf(record.members.size());
        }
        record.icon = icon;
        record.model.icon = icon.automaticIcon != null ? icon.automaticIcon.automaticIconMediaId
                : icon.customIcon != null ? icon.customIcon.customIconMediaId : null;
    }

    private static IconOptionModel customIcon(String mediaId) {
        IconOptionModel icon = new IconOptionModel();
        icon.type = Conversation.GroupIconType.CUSTOM.typeValue();
        icon.customIcon = new CustomIconModel();
        icon.customIcon.customIconMediaId = mediaId;
        return icon;
    }

    /** The same members always give the same image. */
    private static String automaticIconId(List<Long> openIds) {
        StringBuilder id = new StringBuilder("@auto");
        for (Long openId : new TreeSet<>(openIds)) {
            id.append('_').append(openId);
        }
        return id.toString();
    }

    private Record singleChat(String conversationId) {
        Record record = new Record();
        String[] ids = conversationId.split(":");
        record.model.conversationId = conversationId;
        record.model.type = 1;
        record.model.createAt = now();
        record.model.lastModify = record.model.createAt;
        record.model.status = Conversation.ConversationStatus.NORMAL.name();
        addMember(record, Long.parseLong(ids[0]), Member.RoleType.ORDINARY);
        addMember(record, Long.parseLong(ids[1]), Member.RoleType.ORDINARY);
        conversations.put(conversationId, record);
        return record;
    }

    private static boolean isSingleChatOf(String conversationId, long uid) {
        String[] ids = conversationId.split(":");
        return ids.length == 2 && ids[0].matches("\\d+") && ids[1].matches("\\d+")
                && (Long.parseLong(ids[0]) == uid || Long.parseLong(ids[1]) == uid);
    }

    private void store(Record record, SendMessageModel message, long senderId) {
        if (message == null) {
            return;
        }
        message.conversationId = record.model.conversationId;
        message.messageId = ++lastId;
        message.senderId = senderId;
        message.createdAt = now();
        record.messages.add(message);
        record.model.lastModify = message.createdAt;
    }

    /** The conversation as the given user sees it. */
    private static ConversationModel snapshot(Record record, long uid) {
        ConversationModel kept = record.model;
        ConversationModel model = new ConversationModel();
        model.conversationId = kept.conversationId;
        model.type = kept.type;
        model.title = kept.title;
        model.icon = kept.icon;
        model.memberCount = record.members.size();
        model.tag = kept.tag;
        model.extension = kept.extension != null ? new HashMap<>(kept.extension) : null;
        model.createAt = kept.createAt;
        model.lastModify = kept.lastModify;
        model.status = record.live() && record.hiddenFor.contains(uid) ? Conversation.ConversationStatus.HIDE.name() : kept.status;
        model.parentId = kept.parentId;
        model.isParent = kept.isParent;
        model.ownerId = kept.ownerId;
        model.onlyOwnerModifiable = kept.onlyOwnerModifiable;
        model.showHistoryType = kept.showHistoryType;
        model.joinValidationType = kept.joinValidationType;
        return model;
    }

    private static MemberRoleModel copy(MemberRoleModel role) {
        MemberRoleModel model = new MemberRoleModel();
        model.openId = role.openId;
        model.role = role.role;
        model.groupNick = role.groupNick;
        return model;
    }

    private static List<ConversationImpl> toConversations(List<ConversationModel> models) {
        List<ConversationImpl> list = new ArrayList<>();
        for (ConversationModel model : models) {
            list.add(ConversationImpl.fromModel(model));
        }
        return list;
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static long me() {
        return AccountManager.getInstance().getCurrentUid();
    }

    /** Marks a message recalled; only its sender may. */
    @Override
    public void recall(String conversationId, long messageId, Callback<Void> callback) {
        long me = me();
        String error = "only its sender may recall a message";
        synchronized (this) {
            Record record = conversations.get(conversationId);
            for (SendMessageModel message : record != null ? record.messages : new ArrayList<SendMessageModel>()) {
                if (message.messageId != null && message.messageId == messageId && message.senderId != null && message.senderId == me) {
                    message.recallStatus = 1;
                    error = null;
                }
            }
        }
        answer(callback, error, null);
    }
}
