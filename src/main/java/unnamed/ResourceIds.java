/*
 * Copies resource ids from the generated R class into nested holder classes, one per kind of
 * lookup, so callers name resources through these holders. Each field is a public static final int
 * named exactly as its R field and holds the R value unchanged. The holders and R must therefore
 * stay in step: renaming a resource in its XML breaks the matching line here, and renaming a field
 * here breaks its callers. No logic or state lives here; the values are whatever the build's
 * resource table assigns.
 */
package unnamed;

/**
 * Resource table: the names its users look up, each the R value. DrawableIds holds view ids, as
 * its users take them.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Layout resource ids: a LayoutInflater takes these, while findViewById needs the view ids of
     * DrawableIds or ViewIds.
     */
    public static final class LayoutIds {
        public static final int activity_add_robot_complete = R.layout.activity_add_robot_complete;
        public static final int activity_robot_setting = R.layout.activity_robot_setting;
        public static final int view_conversation_setting_robot = R.layout.view_conversation_setting_robot;
        public static final int dialog_edit = R.layout.dialog_edit;
    }

    /**
     * Most of these are R.id values, and they work only with findViewById on a view inflated from
     * a layout that declares them; otherwise the lookup returns null.
     */
    public static final class DrawableIds {
        public static final int _uidic_forms_item_arrow = R.id._uidic_forms_item_arrow;
        public static final int btn_robot_webhook_copy = R.id.btn_robot_webhook_copy;
        public static final int iv_pc_guide = R.id.iv_pc_guide;
        public static final int ll_setting_weather_robot = R.id.ll_setting_weather_robot;
        public static final int ll_setting_webhook = R.id.ll_setting_webhook;
        public static final int push_time_selector = R.id.push_time_selector;
        public static final int region_selector = R.id.region_selector;
        public static final int robot_avatar = R.id.robot_avatar;
        public static final int robot_name = R.id.robot_name;
        public static final int robot_status = R.id.robot_status;
        public static final int setting_message_push_toggle = R.id.setting_message_push_toggle;
        public static final int setting_qa = R.id.setting_qa;
        public static final int setting_remove_robot = R.id.setting_remove_robot;
        public static final int setting_reset_webhook = R.id.setting_reset_webhook;
        public static final int setting_robot_avatar = R.id.setting_robot_avatar;
        public static final int setting_robot_name = R.id.setting_robot_name;
        public static final int setting_target_conv_group = R.id.setting_target_conv_group;
        public static final int setting_webhook_tips = R.id.setting_webhook_tips;
        public static final int tv_robot_add_by = R.id.tv_robot_add_by;
        public static final int tv_robot_name = R.id.tv_robot_name;
        public static final int tv_webhook = R.id.tv_webhook;
        public static final int uidic_forms_item_tip_text = R.id.uidic_forms_item_tip_text;
        public static final int uidic_forms_item_toggle = R.id.uidic_forms_item_toggle;
        public static final int weather_warning_toggle = R.id.weather_warning_toggle;
        public static final int dialog_edittext = R.id.dialog_edittext;
        public static final int edit_icon = R.id.edit_icon;
        public static final int iv_red_dot = R.id.iv_red_dot;
        public static final int tv_show_history_desc_tips = R.id.tv_show_history_desc_tips;
        /**
         * The one drawable among the view ids: pass it to setImageResource or getDrawable, never
         * to findViewById, where it matches no view.
         */
        public static final int icon_no_search_result = R.drawable.icon_no_search_result;
    }

    /**
     * String resource ids: Context.getString or TextView.setText(int) resolves them in the current
     * locale, so the same id yields different text per language.
     */
    public static final class StringIds {
        public static final int cancel = R.string.cancel;
        public static final int sure = R.string.sure;
        public static final int dt_robot_add_recieve_group_placeholder = R.string.dt_robot_add_recieve_group_placeholder;
        public static final int dt_robot_add_robot_name = R.string.dt_robot_add_robot_name;
        public static final int dt_robot_copy_webhook_success = R.string.dt_robot_copy_webhook_success;
        public static final int dt_robot_remove_robot_tips = R.string.dt_robot_remove_robot_tips;
        public static final int dt_robot_reset_webhook_tips = R.string.dt_robot_reset_webhook_tips;
        public static final int dt_robot_status_run = R.string.dt_robot_status_run;
        public static final int dt_robot_status_stop = R.string.dt_robot_status_stop;
        public static final int dt_robot_tips_token_updated = R.string.dt_robot_tips_token_updated;
        public static final int dt_robot_weather_push_time = R.string.dt_robot_weather_push_time;
        public static final int icon_robot_creator = R.string.icon_robot_creator;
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
        /**
         * Like the other StringIds, its text is looked up when it is shown, not copied here.
         */
        public static final int empty_search_content = R.string.empty_search_content;
    }

    /**
     * Drawable ids for backgrounds; the two are a pair named after the running and stopped states,
     * so a view showing one status swaps between them.
     */
    public static final class BackgroundIds {
        public static final int bg_robot_setting_status_running = R.drawable.bg_robot_setting_status_running;
        public static final int bg_robot_setting_status_stopped = R.drawable.bg_robot_setting_status_stopped;
    }

    /**
     * A lone view id kept apart from DrawableIds; it resolves like any R.id value.
     */
    public static final class ViewIds {
        public static final int tv_avatar = R.id.tv_avatar;
    }

    /**
     * Named in lower case, like R's own nested classes, so a reference reads
     * string.dt_im_video_send_limited as it would through R.
     */
    public static final class string {
        public static final int dt_im_video_send_limited = R.string.dt_im_video_send_limited;
    }

    /** Emotion panel keys: compared with a grid item's drawable. */
    public static final class Ids {
        /**
         * Both values are drawables, so the comparison is by resource id: a grid item must hold
         * this exact id for the match to hold.
         */
        public static final int emotion_delete = R.drawable.emotion_delete;
        public static final int emotion_bg_fav_add = R.drawable.emotion_bg_fav_add;
    }
}
