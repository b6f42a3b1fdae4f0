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

    /** Shows the avatar image of the media id; the name is what the view reads out. */
    public void setAvatar(String name, String mediaId) {
        setContentDescription(name);
        ((com.alibaba.doraemon.image.ImageMagician) com.alibaba.doraemon.Doraemon.getArtifact("IMAGE")).setImageDrawable(this, mediaId, null);
    }
}
