package com.alibaba.android.dingtalkim;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** Base of the IM screens. */
public class IMBaseActivity extends DingtalkBaseActivity {
}
