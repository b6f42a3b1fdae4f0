/*
 * Stand-in for the contact server (ContactIService): the organisations added to it with their
 * departments, employees, group conversations and CRM customers, its industry catalogue, the
 * cloud-space ids it hands out (one per business item) and the common contacts users took off
 * their list. A fresh server knows nothing.
 */
package standin;

import com.alibaba.android.dingtalk.userbase.model.IndustryCategoryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.user.crm.model.CrmCustomerObject;
import com.alibaba.android.user.crm.model.CrmCustomerPage;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.UserIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.OrgConversation;
import unnamed.ServiceCallback;

public final class ContactServer implements ContactIService {
    private final Map<Long, OrgDeptObject> depts = new LinkedHashMap<>();
    private final Map<Long, Long> roots = new HashMap<>();
    private final List<OrgEmployeeObject> employees = new ArrayList<>();
    private final Map<Long, List<OrgConversation>> conversations = new HashMap<>();
    private final Map<Long, List<CrmCustomerObject>> customers = new HashMap<>();
    private final Map<String, Long> spaceIds = new HashMap<>();
    public final List<IndustryCategoryObject> industries = new ArrayList<>();
    /** uid -> users taken off that user's common contacts. */
    public final Map<Long, Set<Long>> removedCommonContacts = new HashMap<>();
    private long nextId = 1;

    /** Adds an organisation; its root department is returned. */
    public synchronized long addOrg(long orgId, String name) {
        long root = addDept(orgId, -1L, name);
        roots.put(orgId, root);
        return root;
    }

    /** Adds a department under parent (0: the organisation's root) and returns its id. */
    public synchronized long addDept(long orgId, long parentId, String name) {
        OrgDeptObject dept = new OrgDeptObject();
        dept.deptId = nextId++;
        dept.parentId = parentId == 0L ? roots.get(orgId) : parentId;
        dept.orgId = orgId;
        dept.deptName = name;
        depts.put(dept.deptId, dept);
        return dept.deptId;
    }

    /** Adds a user to a department (0: the organisation's root) as an employee. */
    public synchronized OrgEmployeeObject addEmployee(long orgId, long deptId, long uid, String name, String title) {
        OrgEmployeeObject employee = new OrgEmployeeObject();
        employee.uid = uid;
        employee.orgId = orgId;
        employee.deptId = deptId == 0L ? roots.get(orgId) : deptId;
        employee.orgName = depts.get(roots.get(orgId)).deptName;
        employee.orgStaffId = "staff" + nextId++;
        employee.orgUserName = name;
        employee.orgTitle = title;
        employees.add(employee);
        return employee;
    }

    public synchronized void addOrgConversation(long orgId, String conversationId, String title) {
        OrgConversation conversation = new OrgConversation();
        conversation.conversationId = conversationId;
        conversation.title = title;
        conversation.orgId = orgId;
        conversations.computeIfAbsent(orgId, k -> new ArrayList<>()).add(conversation);
    }

    public synchronized void addCrmCustomer(long orgId, String name, long followerUid) {
        CrmCustomerObject customer = new CrmCustomerObject();
        customer.customerId = "c" + nextId++;
        customer.name = name;
        customer.followerUid = followerUid;
        customers.computeIfAbsent(orgId, k -> new ArrayList<>()).add(customer);
    }

    /** The employee records of a user. */
    synchronized List<OrgEmployeeObject> employeesOf(long uid) {
        List<OrgEmployeeObject> result = new ArrayList<>();
        for (OrgEmployeeObject employee : employees) {
            if (employee.uid == uid) {
                result.add(employee);
            }
        }
        return result;
    }

    /** A user's node in the organisation tree. */
    static OrgNodeItemObject employeeNode(OrgEmployeeObject employee) {
        OrgNodeItemObject node = new OrgNodeItemObject();
        node.nodeType = OrgNodeItemObject.NodeType.EMPLOYEE;
        node.employeeObject = employee;
        node.userProfileObject = ((UserServer) ServerRegistry.get(UserIService.class)).profile(employee.uid);
        return node;
    }

    private static OrgNodeItemObject deptNode(OrgDeptObject dept) {
        OrgNodeItemObject node = new OrgNodeItemObject();
        node.nodeType = OrgNodeItemObject.NodeType.DEPT;
        node.deptObject = dept;
        return node;
    }

    private static <T> List<T> slice(List<T> all, int offset, int size) {
        int end = Math.min(all.size(), offset + size);
        return new ArrayList<>(all.subList(Math.min(offset, end), end));
    }

