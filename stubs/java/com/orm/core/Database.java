/*
 * Stand-in for the maker's ORM library (not served by any registry): a thin wrapper over an
 * android.database.sqlite.SQLiteDatabase.
 */
package com.orm.core;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.orm.core.exception.DbException;

/**
 * An open database; SQL errors come out as {@link DbException}.
 */
public class Database {

    /**
     * Receives the version change when the database file is older than the helper's version.
     */
    public interface UpgradeListener {
        void onUpgrade(Database db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase sqLiteDatabase;
    private boolean autoCommit = true;

    public Database(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public void execSQL(String sql) throws DbException {
        try {
            sqLiteDatabase.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(sql, e);
        }
    }

    public Cursor rawQuery(String sql) throws DbException {
        try {
            return sqLiteDatabase.rawQuery(sql, null);
        } catch (SQLException e) {
            throw new DbException(sql, e);
        }
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return sqLiteDatabase;
    }

    /**
     * Only remembered: transactions are run by the caller on {@link #getSQLiteDatabase()}.
     */
    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }
}
