package unnamed;

/** Resources of the user module. */
public final class UserRes {
    private UserRes() {
    }

    public static final class string {
        public static final int dt_user_external_header_title = R.string.dt_user_external_header_title;
    }
}
