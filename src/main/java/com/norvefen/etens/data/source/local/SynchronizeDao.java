/*
 * Tracks the last upload and download times for each account and synced table, and moves rows
 * between the local tables and the server's JSON form. initForAccount seeds one tracking row for
 * each table named by ColumnMappings. buildUploadJson reads the rows changed since the last upload
 * and renames their columns to remote keys. applyRemoteChanges writes each remote table's rows
 * with INSERT OR REPLACE inside its own write transaction, and advances the tracking times only
 * when every row and the tracking update succeed. ColumnMappings supplies the table, model, column
 * and field names in both directions.
 */
package com.norvefen.etens.data.source.local;

import android.database.Cursor;
import android.database.SQLException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.framework.common.util.DateUtils;
import com.framework.db.dao.BaseDao;
import com.orm.core.Database;
import com.orm.core.exception.DbException;
import com.norvefen.etens.GlobalContext;
import com.norvefen.etens.data.model.local.Synchronize;
import com.norvefen.etens.data.model.remote.SyncRes;
import com.norvefen.etens.data.source.ColumnMappings;
import com.norvefen.etens.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import in.srain.cube.util.CLog;

/**
 * Synchronize's DAO
 *
 */
public class SynchronizeDao extends BaseDao<Synchronize> {

    public SynchronizeDao(Database db) {
        super(db, Synchronize.class);
        setTag("SynchronizeLocal");
    }

    /**
     * Seeds rows only when the account has no tracking rows at all, so a table added to
     * ColumnMappings later gets no row for an account that was already seeded.
     */
    public void initForAccount(String accountId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        if (queryList(params).isEmpty()) {
            Iterator<String> it = ColumnMappings.getTableNames();
            while (it.hasNext()) {
                Synchronize item = new Synchronize();
                item.setAccountId(accountId);
                item.setTableName(it.next());
                // Both times start at DateUtils.initialDate(), so the first upload picks up every
                // row whose operateTime is later than that date.
                item.setLastDownloadTime(DateUtils.initialDate());
                item.setLastUploadTime(DateUtils.initialDate());
                insert(item);
            }
        }
    }

