/*
 * Stand-in for the mtop SDK's response: the server's result code ("SUCCESS", "FAIL_SYS_...",
 * "FAIL_BIZ_...") or the SDK's own ("ANDROID_SYS_...") and the body.
 */
package mtopsdk.mtop.domain;

public final class MtopResponse {
    private final String retCode;
    private final byte[] bytedata;

    public MtopResponse(String retCode, byte[] bytedata) {
        this.retCode = retCode;
        this.bytedata = bytedata;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isSystemError() {
        return "FAIL_SYS_SERVICE_INNER_FAULT".equals(retCode) || "FAIL_SYS_SERVICE_TIMEOUT".equals(retCode)
                || "FAIL_SYS_SERVICE_NOT_EXIST".equals(retCode);
    }

    public boolean isNetworkError() {
        return "ANDROID_SYS_NO_NETWORK".equals(retCode) || "ANDROID_SYS_NETWORK_ERROR".equals(retCode);
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    public boolean is41XResult() {
        return "FAIL_SYS_TRAFFIC_LIMIT".equals(retCode);
    }

    public boolean isApiLockedResult() {
        return "FAIL_SYS_API_LOCKED".equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_") && !isNetworkError();
    }
}
