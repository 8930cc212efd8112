/*
 * Lazily created singleton over SearchHistoryDao that records, lists and flags per-account search
 * words in the local database. Saving first looks up a row for the same account and word, so
 * repeating a search reuses that row.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.SearchHistory;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.SearchHistoryDao;

import java.util.List;

public class SearchHistoryRepository {
    private SearchHistoryDao localSource;
    private static SearchHistoryRepository instance;

    private SearchHistoryRepository() {
        localSource = new SearchHistoryDao(DatabaseHelper.getInstance().getDatabase());
    }

    public static SearchHistoryRepository getInstance() {
        if (null == instance) {
            instance = new SearchHistoryRepository();
        }
        return instance;
    }

    public boolean saveSearchWord(String accountId, String word) {
        SearchHistory history = localSource.findByAccountAndWord(accountId, word);

        // A found row is saved again without changes, and only a missing row gets a new
        // SearchHistory with word and account set.
        if (null == history) {
            history = new SearchHistory();
            history.setWord(word);
            history.setAccountId(accountId);
        }

        return localSource.save(history);
    }

    public List<SearchHistory> getSearchHistories(String accountId) {
        // Any filtering of rows flagged "1" is left to the DAO query, since nothing is filtered
        // here.
        return localSource.findByAccount(accountId);
    }

    /**
     * Sets the delete flag to "1" (deleted) and saves through the same call as saveSearchWord.
     */
    public boolean removeSearchHistory(SearchHistory history) {
        history.setDeleteFlag("1");
        return localSource.save(history);
    }
}
