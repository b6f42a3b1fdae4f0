/*
 * Pairs a search keyword with its untyped result list.
 */
package com.alibaba.android.dingtalk.search.base.model;

import java.util.List;

/** The users a contact search found for a keyword. */
public class ContactSearchResultModel {
    public String keyword;
    public List results;
}
