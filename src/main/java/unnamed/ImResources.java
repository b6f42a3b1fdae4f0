/*
 * Copies the IM screens' resource ids out of R into nested classes grouped by resource type:
 * styles, layouts, view ids, strings and drawables. Each field holds the int that R gives the
 * resource of the same name, so code can pass it wherever Android expects a resource id, such as
 * setContentView, findViewById or getString. A resource that is renamed or removed must be renamed
 * or removed here too, or this class stops compiling. Nothing is computed here; the class only
 * gathers the ids in one place.
 */
package unnamed;

/** Resource table of the IM screens (burn chats, channels, group robots, forwarding): each name the R value. */
public final class ImResources {
    /**
     * Only static constants live here; the private constructor keeps anyone from making an
     * instance.
     */
    private ImResources() {
    }

    /**
     * Each nested class mirrors one R resource type, so a value here is the same int as the R
     * field it copies and compares equal to ids that Android hands back.
     */
    public static final class Style {
        public static final int Popup_Actionbar_Animation = R.style.Popup_Actionbar_Animation;
    }

    /**
     * Layout ids to inflate, each the R.layout entry of the same name.
     */
    public static final class Layout {
        public static final int burn_chat_session_list = R.layout.burn_chat_session_list;
        public static final int fragment_im_list_burn_chat_empty = R.layout.fragment_im_list_burn_chat_empty;
        public static final int activity_channel_list = R.layout.activity_channel_list;
        public static final int group_robot_list = R.layout.group_robot_list;
        public static final int view_conversation_robot_item = R.layout.view_conversation_robot_item;
        public static final int activity_msg_forward = R.layout.activity_msg_forward;
        public static final int dialog_edit_share_link = R.layout.dialog_edit_share_link;
    }

    /**
     * View ids to look up in the inflated layouts. findViewById with one of these returns null
     * when the view it is called on holds no view with that id.
     */
    public static final class Id {
        public static final int root_view = R.id.root_view;
        public static final int burn_chat_list_empty_info_btn = R.id.burn_chat_list_empty_info_btn;
        public static final int btn_create_burn_chat = R.id.btn_create_burn_chat;
        public static final int ll_progress = R.id.ll_progress;
        public static final int rl_empty_layout = R.id.rl_empty_layout;
        public static final int list_view = R.id.list_view;
        public static final int rl_empty_page = R.id.rl_empty_page;
        public static final int tv_no_permission_tip = R.id.tv_no_permission_tip;
        public static final int tv_add_robot = R.id.tv_add_robot;
        public static final int lv_content = R.id.lv_content;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int tv_robot_name = R.id.tv_robot_name;
        public static final int tv_robot_status = R.id.tv_robot_status;
        public static final int tv_creator_tip = R.id.tv_creator_tip;
        public static final int tv_setting = R.id.tv_setting;
        public static final int v_divider_part = R.id.v_divider_part;
        public static final int v_divider_full = R.id.v_divider_full;
        public static final int rl_forward_new = R.id.rl_forward_new;
        public static final int rl_forward_group = R.id.rl_forward_group;
        public static final int file_helper = R.id.file_helper;
        public static final int tv_recent_conversation = R.id.tv_recent_conversation;
        public static final int lv_recent_conversation = R.id.lv_recent_conversation;
        public static final int ll_search_fragment_container = R.id.ll_search_fragment_container;
        public static final int session_title = R.id.session_title;
        public static final int edt_share_say_words = R.id.edt_share_say_words;
        public static final int dialog_share_link_default_icon = R.id.dialog_share_link_default_icon;
        public static final int dialog_share_link_text_description = R.id.dialog_share_link_text_description;
    }

    /**
     * Named StringRes because a nested class named String would shadow java.lang.String inside
     * ImResources. Its values are string resource ids, not text, so they go through
     * Resources.getString or a setText overload that takes an id.
     */
    public static final class StringRes {
        public static final int action_create = R.string.action_create;
        public static final int chat_action_bar_title_setting = R.string.chat_action_bar_title_setting;
        public static final int create_burn_chat_conversation = R.string.create_burn_chat_conversation;
        public static final int dt_channel_assistant_title = R.string.dt_channel_assistant_title;
        public static final int action_add = R.string.action_add;
        public static final int dt_robot_group_robot_over_limit = R.string.dt_robot_group_robot_over_limit;
        public static final int dt_robot_status_run = R.string.dt_robot_status_run;
        public static final int dt_robot_status_stop = R.string.dt_robot_status_stop;
        public static final int icon_robot_creator = R.string.icon_robot_creator;
        public static final int act_create_conversation = R.string.act_create_conversation;
        public static final int and_from_system_contact_default_name = R.string.and_from_system_contact_default_name;
        public static final int cancel = R.string.cancel;
        public static final int chat_forward_dialog_title = R.string.chat_forward_dialog_title;
        public static final int chat_forward_no = R.string.chat_forward_no;
        public static final int chat_forward_yes = R.string.chat_forward_yes;
        public static final int create_conversation_choose_limit = R.string.create_conversation_choose_limit;
        public static final int dt_im_video_url_null = R.string.dt_im_video_url_null;
        public static final int dt_mail_please_wait = R.string.dt_mail_please_wait;
        public static final int file_upload_error_not_found = R.string.file_upload_error_not_found;
        public static final int fileshelper_logo_assistant = R.string.fileshelper_logo_assistant;
        public static final int member_count = R.string.member_count;
        public static final int msg_space_uploading = R.string.msg_space_uploading;
        public static final int search = R.string.search;
        public static final int send_success = R.string.send_success;
        public static final int share_fail = R.string.share_fail;
        public static final int share_link_dialog_btn = R.string.share_link_dialog_btn;
        public static final int share_link_to_dingding_default_title = R.string.share_link_to_dingding_default_title;
        public static final int space_send_fail = R.string.space_send_fail;
        public static final int space_send_success = R.string.space_send_success;
        public static final int text_too_long = R.string.text_too_long;
    }

    /**
     * Drawable resource ids; they name resources and are not android.graphics.drawable.Drawable
     * objects, which this class does not import.
     */
    public static final class Drawable {
        public static final int actbar_icon_emotion_settings = R.drawable.actbar_icon_emotion_settings;
        public static final int ic_actbar_more = R.drawable.ic_actbar_more;
        public static final int tv_robot_running = R.drawable.tv_robot_running;
        public static final int tv_robot_stopped = R.drawable.tv_robot_stopped;
    }
}
