/*
 * Click listener that shows one picture in the photo browser. The captured media id is converted
 * to an HTTP URL through MediaIdManager. If the conversion throws MediaIdEncodingException, the
 * stack trace is printed and url keeps the empty value set beforehand, so the browser still opens
 * with a single PhotoObject.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

final class UserProfileActivity$25 implements View.OnClickListener {
    final String val$mediaId;
    final UserProfileActivity this$0;

    UserProfileActivity$25(UserProfileActivity userProfileActivity, String mediaId) {
        this.this$0 = userProfileActivity;
        this.val$mediaId = mediaId;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        PhotoObject[] photoObjectArr = new PhotoObject[1];
        PhotoObject photoObject = new PhotoObject();
        // Set before the try so the object holds a non-null url even when the conversion fails.
        photoObject.url = "";
        try {
            photoObject.url = MediaIdManager.transferToHttpUrl(this.val$mediaId);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
        photoObjectArr[0] = photoObject;
        // The array has length one, so only this image is browsed.
        MainModuleInterface.getInstance().browsePhotos(this.this$0, photoObjectArr, null, false, null);
    }
}
