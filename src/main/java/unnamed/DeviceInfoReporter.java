/*
 * Gathers device details into a DeviceInfo, sends them in a POST through the mtop SDK, and calls
 * the callback once inside start after syncRequest returns. MtopFacade is initialised with the
 * channel ttid before the request is built, and a type query parameter asks for a JSON response.
 * The response flags are then checked in a fixed order to choose the code.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.Disappear;

import java.util.HashMap;
import java.util.Locale;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public final class DeviceInfoReporter implements DeviceTask {
    private DeviceTask.Callback callback;
    private Context context;
    private int mode;
    public DeviceInfoReporter(Context context, int mode) {
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void start(DeviceTask.Callback callback) {
        this.callback = callback;
        //collect device info
        DeviceInfo device = new DeviceInfo();

        device.uuid = DeviceInfoUtils.getDeviceUuid(context);
        device.osVersion = DeviceInfoUtils.getOsVersion();
        device.sdkVersion = Build.VERSION.SDK_INT;

        String macAddress = DeviceInfoUtils.getMacAddress(context);
        // The MAC address goes through EncodeUtils before it is stored on the device data.
        device.macAddress = EncodeUtils.encode(macAddress);

        device.locale = Locale.getDefault().toString();
        // Long.parseLong throws NumberFormatException on a null or non-numeric version code, and
        // start then ends without calling the callback.
        device.appVersionCode = Long.parseLong(DeviceInfoUtils.getAppVersionCode(context));

        String ttid;
        ttid = ChannelUtils.getTtid();
        // The same ttid is passed to init and then to build.
        MtopFacade.init(context, ttid);

        MtopRequestBuilder mtopBuilder = MtopFacade.build(device, ttid);
        mtopBuilder.setMethod(MethodEnum.POST);
        // ask for a JSON response through the "type" query parameter
        JsonTypeEnum jsonTypeEnum = JsonTypeEnum.JSON;
        if (jsonTypeEnum != null) {
            String jsonType = jsonTypeEnum.getJsonType();
            if (!MtopStringUtils.isBlank("type") && !MtopStringUtils.isBlank(jsonType)) {
                // The query parameter map is checked for null and created on first use before the
                // type entry is added.
                if (mtopBuilder.networkProp.queryParameterMap == null) {
                    mtopBuilder.networkProp.queryParameterMap = new HashMap<>();
                }
                mtopBuilder.networkProp.queryParameterMap.put("type", jsonType);
            } else if (TBSdkLog.a(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.a("mtopsdk.MtopBuilder",
                        "[addHttpQueryParameter]add HttpQueryParameter error,key=type,value=" + jsonType);
            }
        }
        MtopResponse response = mtopBuilder.syncRequest();
        // The checks run in order and the first match wins: API success or an invalid session
        // gives 2, the listed system, network, expiry, 41X, lock and SDK errors give 3, and
        // anything else gives -10.
        if (response.isApiSuccess()) {
            UpdateListResponse mtopResponse = (UpdateListResponse) ResponseParser.parse(response.getBytedata(), UpdateListResponse.class);
            callback.onResult(2);
        } else if (response.isSessionInvalid()) {
            callback.onResult(2);
        } else if (response.isSystemError() ||
                response.isNetworkError() ||
                response.isExpiredRequest() ||
                response.is41XResult() ||
                response.isApiLockedResult() ||
                response.isMtopSdkError()) {
            callback.onResult(3);
        } else {
            callback.onResult(-10);
        }
    }
}
