/*
 * Plain serializable page record; the next page starts at offset plus size, so offset 20 with size
 * 20 leads on to offset 40.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** One page of organisation nodes: the page starts at offset and holds size nodes. */
public class OrgNodeItemWrapperObject implements Serializable {
    public List<OrgNodeItemObject> orgNodeItemObjectList;
    public int offset;
    public int size;
    public boolean hasMore;
    public int totalCount;
}
