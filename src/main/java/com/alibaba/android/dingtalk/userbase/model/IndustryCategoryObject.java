/*
 * Serializable group of industries, holding its IndustryObject entries in subList.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A group of industries; color is a hex text such as "0xFF8800". */
public class IndustryCategoryObject implements Serializable {
    public String name;
    public String mediaId;
    /**
     * Stored as text and not parsed here.
     */
    public String color;
    public List<IndustryObject> subList;
}
