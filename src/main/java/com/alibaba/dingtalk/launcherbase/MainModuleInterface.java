/*
 * Launches main-module screens: the photo browser, the home page, and a local broadcast that
 * refreshes badges. Most screens open through the navigator artifact by URL, with extras plus
 * intent tweaks. Returning home uses an explicit intent to HomeActivity instead. No state is kept
 * beyond the singleton.
 */
package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.selrovel.photokit.browser.PhotoObject;

import unnamed.AppContext;

/** The main module's entry points. */
public class MainModuleInterface {
    private static final MainModuleInterface INSTANCE = new MainModuleInterface();

    public static MainModuleInterface getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the photos full screen, starting at current (the first when null); showMenu offers the
     * save and forward menu. The extras go along.
     */
    public void browsePhotos(Activity activity, PhotoObject[] photos, PhotoObject current, boolean showMenu, Bundle extras) {
        // photos must be non-null. current is matched by identity, not equals, so the index stays
        // 0 when current is null or absent, and the last match wins if it appears twice. For
        // example, photos [a, b, c] with current b give index 1.
        String[] urls = new String[photos.length];
        int index = 0;
        for (int i = 0; i < photos.length; i++) {
            urls[i] = photos[i].url;
            if (photos[i] == current) {
                index = i;
            }
        }
        // Copied into an effectively final local because the lambda cannot capture index, which
        // the loop reassigns.
        int start = index;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/photo/browser.html", extras, intent -> {
            intent.putExtra("photo_urls", urls);
            intent.putExtra("photo_index", start);
            intent.putExtra("show_menu", showMenu);
            return intent;
        });
    }

    /** A conversation was opened and read: the home screen refreshes its unread badges. */
    public void onConversationOpened() {
        // Goes through LocalBroadcastManager, so only receivers registered with it in this process
        // get the refresh.
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent(HomeActivity.ACTION_BADGE_REFRESH));
    }

    /** Opens the home module on the page the bundle names (to_page: to_chat with conversation_id, ...). */
    public void openPage(Activity activity, Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/ding/home.html", bundle, null);
    }

    /** Brings the main page back to the front, closing the screens above it. */
    public void navigateToMainPage(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing HomeActivity. SINGLE_TOP hands it
        // the intent through onNewIntent instead of recreating it. If the task has no
        // HomeActivity, a new one starts. Null extras are skipped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the photo browser on the photos of a chat (fetcher) or on one image (mediaId); the
     * extras go along.
     */
    public void showPhotoBrowser(Activity activity, MessagePhotoObjectsFetcher fetcher, String mediaId, Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/photo/browser.html", extras, intent -> {
            // Each extra is added only when non-null, so with both arguments null the browser gets
            // only the extras bundle.
            if (fetcher != null) {
                intent.putExtra("photo_fetcher", fetcher);
            }
            if (mediaId != null) {
                intent.putExtra("media_id", mediaId);
            }
            return intent;
        });
    }

    /** The main page back to the front, as navigateToMainPage; the extras (may be null) go along. */
    public void startMainActivity(Activity activity, Bundle extras) {
        navigateToMainPage(activity, extras);
    }
}
