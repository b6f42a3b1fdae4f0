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

    private String avatarName;

    /** Shows the user's avatar image, or the first letter of the name while there is none. */
    public void setAvatar(String name, String mediaId) {
        avatarName = name;
        setContentDescription(name);
        String url = null;
        if (mediaId != null && !mediaId.isEmpty()) {
            try {
                url = com.selrovel.protocol.media.MediaIdManager.transferToHttpUrl(mediaId);
            } catch (com.selrovel.protocol.media.MediaIdEncodingException e) {
                url = null;
            }
        }
        if (url != null) {
            ((com.alibaba.doraemon.image.ImageMagician) com.alibaba.doraemon.Doraemon.getArtifact("IMAGE")).setImageDrawable(this, url, null);
        } else {
            setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF3296FA));
        }
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (avatarName != null && !avatarName.isEmpty() && getDrawable() instanceof android.graphics.drawable.ColorDrawable) {
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            paint.setTextSize(getHeight() / 2F);
            canvas.drawText(avatarName.substring(0, 1), getWidth() / 2F, getHeight() / 2F - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
