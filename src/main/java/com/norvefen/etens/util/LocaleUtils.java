/*
 * Chooses language-specific assets from the device locale: Chinese ("zh") maps to index 0 and the
 * base agreement and init files, and any other language maps to index 1 and the _en files.
 */
package com.norvefen.etens.util;

import java.util.Locale;

public class LocaleUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isChinese() {
        return getLanguage().equals("zh");
    }

    public static String getAgreementUrl() {
        if (isChinese()) {
            return "file:///android_asset/agreement.html";
        }
        return "file:///android_asset/agreement_en.html";
    }

    public static String getInitJsonName() {
        if (isChinese()) {
            return "init.json";
        }
        return "init_en.json";
    }

    /**
     * True when lang equals the index of the current locale, the same value getLanguageIndex
     * returns.
     */
    public static boolean isLanguageOption(int lang) {
        if (isChinese()) {
            return lang == 0;
        } else {
            return lang == 1;
        }
    }

    public static int getLanguageIndex() {
        return isChinese() ? 0 : 1;
    }
}
