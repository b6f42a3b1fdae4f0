/*
 * Builds one page of a conversation's members in two steps: the member roles first, then the users
 * for that page's open ids. Both paths, roles from the server or roles parsed from the id, end in
 * RolesCallback.onSuccess. Paging, user lookup and role mapping are therefore shared. An error at
 * either step reaches the task's callback with its code and reason unchanged.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Priority;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.user.client.IDLUserService;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.conversation.MemberImpl;
import com.alibaba.wukong.im.conversation.MemberRole;
import com.alibaba.wukong.im.user.UserImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists count members from offset, each with the user as the IM server knows it. A single chat's
 * two members come from its id ("a:b"); a group's roles from the server.
 */
final class ListMembersTask extends RpcTask<Void, List<Member>> {
    final ConversationServiceImpl service;
    final String conversationId;
    final int offset;
    final int count;

    ListMembersTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, Priority priority, String conversationId, int offset, int count) {
        super(callback, serial, executor);
        this.service = service;
        this.priority = priority;
        this.conversationId = conversationId;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<List<Member>> callback) {
        // The ':' test alone chooses the path. For example, "12:34" is parsed locally, while any
        // id without a colon goes to listRoles.
        if (!conversationId.contains(":")) {
            ServiceLocator.getService(IDLConversationService.class).listRoles(conversationId, null, new RolesCallback(callback));
            return;
        }
        List<MemberRole> parsed = ConversationServiceImpl.parseMemberRoles(conversationId);
        // When parseMemberRoles returns null, the call fails with a parameter error and no user
        // lookup is made.
        if (parsed == null) {
            callback.onException("101002", "PARAMETER_ERR invalid conversationId");
            return;
        }
        // The parsed roles are copied into the server's model type so that the local path can
        // reuse RolesCallback as it is.
        List<MemberRoleModel> roles = new ArrayList<>();
        for (MemberRole memberRole : parsed) {
            MemberRoleModel role = new MemberRoleModel();
            role.openId = memberRole.mOpenId;
            role.role = memberRole.mRole;
            roles.add(role);
        }
        // Called directly, not through a server call, so the user lookup starts on this thread.
        new RolesCallback(callback).onSuccess(roles);
    }

    /** The roles of the members: the page asked for is completed with its users. */
    private final class RolesCallback implements Callback<List<MemberRoleModel>> {
        private final Callback<List<Member>> callback;

        RolesCallback(Callback<List<Member>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<MemberRoleModel> roles) {
            // offset is clamped into [0, size]. With 10 roles, offset -3 gives 0, and offset 20
            // gives 10, which is an empty page.
            int from = Math.min(Math.max(offset, 0), roles.size());
            // The end is summed as a long so a huge count cannot wrap: from 5 plus
            // Integer.MAX_VALUE would turn negative as an int. As a long it is simply capped at
            // size. With 10 roles, offset 8 and count 5, the page is roles 8 and 9. The page is a
            // subList view over roles, not a copy.
            List<MemberRoleModel> page = roles.subList(from, (int) Math.min((long) from + Math.max(count, 0), roles.size()));
            List<Long> openIds = new ArrayList<>();
            for (MemberRoleModel role : page) {
                openIds.add(role.openId);
            }
            ServiceLocator.getService(IDLUserService.class).getUsers(openIds, new Callback<List<UserImpl>>() {
                @Override
                public void onSuccess(List<UserImpl> users) {
                    List<Member> members = new ArrayList<>();
                    // Users are paired with roles by index, so getUsers must answer with one user
                    // per requested open id, in the same order.
                    for (int i = 0; i < page.size(); i++) {
                        // Only a role equal to MASTER's type value gives MASTER; every other
                        // value, including an unknown one, gives ORDINARY.
                        Member.RoleType roleType = page.get(i).role == Member.RoleType.MASTER.typeValue() ? Member.RoleType.MASTER : Member.RoleType.ORDINARY;
                        members.add(new MemberImpl(users.get(i), roleType));
                    }
                    callback.onSuccess(members);
                }

                @Override
                public void onException(String code, String reason) {
                    callback.onException(code, reason);
                }

                // Progress from either step is not forwarded; only the final list or error reaches
                // the caller.
                @Override
                public void onProgress(List<UserImpl> data, int progress) {
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
            callback.onException(code, reason);
        }

        @Override
        public void onProgress(List<MemberRoleModel> data, int progress) {
        }
    }
}
