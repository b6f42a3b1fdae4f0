/*
 * Contact home list item for an organization's smart devices. It keeps the org and its id, takes
 * the tag OrgNodeUtils gives for no node, and reports the Device item type.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.contact.homepage.ContactHomeItem;

public final class SmartDeviceItem extends ContactHomeItem {
    public long orgId;
    private OrgEmployeeExtensionObject org;

    /**
     * The org must be non-null, since its orgId is read at once.
     */
    public SmartDeviceItem(OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.org = orgEmployeeExtensionObject;
        this.orgId = orgEmployeeExtensionObject.orgId;
        this.tag = OrgNodeUtils.getTag(null);
    }

    @Override
    public final int getType() {
        return ContactHomeItem.ItemType.Device.value;
    }
}
