/*
 * Stand-in for the maker's app framework (not served by any registry): the filter of the class
 * scanner com.f.a.b.b_2.
 */
package com.f.a.b;

/**
 * Decides which scanned classes are kept.
 */
public interface a_2 {
    boolean a(Class clazz);
}
