/*
 * Stateless static helpers over Conversation and DingtalkConversation. Single chats (type 1) are
 * keyed "uid1:uid2", so the file helper id, parseCidUid and fetchTitle all work from that form and
 * the current uid from AccountManager. Groups are type 2, which decides the name scheme, the
 * enterprise icon and the default avatar. Org ids come from extensions as strings and are parsed
 * to long. fetchTitle is the only asynchronous helper; it reports through a Consumer rather than a
 * return value.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** Conversation helpers: organization ids, the file helper, single-chat ids and titles, list order. */
public final class ConversationUtils {
    private ConversationUtils() {
    }

    /** The organization of a conversation: its extension "id", else "orgId"; 0 for none. */
    public static long getOrgId(Conversation conversation) {
        if (conversation == null) {
            return 0L;
        }
        // "id" wins whenever present, even if unparsable: with "id" = "abc" and "orgId" = "5" the
        // result is 0, not 5.
        String id = conversation.extension("id") != null ? conversation.extension("id") : conversation.extension("orgId");
        try {
            return id == null ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The organization of a shown conversation: a search result's "orgId", else its conversation's. */
    public static long getDisplayOrgId(DingtalkConversation conversation) {
        // A search result's map takes precedence over anything in the wrapped conversation's
        // extensions.
        if (conversation.mConversationMap != null && conversation.mConversationMap.get("orgId") != null) {
            return Long.parseLong(conversation.mConversationMap.get("orgId"));
        }
        return getOrgId(conversation.mConversation);
    }

    /** The conversations for display, the most recently active first. */
    public static List<DingtalkConversation> sortConversations(List<Conversation> conversations) {
        // A null input gives an empty list, and conversations that castToDisplay turns into null
        // are left out before sorting.
        List<DingtalkConversation> list = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                DingtalkConversation display = DingtalkConversation.castToDisplay(conversation);
                if (display != null) {
                    list.add(display);
                }
            }
        }
        // Collections.sort is stable, so entries that ConversationComparator ranks equal keep
        // their input order.
        Collections.sort(list, new ConversationComparator());
        return list;
    }

    /** The file helper is the signed-in user's chat with themself. */
    public static String getFileHelperCid() {
        long uid = AccountManager.getInstance().getCurrentUid();
        // For uid 42 this gives "42:42", which parseCidUid maps back to 42.
        return uid + ":" + uid;
    }

    /** The file helper conversation, created on first use. */
    public static void getFileHelperConversation(Callback<Conversation> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        // Type 1 is the same value fetchTitle treats as a single chat, and the only member passed
        // is the user themself.
        IMEngine.getIMService(ConversationService.class).createConversation(callback, null, null, null, 1, uid);
    }

    /** The other user of a single chat "uid1:uid2"; 0 when the id is not one. */
    public static long parseCidUid(String cid) {
        // A null id, or one with other than exactly one ':' such as "1:2:3", yields 0.
        String[] ids = cid == null ? new String[0] : cid.split(":");
        if (ids.length != 2) {
            return 0L;
        }
        try {
            long me = AccountManager.getInstance().getCurrentUid();
            // The side that is not the current user wins: with me = 7, "7:9" and "9:7" both give
            // 9, and "7:7" gives 7. If neither side is me, the first side is returned.
            return Long.parseLong(ids[0]) == me ? Long.parseLong(ids[1]) : Long.parseLong(ids[0]);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Hands on, on the main thread, the title a conversation shows: a single chat's peer's name
     * (its own title when the peer cannot be fetched), else its title.
     */
    public static void fetchTitle(Conversation conversation, Consumer<String> shown) {
        // Non-single chats answer synchronously on the caller's thread; only the single-chat path
        // is posted to the main thread.
        if (conversation.type() != 1) {
            shown.accept(conversation.title());
            return;
        }
        // The nickname is preferred over the real name, and a failed profile fetch falls back to
        // the conversation's own title.
        ContactInterface.getInstance().fetchUserProfile(parseCidUid(conversation.conversationId()), new CallbackOf<>(
                profile -> MainThreadHandler.getInstance().post(() -> shown.accept(profile.nick != null ? profile.nick : profile.realName)),
                (code, reason) -> MainThreadHandler.getInstance().post(() -> shown.accept(conversation.title()))));
    }

    /** In a group a member is named by the group nickname, elsewhere by the user's own name. */
    public static DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        // A null conversation gets USER_NAME; the category argument does not affect the result.
        return conversation != null && conversation.type() == 2 ? DingtalkBaseConsts.NAME_SCHEME.GROUP_NICK : DingtalkBaseConsts.NAME_SCHEME.USER_NAME;
    }

    /**
     * The organisation's icon an organisation's group (tag 2) shows: its "icon" extension while
     * "use_enterprise_icon" is "1"; null otherwise.
     */
    public static String getEnterpriseIcon(HashMap<String, String> extension, int tag) {
        // The flag must be exactly "1", and an empty "icon" value is treated like a missing one,
        // so both give null.
        if (tag != 2 || extension == null || !"1".equals(extension.get("use_enterprise_icon"))) {
            return null;
        }
        String icon = extension.get("icon");
        return TextUtils.isEmpty(icon) ? null : icon;
    }

    public static int getDefaultAvatarResId(Conversation conversation) {
        // Any type other than 2, or a null conversation, gets the single-user avatar.
        return conversation != null && conversation.type() == 2 ? R.drawable.conversation_group_default_avatar : R.drawable.conversation_user_default_avatar;
    }
}
