/*
 * Reads search history, either as the one entry for an exact account and word or as all entries of
 * an account.
 */
package com.norvefen.etens.data.source.local;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.orm.core.sql.builder.QueryBuilder;
import com.norvefen.etens.data.model.local.SearchHistory;

import java.util.List;

/**
 * SearchHistory DAO
 *
 */
public class SearchHistoryDao extends BaseDao<SearchHistory> {

    public SearchHistoryDao(Database db) {
        // Unlike the other DAOs, this one sets no log tag, and DatabaseHelper does not construct
        // it.
        super(db, SearchHistory.class);
    }

    /**
     * Needs an exact match on both columns; if several rows share the pair, queryFirst picks one
     * of them.
     */
    public SearchHistory findByAccountAndWord(String accountId, String word) {
        QueryBuilder builder = newConditionQuery();
        builder.and("accountId", "=", accountId);
        builder.and("word", "=", word);
        return queryFirst(builder);
    }

    public List<SearchHistory> findByAccount(String accountId) {
        QueryBuilder builder = newConditionQuery();
        builder.and("accountId", "=", accountId);
        builder.orderBy("operateTime", true);
        return queryList(builder);
    }

}
