/*
 * Turns the server's map of conversation id to IconOptionModel into a list with one
 * GroupIconObject per usable entry, for the callback given at construction; listGroupIcons pairs
 * it with GroupIconsCallback.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.IconOptionModel;
import com.alibaba.wukong.im.GroupIconObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GroupIconListCallback extends ResultConverter<Map<String, IconOptionModel>, List<GroupIconObject>> {
	final ConversationRpc conversationRpc;

	GroupIconListCallback(ConversationRpc rpc, Callback callback) {
		super(callback);
		conversationRpc = rpc;
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
	}

	public Object convertDo(Object result) {
		Map rawResult = (Map) result;
		ArrayList tempList = null;
		if (rawResult != null) {
			tempList = new ArrayList();
			for (Map.Entry entry : (Set<Map.Entry>) rawResult.entrySet()) {
				// Null entries or values are dropped, so the list can be shorter than the map; a
				// null map yields null rather than an empty list.
				if (entry != null && entry.getValue() != null) {
					tempList.add(GroupIconObject.fromIconOption((String) entry.getKey(), (IconOptionModel) entry.getValue()));
				}
			}
		}

		return tempList;
	}
}
