/*
 * Stand-in for the group announcement server (GroupAnnounceIService): one announcement per group,
 * which members of the group (as the IM server stand-in keeps them) read, publish and remove.
 */
package standin;

import com.alibaba.android.dingtalkim.models.idl.service.GroupAnnounceIService;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.GroupAnnounceModel;
import unnamed.GroupAnnounceSendModel;
import unnamed.GroupAnnounceSendResult;
import unnamed.ServiceCallback;

public final class GroupAnnounceServer implements GroupAnnounceIService {
    private final Map<String, GroupAnnounceModel> announcements = new HashMap<>();

    @Override
    public void getGroupAnnounce(String cid, ServiceCallback<GroupAnnounceModel> callback) {
        if (isMember(cid, callback)) {
            synchronized (this) {
                callback.onLoadSuccess(announcements.get(cid));
            }
        }
    }

    @Override
    public void sendOrUpdateGroupAnnounce(GroupAnnounceSendModel request, ServiceCallback<GroupAnnounceSendResult> callback) {
        if (request.content == null || request.content.text == null || request.content.text.trim().isEmpty()) {
            callback.onException("invalid_request", "empty announcement", null);
        } else if (isMember(request.cid, callback)) {
            GroupAnnounceModel announcement = new GroupAnnounceModel();
            announcement.cid = request.cid;
            announcement.content = request.content;
            announcement.senderId = AccountManager.getInstance().getCurrentUid();
            announcement.modifyTime = System.currentTimeMillis();
            synchronized (this) {
                announcements.put(request.cid, announcement);
            }
            GroupAnnounceSendResult result = new GroupAnnounceSendResult();
            result.cid = request.cid;
            result.modifyTime = announcement.modifyTime;
            callback.onLoadSuccess(result);
        }
    }

    @Override
    public void deleteGroupAnnounce(String cid, ServiceCallback<Void> callback) {
        if (isMember(cid, callback)) {
            synchronized (this) {
                announcements.remove(cid);
            }
            callback.onLoadSuccess(null);
        }
    }

    /** Asks the IM server whether the signed-in user is in the group; refuses the call otherwise. */
    private static boolean isMember(String cid, ServiceCallback<?> callback) {
        long me = AccountManager.getInstance().getCurrentUid();
        boolean[] member = new boolean[1];
        ServerRegistry.get(ImServer.class).listRoles(cid, java.util.Collections.singletonList(me), new Callback<List<MemberRoleModel>>() {
            @Override
            public void onSuccess(List<MemberRoleModel> roles) {
                member[0] = !roles.isEmpty();
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<MemberRoleModel> data, int progress) {
            }
        });
        if (!member[0]) {
            callback.onException("forbidden", "not a member of the group", null);
        }
        return member[0];
    }
}
