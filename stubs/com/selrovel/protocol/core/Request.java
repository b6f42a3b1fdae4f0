/* Stand-in for the RPC protocol library's request; a callback may tune its builder (timeout). */
package com.selrovel.protocol.core;

public final class Request {
    private Request() {
    }

    public static final class Builder {
        /** Milliseconds; 0 leaves the library's default. */
        public long timeout;

        public Builder timeout(long millis) {
            this.timeout = millis;
            return this;
        }
    }
}
