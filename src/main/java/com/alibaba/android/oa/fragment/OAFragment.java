/*
 * Each onCreateView builds a new ListView from the adapter and click listener held at that moment,
 * so both fields must be set beforehand; later assignments do not reach a list that already
 * exists. orgId is only stored here for others to read.
 */
package com.alibaba.android.oa.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** The work page of one organisation: its micro-app list, shown from the given adapter; a tap on a row goes to the listener. */
public class OAFragment extends Fragment {
    public long orgId;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener onItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        return listView;
    }
}
