/*
 * Looks up the row linking a symptom and an acupoint, using ids passed in a map under the keys
 * acupointid and symptomid.
 */
package com.norvefen.etens.data.source.local;

import android.text.TextUtils;

import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.orm.core.sql.builder.QueryBuilder;
import com.norvefen.etens.data.model.local.SymptomAcuPoint;

import java.util.Map;

/**
 * SymptomAcupoint DAO
 *
 */
public class SymptomAcuPointDao extends BaseDao<SymptomAcuPoint> {

    public SymptomAcuPointDao(Database db) {
        super(db, SymptomAcuPoint.class);
        setTag("SymptomAcuPointLocal");
    }

    public SymptomAcuPoint findByIds(Map<String, Object> params) {
        String acupointId = (String) params.get("acupointid");
        String symptomId = (String) params.get("symptomid");
        // Each id is applied only when it is non-empty, so a single id narrows the search on that
        // column alone.
        QueryBuilder builder = newQuery();
        if (! TextUtils.isEmpty(acupointId)) {
            builder.where("acupointid", "=", acupointId);
        }
        if (! TextUtils.isEmpty(symptomId)) {
            // When both ids are empty, no condition is added and queryFirst runs over the whole
            // table.
            builder.and("symptomid", "=", symptomId);
        }
        return queryFirst(builder);
    }

}
