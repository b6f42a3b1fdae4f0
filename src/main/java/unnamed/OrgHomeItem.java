/*
 * Contact home list item built from one organization and an optional node. It copies the org's id,
 * name and tag, its authLevel, the id of its first child node, and a permission level. isAll is
 * true when no node was given.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.homepage.ContactHomeItem;

public final class OrgHomeItem extends ContactHomeItem {
    public OrgNodeItemObject node;
    OrgEmployeeExtensionObject org;
    public long orgId;
    public String orgName;
    /**
     * 1 when leaving is not permitted, 2 when it is and authLevel is 0, 3 when it is at any other
     * authLevel. It stays 0 without org details.
     */
    int permission;
    int authLevel;
    long childId;
    private boolean managePermission;

    /**
     * The org argument must be non-null, since its orgId is read at once. The node may be null.
     */
    public OrgHomeItem(OrgEmployeeExtensionObject orgEmployeeExtensionObject, OrgNodeItemObject orgNodeItemObject) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.node = orgNodeItemObject;
        this.org = orgEmployeeExtensionObject;
        this.orgId = orgEmployeeExtensionObject.orgId;
        this.orgName = orgEmployeeExtensionObject.orgName;
        this.tag = OrgNodeUtils.getTag(orgNodeItemObject);
        if (this.org.orgDetail != null) {
            this.authLevel = this.org.orgDetail.authLevel;
        }
        if (!(this.org.nodeItemObjectList == null || this.org.nodeItemObjectList.size() <= 0)) {
            // childId stays 0 when the org has no child nodes.
            this.childId = OrgNodeUtils.getNodeId(this.org.nodeItemObjectList.get(0));
        }
        if (this.org.orgDetail != null) {
            if (this.org.orgDetail.leavePermission) {
                // Example: leavePermission true with authLevel 0 gives 2, and with authLevel 5
                // gives 3.
                this.permission = this.org.orgDetail.authLevel == 0 ? 2 : 3;
            } else {
                this.permission = 1;
            }
            this.managePermission = this.org.orgDetail.managePermission;
        }
    }

    @Override
    public final int getType() {
        // Every org item is listed as a Department entry.
        return ContactHomeItem.ItemType.Department.value;
    }

    public final boolean isAll() {
        return this.node == null;
    }
}
