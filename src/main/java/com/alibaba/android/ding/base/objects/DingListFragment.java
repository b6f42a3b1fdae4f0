/*
 * Holds a filter value, set through setFilter or directly, and builds a plain TextView in the
 * inflater's context as its whole view.
 */
package com.alibaba.android.ding.base.objects;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The DING list page; the filter picks which DINGs it lists (0 all ... 4). */
public class DingListFragment extends Fragment {
    /**
     * Public and mutable; setFilter stores the value without any range check.
     */
    public int filter;

    public void setFilter(int filter) {
        this.filter = filter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextView(inflater.getContext());
    }
}
