/*
 * Data access object for Account rows, built on the generic BaseDao with the log tag AccountLocal.
 */
package com.norvefen.etens.data.source.local;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.norvefen.etens.data.model.local.Account;

/**
 * Account's DAO
 *
 */
public class AccountDao extends BaseDao<Account> {

    public AccountDao(Database db) {
        super(db, Account.class);
        setTag("AccountLocal");
    }

}
