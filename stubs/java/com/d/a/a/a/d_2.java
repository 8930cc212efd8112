/*
 * Stand-in for the maker's ORM annotations (not served by any registry): a reference column.
 */
package com.d.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field holding another model: stored as that model's key, loaded whole on read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d_2 {
    /** Column name in this model's table. */
    String a();

    /** Column of the referenced model that the stored value matches ("id"). */
    String b();
}
