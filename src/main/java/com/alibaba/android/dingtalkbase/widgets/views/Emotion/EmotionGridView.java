/*
 * Six-column grid whose list of GridItem cells is rebuilt by refresh and drawn by the inner
 * Adapter. refresh lays out the built-in entries, then the delete and add-favourite tiles, then
 * one EmotionDetailObject for each emotion of each package EmotionManager holds. While attached,
 * the grid registers packagesChanged so every package change rebuilds it. It also refreshes on
 * attach to catch changes made while it was detached.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.EmotionDetailObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionEntries;
import unnamed.EmotionManager;
import unnamed.EmotionObject;
import unnamed.EmotionPackageDetailObject;
import unnamed.EmotionSpanner;
import unnamed.R;

/**
 * The emotion panel's grid: the built-in emotions and the delete key, then the add-favourite tile
 * and the emotions of the user's packages. It follows EmotionManager's packages.
 */
public class EmotionGridView extends GridView {
    public interface OnItemClickListener {
        void onItemClick(GridItem item);
    }

    /** A cell: a drawable resource (delete key, add favourite) or its data (an emotion). */
    public static final class GridItem {
        public final int resId;
        /**
         * Built-in entries and package emotions carry data with resId 0; the two tiles carry a
         * resId and null data.
         */
        public final Object data;

        public GridItem(int resId, Object data) {
            this.resId = resId;
            this.data = data;
        }
    }

    private final List<GridItem> items = new ArrayList<>();
    /**
     * Kept in a field so the same Runnable instance is passed to addListener and to
     * removeListener.
     */
    private final Runnable packagesChanged = this::refresh;
    /**
     * Field initialisers run before the constructor body, so the adapter exists when the
     * constructor calls refresh.
     */
    private final Adapter adapter = new Adapter();

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(6);
        setAdapter(adapter);
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The position indexes items directly, because the adapter shows items in list order.
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(items.get(position)));
    }

    public void refresh() {
        items.clear();
        for (EmotionEntries.Item item : EmotionEntries.ITEMS) {
            items.add(new GridItem(0, item));
        }
        // With N built-in entries, delete sits at position N, add-favourite at N + 1, and package
        // emotions start at N + 2. With 6 columns and N = 10, the two tiles are the fifth and
        // sixth cells of the second row.
        items.add(new GridItem(R.drawable.emotion_delete, null));
        items.add(new GridItem(R.drawable.emotion_bg_fav_add, null));
        for (EmotionPackageDetailObject pkg : EmotionManager.getInstance().getPackages()) {
            // A package whose emotion list is null adds no cells.
            if (pkg.emotions == null) {
                continue;
            }
            for (EmotionObject emotion : pkg.emotions) {
                EmotionDetailObject detail = new EmotionDetailObject();
                // A null packageId is stored as 0.
                detail.packageId = pkg.packageId != null ? pkg.packageId : 0L;
                detail.emotionId = emotion.emotionId;
                detail.type = emotion.type;
                detail.emotionMediaId = emotion.emotionMediaId;
                items.add(new GridItem(0, detail));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EmotionManager.getInstance().addListener(packagesChanged);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops EmotionManager from holding and calling a detached view.
        EmotionManager.getInstance().removeListener(packagesChanged);
        super.onDetachedFromWindow();
    }

    private final class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when given one; any other kind of view is replaced by a
            // new TextView.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            // 36 dp converted to pixels, for example 72 at density 2.
            cell.setMinHeight((int) (36 * getResources().getDisplayMetrics().density));
            GridItem item = items.get(position);
            if (item.data instanceof EmotionEntries.Item) {
                cell.setText(EmotionSpanner.getInstance().toSpannable(getContext(), ((EmotionEntries.Item) item.data).code));
            } else if (item.data instanceof EmotionDetailObject) {
                cell.setText(((EmotionDetailObject) item.data).emotionMediaId);
            } else {
                Drawable drawable = getResources().getDrawable(item.resId, null);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // A one-character span string lets the same TextView show a drawable as its only
                // content.
                SpannableString key = new SpannableString(" ");
                key.setSpan(new ImageSpan(drawable), 0, 1, 0);
                cell.setText(key);
            }
            return cell;
        }
    }
}
