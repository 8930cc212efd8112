/*
 * Stand-in for the maker's ORM library (not served by any registry): a SELECT over one table with
 * bound conditions and ordering.
 */
package com.orm.core.sql.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds "SELECT * FROM table WHERE ... ORDER BY ..."; condition values are bound parameters.
 */
public class QueryBuilder {

    private final String table;
    private final List<String> conditions = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();

    public QueryBuilder(String table) {
        this.table = table;
    }

    /**
     * Adds the condition "column operator ?"; a null value gives "IS NULL" for "=", else "IS NOT NULL".
     */
    public QueryBuilder where(String column, String operator, Object value) {
        if (value == null) {
            conditions.add(column + ("=".equals(operator) ? " IS NULL" : " IS NOT NULL"));
        } else {
            conditions.add(column + " " + operator + " ?");
            args.add(String.valueOf(value));
        }
        return this;
    }

    /**
     * Same as {@link #where}: every condition is joined with AND.
     */
    public QueryBuilder and(String column, String operator, Object value) {
        return where(column, operator, value);
    }

    public QueryBuilder orderBy(String column) {
        return orderBy(column, false);
    }

    public QueryBuilder orderBy(String column, boolean descending) {
        orders.add(column + (descending ? " DESC" : " ASC"));
        return this;
    }

    public String getSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(conditions.get(i));
        }
        for (int i = 0; i < orders.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orders.get(i));
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
