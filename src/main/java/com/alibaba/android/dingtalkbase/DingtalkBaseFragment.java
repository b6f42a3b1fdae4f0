package com.alibaba.android.dingtalkbase;

import android.app.Fragment;

/** Base of the app's fragments. */
public class DingtalkBaseFragment extends Fragment {
}
