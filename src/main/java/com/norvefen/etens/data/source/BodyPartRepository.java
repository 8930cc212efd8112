/*
 * Lazily created singleton over BodyPartDao that lists body parts and fetches one by ID, all from
 * the local database.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.BodyPart;
import com.norvefen.etens.data.source.local.BodyPartDao;
import com.norvefen.etens.data.source.local.DatabaseHelper;

import java.util.List;

public class BodyPartRepository {
    private BodyPartDao localSource;
    private static BodyPartRepository instance;

    private BodyPartRepository() {
        localSource = new BodyPartDao(DatabaseHelper.getInstance().getDatabase());
    }

    public static BodyPartRepository getInstance() {
        if (null == instance) {
            instance = new BodyPartRepository();
        }
        return instance;
    }

    public List<BodyPart> getBodyParts() {
        // Any visibility filter and ordering belong to the DAO's findVisibleOrdered query, since
        // nothing is sorted or filtered here.
        return localSource.findVisibleOrdered();
    }

    public BodyPart getBodyPart(String id) {
        return localSource.findById(id);
    }
}
