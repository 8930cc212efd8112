/*
 * Stand-in for the maker's sync framework annotations (not served by any registry): how a model
 * is exchanged with the backend.
 */
package com.framework.sync.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model that is synchronised with the backend.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SyncModel {
    /** Whether the model takes part in sync. */
    boolean enabled() default true;

    /** Remote list name. */
    String remoteName();

    /** Remote id field. */
    String idField();

    /** Remote delete-flag field. */
    String deleteField();
}
