/* Stand-in for the IM SDK server interface's model: an icon built from the members' avatars. */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public final class AutomaticIconModel implements Serializable {
    public String automaticIconMediaId;
    public String automaticIconTag;
}
