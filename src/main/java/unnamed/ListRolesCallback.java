/*
 * Converts a group's role list for the result callback. convertDo maps each role to a nickname
 * entry tagged with the group id given at construction.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.GroupNickObject;

import java.util.ArrayList;
import java.util.List;

/** Turns the server's member roles into the members' group nicknames in the group gid. */
final class ListRolesCallback extends ResultConverter<List<MemberRoleModel>, List<GroupNickObject>> {
    final ConversationRpc conversationRpc;
    final String gid;

    ListRolesCallback(ConversationRpc rpc, Callback callback, String gid) {
        super(callback);
        this.conversationRpc = rpc;
        this.gid = gid;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public Object convertDo(Object result) {
        List<GroupNickObject> nicks = new ArrayList<>();
        // A null result gives an empty list, never null.
        if (result != null) {
            for (MemberRoleModel role : (List<MemberRoleModel>) result) {
                GroupNickObject nick = new GroupNickObject();
                nick.conversationId = gid;
                // A missing open id becomes 0 rather than failing the whole list.
                nick.openId = role.openId != null ? role.openId : 0L;
                nick.groupNick = role.groupNick;
                nicks.add(nick);
            }
        }
        return nicks;
    }
}
