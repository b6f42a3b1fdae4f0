/*
 * Serializable record that generateCluster returns: mostly its own parameters, plus clusterId, an
 * order string, and businessId, which is what queryResult takes.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.List;

/**
 * A packet set (cluster) as the server created it, with the order to pay for it. type: 0 random
 * shares, 1 equal shares, 2 enterprise.
 */
public final class RedPacketsClusterObject implements Serializable {
    public String clusterId;
    public String businessId;
    public String alipayOrderString;
    public String congratulations;
    public String cid;
    public int type;
    public long oid;
    public long sender;
    public List<Long> receivers;
    public int size;
    /**
     * Kept as text, just as generateCluster takes it.
     */
    public String amount;
    /** When a lucky-time set opens (0: at once). */
    public long pickPlanTime;
    /**
     * A typed object here, while the ext that generateCluster takes is a String.
     */
    public RedPacketsClusterObjectExt ext;
}
