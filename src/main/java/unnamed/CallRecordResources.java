/*
 * Repeats the record-detail screen's resource ids from R under nested classes named layout, id and
 * string, so its code can write CallRecordResources.id.user_nick and the like. Each constant is
 * set from the R field of the same name, so renaming or removing a resource in the XML stops this
 * class from compiling until the matching line is changed too.
 */
package unnamed;

/** The call-record detail screen's resources. */
public final class CallRecordResources {
    private CallRecordResources() {
    }

    /**
     * Layouts of the screen, its list header and one header item.
     */
    public static final class layout {
        public static final int activity_teleconf_record_detail = R.layout.activity_teleconf_record_detail;
        public static final int layout_conf_record_detail_header = R.layout.layout_conf_record_detail_header;
        public static final int layout_conf_record_detail_header_item = R.layout.layout_conf_record_detail_header_item;
    }

    /**
     * View ids found across those layouts, under the same names as in R.id.
     */
    public static final class id {
        public static final int history_records_list = R.id.history_records_list;
        public static final int ll_loading = R.id.ll_loading;
        public static final int tv_bottom_conf_action = R.id.tv_bottom_conf_action;
        public static final int bottom_conf_action_layout = R.id.bottom_conf_action_layout;
        public static final int layout_multi_user_info = R.id.layout_multi_user_info;
        public static final int user_avatar = R.id.user_avatar;
        public static final int external_contact_icon = R.id.external_contact_icon;
        public static final int user_nick = R.id.user_nick;
        public static final int user_title = R.id.user_title;
        public static final int conf_action_layout = R.id.conf_action_layout;
        public static final int tv_conf_action = R.id.tv_conf_action;
        public static final int grid_users = R.id.grid_users;
        public static final int header_divider = R.id.header_divider;
        public static final int ll_send_message = R.id.ll_send_message;
        public static final int ll_send_ding = R.id.ll_send_ding;
        public static final int ll_send_safe_chat = R.id.ll_send_safe_chat;
    }

    /**
     * Texts of the screen, including the hour, minute and second duration strings.
     */
    public static final class string {
        public static final int title_call_details = R.string.title_call_details;
        public static final int dt_conference_callcenter_startconference = R.string.dt_conference_callcenter_startconference;
        public static final int dt_contact_profile_externalcontact_follower_recored = R.string.dt_contact_profile_externalcontact_follower_recored;
        public static final int dt_add_to_ext_contact = R.string.dt_add_to_ext_contact;
        public static final int create_con_error = R.string.create_con_error;
        public static final int conf_txt_free_call_missed = R.string.conf_txt_free_call_missed;
        public static final int duration_hour = R.string.duration_hour;
        public static final int duration_minute = R.string.duration_minute;
        public static final int duration_second = R.string.duration_second;
    }
}
