/*
 * Reads acupoint rows and adds one raw SQL query that finds the acupoints linked to a symptom
 * through the symptomacupoint join table.
 */
package com.norvefen.etens.data.source.local;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.norvefen.etens.data.model.local.AcuPoint;

import java.util.List;

/**
 * Acupoint DAO
 *
 */
public class AcuPointDao extends BaseDao<AcuPoint> {

    public AcuPointDao(Database db) {
        super(db, AcuPoint.class);
        setTag("AcuPointLocal");
    }

    public List<AcuPoint> findBySymptom(String symptomId) {
        // Joins acupoint to symptomacupoint on acupointid, keeps acupoints whose visible column is
        // '0', and sorts them by code.
        String sql = "SELECT a.* FROM acupoint AS a, symptomacupoint AS b " +
                "WHERE b.acupointid = a.id AND b.symptomid = '" + symptomId + "' AND a.visible = '0' " +
                "ORDER BY a.code" + ";";
        return queryBySql(sql);
    }

}
