/*
 * Lazily created singleton over SymptomTypeDao that returns the symptom types from the local
 * database.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.SymptomType;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.SymptomTypeDao;

import java.util.List;

public class SymptomTypeRepository {
    private SymptomTypeDao localSource;
    private static SymptomTypeRepository instance;

    private SymptomTypeRepository() {
        localSource = new SymptomTypeDao(DatabaseHelper.getInstance().getDatabase());
    }

    public static SymptomTypeRepository getInstance() {
        if (null == instance) {
            instance = new SymptomTypeRepository();
        }
        return instance;
    }

    public List<SymptomType> getSymptomTypes() {
        // Any visibility filter and ordering come from the DAO's findVisibleOrdered query, and the
        // list is returned unchanged.
        return localSource.findVisibleOrdered();
    }
}