    private static OrgNodeItemWrapperObject page(List<OrgNodeItemObject> nodes, int offset, int size) {
        OrgNodeItemWrapperObject wrapper = new OrgNodeItemWrapperObject();
        wrapper.orgNodeItemObjectList = slice(nodes, offset, size);
        wrapper.offset = offset;
        wrapper.size = wrapper.orgNodeItemObjectList.size();
        wrapper.hasMore = offset + wrapper.size < nodes.size();
        wrapper.totalCount = nodes.size();
        return wrapper;
    }

    @Override
    public void generateCSpaceIdAndConsistent(long ownerId, String bizType, String bizId, ServiceCallback<Long> callback) {
        long id;
        synchronized (this) {
            id = spaceIds.computeIfAbsent(ownerId + "/" + bizType + "/" + bizId, k -> 1000L + spaceIds.size());
        }
        callback.onLoadSuccess(id);
    }

    @Override
    public void getOrgConversations(long orgId, int offset, int count, ServiceCallback<List<OrgConversation>> callback) {
        List<OrgConversation> page;
        synchronized (this) {
            page = slice(conversations.getOrDefault(orgId, new ArrayList<>()), offset, count);
        }
        callback.onLoadSuccess(page);
    }

    @Override
    public void getOrgNodes(String key, int keyType, long orgId, int offset, int size, ServiceCallback<OrgNodeItemWrapperObject> callback) {
        List<OrgNodeItemObject> nodes = new ArrayList<>();
        synchronized (this) {
            Long deptId = key == null || key.isEmpty() ? roots.get(orgId) : Long.valueOf(key);
            if (deptId == null || !depts.containsKey(deptId)) {
                callback.onException("org_node_not_found", "No such department", null);
                return;
            }
            if (keyType == 0) {
                for (OrgDeptObject dept : depts.values()) {
                    if (dept.parentId == deptId) {
                        nodes.add(deptNode(dept));
                    }
                }
            }
            for (OrgEmployeeObject employee : employees) {
                if (employee.deptId == deptId) {
                    nodes.add(employeeNode(employee));
                }
            }
        }
        callback.onLoadSuccess(page(nodes, offset, size));
    }

    @Override
    public void searchOrgNodes(String keyword, long orgId, int offset, int size, ServiceCallback<OrgNodeItemWrapperObject> callback) {
        String word = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<OrgNodeItemObject> nodes = new ArrayList<>();
        synchronized (this) {
            for (OrgDeptObject dept : depts.values()) {
                if (dept.orgId == orgId && dept.parentId != -1L && dept.deptName.toLowerCase(Locale.ROOT).contains(word)) {
                    nodes.add(deptNode(dept));
                }
            }
            for (OrgEmployeeObject employee : employees) {
                if (employee.orgId == orgId && employee.orgUserName.toLowerCase(Locale.ROOT).contains(word)) {
                    nodes.add(employeeNode(employee));
                }
            }
        }
        callback.onLoadSuccess(page(nodes, offset, size));
    }

    @Override
    public void getOrgEmployees(long orgId, List<Long> uids, ServiceCallback<List<OrgEmployeeObject>> callback) {
        List<OrgEmployeeObject> result = new ArrayList<>();
        synchronized (this) {
            for (OrgEmployeeObject employee : employees) {
                if (uids.contains(employee.uid) && (orgId == 0L || employee.orgId == orgId)) {
                    result.add(employee);
                }
            }
        }
        callback.onLoadSuccess(result);
    }

    @Override
    public void getIndustryCategories(ServiceCallback<List<IndustryCategoryObject>> callback) {
        List<IndustryCategoryObject> result;
        synchronized (this) {
            result = new ArrayList<>(industries);
        }
        callback.onLoadSuccess(result);
    }

    @Override
    public void getCrmCustomers(long orgId, String cursor, int size, ServiceCallback<CrmCustomerPage> callback) {
        int start = cursor == null ? 0 : Integer.parseInt(cursor);
        CrmCustomerPage page = new CrmCustomerPage();
        synchronized (this) {
            List<CrmCustomerObject> all = customers.getOrDefault(orgId, new ArrayList<>());
            page.customers = slice(all, start, size);
            page.totalCount = all.size();
        }
        page.cursor = String.valueOf(start + page.customers.size());
        callback.onLoadSuccess(page);
    }

    @Override
    public void removeCommonContact(long uid, ServiceCallback<Void> callback) {
        synchronized (this) {
            removedCommonContacts.computeIfAbsent(AccountManager.getInstance().getCurrentUid(), k -> new HashSet<>()).add(uid);
        }
        callback.onLoadSuccess(null);
    }
}
