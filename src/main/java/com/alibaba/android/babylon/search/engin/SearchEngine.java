/*
 * Searches the conversations on this device by title. It lists them through the IM
 * ConversationService, then filters them on a thread started through the Doraemon THREAD artifact.
 * The result is reported twice: first for the one group through onNewDataCome, then as a map of
 * all groups through onAllDataCome. A failed listing still reaches the listener, as an empty list.
 */
package com.alibaba.android.babylon.search.engin;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ConversationUtils;

/**
 * The local search: finds the groups on this device whose title holds the keyword. Results come
 * by group name ("group_conversation"), each a map of cid, title, memberCount, tag and orgId (when
 * the group has one); the listener hears off the main thread.
 */
public final class SearchEngine {
    /**
     * The only group key the engine ever reports under, used both in onNewDataCome and as the map
     * key in onAllDataCome.
     */
    public static final String GROUP_CONVERSATION = "group_conversation";
    private static final SearchEngine INSTANCE = new SearchEngine();

    public interface SearchEngineListener {
        void onAllDataCome(Map<String, List<Map<String, String>>> datas);

        void onNewDataCome(String group, List<Map<String, String>> data);
    }

    private SearchEngine() {
    }

    public static SearchEngine getInstance() {
        return INSTANCE;
    }

    public void search(String keyword, SearchEngineListener listener) {
        // The keyword is trimmed and lowercased once here; null becomes empty, and an empty key
        // matches no conversation.
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                ((Thread) Doraemon.getArtifact("THREAD")).start(() -> answer(listener, match(conversations, key)));
            }

            @Override
            public void onException(String code, String reason) {
                ((Thread) Doraemon.getArtifact("THREAD")).start(() -> answer(listener, new ArrayList<>()));
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 2);
    }

    private static List<Map<String, String>> match(List<Conversation> conversations, String key) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Conversation conversation : conversations) {
            String title = conversation.title();
            // A conversation is skipped for an empty key, a null title, or a title whose lowercase
            // form lacks the key; for example, key "dev" matches the title "Dev Team".
            if (key.isEmpty() || title == null || !title.toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            Map<String, String> row = new HashMap<>();
            row.put("cid", conversation.conversationId());
            row.put("title", title);
            // Every row value is a string, so the counts and the tag are passed through
            // String.valueOf.
            row.put("memberCount", String.valueOf(conversation.totalMembers()));
            row.put("tag", String.valueOf(conversation.tag()));
            long orgId = ConversationUtils.getOrgId(conversation);
            // The orgId entry is present only for a positive id, so readers must treat a missing
            // key as no organisation.
            if (orgId > 0) {
                row.put("orgId", String.valueOf(orgId));
            }
            rows.add(row);
        }
        return rows;
    }

    private static void answer(SearchEngineListener listener, List<Map<String, String>> rows) {
        // Per-group delivery comes before the combined map, and both carry the same list instance.
        listener.onNewDataCome(GROUP_CONVERSATION, rows);
        Map<String, List<Map<String, String>>> all = new HashMap<>();
        all.put(GROUP_CONVERSATION, rows);
        listener.onAllDataCome(all);
    }
}
