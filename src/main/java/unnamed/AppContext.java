/*
 * Gives access to the application and the current user from anywhere, through one shared instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.rimet.RimetApplication;

/** The application context and the current user's context. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /**
     * This and getApplication return the same RimetApplication, typed as a Context here.
     */
    public Context getContext() {
        return RimetApplication.getApp();
    }

    public RimetApplication getApplication() {
        return RimetApplication.getApp();
    }

    /** The current user's context is the account manager. */
    public AccountManager getUserContext() {
        // A new accessor is not created here: it is AccountManager's own shared instance.
        return AccountManager.getInstance();
    }
}
