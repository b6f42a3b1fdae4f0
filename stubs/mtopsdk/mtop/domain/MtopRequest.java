/* Stand-in for the mtop SDK's request: API name, version and JSON data. */
package mtopsdk.mtop.domain;

public final class MtopRequest {
    public String apiName;
    public String version;
    public String data;
}
