/*
 * One paged RPC, answered through its callback; SearchActivity asks from offset 0 with size 50.
 */
package com.alibaba.android.search.idl.services;

import java.util.List;

import unnamed.RawSearchResult;
import unnamed.ServiceCallback;

/** RPC: searches the signed-in user's messages. */
public interface SearchIService {
    void searchMessages(String keyword, int offset, int size, ServiceCallback<List<RawSearchResult>> callback);
}
