/*
 * Interprets free-text search queries with plain string operations. identifySearchAction takes the
 * first space-separated word as the action. isAllowedSearchKeywords checks a keyword against a
 * fixed set of words and one phrase. getQuery strips marker words such as container, plate and
 * transport and joins what remains. Several keyword constants are used by both the keyword check
 * and the query cleanup.
 */
package com.alretia.myhph.utils;

public class RecognizerHelper {

    public static final String TAG = "RecognizerHelper";
    public static final String SPF = "SPF";

    public static final String USER_QUERY = "userQuery";

    private static final String AND = "AND";
    private static final String _AND = "&";
    private static final String BILLING_LASTWEEK_QUERY = "billings from last week";

    public static final String BILLING = "billing";
    public static final String BILLINGS = "billings";
    public static final String BILLING_FROM_LASTWEEK = "billingfromlastweek";
    public static final String BILLINGS_FROM_LASTWEEK = "billingsfromlastweek";
    public static final String PLATE = "plate";
    public static final String NEWS = "news";
    public static final String NEW = "new";
    public static final String SCHEDULES = "schedules";
    public static final String SCHEDULE = "schedule";
    public static final String CONTAINER = "container";
    public static final String CONTAINERS = "containers";
    public static final String TRANSPORT = "transport";
    public static final String TRANSPORTS = "transports";

    public static String QUERY_TYPE = "queryType";


    public static String identifySearchAction(String query) {
        return getQueryType(query);
    }

    /**
     * Lowercases and trims before an exact match, so "  Billings " is accepted but "billings now"
     * is not. The multi-word phrase must match as a whole. A null keyword throws
     * NullPointerException.
     */
    public static boolean isAllowedSearchKeywords(String keyword) {
        keyword = keyword.toLowerCase().trim();
        switch (keyword) {
            case BILLING:
            case BILLINGS:
            case BILLING_FROM_LASTWEEK:
            case BILLINGS_FROM_LASTWEEK:
            case PLATE:
            case NEWS:
            case NEW:
            case SCHEDULES:
            case SCHEDULE:
            case CONTAINER:
            case CONTAINERS:
            case TRANSPORT:
            case TRANSPORTS:
            case BILLING_LASTWEEK_QUERY:
                return true;
        }
        return false;
    }

    /**
     * Splits on single spaces, turns each "and" into "&", and drops container, containers, plate,
     * transport, transports and SPF in any letter case. The remaining words are joined with no
     * separator, so "container ABC and xyz" gives "ABC&xyz".
     */
    public static String getQuery(String query) {
        String[] words = query.split(" ");
        StringBuilder queryBuilder = new StringBuilder();
        for (String word :words) {
            if (word.equalsIgnoreCase(AND)) {
                queryBuilder.append(_AND);
            } else if (!(word.equalsIgnoreCase(CONTAINER)) && !(word.equalsIgnoreCase(CONTAINERS))
                    && !(word.equalsIgnoreCase(PLATE)) && !(word.equalsIgnoreCase(TRANSPORT))
                    && !(word.equalsIgnoreCase(TRANSPORTS)) && !(word.equalsIgnoreCase(SPF))) {
                queryBuilder.append(word);
            }
        }
        return queryBuilder.toString();
    }

    /**
     * A null query gives "". Otherwise it returns the text before the first space, so "plate XYZ"
     * gives "plate", and a query that starts with a space gives "".
     */
    private static String getQueryType(String query) {
        if (query == null) {
            return "";
        }
        String[] queryAction = query.split(" ");
        if (queryAction.length > 0) {
            return queryAction[0];
        }
        return "";
    }
}
