/*
 * Builds, once when the class loads, the name tables that translate between local tables and
 * columns and the server's model and field names. A package scan picks the sync-enabled local
 * models. The static block then reads each model's Table and SyncModel annotations and walks its
 * class chain, passing every SyncField through collectFieldMappings and putFieldMapping into
 * per-model maps. The getters only read these maps, which are keyed by table name or by remote
 * model name.
 */
package com.norvefen.etens.data.source;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import android.support.v4.util.ArrayMap;

import com.framework.common.util.ClassFilter;
import com.framework.common.util.ClassScanner;
import com.framework.sync.annotation.SyncField;
import com.framework.sync.annotation.SyncModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Foreign;
import com.orm.core.annotation.Table;

public class ColumnMappings {
    /**
     * Maps table name to remote model name, with modelToTable as its inverse, and its keys feed
     * getTableNames.
     */
    private static final Map<String, String> tableToModel = new ArrayMap<>();
    private static final Map<String, String> modelToTable = new ArrayMap<>();
    /**
     * Per remote model, maps local column to remote name for upload. modelToFields holds the
     * reverse, including fields that are not uploaded.
     */
    private static final Map<String, Map<String, String>> modelToColumns = new ArrayMap<>();
    private static final Map<String, Map<String, String>> modelToFields = new ArrayMap<>();
    /**
     * Per table, maps local column to the SyncField text() flag, and id, deleteFlag and deviceId
     * are always true.
     */
    private static final Map<String, Map<String, Boolean>> tableSyncFlags = new ArrayMap<>();

    /**
     * Only classes in the local model package whose description annotation returns true from enabled()
     * are included.
     */
    private static final Map<String, Class> modelClasses = ClassScanner.scan("com.norvefen.etens.data.model.local",
            new ClassFilter() {
                @Override
                public boolean accept(Class clazz) {
                    if (clazz.isAnnotationPresent(SyncModel.class)) {
                        SyncModel description = (SyncModel) clazz.getAnnotation(SyncModel.class);
                        return description.enabled();
                    }

                    return false;
                }
            });

    // Builds the name mappings for every annotated model class, walking up to Object for inherited fields
    static {
        // Static initializers run in source order, so the maps and modelClasses already exist
        // here. Placing this block above them would make the loop read null.
        for (Class model : modelClasses.values()) {
            Table table = (Table) model.getAnnotation(Table.class);
            SyncModel description = (SyncModel) model.getAnnotation(SyncModel.class);

            tableToModel.put(table.name(), description.remoteName());
            modelToTable.put(description.remoteName(), table.name());

            Map<String, String> cols = new ArrayMap<>();
            // Every model gets the three fixed columns whatever its fields. id and deleteFlag take
            // their remote names from SyncModel, and deviceId always maps to DeviceID.
            cols.put("id", description.idField());
            cols.put("deleteFlag", description.deleteField());
            cols.put("deviceId", "DeviceID");

            Map<String, String> fields = new ArrayMap<>();
            fields.put(description.idField(), "id");
            fields.put(description.deleteField(), "deleteFlag");
            fields.put("DeviceID", "deviceId");

            Map<String, Boolean> flags = new ArrayMap<>();
            flags.put("id", true);
            flags.put("deleteFlag", true);
            flags.put("deviceId", true);

            // A subclass's fields are read before its superclass's, so a base-class field with the
            // same column name overwrites the subclass entry. A field whose column is named like a
            // fixed column overwrites that fixed entry too.
            Class parent = model;
            while (parent != Object.class) {
                collectFieldMappings(parent.getDeclaredFields(), cols, fields, flags);
                parent = parent.getSuperclass();
            }

            modelToColumns.put(description.remoteName(), cols);
            modelToFields.put(description.remoteName(), fields);
            tableSyncFlags.put(table.name(), flags);
        }
    }

    private static void collectFieldMappings(Field[] submitFields, Map<String, String> cols, Map<String, String> fields, Map<String, Boolean> flags) {
        for (Field field : submitFields) {
            SyncField column = field.getAnnotation(SyncField.class);
            String fieldName;

            // Fields without the column annotation are skipped; the name comes from the first
            // annotation present, Column before Foreign.
            if (null != column) {
                Column dbValue = field.getAnnotation(Column.class);
                if (null != dbValue) {
                    fieldName = dbValue.name();
                    putFieldMapping(fieldName, column, cols, fields, flags);
                } else {
                    Foreign foreign = field.getAnnotation(Foreign.class);
                    if (null != foreign) {
                        fieldName = foreign.column();
                        putFieldMapping(fieldName, column, cols, fields, flags);
                    }
                }
            }
        }
    }

    /**
     * cols gets the field only when upload() is true, while fields and flags always get it, so the
     * reverse and flag maps can hold names absent from cols.
     */
    private static void putFieldMapping(String fieldName, SyncField column, Map<String, String> cols, Map<String, String> fields, Map<String, Boolean> flags) {
        // For example, Column "title" with SyncField name "Title", upload true and text false
        // gives cols title to Title, fields Title to title, and flags title to false.
        if (column.upload()) {
            cols.put(fieldName, column.name());
        }
        fields.put(column.name(), fieldName);
        flags.put(fieldName, column.text());
    }

    public static Iterator<String> getTableNames() {
        return tableToModel.keySet().iterator();
    }

    /**
     * Unknown names give null here and in the other getters. The stored map itself is returned, so
     * a change made by one caller is seen by every later caller.
     */
    public static Map<String, String> getColumnNames(String modelName) {
        return modelToColumns.get(modelName);
    }

    public static Map<String, String> getFieldNames(String modelName) {
        return modelToFields.get(modelName);
    }

    public static String getModelName(String tableName) {
        return tableToModel.get(tableName);
    }

    public static String getTableName(String modelName) {
        return modelToTable.get(modelName);
    }

    public static Map<String, Boolean> getSyncFlags(String tableName) {
        return tableSyncFlags.get(tableName);
    }
}
