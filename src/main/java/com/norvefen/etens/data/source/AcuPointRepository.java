/*
 * Lazily created singleton that reads the acupoints for a symptom from the local database through
 * AcuPointDao. It has no remote source.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.AcuPoint;
import com.norvefen.etens.data.source.local.AcuPointDao;
import com.norvefen.etens.data.source.local.DatabaseHelper;

import java.util.List;

public class AcuPointRepository {
    private AcuPointDao localSource;
    private static AcuPointRepository instance;

    private AcuPointRepository() {
        localSource = new AcuPointDao(DatabaseHelper.getInstance().getDatabase());
    }

    public static AcuPointRepository getInstance() {
        if (null == instance) {
            instance = new AcuPointRepository();
        }
        return instance;
    }

    public List<AcuPoint> getAcuPoints(String symptomId) {
        // Lookup is by symptom ID only, and the list comes straight from the DAO query.
        return localSource.findBySymptom(symptomId);
    }
}
