/*
 * Stand-in for the maker's sync framework annotations (not served by any registry): how a field
 * is exchanged with the backend.
 */
package com.f.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The remote field a model field is exchanged as.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
    /** Remote field name. */
    String a();

    /** Whether the value is sent as text. */
    boolean b() default true;

    /** Whether the field is uploaded. */
    boolean c() default true;
}
