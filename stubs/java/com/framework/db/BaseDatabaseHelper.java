/*
 * Stand-in for the maker's database framework (not served by any registry): opens the app's
 * SQLite database and hands version upgrades to the subclass.
 */
package com.framework.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.framework.android.BaseApplication;
import com.orm.core.Database;

/**
 * Opens the database named by the subclass on first use. Tables are made by the DAOs; an older
 * file is handed to {@link #getErrorHandler()}.
 */
public abstract class BaseDatabaseHelper {

    private Database database;

    public abstract String getDatabaseName();

    public abstract int getVersion();

    public abstract boolean isWriteAheadEnabled();

    public abstract Database.UpgradeListener getErrorHandler();

    public synchronized Database getDatabase() {
        if (database == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(BaseApplication.getInstance(), getDatabaseName(), null, getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    getErrorHandler().onUpgrade(new Database(db), oldVersion, newVersion);
                }
            };
            helper.setWriteAheadLoggingEnabled(isWriteAheadEnabled());
            database = new Database(helper.getWritableDatabase());
        }
        return database;
    }
}
