/*
 * Static helpers shared across screens. Toasts use the application context; every show and
 * showToast overload ends in show(String) or show(String, int), and error toasts get their text
 * from ErrorMessages.format. Other helpers adjust the keyboard and dialogs and query the network,
 * audio and screen. Worker THREAD artifacts come from Doraemon, bound to a named group. No state
 * is kept between calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

/** Toasts and small activity helpers shared by the screens. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String text) {
        // The application context lets a toast show after the screen that asked for it is gone;
        // Toast still needs a Looper thread, normally the main one.
        Toast.makeText(AppContext.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // resId is resolved against the app's resources when called.
        show(AppContext.getInstance().getContext().getString(resId));
    }

    public static void show(String code, String reason) {
        show(ErrorMessages.format(code, reason));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showError(String code, String reason) {
        show(code, reason);
    }

    public static boolean isActivityValid(Activity activity) {
        // Both checks are needed: an activity can be finishing but not yet destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // Any view in the window supplies the token; a null manager or view makes this do
            // nothing.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A worker on which the tasks of one name run one after another. */
    public static Thread getSerialThread(String name) {
        // One concurrent task per group, so tasks posted under the same name run in order.
        return createThread(name, 1);
    }

    /** Whether a phone (PSTN) call is on; context may be null for the app's. */
    public static boolean isInPhoneCall(Context context) {
        Context ctx = context != null ? context : AppContext.getInstance().getContext();
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Only MODE_IN_CALL counts; other audio modes, such as MODE_IN_COMMUNICATION, give false.
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    /** Whether business calls are on for the user (the cloud setting "biz_call_enable" is "1"). */
    public static boolean isBizCallEnabled(Context context) {
        final boolean[] enabled = new boolean[1];
        CloudSettingService.getInstance().getCloudSetting("biz_call_enable", new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting setting) {
                enabled[0] = setting != null && "1".equals(setting.getValue());
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(CloudSetting data, int progress) {
            }
        });
        return enabled[0];
    }

    public static void showToast(String code, String reason) {
        show(code, reason);
    }

    public static boolean isNetworkAvailable(Context context) {
        // context must not be null here; getNetworkType, by contrast, accepts null.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A THREAD whose tasks run one after another in the named group. */
    public static Thread createThread(String name, int concurrents) {
        // getThread has already added the group; this sets how many of the group's tasks may run
        // at once.
        Thread thread = getThread(name);
        thread.setGroupConcurrents(concurrents);
        return thread;
    }

    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // With SHOW_IMPLICIT the system may decline to show the keyboard, and the view should
            // have focus.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Keeps the keyboard hidden while the dialog is up. */
    public static void setupDialog(Dialog dialog) {
        if (dialog.getWindow() != null) {
            // A dialog without a window is left unchanged.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /** The active network's kind for reports: "wifi", "mobile", "other", or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return "none";
        }
        // Example: ethernet or bluetooth gives "other". isConnected is not checked, so a network
        // that is still connecting reports its type.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 is 4.5, which gives 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showErrorToast(String code, String reason) {
        show(code, reason);
    }

    public static void showTextToast(String text) {
        show(text);
    }

    public static int getScreenHeight(Context context) {
        // Both screen sizes come from the display metrics, in pixels.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** An action-bar search box with the hint; iconified says whether it starts as an icon. */
    public static SearchView createSearchView(Activity activity, int hintId, boolean iconified) {
        SearchView searchView = new SearchView(activity);
        searchView.setQueryHint(activity.getString(hintId));
        // false shows the search field expanded from the start instead of as an icon.
        searchView.setIconified(iconified);
        return searchView;
    }

    /** A toast of the given length (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(String text, int duration) {
        Toast.makeText(AppContext.getInstance().getContext(), text, duration).show();
    }

    /** A THREAD whose tasks run one after another in the named group. */
    public static Thread getThread(String group) {
        // The cast assumes the artifact under "THREAD" is this Thread type, and the group is added
        // before the object is returned.
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(group);
        return thread;
    }
}
