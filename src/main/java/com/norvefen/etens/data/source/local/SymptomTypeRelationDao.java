/*
 * Data access object for rows that link symptoms to symptom types; on top of BaseDao it only sets
 * the log tag SymptomTypeRelationLocal.
 */
package com.norvefen.etens.data.source.local;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.norvefen.etens.data.model.local.SymptomTypeRelation;

/**
 * SymptomTypeRelation DAO
 *
 */
public class SymptomTypeRelationDao extends BaseDao<SymptomTypeRelation> {

    public SymptomTypeRelationDao(Database db) {
        super(db, SymptomTypeRelation.class);
        setTag("SymptomTypeRelationLocal");
    }

}
