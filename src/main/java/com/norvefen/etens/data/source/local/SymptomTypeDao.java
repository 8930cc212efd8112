/*
 * Reads symptom types and adds a listing of the visible types in display order.
 */
package com.norvefen.etens.data.source.local;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.orm.core.sql.builder.QueryBuilder;
import com.norvefen.etens.data.model.local.SymptomType;

import java.util.List;

/**
 * SymptomType DAO
 *
 */
public class SymptomTypeDao extends BaseDao<SymptomType> {

    public SymptomTypeDao(Database db) {
        super(db, SymptomType.class);
        setTag("SymptomTypeLocal");
    }

    public List<SymptomType> findVisibleOrdered() {
        // Keeps rows whose visible equals SymptomType.VISIBLE and sorts them by orderid.
        QueryBuilder builder = newQuery()
                .where("visible", "=", SymptomType.VISIBLE)
                .orderBy("orderid");
        return queryList(builder);
    }

}
