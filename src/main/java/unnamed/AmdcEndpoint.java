/*
 * One host and port taken from the AMDC address setting.
 */
package unnamed;

/** One AMDC server address. */
final class AmdcEndpoint {
    final String host;
    final int port;

    AmdcEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        // This host:port text is also the URL authority and the key of ConnectionManager's failure
        // counts.
        return host + ":" + port;
    }
}