    /**
     * applyRemoteChanges treats a null result as a table that is not tracked for the account.
     */
    public Synchronize findByTableAndAccount(String accountId, String tableName) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("tableName", tableName);
        params.put("accountId", accountId);
        return queryFirst(params);
    }

    public String buildUploadJson(Synchronize item) {
        String modelName = ColumnMappings.getModelName(item.getTableName());
        // cn maps local column names to remote keys, and any column it lacks is left out of the
        // JSON.
        Map<String, String> cn = ColumnMappings.getColumnNames(modelName);
        // 找到该账号在本设备上自上次上传后修改过的记录
        String sql = "SELECT * FROM " + item.getTableName() +
                " WHERE operateTime > " + item.getLastUploadTime().getTime() +
                " AND accountId = '" + item.getAccountId() + "'" +
                " AND deviceId = '" + GlobalContext.getInstance().getDeviceUuid() + "'";
        JSONArray array = new JSONArray();
        Cursor cursor = null;
        try {
            // A DbException is only logged and leaves cursor null, so the method then returns the
            // text of an empty array.
            cursor = db.rawQuery(sql);
        } catch (DbException e) {
            CLog.d("SynchronizeLocal", "getUploadArray " + e.getMessage(), e);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JSONObject object = new JSONObject();
                int size = cursor.getColumnCount();
                for (int i = 0; i < size; i++) {
                    // Every column passes through putColumnValue, so each row becomes one JSON
                    // object keyed by remote names.
                    putColumnValue(object, i, cursor, cn);
                }
                array.add(object);
            }
            cursor.close();
        }
        return array.toJSONString();
    }

    /**
     * Returns false as soon as a table has no tracking row or its write fails. Tables handled
     * before that keep their committed changes, because each table has its own transaction. An
     * empty values object skips the loop and returns false.
     */
    public boolean applyRemoteChanges(String accountId, SyncRes res) {
        boolean success = false;
        JSONObject json = res.getValues();
        for (String key : json.keySet()) {
            String tableName = ColumnMappings.getTableName(key);
            // 判断表名和ID
            synchronized (this) {
                Synchronize item = findByTableAndAccount(accountId, tableName);
                if (item == null) {
                    return false;
                } else {
                    // 依次插入数据
                    Map<String, String> fieldNames = ColumnMappings.getFieldNames(key);
                    // The rows and the tracking update share one transaction, so they commit
                    // together or not at all.
                    beginWriteTransaction();
                    success = insertRows(accountId, tableName, fieldNames, json.getJSONArray(key), res.isDefaultKey());
                    if (success) {
                        // The download time is parsed from the response's string, while the upload
                        // time is taken as a Date unchanged.
                        item.setLastDownloadTime(DateFormats.parse(res.getLastDownloadTime()));
                        item.setLastUploadTime(res.getLastUploadTime());
                        // 设置更新后的最后下载时间
                        success = update(item);
                        if (success) {
                            // The transaction is marked successful only after both the inserts and
                            // the update succeed; otherwise endWriteTransaction rolls it back.
                            markTransactionSuccessful();
                        }
                    }
                    // Restores auto-commit whether the transaction committed or rolled back.
                    endWriteTransaction();
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // Reached with true only when every table succeeded.
        return success;
    }

    /**
     * Writes one cursor column into object under its remote name and skips columns that cn does
     * not map. Blob columns match no case and are dropped.
     */
    private void putColumnValue(JSONObject object, int index, Cursor cursor, Map<String, String> cn) {
        int type = cursor.getType(index);
        String name = cursor.getColumnName(index);
        String key = cn.get(name);
        if (!TextUtils.isEmpty(key)) {
            switch (type) {
                case Cursor.FIELD_TYPE_STRING:
                    object.put(key, String.valueOf(cursor.getString(index)));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    // An integer column whose local name ends in Time or time holds epoch
                    // milliseconds and is sent as a formatted date, so operateTime goes out as
                    // DateUtils.format text while a count column goes out as its digits.
                    if (name.endsWith("Time") || name.endsWith("time")) {
                        object.put(key, DateUtils.format(
                                new Date(cursor.getLong(index))
                        ));
                    } else {
                        object.put(key, String.valueOf(cursor.getInt(index)));
                    }
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    object.put(key, String.valueOf(cursor.getFloat(index)));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    // SQL NULL is sent as the empty string, which insertRows skips on the way back
                    // for flagged columns.
                    object.put(key, "");
                    break;
            }
        }
    }

    /**
     * Builds and runs one INSERT OR REPLACE per JSON object, mapping remote keys to local columns
     * through fieldNames and dropping unmapped keys. Each row also gets accountId and the current
     * time as operateTime.
     */
    private boolean insertRows(String accountId, String tableName, Map<String, String> fieldNames, JSONArray array, boolean isDefaultKey) {
        // A true flag for a column means empty and "null" values are skipped, time columns are
        // parsed into epoch milliseconds, and other values are bound as text. A false flag writes
        // numbers inline and binds everything else unchanged.
        Map<String, Boolean> types = ColumnMappings.getSyncFlags(tableName);
        String sql = "INSERT OR REPLACE INTO " + tableName + " ";
        try {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                Iterator<Map.Entry<String, Object>> it = object.entrySet().iterator();
                // head collects column names and body collects values, each followed by a comma;
                // args holds the bound parameters in the same order as the ? marks in body.
                StringBuffer head = new StringBuffer("(");
                StringBuffer body = new StringBuffer("(");
                List<Object> args = new ArrayList<>();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    String key = fieldNames.get(entry.getKey());
                    if (key != null) {
                        Object value = entry.getValue();
                        if (types.get(key)) {
                            if ("null".equals(value)) {
                                continue;
                            } else if (TextUtils.isEmpty(String.valueOf(value))) {
                                continue;
                            }
                            if (key.endsWith("Time") || key.endsWith("time")) {
                                // A flagged time column is written inline as the parsed date's
                                // milliseconds, so it needs no bound argument.
                                body.append(DateFormats.parse((String) value).getTime());
                                body.append(",");
                            } else {
                                body.append("?,");
                                args.add(String.valueOf(value));
                            }
                        } else if (value instanceof Number) {
                            body.append(value);
                            body.append(",");
                        } else {
                            body.append("?,");
                            args.add(value);
                        }
                        head.append(key + ",");
                    }
                }
                if ("symptomacupoint".equals(tableName)) {
                    // 补充特殊的id为 "<SymptomUID>-<AcupointUID>"
                    head.append("id,");
                    body.append("?,");
                    args.add(object.getString("SymptomUID") +
                            "-" + object.getString("AcupointUID"));
                }
                if ("symptomtyperelation".equals(tableName)) {
                    // 补充特殊的id为 "<SymptomUID>-<SymptomTypeUID>"
                    head.append("id,");
                    body.append("?,");
                    args.add(object.getString("SymptomUID") +
                            "-" + object.getString("SymptomTypeUID"));
                }
                // accountId and operateTime always come last, so every comma left after earlier
                // entries is followed by a value before the closing parenthesis.
                head.append("accountId,operateTime)");
                body.append("?,");
                // With a default key, the device UUID is stored in the accountId column instead of
                // the account id.
                if (isDefaultKey) {
                    args.add(GlobalContext.getInstance().getDeviceUuid());
                } else {
                    args.add(accountId);
                }
                body.append((new Date().getTime()) + ")");
                StringBuffer sb = new StringBuffer(sql).append(head).append(" VALUES ").append(body);
                // Runs on the underlying SQLiteDatabase, the same one that beginWriteTransaction
                // opened its transaction on.
                db.getSQLiteDatabase().execSQL(sb.toString(), args.toArray());
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 开始写事务
    private void beginWriteTransaction() {
        // Auto-commit is turned off before the SQLite transaction begins, and endWriteTransaction
        // undoes the two steps in reverse order.
        db.setAutoCommit(false);
        db.getSQLiteDatabase().beginTransaction();
    }

    // 结束写事务
    private void endWriteTransaction() {
        db.getSQLiteDatabase().endTransaction();
        db.setAutoCommit(true);
    }

    /**
     * Must be called between beginWriteTransaction and endWriteTransaction; without it,
     * endTransaction rolls back every write since beginTransaction.
     */
    private void markTransactionSuccessful() {
        db.getSQLiteDatabase().setTransactionSuccessful();
    }

}
