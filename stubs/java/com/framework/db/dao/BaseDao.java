/*
 * Stand-in for the maker's database framework (not served by any registry): a DAO that stores
 * annotated models in SQLite.
 */
package com.framework.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.framework.android.BaseApplication;
import com.framework.sync.BaseModel;
import com.orm.core.Database;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Foreign;
import com.orm.core.annotation.Table;
import com.orm.core.exception.DbException;
import com.orm.core.sql.builder.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores one model class in the table named by its {@link Table} annotation. Columns come from the
 * {@link Column} and {@link Foreign} fields of the class and its superclasses: String as TEXT, int / long
 * as INTEGER, Date as INTEGER millis, a {@link Foreign} reference as TEXT holding the referenced
 * model's key. Saving makes a missing id and stamps deviceId and operateTime.
 */
public abstract class BaseDao<T extends BaseModel> {

    private static final String ID = "id";
    private static final Map<Class<?>, List<StoredField>> COLUMNS = new ConcurrentHashMap<>();

    protected Database db;
    private final Class<T> cls;
    private final String table;
    private String tag;

    public BaseDao(Database db, Class<T> cls) {
        this.db = db;
        this.cls = cls;
        this.table = tableOf(cls);
        this.tag = getClass().getSimpleName();
        createTable();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Rows of a SELECT over this model's table (other columns are ignored).
     */
    public List<T> queryBySql(String sql) {
        try {
            return readAll(db, cls, db.rawQuery(sql));
        } catch (DbException e) {
            Log.e(tag, "queryBySql " + sql, e);
            return new ArrayList<>();
        }
    }

    public QueryBuilder newQuery() {
        return new QueryBuilder(table);
    }

    /**
     * A query over the live rows only (deleteFlag "0").
     */
    public QueryBuilder newConditionQuery() {
        return newQuery().where("deleteFlag", "=", "0");
    }

    public List<T> queryList(QueryBuilder builder) {
        return query(db, cls, builder.getSql(), builder.getArgs());
    }

    public T queryFirst(QueryBuilder builder) {
        List<T> list = query(db, cls, builder.getSql() + " LIMIT 1", builder.getArgs());
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Rows whose columns equal the given values.
     */
    public List<T> queryList(Map<String, Object> columnToValue) {
        return queryList(equalTo(columnToValue));
    }

    public T queryFirst(Map<String, Object> columnToValue) {
        return queryFirst(equalTo(columnToValue));
    }

    public boolean insert(T entity) {
        prepare(entity);
        return db.getSQLiteDatabase().insert(table, null, toValues(entity)) != -1;
    }

    /**
     * Updates the row with the entity's id; false when there is none.
     */
    public boolean update(T entity) {
        prepare(entity);
        try {
            return db.getSQLiteDatabase().update(table, toValues(entity), ID + " = ?",
                    new String[]{entity.getId()}) > 0;
        } catch (SQLException e) {
            Log.e(tag, "update " + table, e);
            return false;
        }
    }

    /**
     * The entity with that id, or null.
     */
    public T findById(String id) {
        return queryFirst(newQuery().where(ID, "=", id));
    }

    /**
     * Inserts the entity when no row has its id, else updates that row.
     */
    public boolean save(T entity) {
        prepare(entity);
        return findById(entity.getId()) == null ? insert(entity) : update(entity);
    }

    private QueryBuilder equalTo(Map<String, Object> columnToValue) {
        QueryBuilder builder = newQuery();
        for (Map.Entry<String, Object> entry : columnToValue.entrySet()) {
            builder.and(entry.getKey(), "=", entry.getValue());
        }
        return builder;
    }

    private void prepare(T entity) {
        if (entity.getId() == null) {
            entity.setId(UUID.randomUUID().toString());
        }
        if (entity.getDeleteFlag() == null) {
            entity.setDeleteFlag("0");
        }
        entity.setDeviceId(BaseApplication.getInstance().getDeviceUuid());
        entity.setOperateTime(System.currentTimeMillis());
    }

    private void createTable() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<StoredField> columns = columnsOf(cls);
        for (int i = 0; i < columns.size(); i++) {
            StoredField column = columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(column.name).append(' ').append(column.sqlType());
            if (ID.equals(column.name)) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(')');
        try {
            db.execSQL(sql.toString());
        } catch (DbException e) {
            Log.e(tag, "createTable " + table, e);
        }
    }

    private ContentValues toValues(T entity) {
        ContentValues values = new ContentValues();
        for (StoredField column : columnsOf(cls)) {
            Object value = column.get(entity);
            if (value != null && column.reference != null) {
                StoredField key = find(columnsOf(value.getClass()), column.reference.foreign());
                value = key == null ? null : key.get(value);
            }
            if (value == null) {
                values.putNull(column.name);
            } else if (value instanceof Integer) {
                values.put(column.name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column.name, (Long) value);
            } else if (value instanceof Date) {
                values.put(column.name, ((Date) value).getTime());
            } else {
                values.put(column.name, String.valueOf(value));
            }
        }
        return values;
    }

    private static String tableOf(Class<?> model) {
        Table table = model.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(model.getName() + " has no table annotation");
        }
        return table.name();
    }

    private static <E> List<E> query(Database db, Class<E> model, String sql, String[] args) {
        try {
            return readAll(db, model, db.getSQLiteDatabase().rawQuery(sql, args));
        } catch (SQLException e) {
            Log.e(model.getSimpleName(), "query " + sql, e);
            return new ArrayList<>();
        }
    }

    private static <E> List<E> readAll(Database db, Class<E> model, Cursor cursor) {
        List<E> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(read(db, model, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // one row into a new entity; references are loaded from their own tables
    private static <E> E read(Database db, Class<E> model, Cursor cursor) {
        E entity;
        try {
            java.lang.reflect.Constructor<E> constructor = model.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + model.getName(), e);
        }
        for (StoredField column : columnsOf(model)) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = column.field.getType();
            Object value;
            if (column.reference != null) {
                List<?> referenced = query(db, type, "SELECT * FROM " + tableOf(type) + " WHERE "
                        + column.reference.foreign() + " = ? LIMIT 1", new String[]{cursor.getString(index)});
                value = referenced.isEmpty() ? null : referenced.get(0);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == Date.class) {
                value = new Date(cursor.getLong(index));
            } else {
                value = cursor.getString(index);
            }
            column.set(entity, value);
        }
        return entity;
    }

    private static StoredField find(List<StoredField> columns, String name) {
        for (StoredField column : columns) {
            if (column.name.equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }

    // the stored fields of a model, superclass fields first
    private static List<StoredField> columnsOf(Class<?> model) {
        List<StoredField> columns = COLUMNS.get(model);
        if (columns == null) {
            columns = new ArrayList<>();
            for (Class<?> c = model; c != null && c != Object.class; c = c.getSuperclass()) {
                List<StoredField> declared = new ArrayList<>();
                for (Field field : c.getDeclaredFields()) {
                    Column plain = field.getAnnotation(Column.class);
                    Foreign reference = field.getAnnotation(Foreign.class);
                    if (plain != null || reference != null) {
                        field.setAccessible(true);
                        declared.add(new StoredField(plain != null ? plain.name() : reference.column(), field,
                                plain != null ? null : reference));
                    }
                }
                columns.addAll(0, declared);
            }
            COLUMNS.put(model, columns);
        }
        return columns;
    }

    /**
     * One stored field.
     */
    private static class StoredField {
        final String name;
        final Field field;
        final Foreign reference;

        StoredField(String name, Field field, Foreign reference) {
            this.name = name;
            this.field = field;
            this.reference = reference;
        }

        String sqlType() {
            Class<?> type = field.getType();
            if (reference == null && (type == int.class || type == Integer.class || type == long.class
                    || type == Long.class || type == Date.class)) {
                return "INTEGER";
            }
            return "TEXT";
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
