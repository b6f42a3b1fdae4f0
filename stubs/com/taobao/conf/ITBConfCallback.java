/* Stand-in for the conference SDK's callback constants: the reasons a call is refused. */
package com.taobao.conf;

public interface ITBConfCallback {
    enum ErrorCode {
        Err_SignalLocalInPSTN(1001),
        Err_SignalLocalInVoIP(1002),
        Err_SignalLocalInConference(1003),
        Err_SignalLocalInVideoConf(1004);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int Value() {
            return value;
        }
    }
}
