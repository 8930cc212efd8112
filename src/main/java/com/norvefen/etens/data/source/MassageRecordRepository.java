/*
 * Lazily created singleton that turns the parameters of one massage session into a new
 * MassageRecord and inserts it into the local database through MassageRecordDao.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.MassageRecord;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.MassageRecordDao;

import java.util.Date;

public class MassageRecordRepository {
    private MassageRecordDao localSource;
    private static MassageRecordRepository instance;

    public static MassageRecordRepository getInstance() {
        if (null == instance) {
            instance = new MassageRecordRepository();
        }
        return instance;
    }

    private MassageRecordRepository() {
        localSource = new MassageRecordDao(DatabaseHelper.getInstance().getDatabase());
    }

    /**
     * Stores one massage session; accountId fills both userId and accountId.
     */
    public void saveMassageRecord(String accountId, int type, String targetId, String extraId, int mode, int duration, int strength) {
        MassageRecord record = new MassageRecord();
        record.setUserId(accountId);
        record.setAccountId(accountId);
        record.setMode(mode);
        record.setDuration(duration);
        record.setStrength(strength);
        // The int type is stored as text, so 0 becomes "0". The same value also decides below
        // which ID fields targetId and extraId fill.
        record.setSourceType(String.valueOf(type));
        // The creation time is the device clock at the moment of saving, and it is not passed in.
        record.setCreateTime(new Date());

        // Type 0 records a symptom with its acupoint, any other type a body part
        if (type == 0) {
            record.setSymptomId(targetId);
            record.setAcuPointId(extraId);
        } else {
            // extraId is ignored for body-part records, and the symptom and acupoint IDs stay
            // unset.
            record.setBodyPartId(targetId);
        }

        // Uses insert rather than save, and the record is always newly built.
        localSource.insert(record);
    }
}
