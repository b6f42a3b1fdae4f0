/*
 * Builds the parameter map for one dispatch request, signs it and sends it to a series of
 * endpoints. ParamSignTask keeps the caller's map and a NetworkStatusHelper.a() value captured at
 * construction. When run starts it adds the fixed and configured fields and hands the map to
 * AmdcParamFiller.fill. It then turns the "hosts" set into a "domain" string and adds a timestamp
 * and a signature. Only a map with a non-empty app key, hosts and signature is sent, for at most
 * four attempts, and each attempt gets its own copy of the map.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import anet.channel.SessionCenter;
import anet.channel.entity.EventType;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.util.ALog;

import com.alibaba.Disappear;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

final class AmdcRequestState {
    static AtomicBoolean enabled = new AtomicBoolean(true);
    Map<String, Object> params;

    /**
     * Fills, signs and sends one request from the map given to the constructor. The map is changed
     * in place, not copied, so the caller's map ends up holding the added keys and no longer holds
     * "hosts".
     */
    static final class ParamSignTask implements Runnable {
        private NetworkStatusHelper.NetworkStatus networkStatus;
        private Map<String, Object> params;

        ParamSignTask(Map<String, Object> map) {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
            this.params = map;
            // run compares this value by identity (==) with a fresh NetworkStatusHelper.a() call,
            // so any other status value makes the whole task a no-op.
            this.networkStatus = NetworkStatusHelper.a();
        }

        @Override
        public final void run() {
            try {
                // Only run while the network state is unchanged since the task was created
                if (NetworkStatusHelper.f() && NetworkStatusHelper.a() == this.networkStatus) {
                    // This becomes true only when hosts is non-empty, the map's appkey is
                    // non-empty and the signature is non-empty. Every other path logs "invalid
                    // param" and sends no request.
                    boolean valid = false;
                    this.params.put("v", "3.1");
                    // The optional fields appkey, sid and deviceId are added only when
                    // GlobalConfig returns a non-empty value; otherwise the key stays absent
                    // unless fill adds it.
                    if (!TextUtils.isEmpty(GlobalConfig.getAppKey())) {
                        this.params.put("appkey", GlobalConfig.getAppKey());
                    }
                    this.params.put("platform", "android");
                    this.params.put("platformVersion", Build.VERSION.RELEASE);
                    if (!TextUtils.isEmpty(GlobalConfig.getSid())) {
                        this.params.put("sid", GlobalConfig.getSid());
                    }
                    if (!TextUtils.isEmpty(GlobalConfig.getDeviceId())) {
                        this.params.put("deviceId", GlobalConfig.getDeviceId());
                    }
                    // The status is read again here instead of reusing the snapshot, so netType
                    // and the Wi-Fi check describe the state at run time.
                    NetworkStatusHelper.NetworkStatus status = NetworkStatusHelper.a();
                    this.params.put("netType", status.toString());
                    if (status.isWifi()) {
                        this.params.put("bssid", NetworkStatusHelper.d());
                    }
                    // The signType value is also the last field of the signed string, so switching
                    // SECURITYGUARD_OFF changes the signature input.
                    this.params.put("signType", SessionCenter.SECURITYGUARD_OFF ? "noSec" : "sec");
                    // fill runs after the base fields are set and before "hosts" is read. The set
                    // it leaves under "hosts" is therefore the one that becomes "domain".
                    AmdcParamFiller.fill(this.params);
                    // Removing the set means the copies sent later never carry a Set value. Only
                    // its joined form under "domain" is sent.
                    Set hosts = (Set) this.params.remove("hosts");
                    if (hosts != null && !hosts.isEmpty()) {
                        // The app key is read from the map, so a value that fill wrote counts here
                        // just as one from GlobalConfig would.
                        if (TextUtils.isEmpty((String) this.params.get("appkey"))) {
                            ALog.d("awcn.DispatchCore", "Appkey is null", null, new Object[0]);
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Hosts are joined with single spaces in the Set's iteration order.
                            // For example, {a.com, b.com} becomes "a.com b.com" once the trailing
                            // space is dropped.
                            Iterator it = hosts.iterator();
                            while (it.hasNext()) {
                                stringBuilder.append((String) it.next()).append(' ');
                            }
                            if (stringBuilder.length() > 0) {
                                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            }
                            this.params.put("domain", stringBuilder.toString());
                            // The timestamp is the current epoch milliseconds in decimal. Because
                            // it is part of the signed text, two signatures made at different
                            // times differ.
                            this.params.put("t", String.valueOf(System.currentTimeMillis()));
                            // The signature input is the encoded value of each listed key in the
                            // order written, joined by "&", with no "&" after signType. Both
                            // reordering and adding keys change the signed string.
                            StringBuilder signBuilder = new StringBuilder(128);
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("appkey"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("domain"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("appName"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("appVersion"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("bssid"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("channel"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("deviceId"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("lat"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("lng"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("machine"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("netType"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("lng"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("platform"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("platformVersion"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("preIp"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("sid"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("t"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("v"))).append("&");
                            signBuilder.append(ParamEncoder.encode((String) this.params.get("signType")));
                            // An empty or null result from SignHelper.sign is caught just below:
                            // it logs "Sign is null" and leaves valid false.
                            this.params.put("sign", SignHelper.sign(signBuilder.toString()));
                            if (TextUtils.isEmpty((String) this.params.get("sign"))) {
                                ALog.d("awcn.DispatchCore", "Sign is null", null, new Object[0]);
                            } else {
                                valid = true;
                            }
                        }
                    }
                    if (!valid) {
                        ALog.d("awcn.DispatchCore", "invalid param. return directly", null, new Object[0]);
                    } else {
                        // Endpoints are consumed from the front of this list with remove(0) as
                        // attempts proceed.
                        List<AmdcEndpoint> endpoints = AmdcDispatcher.getEndpoints();
                        // One builder is passed to every attempt, so whatever request appends to
                        // it accumulates across attempts.
                        StringBuilder requestInfo = new StringBuilder(16);
                        int i = 0;
                        // The last attempt is made without an endpoint
                        while (i < 4) {
                            AmdcEndpoint endpoint;
                            // Attempts 0 to 2 take the next endpoint, or null once the list is
                            // exhausted. The attempt index i is also passed to request.
                            if (i != 3) {
                                endpoint = endpoints.isEmpty() ? null : endpoints.remove(0);
                            } else {
                                endpoint = null;
                            }
                            // A fresh HashMap copy per attempt keeps changes that request makes to
                            // its map from reaching later attempts.
                            int result = AmdcDispatcher.request(new HashMap(this.params), endpoint, i, requestInfo);
                            // A connection event is sent only for a real endpoint: result 0
                            // reports CONNECTED and any other result reports CONNECT_FAIL.
                            if (endpoint != null) {
                                ConnectionManager.getInstance().notifyEvent(AppContext.getInstance().getContext(), endpoint,
                                        result == 0 ? EventType.CONNECTED : EventType.CONNECT_FAIL, null);
                            }
                            // Results 0 and 2 end the task. Any other value moves to the next
                            // attempt, and after the fourth attempt the loop simply ends.
                            if (result == 0 || result == 2) {
                                return;
                            }
                            i++;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a ClassCastException when a value in the map is not of
                // the cast type, is logged here and not rethrown.
                ALog.b("AmdcTaskExecutor", "exec amdc task failed.", null, e, new Object[0]);
            }
        }
    }

    AmdcRequestState() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
