package unnamed;

/** Resource ids by the names the code gives them. */
public final class AppResources2 {
    private AppResources2() {
    }

    public static final class Style {
        public static final int Popup_Actionbar_Animation = R.style.Popup_Actionbar_Animation;
    }

    public static final class Layout {
        public static final int burn_chat_session_list = R.layout.burn_chat_session_list;
        public static final int fragment_im_list_burn_chat_empty = R.layout.fragment_im_list_burn_chat_empty;
        public static final int activity_channel_list = R.layout.activity_channel_list;
    }

    public static final class Id {
        public static final int root_view = R.id.root_view;
        public static final int burn_chat_list_empty_info_btn = R.id.burn_chat_list_empty_info_btn;
        public static final int btn_create_burn_chat = R.id.btn_create_burn_chat;
        public static final int ll_progress = R.id.ll_progress;
        public static final int rl_empty_layout = R.id.rl_empty_layout;
        public static final int list_view = R.id.list_view;
    }

    public static final class StringRes {
        public static final int action_create = R.string.action_create;
        public static final int chat_action_bar_title_setting = R.string.chat_action_bar_title_setting;
        public static final int create_burn_chat_conversation = R.string.create_burn_chat_conversation;
        public static final int dt_channel_assistant_title = R.string.dt_channel_assistant_title;
    }

    public static final class Drawable {
        public static final int actbar_icon_emotion_settings = R.drawable.actbar_icon_emotion_settings;
        public static final int ic_actbar_more = R.drawable.ic_actbar_more;
    }
}
