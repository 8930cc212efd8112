/*
 * Stand-in for the maker's sync framework annotations (not served by any registry): how a field
 * is exchanged with the backend.
 */
package com.framework.sync.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The remote field a model field is exchanged as.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SyncField {
    /** Remote field name. */
    String name();

    /** Whether the value is sent as text. */
    boolean text() default true;

    /** Whether the field is uploaded. */
    boolean upload() default true;
}
