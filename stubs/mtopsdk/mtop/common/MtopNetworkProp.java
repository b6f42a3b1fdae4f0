/* Stand-in for the mtop SDK's per-request network settings. */
package mtopsdk.mtop.common;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public final class MtopNetworkProp {
    public MethodEnum method = MethodEnum.GET;
    public Map<String, String> queryParameterMap;
    public String ttid;
}
