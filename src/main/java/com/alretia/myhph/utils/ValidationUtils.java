package com.alretia.myhph.utils;

import java.util.regex.Pattern;

/**
 * Checks on text typed by the user, and removal of web addresses from text shown in the app.
 */
public class ValidationUtils {

    /** A web address: a scheme or "www." followed by everything up to a space, quote or tag edge. */
    private static final Pattern URL = Pattern.compile("(?i)\\b(?:https?://|www\\.)[^\\s<>\"']+");

    public static boolean isValidMinSize(String text, int minSize) {
        return text.length() >= minSize;
    }

    public static boolean isValidMaxSize(String text, int maxSize) {
        return text.length() <= maxSize;
    }

    /**
     * The text with every web address removed, so none can be followed from it. Null gives "".
     */
    public static String stripURLS(String text) {
        if (text == null) {
            return "";
        }
        return URL.matcher(text).replaceAll("");
    }
}
