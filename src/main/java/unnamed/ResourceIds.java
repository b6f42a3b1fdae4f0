package unnamed;

/** Resource ids by the names the code gives them. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class LayoutIds {
        public static final int dialog_edit = R.layout.dialog_edit;
    }

    /** View ids, whatever the name says. */
    public static final class DrawableIds {
        public static final int dialog_edittext = R.id.dialog_edittext;
        public static final int edit_icon = R.id.edit_icon;
        public static final int iv_red_dot = R.id.iv_red_dot;
        public static final int tv_show_history_desc_tips = R.id.tv_show_history_desc_tips;
    }

    public static final class StringIds {
        public static final int cancel = android.R.string.cancel;
        public static final int sure = android.R.string.ok;
        public static final int conv_user_exteeded = R.string.conv_user_exteeded;
        public static final int conversation_disbanding = R.string.conversation_disbanding;
        public static final int conversation_title_limit_tips = R.string.conversation_title_limit_tips;
        public static final int conversation_title_space_limit = R.string.conversation_title_space_limit;
        public static final int default_conversation_tip = R.string.default_conversation_tip;
        public static final int dt_im_group_nick_not_set = R.string.dt_im_group_nick_not_set;
        public static final int edt_conversation_title = R.string.edt_conversation_title;
        public static final int im_larger_image = R.string.im_larger_image;
        public static final int im_remove_group_icon = R.string.im_remove_group_icon;
        public static final int im_update_group_icon = R.string.im_update_group_icon;
        public static final int remove_conversation_avatar_confirm = R.string.remove_conversation_avatar_confirm;
        public static final int update_title_error = R.string.update_title_error;
        public static final int updating_conversation_title = R.string.updating_conversation_title;
    }
}
