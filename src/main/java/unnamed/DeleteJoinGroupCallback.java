/*
 * Result converter for AuditJoinGroupRejectTask: convertDo returns the raw service result
 * unchanged as Void, and the owning task is kept in a field.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class DeleteJoinGroupCallback extends ResultConverter<Void, Void> {
	final AuditJoinGroupRejectTask owner;

	DeleteJoinGroupCallback(AuditJoinGroupRejectTask owner, Callback callback) {
		super(callback);
		this.owner = owner;
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
	}

	public Object convertDo(Object result) {
		return (Void) result;
	}
}
