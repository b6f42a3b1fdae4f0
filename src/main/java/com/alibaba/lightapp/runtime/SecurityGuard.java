/*
 * Process-wide singleton that decides whether the app runs on an emulator. It uses a token fetched
 * through ContactInterface and decoded by the security SDK's static data component. The first
 * successful decode caches the answer and sets checked; after that, checkSimulator replies at once
 * from the cache, and until then every call fetches again. Results reach the caller only through
 * the optional DataCallback, as data, as progress, or as an exception that uses code "3" for
 * decode failures.
 */
package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import unnamed.DataCallback;
import unnamed.Logger;

public final class SecurityGuard {
    private static SecurityGuard instance;
    /**
     * checked and simulator are written only after a successful decode, so any failure leaves the
     * next call to fetch and decode again.
     */
    boolean checked = false;
    boolean simulator = false;

    /**
     * Marks an unusable component or an empty decode result inside the fetch callback; it is
     * caught there and turned into error code 3.
     */
    public class WUAException extends Exception {
        public WUAException() {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }
    }

    private SecurityGuard() {
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public static synchronized SecurityGuard getInstance() {
        SecurityGuard securityGuard;
        // The single instance is created lazily under the class lock, and every caller gets that
        // same object.
        synchronized (SecurityGuard.class) {
            if (instance == null) {
                instance = new SecurityGuard();
            }
            securityGuard = instance;
        }
        return securityGuard;
    }

    public final void checkSimulator(final Context context, final DataCallback<Boolean> dataCallback) {
        // Cached path: the answer is given at once, on the caller's thread.
        if (this.checked) {
            if (dataCallback != null) {
                dataCallback.onDataReceived(Boolean.valueOf(this.simulator));
            }
        } else {
            // Uncached path: the answer arrives later, inside this fetch callback.
            ContactInterface.getInstance().fetchWua(context, new DataCallback<String>() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onDataReceived(String token) {
                    // Defaults to true, so any decoded value whose last character is not '1'
                    // counts as an emulator.
                    boolean simulator = true;
                    DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                    stringBuilder.append("checkSimulator onDataReceived ");
                    Logger.log("lightapp", "SecurityGuard", stringBuilder.toString());
                    // An empty token gets the same error as a token that cannot be decoded, and
                    // nothing is cached.
                    if (!TextUtils.isEmpty(token)) {
                        try {
                            IStaticDataEncryptComponent encryptComponent = SecurityGuardManager.getInstance(new ContextWrapper(context)).getStaticDataEncryptComp();
                            if (encryptComponent == null) {
                                throw new WUAException();
                            }
                            String staticSafeDecrypt = encryptComponent.staticSafeDecrypt(16, "000111", token);
                            if (TextUtils.isEmpty(staticSafeDecrypt)) {
                                throw new WUAException();
                            }
                            // Only the last character of the decoded text is read. For example, a
                            // value ending in '1' gives false, and one ending in '0' gives true.
                            if (staticSafeDecrypt.charAt(staticSafeDecrypt.length() - 1) == '1') {
                                simulator = false;
                            }
                            // The result is cached before notifying, so a callback that calls
                            // checkSimulator again takes the cached path.
                            SecurityGuard.this.simulator = simulator;
                            SecurityGuard.this.checked = true;
                            if (dataCallback != null) {
                                dataCallback.onDataReceived(Boolean.valueOf(SecurityGuard.this.simulator));
                            }
                        } catch (WUAException e) {
                            if (dataCallback != null) {
                                dataCallback.onException(Integer.toString(3), "local data transfer error!");
                            }
                            Logger.log("lightapp", "SecurityGuard", CommonUtils.getStackMsg(e));
                        }
                    } else if (dataCallback != null) {
                        dataCallback.onException(Integer.toString(3), "local data transfer error!");
                    }
                }

                @Override
                public final void onProgress(Object obj, int i) {
                    if (dataCallback != null) {
                        // Progress is passed straight through to the caller.
                        dataCallback.onProgress(obj, i);
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                    stringBuilder.append("checkSimulator onException code ").append(code).append(" reason ").append(reason);
                    Logger.log("lightapp", "SecurityGuard", stringBuilder.toString());
                    if (dataCallback != null) {
                        // Fetch failures forward the fetcher's own code and reason, unlike decode
                        // failures, which use code 3. Nothing is cached on this path.
                        dataCallback.onException(code, reason);
                    }
                }
            });
        }
    }
}
