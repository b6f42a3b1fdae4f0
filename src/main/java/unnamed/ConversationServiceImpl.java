/*
 * Implements the conversation API: most public methods validate their arguments, report bad input
 * with code 101002, check the callback, and then start a task on the executor read from
 * ConversationContext after ensureReady(). Reads go to the IMModule conversation cache first and
 * fall back to ConversationRpc or the IDL conversation service. The tasks' onAfterRpc hooks write
 * fetched or created conversations back into that cache. Single chats (type 1 or -1) are built
 * locally under an "a:b" id, while group creation and member changes go to the server together
 * with a system-created message. Static helpers parse single-chat ids, mark gap messages and track
 * the open conversation in a shared volatile field.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Priority;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.models.AutomaticIconModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.CustomIconModel;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.idl.im.models.IconOptionModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.CodeInfo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.MemberRole;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class ConversationServiceImpl implements ConversationService {

    /**
     * Static and volatile, so a value written through setCurrentConversationId on any instance is
     * seen by isCurrentConversation on any thread; it stays null until set.
     */
    private static volatile String currentConversationId = null;      // 当前聊天页面
    private static volatile long cachedUid = 0L;

    /**
     * Returns the instance held by SingletonHolder, which shares the static current-conversation
     * id with every other caller.
     */
    public static ConversationServiceImpl getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Copies creation parameters into the wire model for the server create call, or returns null
     * for null params. A negative member limit is sent as 0, so -5 becomes 0. A group icon object
     * becomes an IconOptionModel carrying either an automatic icon (media id plus tag) or a custom
     * icon (media id only).
     */
    private static CreateConversationModel createModel(CreateConversationParams p) {
        if (p == null) {
            return null;
        }
        CreateConversationModel model = new CreateConversationModel();
        model.openIds = p.getOpenIds();
        model.title = p.getTitle();
        model.icon = p.getIcon();
        model.extension = p.getExtension();
        model.tag = p.getTag();
        model.type = p.getTypeMask();
        model.memberLimit = p.getMemberLimit();
        if (model.memberLimit < 0) {
            model.memberLimit = 0;
        }
        model.superGroup = p.getGroupLevel();
        model.unique = p.getUnique();
        model.showHistoryType = p.getShowHistoryType();

        GroupIconObject groupIconObject = p.getGroupIconObject();
        if (groupIconObject != null) {
            IconOptionModel iOpModel = new IconOptionModel();
            iOpModel.type = groupIconObject.groupIconType;
            // Every icon type other than AUTOMATIC is treated as custom, and the icon tag is not
            // carried in that case.
            if (iOpModel.type.intValue() == Conversation.GroupIconType.AUTOMATIC.typeValue()) {
                AutomaticIconModel automaticIconModel = new AutomaticIconModel();
                automaticIconModel.automaticIconMediaId = groupIconObject.groupIcon;
                automaticIconModel.automaticIconTag = groupIconObject.groupIconTag;
                iOpModel.automaticIcon = automaticIconModel;
            } else {
                CustomIconModel customIconModel = new CustomIconModel();
                customIconModel.customIconMediaId = groupIconObject.groupIcon;
                iOpModel.customIcon = customIconModel;
            }
            model.iconOption = iOpModel;
        }
        return model;
    }


    ConversationServiceImpl() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Create or get single conversation
     *
     * @param iOpenId single conversation user openid
     */
    private static ConversationImpl getOrCreateConversation(ConversationServiceImpl convServImpl, long uid, long iOpenId,
                                                            long tag, Map<String, String> extension, boolean uid64) {
        ConversationImpl conversation = null;
        // Returns null when either id is 0, which createConversation reports as an invalid openid.
        // Neither branch writes to the cache; a conversation built here is cached by the task's
        // onAfterRpc on success.
        if (iOpenId != 0L && uid != 0L) {
            String cid = "";
            // The id puts the two uids in order: with uid64 (type -1) the larger comes first,
            // otherwise the smaller. For uid 5 and openId 9 that gives "9:5" and "5:9"
            // respectively, so both users of a chat derive the same id under the same mode.
            if (uid64) {
                if (iOpenId > uid) {
                    cid = iOpenId + ":" + uid;
                } else {
                    cid = uid + ":" + iOpenId;
                }
            } else {
                if (iOpenId < uid) {
                    cid = iOpenId + ":" + uid;
                } else {
                    cid = uid + ":" + iOpenId;
                }
            }

            conversation = IMModule.getInstance().getConversationCache().get(cid);    // 内存中存在
            if (conversation == null) {
                // 内存中不存在
                conversation = new ConversationImpl();
                conversation.mCid = cid;
                // A fresh local record is a type-1 chat of two members marked OFFLINE, with title
                // and icon both set to the peer's openid as text; creation and last-modify times
                // share one timestamp.
                conversation.mConversationType = 1;
                conversation.mTotalMemberCount = 2;
                conversation.mCreateAt = ConversationChecks.now();
                conversation.mStatus = Conversation.ConversationStatus.OFFLINE;
                conversation.mTitle = Long.toString(iOpenId);
                conversation.mIcon = Long.toString(iOpenId);
                conversation.mTag = tag;
                conversation.mExtension = extension;
                conversation.mLastModify = conversation.mCreateAt;
            }
        }
        return conversation;
    }


    @Override
    public void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int conversationType, Long... openIds) {
        // Fills tag 0 and a null extension and delegates to the next overload.
        createConversation(callback, title, icon, message, conversationType, 0L, null, openIds);
    }

    @Override
    public void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int conversationType, long tag, Map<String, String> extension, Long... openIds) {
        // Adds member limit 0 and group level 0; createModel sends a limit of 0 to the server
        // unchanged.
        createConversation(callback, title, icon, message, conversationType, tag, extension, 0, 0, openIds);
    }

    /**
     * Packs the loose arguments into CreateConversationParams; a null openIds array becomes a null
     * list, which both creation paths later reject with 101002.
     */
    public void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int conversationType, long tag, Map<String, String> extension, int memberLimit, int level, Long... openIds) {
        final CreateConversationParams createConversationParams = new CreateConversationParams();
        createConversationParams.setOpenIds(openIds == null ? null : Arrays.asList(openIds));
        createConversationParams.setTitle(title);
        createConversationParams.setIcon(icon);
        createConversationParams.setTypeMask(conversationType);
        createConversationParams.setTag(tag);
        createConversationParams.setExtension(extension);
        createConversationParams.setMemberLimit(memberLimit);
        createConversationParams.setGroupLevel(level);
        createConversationParams.setMessage(message);
        createConversation(callback, createConversationParams);
    }

    @Override
    public void createConversation(Callback<Conversation> callback, CreateConversationParams params) {
        final int typeMask;

        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            // A null params is reported before the callback itself is checked.
            if (params == null) {
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR, param is null");
                return;
            }

            typeMask = params.getTypeMask();
            span.info("[API] createConv, type=" + typeMask);

            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            // The message is required only on the server path (types other than 1 and -1), the one
            // that sends it; single chats are created without one (profile, call records, forward).
            Message message = params.getMessage();
            if (typeMask != 1 && typeMask != -1 && !ConversationChecks.checkNotNull(callback, message)) {
                return;
            }

            // The context is made ready before its executor is read; the task body below then runs
            // on that executor.
            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            new RpcTask<Void, ConversationImpl>(callback, true, executor) {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public void onExecuteRpc(Void input, Callback<ConversationImpl> callback) {
                    LogSpan span = null;
                    try {
                        span = ImLog.begin("[TAG] ConvServ", "im");
                        // Type -1 takes the single-chat path like type 1 but switches
                        // getOrCreateConversation to larger-uid-first ordering.
                        boolean typeAll = typeMask == -1;
                        if ((typeMask == 1) || typeAll) {
                            List<Long> openIds = params.getOpenIds();
                            // Only the first openid is used on this path; any further ids are
                            // ignored.
                            if (openIds == null || openIds.isEmpty()) {
                                span.warn("[API] Param uid null");
                                callback.onException("101002", "PARAMETER_ERR" + "openid is null");
                            } else {
                                ConversationContext.ensureReady();
                                ConversationImpl iConv = getOrCreateConversation(ConversationServiceImpl.this, ConversationContext.getCurrentUid(), openIds.get(0), params.getTag(), params.getExtension(), typeAll);
                                if (iConv == null) {
                                    span.warn("[API] Create chat conv null");
                                    callback.onException("101002", "PARAMETER_ERR openid is err");
                                } else {
                                    callback.onSuccess(iConv);
                                }
                            }
                        } else {
                            // Server path: the message is marked as system-created before it is
                            // converted to the send model, and the session is refreshed before the
                            // call goes out.
                            MessageHelper.setCreatorType((MessageImpl) params.getMessage(), Message.CreatorType.SYSTEM);
                            CreateConversationModel model = createModel(params);
                            ConversationRpc rpc = IMModule.getInstance().getConversationRpc();
                            MessageImpl localMsg = (MessageImpl) params.getMessage();
                            ConversationContext.ensureReady();
                            ConversationContext.refreshSession();

                            SendMessageModel sendModel = MessageHelper.toSendModel(localMsg);

                            // These checks run after the message conversion; a null model or an
                            // empty openid list fails here without contacting the server.
                            if (model == null) {
                                callback.onException("101002", "101002 model is null");
                                return;
                            } else if (model.openIds == null || model.openIds.size() == 0) {
                                callback.onException("101002", "101002 openid is empty");
                                return;
                            }

                            // CreateConversationCallback adapts the server reply for the task
                            // callback; its message id is traced under the RPC tag before the
                            // call.
                            ResultConverter sendCb = new CreateConversationCallback(rpc, callback, model);
                            RpcTracer.trace("[TAG] ConvRpc", "[RPC] createConv", sendCb.getMid());
                            ServiceLocator.getService(IDLConversationService.class).create(model, sendModel, sendCb);
                        }
                    } finally {
                        ImLog.end(span);
                    }
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {
                    // Both creation paths end here, so each successful create, local or server,
                    // lands in the conversation cache.
                    if (result.success) {
                        IMModule.getInstance().getConversationCache().put((ConversationImpl) result.data);
                    }
                    return result;
                }
            }.start();
        } finally {
            ImLog.end(span);
        }

    }

    /**
     * @param count     当 count <= 0 时，会将会话列表全量取出
     */
    @Override
    public void listConversations(Callback<List<Conversation>> callback, int count, int groupType) {
        StatisticsEntry statEntry = null;
        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            span.info("[API] listConv, type=" + groupType);
            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            // Group lists (type 2) and all other lists are timed under separate statistic names;
            // elapsedRealtime is used so wall-clock changes don't distort the timing.
            if (groupType == 2) {
                statEntry = RpcStatistics.start("ListGroup");
            } else {
                statEntry = RpcStatistics.start("ListConv");
            }
            statEntry.startTime = SystemClock.elapsedRealtime();

            // A non-positive count asks for the whole list by mapping to Integer.MAX_VALUE - 1:
            // count 0 or -3 both become 2147483646, while 20 stays 20.
            final int wanted = count <= 0 ? Integer.MAX_VALUE - 1 : count;

            // The task receives the wrapped callback for results and the caller's own callback as
            // well, together with the statistics entry.
            final CallbackWrapper cb = new CallbackWrapper(callback);
            ConversationContext.ensureReady();
            new ListConversationsTask(ConversationServiceImpl.this, cb, true, ConversationContext.getExecutor(), groupType, wanted, statEntry, callback).start();
        } finally {
            ImLog.end(span);
        }
    }

    @Override
    public void listLocalGroupConversations(Callback<List<Conversation>> callback, int count) {
        StatisticsEntry statEntry = null;
        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            span.info("[API] listLocalGroupConversations");
            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            statEntry = RpcStatistics.start("ListGroup");
            statEntry.startTime = SystemClock.elapsedRealtime();

            final CallbackWrapper cb = new CallbackWrapper(callback);
            ConversationContext.ensureReady();
            // Unlike listConversations, count is passed on unchanged, so a non-positive value
            // reaches ListLocalGroupTask as is.
            new ListLocalGroupTask(ConversationServiceImpl.this, cb, true, ConversationContext.getExecutor(), count, statEntry, callback).start();
        } finally {
            ImLog.end(span);
        }
    }

    @Override
    public void getConversation(Callback<Conversation> callback, final String conversationId) {
        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            span.info("[API] getConv, " + conversationId);
            if (TextUtils.isEmpty(conversationId)) {
                span.warn("[API] Param cid null");
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversationId");
                return;
            }
            final Callback<Conversation> callerCallback = callback;
            if (!ConversationChecks.checkCallback(callerCallback)) {
                return;
            }

            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            new RpcTask<Void, ConversationImpl>(callerCallback, true, executor) {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public void onExecuteRpc(Void input,
                                         final Callback<ConversationImpl> callback) {

                    // On a cache hit the cached object goes straight to the caller's callback
                    // rather than the task callback; on a miss the RPC result comes back through
                    // the task callback.
                    ConversationImpl conversation = IMModule.getInstance().getConversationCache().get(conversationId);
                    if (conversation != null) {
                        CallbackUtils.onSuccess(callerCallback, conversation);
                    } else {
                        IMModule.getInstance().getConversationRpc().getConversation(conversationId, callback);
                    }
                }

                @Override
                public RpcResult onAfterRpc(
                        RpcResult result) {
                    if (result.success && result.data != null) {
                        IMModule.getInstance().getConversationCache().put((ConversationImpl) result.data);
                        // After storing, the result is replaced by whatever the cache returns for
                        // that cid, so the caller receives the instance the cache holds.
                        result.data = IMModule.getInstance().getConversationCache().get(((ConversationImpl) result.data).mCid);
                    }
                    return result;
                }
            }.start();
        } finally {
            ImLog.end(span);
        }
    }


    @Override
    public void syncConversationProperties(Callback<Conversation> callback, String conversationId) {
        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            span.info("[API] getRemoteConv, " + conversationId);
            if (TextUtils.isEmpty(conversationId)) {
                span.warn("[API] Param cid null");
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversationId");
                return;
            }

            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            // Unlike getConversation, no cache lookup happens here; the work goes straight to
            // SyncConversationTask.
            new SyncConversationTask(ConversationServiceImpl.this, callback, true, executor, conversationId).start();
        } finally {
            ImLog.end(span);
        }
    }

    public void removeConversations(Callback<Void> callback,
                                    String... conversationIds) {
        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            // A null or empty id array is rejected with 101002 before the callback itself is
            // checked.
            if (conversationIds == null || conversationIds.length == 0) {
                span.warn("[API] Param cid null");
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversationIds");
                return;
            }
            span.info("[API] rmConv, size=" + conversationIds.length);
            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            new DeleteConversationsTask(ConversationServiceImpl.this, callback, true, executor, conversationIds).start();
        } finally {
            ImLog.end(span);
        }
    }

    /**
     * Hide conversations
     *
     * @param conversationIds cid group
     */
    public void hideConversations(Callback<Void> callback, final String... conversationIds) {
        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            if (conversationIds == null || conversationIds.length == 0) {
                span.warn("[API] Param cids null");
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversationIds");
                return;
            }
            span.info("[API] hideConversations, size=" + conversationIds.length);
            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            new RpcTask<Void, Void>(callback, true, executor) {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    // Entries leave the local cache before the hide RPC is sent, so they are gone
                    // locally whatever the RPC's outcome.
                    IMModule.getInstance().getConversationCache().remove(conversationIds);
                    IMModule.getInstance().getConversationRpc().hideConversations(Arrays.asList(conversationIds), callback);
                }
            }.start();
        } finally {
            ImLog.end(span);
        }
    }

    /**
     * Add members to conversation
     */
    @Override
    public void addMembers(Callback<List<Long>> callback, String conversationId, Message message, Long... openIds) {
        // Copied into a mutable ArrayList; a null array stays null and is rejected by checkNotNull
        // below.
        final List<Long> ids = (openIds == null) ? null : new ArrayList<Long>(Arrays.asList(openIds));

        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");

            if (TextUtils.isEmpty(conversationId)) {
                span.warn("[API] Param cid null");
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversationId");
                return;
            }

            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            if (!ConversationChecks.checkNotNull(callback, ids)) {
                return;
            }

            if (!ConversationChecks.checkNotNull(callback, message)) {
                return;
            }

            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            new RpcTask<Void, List<Long>>(callback, false, executor) {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public void onExecuteRpc(Void input, Callback<List<Long>> callback) {
                    // 设置消息创建类型
                    MessageHelper.setCreatorType((MessageImpl) message, Message.CreatorType.SYSTEM);
                    ConversationRpc rpc = IMModule.getInstance().getConversationRpc();
                    MessageImpl localMsg = (MessageImpl) message;
                    ConversationContext.ensureReady();
                    ConversationContext.refreshSession();

                    SendMessageModel sendModel = MessageHelper.toSendModel(localMsg);

                    if (TextUtils.isEmpty(conversationId)) {
                        callback.onException("101002", "101002 conversation id is empty");
                        return;
                    } else if (ids == null || ids.size() == 0) {
                        callback.onException("101002", "101002 openid is empty");
                        return;
                    }

                    // Binds the send model to the target conversation; a null send model skips
                    // this and reaches the service as null.
                    if (sendModel != null) {
                        sendModel.conversationId = conversationId;
                    }

                    // AddMembersCallback adapts the service reply for the task callback; its mid
                    // is traced before the call.
                    ResultConverter cbWrapper = new AddMembersCallback(rpc, callback);
                    RpcTracer.trace("[TAG] ConvRpc", "[RPC] addMember", cbWrapper.getMid());
                    ServiceLocator.getService(IDLConversationService.class).addMembers(conversationId, ids, sendModel, cbWrapper);
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {
                    // Work after the member change is left to
                    // SyncConversationTask.afterMemberChange, which gets this service, the
                    // executor and the cid along with the result.
                    return SyncConversationTask.afterMemberChange(ConversationServiceImpl.this, executor, conversationId, result);
                }
            }.start();
        } finally {
            ImLog.end(span);
        }
    }

    /**
     * Remove members from conversation
     *
     * @param openIds   群聊里面的用户id数组
     */
    @Override
    public void removeMembers(Callback<List<Long>> callback, String conversationId, Message message, Long... openIds) {

        // This has to be a real ArrayList: the list from Arrays.asList is fixed-size, and
        // ids.remove below would throw UnsupportedOperationException on it.
        final List<Long> ids = (openIds == null) ? null : new ArrayList<Long>(Arrays.asList(openIds));

        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");

            if (TextUtils.isEmpty(conversationId)) {
                span.warn("[API] Param cid null");
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversationId");
                return;
            }

            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }

            // 从待移除列表中去掉调用者本身
            if (null != ids) {
                ConversationContext.ensureReady();
                // Long.valueOf selects remove(Object) rather than remove(int index). For ids [5,
                // 9] and current uid 5 the list becomes [9]; a uid that isn't listed leaves it
                // unchanged.
                ids.remove(Long.valueOf(ConversationContext.getCurrentUid()));
            }

            if (!ConversationChecks.checkNotNull(callback, ids)) {
                return;
            }

            if (!ConversationChecks.checkNotNull(callback, message)) {
                return;
            }

            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            // RemoveMembersTask receives the list with the caller already taken out.
            new RemoveMembersTask(ConversationServiceImpl.this, callback, false, executor, message, conversationId, ids).start();
        } finally {
            ImLog.end(span);
        }
    }

    /**
     * @param callback       回调方法
     * @param conversationId 群聊ID
     * @param offset         偏移量
     * @param count          个数
     */
    @Override
    public void listMembers(final Callback<List<Member>> callback, String conversationId, int offset, int count) {
        if (TextUtils.isEmpty(conversationId)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversationId");
            return;
        }

        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        // This path uses WKManager's executor at NORMAL priority and skips ensureReady, unlike the
        // other entry points.
        WKExecutor executor = WKManager.getWKExecutor();
        new ListMembersTask(ConversationServiceImpl.this, callback, false, executor, Priority.NORMAL, conversationId, offset, count).start();
    }

    public void getTotalUnreadCount(Callback<Integer> callback,
                                    boolean containNotificationOff) {
        if (ConversationChecks.checkCallback(callback)) {
            ConversationContext.ensureReady();
            // The unread-count task is handed to the executor directly instead of going through a
            // task's start().
            ConversationContext.getExecutor().execute(
                    new TotalUnreadCountTask(
                            ConversationServiceImpl.this,
                            containNotificationOff,
                            callback));
        }
    }

    /**
     * Returns the part of an "a:b" single-chat id that isn't currentUid: "5:9" gives 9 for current
     * 5 and 5 for current 9. If the first part isn't currentUid it is returned, even when neither
     * part matches. A null id or one without a colon gives 0, and only the first two parts are
     * read.
     */
    public static long getPeerUid(String conversationId, long currentUid) {
        if (conversationId != null) {
            String ids[] = conversationId.split(":");
            if (ids.length >= 2) {
                long uid1 = LongParser.parse(ids[0]);
                return uid1 == currentUid ? LongParser.parse(ids[1]) : uid1;
            }
        }
        return 0;
    }

    /**
     * 单聊会话 ID {@param cid} 转换为 MemberRole 列表
     *
     * @param cid The single conversation id
     * @return The list of two MemberRoles who lay in the conversation
     */
    public static List<MemberRole> parseMemberRoles(String cid) {
        List<MemberRole> roles = null;
        // Returns null unless the id splits into exactly two parts: "5:9" yields ORDINARY roles
        // for 5 then 9, while "5:9:1" or an id without a colon yields null.
        if (cid.contains(":")) {
            String[] ids = cid.split(":");
            if (ids.length == 2) {
                roles = new ArrayList<MemberRole>(2);
                MemberRole role1 = new MemberRole();
                role1.mOpenId = LongParser.parse(ids[0]);
                role1.mRole = Member.RoleType.ORDINARY.typeValue();
                roles.add(role1);
                MemberRole role2 = new MemberRole();
                role2.mOpenId = LongParser.parse(ids[1]);
                role2.mRole = Member.RoleType.ORDINARY.typeValue();
                roles.add(role2);
            }
        }
        return roles;
    }

    //增加ConversationChangeListener
    @Override
    public void addConversationChangeListener(final ConversationChangeListener listener) {
        // A null listener is ignored, here and in the three listener methods below.
        if (listener != null) {
            ConversationListenerRegistry.addChangeListener(listener);
        }
    }

    @Override
    public void removeConversationChangeListener(
            final ConversationChangeListener listener) {
        if (listener != null) {
            ConversationListenerRegistry.removeChangeListener(listener);
        }
    }

    //增加ConversationListener
    @Override
    public void addConversationListener(final ConversationListener listener) {
        if (listener != null) {
            ConversationListenerRegistry.addListener(listener);
        }
    }

    @Override
    public void removeConversationListener(final ConversationListener listener) {
        if (listener != null) {
            ConversationListenerRegistry.removeListener(listener);
        }
    }

    @Override
    public void getCode(Callback<CodeInfo> callback, String cid) {
        // getCode and getQRCode are one operation; all validation lives in getQRCode.
        getQRCode(callback, cid);
    }

    // 根据会话id获取qrCode
    public void getQRCode(Callback<CodeInfo> callback, final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR"
                    + " invalid conversationId");
            return;
        }

        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new QrCodeTask(ConversationServiceImpl.this, callback, false, executor, conversationId).start();
    }


    //根据qrCode 拉取会话详情
    @Override
    public void verifyCode(Callback<ConversationCard> callback, String code) {
        // verifyCode forwards to verifyQRCode, which holds the checks.
        verifyQRCode(callback, code);
    }

    public void verifyQRCode(Callback<ConversationCard> callback, final String code) {
        if (TextUtils.isEmpty(code)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR"
                    + " invalid code string");
            return;
        }

        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new VerifyCodeTask(ConversationServiceImpl.this, callback, false, executor, code).start();
    }

    public void resetAllUnreadCount() {
        Callback<Void> callback = null;
        if (ConversationChecks.checkCallback(callback)) {
            ConversationContext.ensureReady();
            WKExecutor executor = ConversationContext.getExecutor();
            new RpcTask<Void, Void>(callback, false, executor) {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public void onExecuteRpc(Void input, Callback<Void> callback) {
                    IMModule.getInstance().getConversationCache().clear();
                }
            }.start();
        }
    }

    /**
     * 加载父会话
     *
     * @param conversationId 会话id
     * @param callback       回调
     */
    public void loadConversationWithParent(final String conversationId, Callback<ConversationImpl> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR" + " invalid conversationId");
            }
            return;
        }

        // A cache hit resolves the parent directly. A miss first fetches the conversation, and
        // ConversationLoadCallback carries the id and the caller's callback into the rest of the
        // load.
        ConversationImpl conversation = IMModule.getInstance().getConversationCache().get(conversationId);
        if (null != conversation) {
            loadParentConversation(conversation, callback);
        } else {
            IMModule.getInstance().
                    getConversationRpc().
                    getConversation(conversationId, new ConversationLoadCallback(ConversationServiceImpl.this, conversationId, callback));
        }
    }

    /**
     * 加载父会话
     */
    private void loadParentConversation(final ConversationImpl conversation, final Callback<ConversationImpl> callback) {
        if (null == conversation) {
            if (null != callback) {
                callback.onException("101002", "PARAMETER_ERR current conversation is null");
            }
            return;
        }
        // 根会话
        if (ConversationImpl.isRootConversation(conversation)) {
            if (null != callback) {
                callback.onSuccess(conversation);
            }
            return;
        }

        // The parent is fetched only when none is attached yet, using mParentId as its id.
        if (null == conversation.getParent()) {
            final String parentId = conversation.mParentId;
            IMModule.getInstance().getConversationRpc().getConversation(parentId, new Callback<ConversationImpl>() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    // A failed parent fetch still reports success with the child, whose parent
                    // stays unattached, so callers must cope with a missing parent.
                    if (null != callback) {
                        callback.onSuccess(conversation);
                    }
                }

                @Override
                public void onProgress(ConversationImpl data, int progress) {

                }

                @Override
                public void onSuccess(ConversationImpl data) {
                    // The fetched parent is stored first and then read back by parentId, so the
                    // child links to the cache's instance.
                    IMModule.getInstance().getConversationCache().put(data);

                    conversation.mParentConversation = IMModule.getInstance().getConversationCache().get(parentId);
                    if (null != callback) {
                        callback.onSuccess(conversation);
                    }

                }
            });

        } else if (null != callback) {
            // The parent is already attached.
            callback.onSuccess(conversation);
        }
    }

    /**
     * 加载父会话集合，可以过滤出放进去loadList中的会话
     *
     * @param conversationIds 会话id列表
     * @param callback        回调
     */
    public void loadConversationsWithParents(List<String> conversationIds, Callback<List<ConversationImpl>> callback) {
        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            // An empty list is rejected; conversationIds must be non-null because isEmpty is
            // called on it directly.
            if (conversationIds.isEmpty()) {
                if (callback != null) {
                    callback.onException("101002", "PARAMETER_ERR" + " conversationIds is empty");
                }
                return;
            }

            span.info("[API] getConvsParent, sz=" + conversationIds.size());

            List<ConversationImpl> parentList = new ArrayList<ConversationImpl>();
            List<String> loadList = new ArrayList<String>();
            // 遍历列表,发现需要get的conv id
            for (String id : conversationIds) {
                // Uncached ids are queued for loading themselves. Cached ones go to parentList
                // and, when isAbsentOrParent holds, queue their mParentId. For ids [a, b] where a
                // is cached and qualifies with parent p and b is absent, loadList is [p, b] and
                // parentList is [a].
                ConversationImpl conversation = IMModule.getInstance().getConversationCache().get(id);
                if (null == conversation) {
                    loadList.add(id);
                } else {
                    parentList.add(conversation);
                    // 备选的parent conv id
                    if (ConversationImpl.isAbsentOrParent(conversation)) {
                        loadList.add(conversation.mParentId);
                    }
                }
            }

            span.info("[API] get absent conv " + loadList.toString());
            // load 会话
            IMModule.getInstance().getConversationRpc().getParentConversations(loadList, new ParentConversationCallback(ConversationServiceImpl.this, parentList, callback));
        } finally {
            ImLog.end(span);
        }
    }

    /**
     * 拉取群聊列表
     *
     * @param count    指定拉取个数
     * @param callback 回调
     */
    public void listOwnGroup(int count, Callback<List<Conversation>> callback) {
        // Overload with the arguments in the other order, forwarding to listOwnGroup(callback,
        // count).
        listOwnGroup(callback, count);
    }

    public void listOwnGroup(Callback<List<Conversation>> callback, int count) {

        LogSpan span = null;
        try {
            span = ImLog.begin("[TAG] ConvServ", "im");
            span.info("[API] listOwnGroup start");

            if (!ConversationChecks.checkCallback(callback)) {
                return;
            }


            // Same count rule as listConversations: 0 or less becomes Integer.MAX_VALUE - 1.
            final int wanted = count <= 0 ? Integer.MAX_VALUE - 1 : count;
            final CallbackWrapper cb = new CallbackWrapper(callback);
            ConversationContext.ensureReady();
            new ListOwnGroupTask(ConversationServiceImpl.this, cb, true, ConversationContext.getExecutor(), wanted).start();
        } finally {
            ImLog.end(span);
        }
    }

    public void setCurrentConversationId(String conversationId) {
        // Writes the shared static field, so isCurrentConversation sees the value whichever
        // instance it is called on.
        currentConversationId = conversationId;
    }

    /**
     * 标记缺失消息：若新会话的最新消息与老会话相同，
     * 只有当该消息是当前用户在3分钟内发送的，才作为缺失消息
     *
     * @param oldConv 老会话
     * @param conv    新会话
     */
    public static void markGapMessage(ConversationImpl oldConv, ConversationImpl conv, Map<String, MessageImpl> gapMessages) {
        String cid = conv.conversationId();
        MessageImpl lastMsg = (MessageImpl) conv.latestMessage();
        // A conversation without a latest message is never marked.
        if (lastMsg == null) {
            return;
        }
        // An unchanged latest message counts as a gap only when the current user sent it less than
        // 3 minutes (180000 ms) ago. A message from the user sent 100 s ago is marked; one sent
        // 200 s ago, or one from someone else, is not. A changed latest message is always marked.
        if (lastMsg.equals(oldConv.latestMessage())) {
            long from = lastMsg.senderId();
            //超过3mins的缺失消息，不再认为是缺失消息
            ConversationContext.ensureReady();
            if (from == ConversationContext.getCurrentUid()
                    && Math.abs(ConversationChecks.now() - lastMsg.createdAt()) < 3 * 60 * 1000) {
            } else {
                return;
            }
        }
        ImLog.log("[SYNC] ConvServ", "[SYNC] gap exist conv "
                + cid + " lastMid: " + lastMsg.messageId(), "im");

        // Marked messages get flag 2 and are keyed by cid, so a later mark for the same cid
        // replaces the earlier one in gapMessages.
        lastMsg.mFlag = 2;
        gapMessages.put(cid, lastMsg);
    }

    public static boolean isCurrentConversation(String cid) {
        // TextUtils.equals treats two nulls as equal, so a null cid matches while no current id
        // has been set.
        return TextUtils.equals(currentConversationId, cid);
    }

    @Override
    public void hasApplyJoinGroupRecently(String id, String qrCode, Callback<Boolean> callback) {
        if (TextUtils.isEmpty(id)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversation id");
            return;
        }

        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new HasApplyJoinGroupTask(ConversationServiceImpl.this, callback, false, executor, id, qrCode).start();
    }


    @Override
    public void applyJoinGroup(String id, String applyMessage, long ownerId, String qrCode, Callback<Void> callback) {
        if (TextUtils.isEmpty(id)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversation id");
            return;
        }

        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new ApplyJoinGroupTask(ConversationServiceImpl.this, callback, false, executor, id, ownerId, applyMessage, qrCode).start();
    }

    @Override
    public void listJoinGroupValidation(long timeStamp, int count, Callback<List<FetchJoinGroupValidationModel>> callback) {
        // No parameter checks here: timeStamp and count reach the task as given.
        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new ListJoinGroupValidationTask(ConversationServiceImpl.this, callback, false, executor, timeStamp, count).start();
    }

    /**
     * 更改申请入群请求状态
     *
     * @param groupId   群ID
     * @param applyId   申请记录ID
     */
    @Override
    public void auditJoinGroup(String groupId, long applyId, Message message, Callback<Void> callback) {
        if (TextUtils.isEmpty(groupId)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversation id");
            return;
        }

        // applyId must be positive; 0 or a negative id fails with 101002 before the callback
        // check.
        if (applyId <= 0) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid applyId id");
            return;
        }

        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new AuditJoinGroupAcceptTask(ConversationServiceImpl.this, callback, false, executor, groupId, applyId, message).start();
    }

    @Override
    public void deleteJoinGroup(String groupId, long applyId, Callback<Void> callback) {
        if (TextUtils.isEmpty(groupId)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid conversation id");
            return;
        }

        if (applyId <= 0) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR" + " invalid applyId id");
            return;
        }

        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        // Same checks as auditJoinGroup, but the rejection task carries no message.
        new AuditJoinGroupRejectTask(ConversationServiceImpl.this, callback, false, executor, groupId, applyId).start();
    }

    //清除验证记录
    @Override
    public void cleanJoinGroupValidationByOwner(long sortKey, Callback<Void> callback) {
        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new CleanJoinValidationTask(ConversationServiceImpl.this, callback, false, executor, sortKey).start();
    }

    // 获取群成员群昵称.
    public void listGroupNicks(final String conversationId, final List<Long> openIds, final Callback<List<GroupNickObject>> callback) {
        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new RpcTask<Void, List<GroupNickObject>>(callback, false, executor) {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void onExecuteRpc(Void input,
                                     Callback<List<GroupNickObject>> callback) {
                ConversationRpc conversationRpc = IMModule.getInstance().getConversationRpc();
                // The cid is validated only inside the task on the executor, and that error is
                // reported only when the task callback is non-null.
                if (TextUtils.isEmpty(conversationId) && null != callback) {
                    callback.onException("101002", "PARAMETER_ERR" + " cid invalidate");
                    return;
                }
                // ListRolesCallback gets the cid along with the rpc to convert the service reply.
                ListRolesCallback cbWrapper = new ListRolesCallback(conversationRpc, callback, conversationId);
                ServiceLocator.getService(IDLConversationService.class).listRoles(conversationId, openIds, cbWrapper);
            }
        }.start();
    }

    @Override
    public void generateGroupIcon(List<Long> openIds, Callback<String> callback) {
        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new GenerateGroupIconTask(ConversationServiceImpl.this, callback, false, executor, openIds).start();

    }

    @Override
    public void listGroupIcons(List<String> conversationIds, Callback<Map<String, String>> callback) {
        if (!ConversationChecks.checkCallback(callback)) {
            return;
        }

        // Unlike the other entry points, this issues the service call on the caller's thread
        // without a task.
        ConversationRpc conversationRpc = IMModule.getInstance().getConversationRpc();
        final Callback<List<GroupIconObject>> getIconListCallback =
                new GroupIconsCallback(ConversationServiceImpl.this, callback);

        // Null or empty ids fail through the GroupIconsCallback wrapper rather than the caller's
        // callback directly.
        if (conversationIds == null || conversationIds.isEmpty()) {
            getIconListCallback.onException("101002", "101002 conversationIds is empty");
            return;
        }

        // On reply, GroupIconListCallback turns the server's map into GroupIconObjects and hands
        // them to GroupIconsCallback, which reports to the caller.
        ResultConverter cbWrapper = new GroupIconListCallback(conversationRpc, getIconListCallback);
        RpcTracer.trace("[TAG] ConvRpc", "[RPC] getGroupIcons", cbWrapper.getMid());
        ServiceLocator.getService(IDLConversationService.class).getIcon(conversationIds, cbWrapper);
    }

    @Override
    public void clearInactiveConversations(Callback<Void> callback) {
        final Callback<Void> callerCallback = callback;
        ConversationContext.ensureReady();
        WKExecutor executor = ConversationContext.getExecutor();
        new RpcTask<Void, Void>(callback, true, executor) {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void onExecuteRpc(Void input, Callback<Void> callback) {
                try {
                    // Works from every cached conversation, listed with the limit
                    // Integer.MAX_VALUE - 1.
                    List localConvs = IMModule.getInstance().
                            getConversationCache().
                            list(Integer.MAX_VALUE - 1);

                    if (null != localConvs && localConvs.size() > 0) {
                        List<Conversation> rawList = new ArrayList<Conversation>(localConvs);


                        //移除掉本地所有tag=4的会话
                        for (int i = rawList.size() - 1; i >= 0; i--) {
                            Conversation conv = rawList.get(i);
                            if (null != conv && conv.tag() == 4L) {
                                rawList.remove(i);
                            }
                        }

                        List<Conversation> inActiveList = new ArrayList<Conversation>();

                        long currentTime = System.currentTimeMillis();
                        //只做90天的
                        long timeDiff = currentTime - 90 * 24 * 60 * 60 * 1000l;
                        for (Conversation conv : rawList) {
                            if (null != conv && null != conv.latestMessage() && conv.latestMessage().createdAt() < timeDiff) {
                                inActiveList.add(conv);
                            }
                        }

                        // 除去将要清理的消息，所有会话列表
                        List<Conversation> activeList = new ArrayList<Conversation>();
                        activeList.addAll(rawList);
                        // activeList is rawList minus the inactive conversations, so the two lists
                        // split rawList between them.
                        activeList.removeAll(inActiveList);

                        // 执行清理
                        for (int i = 0; i < inActiveList.size(); i++) {
                            Conversation conv = inActiveList.get(i);
                            // Message caches are evicted only for inactive conversations still
                            // present in the conversation cache.
                            if (IMModule.getInstance().getConversationCache().contains(conv.conversationId())) {
                                IMModule.getInstance().getMessageCache().evict(conv.conversationId());
                            }

                            if (null != callerCallback) {
                                // Progress uses one scale over rawList: with 4 conversations of
                                // which 1 is inactive, the eviction step reports 25 and the syncs
                                // report 50, 75 and 100.
                                int progress = (i + 1) * 100 / rawList.size();
                                callerCallback.onProgress(null, progress);
                            }

                        }

                        // 同步消息
                        for (int i = 0; i < activeList.size(); i++) {
                            Conversation conv = activeList.get(i);
                            int progress = ((i + inActiveList.size() + 1) * 100) / rawList.size();

                            if (null != conv) {
                                IMModule.getInstance().getMessageCache()
                                        .syncMessages(conv.conversationId(), 10000, new ProgressForwardCallback(this, progress));
                            }

                            if (null != callerCallback) {
                                callerCallback.onProgress(null, progress);
                            }
                        }
                    }

                    // Also reached when the cache holds no conversations, in which case success is
                    // reported without any progress calls.
                    if (null != callerCallback) {
                        callerCallback.onSuccess(null);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();

                    if (null != callerCallback) {
                        callerCallback.onException(null, null);
                    }
                }
            }
        }.start();
    }
}
