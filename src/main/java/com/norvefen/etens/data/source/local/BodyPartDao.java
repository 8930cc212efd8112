/*
 * Reads body part rows and adds a listing of the visible ones in display order to the inherited
 * BaseDao operations.
 */
package com.norvefen.etens.data.source.local;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.orm.core.sql.builder.QueryBuilder;
import com.norvefen.etens.data.model.local.BodyPart;

import java.util.List;

/**
 * BodyPart DAO
 *
 */
public class BodyPartDao extends BaseDao<BodyPart> {

    public BodyPartDao(Database db) {
        super(db, BodyPart.class);
        setTag("BodyPartLocal");
    }

    public List<BodyPart> findVisibleOrdered() {
        // Keeps rows whose visible equals BodyPart.VISIBLE and sorts them by orderid in the
        // builder's default direction.
        QueryBuilder builder = newQuery()
                .where("visible", "=", BodyPart.VISIBLE)
                .orderBy("orderid");
        return queryList(builder);
    }

}
