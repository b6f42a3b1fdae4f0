package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** The launcher module's entry points: the main page and the photo browser. */
public class MainModuleInterface {
    private static final MainModuleInterface INSTANCE = new MainModuleInterface();

    public static MainModuleInterface getInstance() {
        return INSTANCE;
    }

    /** Brings the main page back to the front, closing the screens above it. */
    public void navigateToMainPage(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, HomeActivity.class);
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
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/page/photo_browser", extras, intent -> {
            if (fetcher != null) {
                intent.putExtra("photo_fetcher", fetcher);
            }
            if (mediaId != null) {
                intent.putExtra("media_id", mediaId);
            }
            return intent;
        });
    }
}
