/*
 * Data access object for massage record rows; it adds nothing to the inherited BaseDao operations
 * except the log tag MassageRecordLocal.
 */
package com.norvefen.etens.data.source.local;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.norvefen.etens.data.model.local.MassageRecord;

/**
 * Massage Record's DAO
 *
 */
public class MassageRecordDao extends BaseDao<MassageRecord> {

    public MassageRecordDao(Database db) {
        super(db, MassageRecord.class);
        setTag("MassageRecordLocal");
    }

}
