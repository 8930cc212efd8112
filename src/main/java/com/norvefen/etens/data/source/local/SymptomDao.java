/*
 * Reads the symptoms of a symptom type through the symptomtyperelation join table, counts them,
 * and searches symptoms by a fragment of their name. The list query and the count query share the
 * same join and visibility filter, so they stay consistent only while the two are edited together.
 */
package com.norvefen.etens.data.source.local;

import android.database.Cursor;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.orm.core.exception.DbException;
import com.norvefen.etens.data.model.local.Symptom;

import java.util.List;

/**
 * Symptom DAO
 *
 */
public class SymptomDao extends BaseDao<Symptom> {

    public SymptomDao(Database db) {
        super(db, Symptom.class);
        setTag("SymptomLocal");
    }


    public List<Symptom> findBySymptomType(String symptomTypeId) {
        // Returns only pairs in which both the symptom and its relation row have visible '0',
        // ordered by orderId.
        String sql = "SELECT a.* FROM symptom AS a, symptomtyperelation AS b " +
                "WHERE b.symptomid = a.id " +
                "AND b.symptomtypeid = '" + symptomTypeId + "' AND a.visible = '0' AND b.visible = '0' " +
                "ORDER BY a.orderId";
        return queryBySql(sql);
    }

    public int countBySymptomType(String symptomTypeId) {
        String sql = "SELECT count(a.id) FROM symptom AS a, symptomtyperelation AS b " +
                "WHERE b.symptomid = a.id " +
                "AND b.symptomtypeid = '" + symptomTypeId + "' AND a.visible = '0' AND b.visible = '0' " +
                "ORDER BY a.orderId";
        int count = 0;
        // A DbException leaves count at 0, so a failed query looks the same as a type with no
        // symptoms.
        try {
            Cursor cursor = db.rawQuery(sql);
            if (cursor != null) {
                // count() yields exactly one row, so a single moveToNext lands on it; the ORDER BY
                // has no effect on that one aggregate row.
                cursor.moveToNext();
                count = cursor.getInt(0);
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<Symptom> searchByName(String name) {
        // single quotes are doubled so the search text stays inside the SQL literal
        String sql = "SELECT * FROM symptom WHERE name like '%" + String.valueOf(name).replace("'", "''") + "%'";
        return queryBySql(sql);
    }

}
