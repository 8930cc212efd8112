/*
 * Stand-in for the maker's ORM annotations (not served by any registry): a reference column.
 */
package com.orm.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field holding another model: stored as that model's key, loaded whole on read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Foreign {
    /** Column name in this model's table. */
    String column();

    /** Column of the referenced model that the stored value matches ("id"). */
    String foreign();
}
