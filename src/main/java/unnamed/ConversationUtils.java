package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;

/** What the IM screens read off a conversation. */
public final class ConversationUtils {
    /** The tag of an organisation's group. */
    private static final int TAG_ORG_GROUP = 2;

    private ConversationUtils() {
    }

    /** In a group a member is named by the group nickname, elsewhere by the user's own name. */
    public static DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        return conversation != null && conversation.type() == 2 ? DingtalkBaseConsts.NAME_SCHEME.GROUP_NICK : DingtalkBaseConsts.NAME_SCHEME.USER_NAME;
    }

    /**
     * The organisation's icon an organisation's group shows: its "icon" extension while
     * "use_enterprise_icon" is "1"; null otherwise.
     */
    public static String getEnterpriseIcon(HashMap<String, String> extension, int tag) {
        if (tag != TAG_ORG_GROUP || extension == null || !"1".equals(extension.get("use_enterprise_icon"))) {
            return null;
        }
        String icon = extension.get("icon");
        return TextUtils.isEmpty(icon) ? null : icon;
    }

    /** The organisation of an organisation's group (extension "id", else "orgId"); 0 for others. */
    public static long getOrgId(Conversation conversation) {
        if (conversation == null || conversation.tag() != TAG_ORG_GROUP) {
            return 0L;
        }
        String id = conversation.extension("id");
        if (TextUtils.isEmpty(id)) {
            id = conversation.extension("orgId");
        }
        try {
            return TextUtils.isEmpty(id) ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int getDefaultAvatarResId(Conversation conversation) {
        return conversation != null && conversation.type() == 2 ? R.drawable.conversation_group_default_avatar : R.drawable.conversation_user_default_avatar;
    }

    /** The other user of a single chat of the signed-in user. */
    public static long getPeerUid(String conversationId) {
        return ConversationServiceImpl.getPeerUid(conversationId, AccountManager.getInstance().getCurrentUid());
    }
}
