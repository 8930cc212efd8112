/*
 * Stand-in for the maker's Android utilities (not served by any registry): resource look-up by
 * name in the app package.
 */
package com.framework.android.util;

import android.content.Context;

import com.framework.android.BaseApplication;

/**
 * Finds the app's resources by name; ids are 0 when there is no such resource.
 */
public class LocalizedStrings {

    /**
     * The string resource of that name, or null.
     */
    public static String getString(String name) {
        int id = identifier(name, "string");
        return id == 0 ? null : BaseApplication.getInstance().getString(id);
    }

    public static int getId(String name) {
        return identifier(name, "id");
    }

    public static int getRawId(String name) {
        return identifier(name, "raw");
    }

    public static int getDrawableId(String name) {
        return identifier(name, "drawable");
    }

    private static int identifier(String name, String type) {
        Context context = BaseApplication.getInstance();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
