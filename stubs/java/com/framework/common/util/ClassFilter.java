/*
 * Stand-in for the maker's app framework (not served by any registry): the filter of the class
 * scanner ClassScanner.
 */
package com.framework.common.util;

/**
 * Decides which scanned classes are kept.
 */
public interface ClassFilter {
    boolean accept(Class clazz);
}
