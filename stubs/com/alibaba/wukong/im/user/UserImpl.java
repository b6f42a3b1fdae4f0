/* Stand-in for the IM SDK's user: an in-memory user record. */
package com.alibaba.wukong.im.user;

import com.alibaba.wukong.im.User;

import java.io.Serializable;

public final class UserImpl implements User, Serializable {
    public long mOpenId;
    public String mAlias;
    public String mAliasPinyin;

    public UserImpl(long openId) {
        mOpenId = openId;
    }

    @Override
    public long openId() {
        return mOpenId;
    }

    @Override
    public String alias() {
        return mAlias;
    }

    @Override
    public String aliasPinyin() {
        return mAliasPinyin;
    }
}
