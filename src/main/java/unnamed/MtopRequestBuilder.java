/*
 * Holds one request and its MtopNetworkProp. The ttid is set at construction, setMethod can change
 * the HTTP method, and syncRequest blocks until the response, sending GlobalConfig's session id.
 */
package unnamed;

import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/** One mtop request with its network settings; sends it with the signed-in session. */
final class MtopRequestBuilder {
    /**
     * Package-visible so callers can set other network properties directly before calling
     * syncRequest.
     */
    final MtopNetworkProp networkProp = new MtopNetworkProp();
    private final Mtop mtop;
    private final MtopRequest request;

    MtopRequestBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        networkProp.ttid = ttid;
    }

    void setMethod(MethodEnum method) {
        networkProp.method = method;
    }

    MtopResponse syncRequest() {
        return mtop.syncRequest(request, networkProp, GlobalConfig.getSid());
    }
}
