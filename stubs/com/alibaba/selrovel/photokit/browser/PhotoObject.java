/* Stand-in for the photo kit's photo: the URL of one picture the browser shows. */
package com.alibaba.selrovel.photokit.browser;

import java.io.Serializable;

public class PhotoObject implements Serializable {
    public String url;
}
