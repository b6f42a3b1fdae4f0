/*
 * Obtains a device id if none is stored, then sends a second signed request that carries it, and
 * reports the outcome through one integer passed to the callback given to start. The callback is
 * kept in a field because queryBaseUpdateList reads it after the first request's receiver hands
 * over control. Both requests follow the same steps: a HashMap of parameters, a User-Agent taken
 * from the app config, a query string from buildRequestUrl, and a response receiver that checks
 * the status and the ret text. The codes are 0 for success, -3 when the id request fails, -6 when
 * the list request fails, and -5 when no URL can be built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests a device id when none is stored, then queries the base update list with it.
 */
public class DeviceIdRequester implements DeviceTask {
    /**
     * Both requests are tagged with this simple class name through setPerfTag.
     */
    public static final String TAG = DeviceIdRequester.class.getSimpleName();

    private Context context;
    private int mode;
    //callback
    private DeviceTask.Callback callback;

    /**
     * Only stores the context and mode; no request is made until start is called.
     */
    public DeviceIdRequester(Context context, int mode) {
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void start(DeviceTask.Callback callback) {
        // This field must be set before either path runs, because queryBaseUpdateList reports
        // through it rather than through a parameter.
        this.callback = callback;

        String deviceId = DeviceInfoUtils.getStoredDeviceId();
        // TextUtils.isEmpty treats both null and "" as no stored id, so either case triggers the
        // newDeviceId request first.
        if (TextUtils.isEmpty(deviceId)) {
            //1. get device to remote-server
            //invoke mtop request
            String imei = PhoneInfoUtils.getImei(context);
            String imsi = PhoneInfoUtils.getImsi(context);
            String appKey = DeviceInfoUtils.appKey;
            String ttid = ChannelUtils.getTtid();
            // This time is in milliseconds, unlike the seconds used for the base update list, and
            // the same string is both signed and sent as t.
            String time = String.valueOf(System.currentTimeMillis());
            String data = DeviceInfoUtils.getNewDeviceIdData(context);
            // SignatureHelper returns null when no signing component is available; a null sign is
            // then left out of the URL by buildRequestUrl instead of being sent empty.
            String sign = SignatureHelper.signRequest(context, "mtop.sys.newDeviceId", "4.0", imei, imsi, data, time);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sign", sign);
            params.put("api", "mtop.sys.newDeviceId");
            params.put("v", "4.0");
            params.put("imei", imei);
            params.put("imsi", imsi);
            params.put("appKey", appKey);
            params.put("t", time);
            params.put("ttid", ttid);
            params.put("data", data);

            Request req = (Request) Doraemon.getArtifact("REQUEST");
            req.setRequestParam("User-Agent", AppEnvironment.getInstance().getConfig().getWKUserAgent());

            String url = buildRequestUrl(params);
            // buildRequestUrl returns null only when an exception occurs, so -5 means encoding
            // failed and no request is started.
            if (TextUtils.isEmpty(url)) {
                this.callback.onResult(-5);
                return;
            }
            req.setRequestUrl(url);
            req.setPerfTag(TAG);
            req.setResponseReceiver(new Request.ResponseReceiver() {
                @Override
                public void onResponse(Request request, Response response) {
                    // A null response or any status other than 200 counts as failing to get an id
                    // and gives -3 without parsing the body.
                    if (response != null && response.statusCode == 200) {
                        try {
                            // A null body makes new String throw NullPointerException, and
                            // malformed JSON or a missing ret or deviceId throws JSONException;
                            // the catch blocks below map both to -3.
                            JSONObject json = new JSONObject(new String(response.getData()));
                            String ret = json.getString("ret");
                            // Success is detected by the fixed marker text appearing anywhere in
                            // ret, so extra text around it still counts.
                            if (ret != null && ret.contains("SUCCESS::调用成功")) {
                                //got device success
                                String deviceId = json.getJSONObject("data").getString("deviceId");
                                // The id is saved before the second request, so a later start
                                // finds it and skips this step even if the update list call then
                                // fails.
                                DeviceInfoUtils.saveDeviceId(deviceId);

                                //2. using the deviceid request base update list
                                queryBaseUpdateList(deviceId);
                            } else {
                                //get device failed
                                callback.onResult(-3);
                            }
                        } catch (JSONException e) {
                            callback.onResult(-3);
                        } catch (NullPointerException e1) {
                            callback.onResult(-3);
                        }
                    } else {
                        callback.onResult(-3);
                    }
                }
            });
            req.start();
        } else {
            //2. using the deviceid throw api request base update list
            queryBaseUpdateList(deviceId);
        }
    }

    /**
     * Builds, signs and sends the mtop.atlas.getBaseUpdateList request for the given id and
     * reports 0, -6 or -5 through the callback field.
     */
    private void queryBaseUpdateList(String deviceId) {
        String imei = PhoneInfoUtils.getImei(context);
        String imsi = PhoneInfoUtils.getImsi(context);
        String data = DeviceInfoUtils.getBaseUpdateListData(context);
        long timeMillis = DeviceInfoUtils.getCurrentTimeMillis();
        // The t value here is in whole seconds: 12345678 ms becomes "12345" after integer
        // division, and that string is both signed and sent.
        String time = String.valueOf(timeMillis / 1000);

        // Unlike the id request, signing goes through DeviceInfoUtils, and deviceId is added to
        // the parameters without being passed to the signer.
        String sign = DeviceInfoUtils.signBaseUpdateListRequest(context, imei, imsi, time, data);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("api", "mtop.atlas.getBaseUpdateList");
        params.put("v", "1.0");
        params.put("imei", imei);
        params.put("imsi", imsi);
        params.put("appKey", DeviceInfoUtils.appKey);
        params.put("t", time);
        params.put("data", data);
        params.put("deviceId", deviceId);

        Request req = (Request) Doraemon.getArtifact("REQUEST");
        req.setRequestParam("User-Agent", AppEnvironment.getInstance().getConfig().getWKUserAgent());

        String url = buildRequestUrl(params);
        if (TextUtils.isEmpty(url)) {
            callback.onResult(-5);
            return;
        }
        req.setRequestUrl(url);
        req.setPerfTag(TAG);
        req.setResponseReceiver(new Request.ResponseReceiver() {
            @Override
            public void onResponse(Request request, Response response) {
                // Any failure on this second call is reported as -6, keeping it apart from the -3
                // of the id step: a null response, a non-200 status, an unparsable body or a ret
                // without the marker.
                if (response != null && response.statusCode == 200) {
                    try {
                        JSONObject json = new JSONObject(new String(response.getData()));
                        String ret = json.getString("ret");
                        if (ret != null && ret.contains("SUCCESS::调用成功")) {
                            //got it success
                            callback.onResult(0);
                        } else {
                            //get base update list failed
                            callback.onResult(-6);
                        }
                    } catch (JSONException e) {
                        callback.onResult(-6);
                    } catch (NullPointerException e1) {
                        callback.onResult(-6);
                    }
                } else {
                    callback.onResult(-6);
                }
            }
        });
        req.start();
    }

    /**
     * Returns the fixed base address followed by key=value pairs, each value URL-encoded as UTF-8;
     * for example the value "a b" under key api is appended as api=a+b. Returns null if anything
     * throws.
     */
    private static String buildRequestUrl(Map<String, Object> requestParams) {
        DDStringBuilder apiUrl = DDStringBuilderProxy.getDDStringBuilder();
        int i = 0;
        int paramCount = requestParams.size();
        apiUrl.append("https://api.example/rest/api3.do?");
        try {
            // HashMap iteration order is not the order in which callers put the entries, so the
            // order of pairs in the URL cannot be relied on.
            for (Map.Entry<String, Object> parameterEntry : requestParams.entrySet()) {
                if (parameterEntry.getValue() != null) {
                    if (parameterEntry.getValue() instanceof String) {
                        // For String values an & goes before the pair whenever at least one
                        // non-null entry has already been counted in i.
                        apiUrl.append(i > 0 && i < paramCount ? "&" : "").
                                append(parameterEntry.getKey()).append("=").append(URLEncoder.encode(parameterEntry.getValue().toString(), "UTF-8"));
                    } else if (Collection.class.isAssignableFrom(parameterEntry.getValue().getClass())) {
                        // Collection values repeat the key once per element, and String.valueOf
                        // turns each element into text before encoding.
                        for (Object value : (Collection<Object>) parameterEntry.getValue()) {
                            apiUrl.append(i > 0 && i < paramCount ? "&" : "").
                                    append(parameterEntry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                        }
                    } else if (parameterEntry.getValue().getClass().isArray()) {
                        // Only arrays of objects fit the Object[] cast; a primitive array such as
                        // int[] throws ClassCastException here, which the catch turns into a null
                        // URL.
                        for (Object value : (Object[]) parameterEntry.getValue()) {
                            apiUrl.append(i > 0 && i < paramCount ? "&" : "").
                                    append(parameterEntry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                        }
                    }
                    // i counts only non-null entries, so a null first value causes no leading &;
                    // values of any other type still add to i while writing nothing.
                    i++;
                }
            }
            return apiUrl.toString();
        } catch (Exception e) {
            // Both callers turn this null into the -5 result.
            return null;
        }
    }
}
