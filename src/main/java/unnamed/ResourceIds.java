package unnamed;

/** Resource ids by the names the code uses. */
public final class ResourceIds {
    public static final class DrawableIds {
        public static final int icon_no_search_result = R.drawable.icon_no_search_result;
    }

    public static final class StringIds {
        public static final int empty_search_content = R.string.empty_search_content;
    }
}
