/* Stand-in for the IM SDK server interface's model: an uploaded icon. */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public final class CustomIconModel implements Serializable {
    public String customIconMediaId;
}
