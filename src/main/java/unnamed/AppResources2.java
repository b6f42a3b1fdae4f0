package unnamed;

/** Resource table: the names its users look up, each the R value. */
public final class AppResources2 {
    private AppResources2() {
    }

    public static final class Layout2 {
        public static final int group_robot_list = R.layout.group_robot_list;
        public static final int view_conversation_robot_item = R.layout.view_conversation_robot_item;
    }

    public static final class Id {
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
    }

    public static final class StringRes {
        public static final int action_add = R.string.action_add;
        public static final int dt_robot_group_robot_over_limit = R.string.dt_robot_group_robot_over_limit;
        public static final int dt_robot_status_run = R.string.dt_robot_status_run;
        public static final int dt_robot_status_stop = R.string.dt_robot_status_stop;
        public static final int icon_robot_creator = R.string.icon_robot_creator;
    }

    public static final class Drawable2 {
        public static final int tv_robot_running = R.drawable.tv_robot_running;
        public static final int tv_robot_stopped = R.drawable.tv_robot_stopped;
    }
}
