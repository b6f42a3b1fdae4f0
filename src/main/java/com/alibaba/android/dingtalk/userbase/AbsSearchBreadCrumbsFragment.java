/*
 * Base fragment type whose subclasses must show a given organisation node.
 */
package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** A contact search that shows the organisation node it searches under as a bread crumb. */
public abstract class AbsSearchBreadCrumbsFragment extends DingtalkBaseFragment {
    /**
     * ContactInterface.newBreadCrumbsSearchFragment returns this type.
     */
    public abstract void showNode(OrgNodeItemObject node);
}
