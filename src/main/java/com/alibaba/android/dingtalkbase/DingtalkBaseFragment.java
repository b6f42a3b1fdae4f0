/*
 * Base fragment that fills mApp in onAttach and mFragmentArgs in onCreate, which runs after
 * onAttach; it also keeps a selection handler set through setBinder.
 */
package com.alibaba.android.dingtalkbase;

import android.app.Fragment;

/** Base of the app's fragments. */
public class DingtalkBaseFragment extends Fragment {
    /** The fragment's arguments (an empty bundle without any), taken when it is created. */
    public android.os.Bundle mFragmentArgs = new android.os.Bundle();
    /** The application, once the fragment is attached. */
    public com.alibaba.android.rimet.RimetApplication mApp;
    /** Where a picking fragment hands the item the user picked. */
    protected unnamed.ListSelectionHandler mBinder;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The application context must be a RimetApplication, or the cast throws.
        mApp = (com.alibaba.android.rimet.RimetApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the empty bundle stays, so reads of mFragmentArgs need no null check.
        if (getArguments() != null) {
            mFragmentArgs = getArguments();
        }
    }

    public void setBinder(unnamed.ListSelectionHandler binder) {
        mBinder = binder;
    }
}
