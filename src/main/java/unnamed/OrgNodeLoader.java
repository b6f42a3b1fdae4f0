/*
 * Loads organization nodes, by relation or by search, into one shared list with paging. Each load
 * asks OrgDataService for a page starting at nextOffset for "get more" loads and at 0 for fresh
 * ones. Fresh results replace items and later pages append. nextOffset is moved to the end of each
 * received page. loadNodes and loadDeptNodes both use requestNodes. searchNodes uses
 * SearchPageCallback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.trace.Trace;

import java.util.ArrayList;
import java.util.List;

public final class OrgNodeLoader implements ListLoader<OrgNodeItemObject> {
    /**
     * Offset for the next "get more" request. It is shared by relation and search loads, so mixing
     * them between pages moves it for both.
     */
    int nextOffset;
    Activity activity;
    /**
     * Filled by callbacks and read through getItems. Callers read it as it stands, with no copy.
     */
    List<OrgNodeItemObject> items = new ArrayList();

    public OrgNodeLoader(Activity activity) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.activity = activity;
    }

    @Override
    public final List<OrgNodeItemObject> getItems() {
        return this.items;
    }

    /**
     * Finds the org id to query. A non-zero orgId wins, then the node's employee org, then its
     * department org, and otherwise the current org. Example: orgId 0 with an employee node whose
     * orgId is 7 queries org 7.
     */
    public final void loadNodes(OrgNodeItemObject orgNodeItemObject, long orgId, boolean getMore, int size, LoadListener finishListener) {
        String keyWord = OrgNodeUtils.getKeyword(orgNodeItemObject);
        int keyType = OrgNodeUtils.getKeyType(orgNodeItemObject);
        Long oid = AccountManager.getInstance().getCurrentOrgId();
        if (orgId != 0) {
            oid = orgId;
        } else if (orgNodeItemObject != null && orgNodeItemObject.employeeObject != null) {
            oid = orgNodeItemObject.employeeObject.orgId;
        } else if (orgNodeItemObject != null && orgNodeItemObject.deptObject != null) {
            oid = orgNodeItemObject.deptObject.orgId;
        }
        requestNodes(orgNodeItemObject, keyWord, keyType, oid, getMore, size, finishListener);
    }

    public final void loadDeptNodes(long deptId, long orgId, boolean getMore, int size, LoadListener finishListener) {
        // A department is queried by the decimal text of its id with key type 0. No node is
        // passed, so no employee is put ahead of the results.
        requestNodes(null, String.valueOf(deptId), 0, orgId, getMore, size, finishListener);
    }

    /**
     * Search requests ask for ListConfig.PAGE_SIZE + 2 results per page.
     */
    public final void searchNodes(Activity activity, String keyWord, long oid, boolean getMore, LoadListener finishListener) {
        Object callback = new SearchPageCallback(this, getMore, finishListener);
        if (activity != null) {
            // With an activity, the callback is wrapped through the EVENTBUTLER artifact bound to
            // it. Without one, the raw callback is used.
            callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, DataCallback.class, activity);
        }
        OrgDataService.getInstance().searchNodes(keyWord, oid, getMore ? this.nextOffset : 0, ListConfig.PAGE_SIZE + 2, (DataCallback) callback);
    }

    /**
     * Sends one relations request for the given page size. The callback updates items and
     * nextOffset and then reports to finishListener.
     */
    private void requestNodes(OrgNodeItemObject orgNodeItemObject, String keyWord, int keyType, long orgId, boolean getMore, int size, LoadListener finishListener) {
        System.currentTimeMillis();
        OrgDataService.getInstance().getOrgRelations(keyWord, keyType, orgId, getMore ? this.nextOffset : 0, size, new DataCallback<OrgNodeItemWrapperObject>() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onDataReceived(OrgNodeItemWrapperObject orgNodeItemWrapperObject) {
                System.currentTimeMillis();
                // A null response changes nothing and does not call the listener.
                if (orgNodeItemWrapperObject != null) {
                    if (!getMore) {
                        OrgNodeLoader.this.items.clear();
                        // On a fresh load of an employee node, that node is kept first in the list
                        // ahead of the related nodes.
                        if (orgNodeItemObject != null && orgNodeItemObject.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE) {
                            OrgNodeLoader.this.items.add(orgNodeItemObject);
                        }
                    }
                    // Example: a page at offset 20 with size 20 makes the next "get more" start at
                    // 40.
                    OrgNodeLoader.this.nextOffset = orgNodeItemWrapperObject.offset + orgNodeItemWrapperObject.size;
                    OrgNodeLoader.this.items.addAll(orgNodeItemWrapperObject.orgNodeItemObjectList);
                    if (finishListener != null) {
                        finishListener.onFinish(orgNodeItemWrapperObject.hasMore, orgNodeItemWrapperObject.totalCount);
                    }
                }
            }

            @Override
            public final void onProgress(Object obj, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                // The failure is traced whether or not a screen is attached.
                Trace trace = Logger.createTrace("contact", "getOrgRelationsFromRpc");
                trace.error(new String[]{"getOrgRelationsFromRpc faild code:" + code + " reason:" + reason});
                trace.endTrace();
                System.currentTimeMillis();
                // The toast and onFail happen only while the loader has an activity. Otherwise the
                // listener hears nothing.
                if (OrgNodeLoader.this.activity != null) {
                    ToastUtils.showError(code, reason);
                    if (finishListener != null) {
                        finishListener.onFail();
                    }
                }
            }
        });
    }

    /** A page of search results: a fresh search replaces the loader's items, "get more" appends. */
    static final class SearchPageCallback implements DataCallback<OrgNodeItemWrapperObject> {
        final OrgNodeLoader loader;
        final boolean getMore;
        final LoadListener listener;

        SearchPageCallback(OrgNodeLoader loader, boolean getMore, LoadListener listener) {
            this.loader = loader;
            this.getMore = getMore;
            this.listener = listener;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onDataReceived(OrgNodeItemWrapperObject wrapper) {
            // A null response is ignored and the listener is not called.
            if (wrapper == null) {
                return;
            }
            if (!this.getMore) {
                this.loader.items.clear();
            }
            // Unlike requestNodes, no node is put ahead of search results.
            this.loader.nextOffset = wrapper.offset + wrapper.size;
            this.loader.items.addAll(wrapper.orgNodeItemObjectList);
            if (this.listener != null) {
                this.listener.onFinish(wrapper.hasMore, wrapper.totalCount);
            }
        }

        @Override
        public final void onException(String code, String reason) {
            // The error toast is shown whatever the activity, and onFail follows when a listener
            // is set.
            ToastUtils.showError(code, reason);
            if (this.listener != null) {
                this.listener.onFail();
            }
        }

        @Override
        public final void onProgress(Object data, int progress) {
        }
    }
}
