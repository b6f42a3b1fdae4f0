/*
 * Stand-in for the message search server: it keeps the messages indexed for the user and answers
 * a search with those whose title, content or sender holds the keyword (case ignored), newest
 * indexed first.
 */
package standin;

import com.alibaba.android.search.idl.services.SearchIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.RawSearchResult;
import unnamed.ServiceCallback;

public final class SearchServer implements SearchIService {
    private final List<RawSearchResult> messages = new ArrayList<>();

    public synchronized void index(RawSearchResult message) {
        messages.add(0, message);
    }

    @Override
    public void searchMessages(String keyword, int offset, int size, ServiceCallback<List<RawSearchResult>> callback) {
        if (keyword == null || keyword.trim().isEmpty() || offset < 0 || size <= 0) {
            callback.onException("invalid_param", "bad search request", null);
            return;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<RawSearchResult> found = new ArrayList<>();
        synchronized (this) {
            for (RawSearchResult message : messages) {
                if (holds(message.title, key) || holds(message.content, key) || holds(message.senderName, key)) {
                    found.add(message);
                }
            }
        }
        callback.onLoadSuccess(new ArrayList<>(found.subList(Math.min(offset, found.size()), Math.min(offset + size, found.size()))));
    }

    private static boolean holds(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }
}
