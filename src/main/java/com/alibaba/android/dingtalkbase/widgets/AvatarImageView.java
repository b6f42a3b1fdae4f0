/*
 * ImageView that sets its content description to a name and loads an avatar from a media id
 * through the IMAGE artifact; when it cannot, it clears the image.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view that shows a user's or an item's avatar. */
public class AvatarImageView extends ImageView {
    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size, in pixels, avatar images are asked for in. */
    public static int defaultImageSize = 120;
    /** Shows the avatar image of mediaId (a media id or URL); with none, a blank one named name. */
    public void setAvatar(String name, String mediaId) {
        setContentDescription(name);
        String url = null;
        // A null or empty mediaId skips conversion and leaves url null.
        if (mediaId != null && !mediaId.isEmpty()) {
            try {
                url = com.selrovel.protocol.media.MediaIdManager.transferToHttpUrl(mediaId);
            } catch (com.selrovel.protocol.media.MediaIdEncodingException e) {
                // An id that cannot be converted is treated like no id at all.
                url = null;
            }
        }
        com.alibaba.doraemon.image.ImageMagician magician = (com.alibaba.doraemon.image.ImageMagician) com.alibaba.doraemon.Doraemon.getArtifact("IMAGE");
        // With no URL or no IMAGE artifact the previous drawable is cleared, so a reused view
        // never keeps another avatar.
        if (url != null && magician != null) {
            magician.setImageDrawable(this, url, null);
        } else {
            setImageDrawable(null);
        }
    }
}
