package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.List;
import java.util.Map;

/**
 * Answers the caller with the conversation cache's icons for the given ids, not with the server
 * reply.
 */
final class GroupIconsSuccessRunnable implements Runnable {
	final GroupIconsCallback owner;
	final List conversationIds;

	GroupIconsSuccessRunnable(GroupIconsCallback owner, List conversationIds) {
		this.owner = owner;
		this.conversationIds = conversationIds;
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
	}

	@Override
	public void run() {
		Map<String, String> getList = IMModule.getInstance().getConversationCache().getIcons(conversationIds);
		CallbackUtils.onSuccess(owner.callback, getList);
	}
}
