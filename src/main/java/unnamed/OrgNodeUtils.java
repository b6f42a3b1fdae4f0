/*
 * Derives server keys and row tags from an organisation node. When a node has both parts, the
 * department part wins over the employee part.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/**
 * Keys of organisation nodes for the server: a department is asked for by its id (key type 0:
 * its sub-departments and employees), an employee by its department's id (key type 1: the
 * colleagues there); no node (null key) means the organisation's root.
 */
public final class OrgNodeUtils {
    private OrgNodeUtils() {
    }

    public static String getKeyword(OrgNodeItemObject node) {
        // For example, a department with deptId 12 gives key "12", type 0 and tag "0_12".
        if (node != null && node.deptObject != null) {
            return String.valueOf(node.deptObject.deptId);
        }
        if (node != null && node.employeeObject != null) {
            // An employee in department 12 gives key "12", type 1 and tag "1_12", so two employees
            // of one department share a tag.
            return String.valueOf(node.employeeObject.deptId);
        }
        // A null node, or a node with neither part, gives null. Such a non-null node gets type 0
        // and tag "0_null".
        return null;
    }

    public static int getKeyType(OrgNodeItemObject node) {
        return node != null && node.deptObject == null && node.employeeObject != null ? 1 : 0;
    }

    /** Tells rows apart: the same node always gets the same tag. */
    public static String getTag(OrgNodeItemObject node) {
        return node == null ? "org_all" : getKeyType(node) + "_" + getKeyword(node);
    }

    /** The department's id, or the employee's uid. */
    public static long getNodeId(OrgNodeItemObject node) {
        // Unlike the other methods, this one needs a non-null node. A node with neither part gives
        // 0.
        if (node.deptObject != null) {
            return node.deptObject.deptId;
        }
        return node.employeeObject != null ? node.employeeObject.uid : 0L;
    }
}
