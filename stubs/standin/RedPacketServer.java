/*
 * Stand-in for the red-packet server (RedEnvelopSendIService and RedEnvelopQueryIService). It keeps
 * the packet sets it creates, one per send session, each with the order that pays for it, and
 * answers the payment query from its own record: an order counts as paid only after the payment
 * provider's notice (markPaid), which nothing in this program sends, so every set stays unpaid
 * unless a test marks it. It suggests lucky-time send times for the signed-in user.
 */
package standin;

import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopQueryIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopSendIService;
import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopGoodTimeObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObjectExt;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.ServiceCallback;

public final class RedPacketServer implements RedEnvelopSendIService, RedEnvelopQueryIService {
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER = "seller@merchant.example";
    private final Map<String, RedPacketsClusterObject> bySession = new HashMap<>();
    private final Map<String, RedPacketsClusterObject> byOrder = new LinkedHashMap<>();
    private final Set<String> paid = new HashSet<>();
    private int next;

    /** The packet sets created, oldest first. */
    public synchronized List<RedPacketsClusterObject> clusters() {
        return new ArrayList<>(byOrder.values());
    }

    /** The payment provider's notice that the order was paid. */
    public synchronized void markPaid(String businessId) {
        if (byOrder.containsKey(businessId)) {
            paid.add(businessId);
        }
    }

    @Override
    public void generateCluster(long sender, String sessionId, String amount, int size, List<Long> receivers, int type, String cid,
                                String congratulations, long oid, String remark, long pickPlanTime, String ext,
                                ServiceCallback<RedPacketsClusterObject> callback) {
        String error = check(sender, sessionId, amount, size, cid, pickPlanTime);
        if (error != null) {
            callback.onException("redpackets_invalid", error, null);
            return;
        }
        RedPacketsClusterObject cluster;
        synchronized (this) {
            cluster = bySession.get(sessionId);
            if (cluster == null) {
                next++;
                cluster = new RedPacketsClusterObject();
                cluster.clusterId = "cl" + next;
                cluster.businessId = String.format("RP%08d", next);
                cluster.sender = sender;
                cluster.amount = amount;
                cluster.size = size;
                cluster.receivers = receivers;
                cluster.type = type;
                cluster.cid = cid;
                cluster.congratulations = congratulations;
                cluster.oid = oid;
                cluster.pickPlanTime = pickPlanTime;
                cluster.ext = ext == null ? null : new Gson().fromJson(ext, RedPacketsClusterObjectExt.class);
                // the order as the payment provider takes it; this stand-in holds no merchant key to sign it
                cluster.alipayOrderString = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\""
                        + cluster.businessId + "\"&subject=\"Red packets\"&total_fee=\"" + amount + "\"";
                bySession.put(sessionId, cluster);
                byOrder.put(cluster.businessId, cluster);
            }
        }
        callback.onLoadSuccess(cluster);
    }

    private static String check(long sender, String sessionId, String amount, int size, String cid, long pickPlanTime) {
        if (sender <= 0 || sessionId == null) {
            return "not signed in";
        }
        if (cid == null || cid.isEmpty()) {
            return "no conversation";
        }
        BigDecimal total;
        try {
            total = new BigDecimal(amount);
        } catch (RuntimeException e) {
            return "bad amount";
        }
        if (total.signum() <= 0 || total.compareTo(BigDecimal.valueOf(200000)) > 0) {
            return "amount out of range";
        }
        if (size < 1 || total.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(size))) < 0) {
            return "each packet needs at least 0.01";
        }
        long ahead = pickPlanTime - System.currentTimeMillis();
        if (pickPlanTime != 0 && (ahead <= 0 || ahead > 12 * 60 * 60 * 1000L)) {
            return "send time out of range";
        }
        return null;
    }

    @Override
    public void queryResult(String businessId, ServiceCallback<AcquireResultObject> callback) {
        AcquireResultObject result = new AcquireResultObject();
        synchronized (this) {
            if (!byOrder.containsKey(businessId)) {
                result = null;
            } else {
                result.code = paid.contains(businessId) ? "success" : "unpaid";
            }
        }
        if (result == null) {
            callback.onException("redpackets_not_found", "no such packet set", null);
        } else {
            callback.onLoadSuccess(result);
        }
    }

    /** Eight minutes past the hour, an hour or two from now. */
    @Override
    public void calGoodTime(ServiceCallback<RedEnvelopGoodTimeObject> callback) {
        if (AccountManager.getInstance().getCurrentUid() == 0L) {
            callback.onException("redpackets_invalid", "not signed in", null);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + 60 * 60 * 1000L);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.get(Calendar.MINUTE) >= 8) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        calendar.set(Calendar.MINUTE, 8);
        RedEnvelopGoodTimeObject goodTime = new RedEnvelopGoodTimeObject();
        goodTime.pickPlanTime = calendar.getTimeInMillis();
        goodTime.planTimeExplain = "Eight past the hour brings luck";
        callback.onLoadSuccess(goodTime);
    }
}
