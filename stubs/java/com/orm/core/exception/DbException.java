/*
 * Stand-in for the maker's ORM library (not served by any registry): the checked exception that
 * its database calls throw.
 */
package com.orm.core.exception;

/**
 * A database statement failed.
 */
public class DbException extends Exception {

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
