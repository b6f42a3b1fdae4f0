/*
 * init() stores the shared Mtop instance, and build() hands it to each MtopRequestBuilder. init()
 * must therefore run before a built request calls syncRequest. Both methods synchronize on the
 * class, so a build sees a finished init. The device is serialised with Gson as the request data
 * for the device report API, version 1.0.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/** Sets up the mtop client and builds the device info report request. */
final class MtopFacade {
    static final String API_DEVICE_REPORT = "mtop.rimet.device.report";
    private static Mtop mtop;

    private MtopFacade() {
    }

    static synchronized void init(Context context, String ttid) {
        mtop = Mtop.instance(context, ttid);
    }

    static synchronized MtopRequestBuilder build(DeviceInfo device, String ttid) {
        MtopRequest request = new MtopRequest();
        request.apiName = API_DEVICE_REPORT;
        request.version = "1.0";
        request.data = new Gson().toJson(device);
        return new MtopRequestBuilder(mtop, request, ttid);
    }
}
