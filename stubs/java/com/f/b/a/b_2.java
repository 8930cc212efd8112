/*
 * Stand-in for the maker's sync framework annotations (not served by any registry): how a model
 * is exchanged with the backend.
 */
package com.f.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model that is synchronised with the backend.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface b_2 {
    /** Whether the model takes part in sync. */
    boolean a() default true;

    /** Remote list name. */
    String b();

    /** Remote id field. */
    String c();

    /** Remote delete-flag field. */
    String d();
}
