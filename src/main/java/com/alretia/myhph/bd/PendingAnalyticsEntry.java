/*
 * Constant names for a pending-analytics table and its id, user and event columns.
 */
package com.alretia.myhph.bd;

public class PendingAnalyticsEntry {
    public static final String TABLE_NAME = "pend_analytics";
    public static final String ID = "id";
    public static final String USER_COLUMN = "user";
    public static final String EVENT_COLUMN = "event";
}
