/* Stand-in for the UC web view SDK's GeolocationPermissions: the callback a location prompt answers. */
package com.uc.webview.export;

public final class GeolocationPermissions {
    private GeolocationPermissions() {
    }

    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
