/* Stand-in for the IM SDK's user. */
package com.alibaba.wukong.im;

public interface User {
    long openId();

    /** The alias the current user gave this user, or null. */
    String alias();

    String aliasPinyin();
}
