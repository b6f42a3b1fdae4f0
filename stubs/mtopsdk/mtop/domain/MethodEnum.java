/* Stand-in for the mtop SDK's HTTP methods. */
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
