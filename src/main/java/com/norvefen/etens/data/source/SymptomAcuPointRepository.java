/*
 * Lazily created singleton that looks up the link between one symptom and one acupoint in the
 * local database by the pair of IDs.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.SymptomAcuPoint;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.SymptomAcuPointDao;

import java.util.HashMap;
import java.util.Map;

public class SymptomAcuPointRepository {
    private SymptomAcuPointDao localSource;
    private static SymptomAcuPointRepository instance;

    private SymptomAcuPointRepository() {
        localSource = new SymptomAcuPointDao(DatabaseHelper.getInstance().getDatabase());
    }

    public static SymptomAcuPointRepository getInstance() {
        if (null == instance) {
            instance = new SymptomAcuPointRepository();
        }
        return instance;
    }

    public SymptomAcuPoint getSymptomAcuPoint(String symptomId, String acuPointId) {
        Map<String, Object> keys = new HashMap<>();
        // Both IDs go into one key map under the lowercase names symptomid and acupointid, and the
        // DAO receives the pair together.
        keys.put("symptomid", symptomId);
        keys.put("acupointid", acuPointId);

        return localSource.findByIds(keys);
    }
}
