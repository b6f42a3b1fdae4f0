/*
 * Reports the conversation cache's icons for the given ids as a success on the owning
 * GroupIconsCallback's callback; the cache lookup happens when run() executes, on whichever thread
 * runs it.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.context.IMModule;

import java.util.List;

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
		CallbackUtils.onSuccess(owner.callback, IMModule.getInstance().getConversationCache().getIcons(conversationIds));
	}
}
