/*
 * Shows industry categories fetched from the org service as cards, each with an icon, a coloured
 * name and a grid of sub-industries, and lets the user filter every sub-industry by a text query.
 * onCreate wires up the views and the search adapter. onAttachedToWindow checks the network and
 * requests the categories; its callback inflates one card per non-empty category into container
 * and keeps the list in industryCategories for searching. onQueryChanged filters that stored list
 * and swaps container for the result list, and back or home swaps them back. Choosing an industry
 * from the grid or from the search list sends the same local broadcast carrying the
 * IndustryObject, then finishes the activity.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.IndustryCategoryObject;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.ToastUtils;
import unnamed.ContactTextHelper;
import unnamed.CellHolder;
import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.OrgTypeResources.DrawableIds;
import unnamed.OrgTypeResources.Id;
import unnamed.OrgTypeResources.LayoutIds;
import unnamed.OrgTypeResources.StringIds;
import unnamed.OrgServiceImpl;
import unnamed.ContactLogger;
import unnamed.ListBaseAdapter;
import unnamed.ImageLoader;

public class SelectOrgTypeActivity extends BaseContactActivity {

    static final String TAG = SelectOrgTypeActivity.class.getSimpleName();

    /**
     * Created in onCreate and used by the data callback to inflate category cards; onDestroy sets
     * it to null.
     */
    LayoutInflater layoutInflater;
    ImageMagician imageMagician;

    /**
     * Holds the category cards and the hint text; it is hidden while search results are shown and
     * visible otherwise.
     */
    LinearLayout container;
    private ListView searchListView;
    private SearchResultAdapter searchAdapter;
    /**
     * Stays null until the service returns a non-empty list, so a query typed before then gets an
     * empty result list.
     */
    List<IndustryCategoryObject> industryCategories;

    public SelectOrgTypeActivity() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected final int getContentLayoutId() {
        return LayoutIds.select_org_type;
    }

    @Override
    protected final int getContainerId() {
        return Id.ll_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views, adapter, inflater and image loader are all assigned here, before
        // onAttachedToWindow starts the request whose callback uses them.
        mActionBar.setTitle(StringIds.org_need_type_name_txt);
        container = findViewById(Id.ll_container);
        searchListView = findViewById(Id.list_view_search);
        searchAdapter = new SearchResultAdapter(this);
        searchListView.setAdapter(searchAdapter);
        layoutInflater = LayoutInflater.from(this);
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a network the request is never sent, so the screen keeps only its empty
        // container.
        if (!ToastUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(StringIds.network_error);
            ContactLogger.log(TAG, "Net err");
            return;
        }

        // The anonymous callback is wrapped by the event artifact's newCallback together with
        // DataCallback.class and this activity, and the wrapped callback is what the service
        // receives.
        DataCallback callback = (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback<List<IndustryCategoryObject>>() {
            @Override
            public final void onDataReceived(final List<IndustryCategoryObject> result) {
                // An empty or null result, or a destroyed activity, leaves the screen untouched
                // and leaves industryCategories unchanged.
                if (isDestroyed() || result == null || result.isEmpty()) {
                    ContactLogger.log(SelectOrgTypeActivity.TAG, "getIndustry activity is destroyed or result is null");
                    return;
                }
                ContactLogger.log(SelectOrgTypeActivity.TAG, "getIndustry %d", result.size());
                industryCategories = result;
                // Counts every category in the list, including null or empty ones that get no
                // card. The count picks the column count and decides where the hint goes.
                int categoryIndex = 0;
                for (final IndustryCategoryObject category : result) {
                    // the first category is laid out in two columns, the rest in three
                    final int columns = categoryIndex == 0 ? 2 : 3;
                    // Categories that are null or have no sub-industries are skipped but still
                    // advance categoryIndex.
                    if (category != null && category.subList != null && !category.subList.isEmpty()) {
                        View categoryView = layoutInflater.inflate(LayoutIds.item_industry_select, container, false);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryView.getLayoutParams();
                        // Each card gets a 10dp bottom margin, converted to pixels for the current
                        // density.
                        layoutParams.setMargins(0, 0, 0, ToastUtils.dp2px(SelectOrgTypeActivity.this, 10.0f));
                        ImageView icon = categoryView.findViewById(Id.iv_industry_icon);
                        // Both dimensions use the avatar default size; a non-media-id value comes
                        // back unchanged and is loaded as given, and an empty one falls back to
                        // the bundled default icon.
                        String iconUrl = resolveImageUrl(category.mediaId, AvatarImageView.defaultImageSize, AvatarImageView.defaultImageSize);
                        if (!TextUtils.isEmpty(iconUrl)) {
                            imageMagician.setImageDrawable(icon, iconUrl, null, 9, true, false, null);
                        } else {
                            icon.setImageResource(DrawableIds.defualt_industry_icon);
                        }
                        TextView nameView = categoryView.findViewById(Id.tv_industry_name);
                        nameView.setText(category.name);
                        if (!TextUtils.isEmpty(category.color)) {
                            try {
                                // skip the two-character prefix and force an opaque alpha
                                nameView.setTextColor(Integer.parseInt(category.color.substring(2, category.color.length()), 16) | 0xff000000);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (category.subList != null && !category.subList.isEmpty()) {
                            GridView gridView = categoryView.findViewById(Id.grid_sub_industry);
                            gridView.setNumColumns(columns);
                            ListBaseAdapter<IndustryObject> adapter = new ListBaseAdapter<IndustryObject>(SelectOrgTypeActivity.this) {
                                @Override
                                public final View getView(int position, View convertView, ViewGroup parent) {
                                    GridItemViewHolder viewHolder;
                                    if (convertView == null) {
                                        viewHolder = new GridItemViewHolder();
                                        // Grid cells are inflated without a parent and reused
                                        // through the view holder stored as the tag.
                                        convertView = getLayoutInflater().inflate(LayoutIds.item_grid_industry, null);
                                        viewHolder.divider = convertView.findViewById(Id.view_divider);
                                        viewHolder.title = convertView.findViewById(Id.tv_title);
                                        viewHolder.icon = convertView.findViewById(Id.iv_icon);
                                        convertView.setTag(viewHolder);
                                    } else {
                                        viewHolder = (GridItemViewHolder) convertView.getTag();
                                    }
                                    IndustryObject industryObject = (IndustryObject) getItem(position);
                                    if (industryObject != null) {
                                        viewHolder.title.setText(industryObject.name);
                                    }
                                    // Sub-industry icons request a 256 by 36 thumbnail; with no
                                    // usable URL the icon is hidden, so the title takes its space.
                                    String iconUrl = resolveImageUrl(industryObject.mediaId, 256, 36);
                                    if (!TextUtils.isEmpty(iconUrl)) {
                                        viewHolder.icon.setVisibility(View.VISIBLE);
                                        imageMagician.setImageDrawable(viewHolder.icon, iconUrl, null, 6, true, false, null);
                                    } else {
                                        viewHolder.icon.setVisibility(View.GONE);
                                    }
                                    // no divider before the first cell of each row
                                    if (position % columns == 0) {
                                        viewHolder.divider.setVisibility(View.GONE);
                                    } else {
                                        viewHolder.divider.setVisibility(View.VISIBLE);
                                    }
                                    return convertView;
                                }
                            };
                            // Each category gets its own adapter over its subList, and columns is
                            // captured per iteration, so each grid divides by its own column
                            // count.
                            adapter.setItems(category.subList);
                            gridView.setAdapter(adapter);
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    IndustryObject object = (IndustryObject) parent.getItemAtPosition(position);
                                    if (object != null) {
                                        // The caller of this screen is expected to listen for this
                                        // local action and read the IndustryObject extra; the grid
                                        // and the search list use the same action and key.
                                        final Intent result = new Intent("action_key_select_org_type");
                                        result.putExtra("action_key_selected_org_industry", object);
                                        LocalBroadcastManager.getInstance(SelectOrgTypeActivity.this).sendBroadcast(result);
                                        finish();
                                    }
                                }
                            });
                        }
                        // Cards are added in the order the service returned the categories.
                        container.addView(categoryView, layoutParams);
                    }
                    // The hint text is added right after the first category (index 0), below its
                    // card if it had one, with 12dp side margins and a 16dp bottom margin.
                    if (categoryIndex == 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(ToastUtils.dp2px(SelectOrgTypeActivity.this, 12f), 0, ToastUtils.dp2px(SelectOrgTypeActivity.this, 12f), ToastUtils.dp2px(SelectOrgTypeActivity.this, 16f));
                        TextView textView = new TextView(SelectOrgTypeActivity.this);
                        textView.setText(ContactTextHelper.toDisplay(SelectOrgTypeActivity.this, getString(StringIds.dt_create_org_industry_hot_tips)));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SelectOrgTypeActivity.this.getResources().getDimension(DimenIds.uidic_global_text_size_s13));
                        textView.setTextColor(SelectOrgTypeActivity.this.getResources().getColor(ColorIds.uidic_global_color_6_2));
                        container.addView(textView, layoutParams);
                    }
                    categoryIndex++;
                }
            }

            @Override
            public final void onProgress(Object o, int i) {
            }

            @Override
            public final void onException(String errorCode, String reason) {
                // Errors are always logged, but the toast is shown only while the activity is
                // alive.
                ContactLogger.log(SelectOrgTypeActivity.TAG, "getIndustry code:%s reason:%s", errorCode, reason);
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showToast(errorCode, reason);
            }
        }, DataCallback.class, this);
        // The request is sent each time onAttachedToWindow runs and the network check passes.
        OrgServiceImpl.getInstance().getIndustryCategories(callback);
    }

    /**
     * Caches the three views of a grid cell so a reused cell needs no further findViewById calls.
     */
    final class GridItemViewHolder {
        public View divider;
        public TextView title;
        public ImageView icon;

        GridItemViewHolder() {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }
    }

    /**
     * Pairs a matching sub-industry with the name of its category, which the search list shows as
     * the subtitle.
     */
    final class SearchResultItem {
        String categoryName;
        IndustryObject industry;

        public SearchResultItem(String industry, IndustryObject industryObject) {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
            categoryName = industry;
            this.industry = industryObject;
        }
    }


    /**
     * Renders search matches: the industry name is the title, with the keyword passed for
     * highlighting, and the category name is the subtitle. A tap on a row selects that industry.
     */
    final class SearchResultAdapter extends ListBaseAdapter<SearchResultItem> {

        public SearchResultAdapter(Activity context) {
            super(context, (byte) 0);
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        private String keyWord;

        /**
         * The keyword is stored before the items are set, so every row drawn after the update
         * highlights against the current query.
         */
        public final void updateResults(String keyWord, List<SearchResultItem> searchResultItems) {
            this.keyWord = keyWord;
            setItems(searchResultItems);
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // CellHolder supplies the row view for item_text_view, reusing convertView when it
            // can.
            final CellHolder viewHolder = CellHolder.get(activity, convertView, parent, LayoutIds.item_text_view, position);

            final SearchResultItem item = (SearchResultItem) getItem(position);

            final TextView title = (TextView) viewHolder.findView(Id.tv_title);
            TextView subtitle = (TextView) viewHolder.findView(Id.tv_sub_title);
            // A row without an industry keeps whatever title its reused view last had, and its
            // click does nothing.
            if (item.industry != null) {
                title.setText(ContactTextHelper.highlight(activity, item.industry.name, keyWord, 25));
            }
            subtitle.setText(item.categoryName);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    IndustryObject industry = item.industry;
                    if (null != industry) {
                        final Intent result = new Intent("action_key_select_org_type");
                        result.putExtra("action_key_selected_org_industry", industry);
                        LocalBroadcastManager.getInstance(SelectOrgTypeActivity.this).sendBroadcast(result);
                        finish();
                    }
                }
            });

            return viewHolder.itemView;
        }
    }

    /**
     * The input is returned as is when it is empty, not a media id, or the conversion throws.
     * Otherwise it becomes an HTTP thumbnail URL sized width by height.
     */
    static String resolveImageUrl(String originUrl, int width, int height) {
        // Only non-empty media-id URIs are converted; plain URLs skip both calls.
        if (!TextUtils.isEmpty(originUrl) && MediaIdManager.isMediaIdUri(originUrl)) {
            try {
                originUrl = MediaIdManager.transferToHttpUrl(originUrl);
                originUrl = ImageLoader.getInstance().thumbnailUrl(originUrl, width, height);
            } catch (MediaIdEncodingException e1) {
                e1.printStackTrace();
            }
        }
        return originUrl;
    }

    @Override
    public final void onQueryChanged(String query) {
        // An empty query restores the category cards and leaves the previous search results in the
        // adapter.
        if (TextUtils.isEmpty(query)) {
            searchListView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        } else {
            // The query is upper-cased, but names are matched as stored, so a name matches only if
            // it contains the upper-cased text. For example, "IT" matches "IT services", while a
            // lower-case "it" also becomes "IT".
            query = query.toUpperCase();
            searchListView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);

            List<SearchResultItem> searchResult = new ArrayList<SearchResultItem>();
            // Categories are scanned in list order and their industries in subList order, so the
            // results keep that order. An industry listed under two categories appears once for
            // each.
            if (!TextUtils.isEmpty(query) && industryCategories != null) {
                for (IndustryCategoryObject indCategory : industryCategories) {
                    List<IndustryObject> indList = indCategory.subList;
                    if (indList != null && !indList.isEmpty()) {
                        for (IndustryObject ind : indList) {
                            if (ind.name != null && ind.name.contains(query)) {
                                searchResult.add(new SearchResultItem(indCategory.name, ind));
                            }
                        }
                    }
                }
            }

            // An empty list still updates the adapter, which clears the rows of earlier queries.
            searchAdapter.updateResults(query, searchResult);
        }
    }

    @Override
    public void onBackPressed() {
        // The category cards are restored before the back press is passed to the base class, which
        // decides whether the activity closes.
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button while searching restores the cards; the item is always passed on to
        // the base class afterwards.
        if (item.getItemId() == android.R.id.home && searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The inflater is cleared before the base class is destroyed; the data callback checks
        // isDestroyed before it inflates anything.
        layoutInflater = null;
        super.onDestroy();
    }
}
