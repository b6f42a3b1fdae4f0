/*
 * Re-exports the layout, view, string and drawable ids of the organisation-type screen as
 * constants grouped by resource kind, so callers name them through one class. Each constant just
 * copies the matching R field.
 */
package unnamed;

/** Resources of the organisation type screen. */
public final class OrgTypeResources {
    private OrgTypeResources() {
    }

    /**
     * The screen's own layout and the layouts of its list, grid and text items.
     */
    public static final class LayoutIds {
        public static final int select_org_type = R.layout.select_org_type;
        public static final int item_industry_select = R.layout.item_industry_select;
        public static final int item_grid_industry = R.layout.item_grid_industry;
        public static final int item_text_view = R.layout.item_text_view;
    }

    /**
     * View ids looked up inside those layouts.
     */
    public static final class Id {
        public static final int ll_search = R.id.ll_search;
        public static final int ll_container = R.id.ll_container;
        public static final int list_view_search = R.id.list_view_search;
        public static final int iv_industry_icon = R.id.iv_industry_icon;
        public static final int tv_industry_name = R.id.tv_industry_name;
        public static final int grid_sub_industry = R.id.grid_sub_industry;
        public static final int view_divider = R.id.view_divider;
        public static final int tv_title = R.id.tv_title;
        public static final int iv_icon = R.id.iv_icon;
        public static final int tv_sub_title = R.id.tv_sub_title;
    }

    /**
     * Texts for the type-name prompt, network failure and the popular-industry hint.
     */
    public static final class StringIds {
        public static final int org_need_type_name_txt = R.string.org_need_type_name_txt;
        public static final int network_error = R.string.network_error;
        public static final int dt_create_org_industry_hot_tips = R.string.dt_create_org_industry_hot_tips;
    }

    /**
     * The icon used when an industry has no icon of its own.
     */
    public static final class DrawableIds {
        public static final int defualt_industry_icon = R.drawable.defualt_industry_icon;
    }
}
