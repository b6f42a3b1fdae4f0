package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** The encryption data of an encrypted cloud-space file. */
public class CryptionDo implements Serializable {
    /** The file's key. */
    public String key;
}
