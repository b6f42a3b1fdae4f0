package unnamed;

/** Resource ids by the names the code uses. */
public final class ResourceIds {
    public static final class string {
        public static final int dt_im_video_send_limited = R.string.dt_im_video_send_limited;
    }

    /** Emotion panel keys: compared with a grid item's drawable. */
    public static final class Ids {
        public static final int emotion_delete = R.drawable.emotion_delete;
        public static final int emotion_bg_fav_add = R.drawable.emotion_bg_fav_add;
    }
}
