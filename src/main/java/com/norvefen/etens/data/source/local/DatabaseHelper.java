/*
 * Provides the app's single database helper for etens.db at schema version 2, with write-ahead
 * logging off. Its private constructor creates one DAO per synced table against the shared
 * Database. The helper returns itself from getErrorHandler as the Database.UpgradeListener, so its
 * onUpgrade holds the step from version 1 to version 2.
 */
package com.norvefen.etens.data.source.local;

import android.util.Log;

import com.framework.db.BaseDatabaseHelper;
import com.orm.core.Database;
import com.orm.core.exception.DbException;
import com.norvefen.etens.util.LocaleUtils;

/**
 * Database Helper
 *
 */
public class DatabaseHelper extends BaseDatabaseHelper implements Database.UpgradeListener {

    // singleton pattern with initialization on demand holder
    // LAZILY LOAD the instance
    private static class SingletonHolder {
        /**
         * Created on the first call to getInstance, because the JVM initialises the holder class
         * only at that point.
         */
        static DatabaseHelper INSTANCE = new DatabaseHelper();
    }

    /**
     * Each DAO is constructed once against getDatabase(), and the instances are not kept in
     * fields.
     */
    private DatabaseHelper() {
        new AccountDao(getDatabase());
        new AcuPointDao(getDatabase());
        new BodyPartDao(getDatabase());
        new FavouriteDao(getDatabase());
        new MassageRecordDao(getDatabase());
        new SymptomAcuPointDao(getDatabase());
        new SymptomDao(getDatabase());
        new SymptomTypeDao(getDatabase());
        new SymptomTypeRelationDao(getDatabase());
        new SynchronizeDao(getDatabase());
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        try {
            // Version 1 databases get two symptom names rewritten in English, but only when the
            // locale is not Chinese. A DbException is logged and swallowed, so if the first
            // statement fails the second one is skipped.
            if (oldVersion < 2 && !LocaleUtils.isChinese()) {
                // 修改 2fcc214c-8f85-11e6-af8a-ac853d9f54d4 名称为 Fat reduction on lower abdomen
                // 修改 41ad3c90-8f85-11e6-af8a-ac853d9f54d4 名称为 Fat reduction on waist
                db.execSQL("UPDATE symptom SET name = 'Fat reduction on lower abdomen' WHERE id = '2fcc214c-8f85-11e6-af8a-ac853d9f54d4'");
                db.execSQL("UPDATE symptom SET name = 'Fat reduction on waist' WHERE id = '41ad3c90-8f85-11e6-af8a-ac853d9f54d4'");
            }
        } catch (DbException e) {
            Log.e("DBHELPER", "onUpgrade", e);
        }
    }

    public static DatabaseHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isWriteAheadEnabled() {
        return false;
    }

    @Override
    public String getDatabaseName() {
        return "etens.db";
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public Database.UpgradeListener getErrorHandler() {
        return this;
    }

}
