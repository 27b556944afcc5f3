/*
 * Keeps a history of search values in table_search, grouped by terminal and type, and rewrites
 * legacy rows to newer terminal and type identifiers. Each construction takes the shared writable
 * database from DBAdapter and at once runs migrateOldSearchCriteria, so old rows are converted
 * before any read or write through the new object. insertSearch skips values already stored in any
 * letter case; otherwise it trims the terminal and type group to ten rows before inserting. The
 * selectSearch methods return rows as four-element Object arrays. Where clauses are built as text,
 * and caller-supplied strings go through escape first.
 */
package com.alretia.myhph.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchDAO {

    public static final String TABLE_SEARCH = "table_search";
    public static final String SEARCH_KEY_ID = "idkey_search";
    public static final String C_SEARCH_TERMINAL = "search_terminal";
    public static final String C_SEARCH_TYPE = "search_type";
    public static final String C_SEARCH_VALUE = "search_value";
    /**
     * Writable handle from the DBAdapter singleton, used by every query and write in this class.
     */
    private SQLiteDatabase db;

    public SearchDAO(Context context) {
        this.db = DBAdapter.getInstance(context).getWritableDatabase();
        migrateOldSearchCriteria();
    }

    // Doubles single quotes so the text can be placed inside an SQL string literal.
    private static String escape(String text) {
        // For example, a'b becomes a''b, and a null input returns null.
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * Returns 0 when the value is already stored for this terminal and type in any letter case.
     * Otherwise it returns the new row id from DBAdapter.insert, or -1 if the insert failed.
     */
    public int insertSearch(String terminal, String type, String value) {
        //Verifica si el valor ya se guardo, si es así no lo inserta en la base de datos.
        boolean isValueSaved = isValueAlreadySaved(terminal, type, value);
        if (isValueSaved) return 0;

        ContentValues cv = new ContentValues();
        cv.put(C_SEARCH_TERMINAL, terminal);
        cv.put(C_SEARCH_TYPE, type);
        cv.put(C_SEARCH_VALUE, value);

        // search holds exact matches of the value and filterSearches holds all rows of the same
        // terminal and type; both are read before anything is deleted.
        ArrayList<Object[]> search = selectSearch(terminal, type, value);
        ArrayList<Object[]> filterSearches = selectSearch(terminal, type);
        int existInDB = 0;
        int dbSize = 0;

        if (search != null && !search.isEmpty()) {
            existInDB = search.size();

            Object[] obj = search.get(0);
            Log.i("SQL", "ID:" + obj[0] + " TERMINAL:" + obj[1]
                    + " TYPE:" + obj[2] + " VALUE:" + obj[3]);
        }
        if (filterSearches != null && !filterSearches.isEmpty()) {
            dbSize = filterSearches.size();
            Log.i("SQL", "REGISTROS");
            int i = 0;
            for (Object[] objX : filterSearches) {
                Log.i("SQL", "#:" + i + " ID:" + objX[0] + " TERMINAL:"
                        + objX[1] + " TYPE:" + objX[2] + " VALUE:" + objX[3]);
                i++;
            }
        }
        long idSearch = 0;
        if (existInDB == 0) {
            // With ten rows already stored for this pair, deleting index 0 of filterSearches
            // before inserting keeps the count at ten instead of eleven.
            if (dbSize >= 10) {
                // Si alcanza el máximo de 10 registros borra el más antiguo
                Object[] firstSearch = filterSearches.get(0);
                // Element 0 holds the boxed Integer from getInt, so the cast unboxes it.
                int id = (int) firstSearch[0];
                deleteSearch(id);
            }
            // Guarda el nuevo registro;
            idSearch = DBAdapter.insert(this.db, TABLE_SEARCH, cv);
        } else {
            // Borra el registro antiguo en caso de que sea asi
            Object[] firstSearch = search.get(0);
            int id = (int) firstSearch[0];
            deleteSearch(id);
            // Guarda el registro actualizado
            idSearch = DBAdapter.insert(this.db, TABLE_SEARCH, cv);
        }
        // Row ids are longs, so the cast narrows them; a -1 from a failed insert passes through
        // unchanged.
        return (int) idSearch;
    }

    /**
     * Matches terminal and type exactly but compares the value through UPPER on both sides, so
     * "abc" and "ABC" count as the same search.
     */
    private boolean isValueAlreadySaved(String terminal, String type, String value) {
        String[] colums = new String[]{SEARCH_KEY_ID, C_SEARCH_TERMINAL, C_SEARCH_TYPE, C_SEARCH_VALUE};
        String where = C_SEARCH_TERMINAL + " = '" + escape(terminal) + "' AND "
                + C_SEARCH_TYPE + " = '" + escape(type) + "' AND "
                + "UPPER(" + C_SEARCH_VALUE + ") = UPPER('" + escape(value) + "')";

        Cursor searchCursor = DBAdapter.getData(this.db, TABLE_SEARCH, colums, where);

        // Only existence matters, so the first row is enough, and the cursor is closed on both
        // paths.
        if (searchCursor.moveToNext()) {
            searchCursor.close();
            return true;
        }

        searchCursor.close();
        return false;
    }

    public void deleteSearch(int id) {
        // id is an int, so it can go into the clause unquoted.
        String where = SEARCH_KEY_ID + " = " + id;
        DBAdapter.delete(this.db, TABLE_SEARCH, where);
    }

    /**
     * Overwrites all three text columns of the row with this id and returns the id unchanged,
     * whether or not a row was updated.
     */
    public int updateSearch(int id, String terminal, String type, String value) {
        ContentValues values = new ContentValues();
        values.put(C_SEARCH_TERMINAL, terminal);
        values.put(C_SEARCH_TYPE, type);
        values.put(C_SEARCH_VALUE, value);

        String row = SEARCH_KEY_ID + " = " + id;

        DBAdapter.update(this.db, TABLE_SEARCH, values, row);

        return id;
    }

    /**
     * Returns every row of one terminal and type, each as [id, terminal, type, value], in the
     * order SQLite yields them, or an empty list if none match.
     */
    public ArrayList<Object[]> selectSearch(String terminal, String type) {

        ArrayList<Object[]> resultArray = new ArrayList<Object[]>();

        String[] columns = new String[]{SEARCH_KEY_ID, C_SEARCH_TERMINAL, C_SEARCH_TYPE, C_SEARCH_VALUE};

        String where = C_SEARCH_TERMINAL + " = '" + escape(terminal) + "' AND " + C_SEARCH_TYPE + " = '" + escape(type) + "'";

        Cursor c = DBAdapter.getData(this.db, TABLE_SEARCH, columns, where);

        Log.i("SQL_SEARCH_DAO", c + "");

        // moveToFirst is false on an empty cursor, but getCount is then 0, so the loop below reads
        // nothing.
        c.moveToFirst();
        int colIdSearch = c.getColumnIndex(SEARCH_KEY_ID);
        int colSearchTerminal = c.getColumnIndex(C_SEARCH_TERMINAL);
        int colSearchType = c.getColumnIndex(C_SEARCH_TYPE);
        int colSearchValue = c.getColumnIndex(C_SEARCH_VALUE);

        for (int i = 0; i < c.getCount(); i++) {
            Object[] resultParams = new Object[4];
            resultParams[0] = c.getInt(colIdSearch);
            resultParams[1] = c.getString(colSearchTerminal);
            resultParams[2] = c.getString(colSearchType);
            resultParams[3] = c.getString(colSearchValue);

            resultArray.add(resultParams);

            c.moveToNext();
        }
        c.close();
        return resultArray;
    }

    /**
     * Works like the two-argument selectSearch but also requires the value to match exactly,
     * letter case included.
     */
    public ArrayList<Object[]> selectSearch(String terminal, String type, String value) {

        ArrayList<Object[]> resultArray = new ArrayList<Object[]>();

        String[] columns = new String[]{SEARCH_KEY_ID, C_SEARCH_TERMINAL,
                C_SEARCH_TYPE, C_SEARCH_VALUE};

        String where = C_SEARCH_TERMINAL + " = '" + escape(terminal) + "' AND "
                + C_SEARCH_TYPE + " = '" + escape(type) + "' AND " + C_SEARCH_VALUE
                + " = '" + escape(value) + "'";

        Cursor c = DBAdapter.getData(this.db, TABLE_SEARCH, columns, where);

        Log.i("SQL_SEARCH_DAO", "ENCONTRADO: " + c.getCount());

        c.moveToFirst();
        int colIdSearch = c.getColumnIndex(SEARCH_KEY_ID);
        int colSearchTerminal = c.getColumnIndex(C_SEARCH_TERMINAL);
        int colSearchType = c.getColumnIndex(C_SEARCH_TYPE);
        int colSearchValue = c.getColumnIndex(C_SEARCH_VALUE);

        for (int i = 0; i < c.getCount(); i++) {
            Object[] resultParams = new Object[4];
            resultParams[0] = c.getInt(colIdSearch);
            resultParams[1] = c.getString(colSearchTerminal);
            resultParams[2] = c.getString(colSearchType);
            resultParams[3] = c.getString(colSearchValue);

            resultArray.add(resultParams);

            c.moveToNext();
        }
        c.close();
        return resultArray;
    }

    /**
     * Renames the terminal on every row that carries the old name, across all types.
     */
    public void updateTerminalSearch(String oldTerminalName, String newTerminalName) {
        String whereClause = C_SEARCH_TERMINAL + " = '" + escape(oldTerminalName) + "'";
        ContentValues values = new ContentValues();
        values.put(C_SEARCH_TERMINAL, newTerminalName);
        DBAdapter.update(this.db, TABLE_SEARCH, values, whereClause);
    }

    /**
     * Legacy search_type values that migrateOldSearchCriteria replaces with newer codes.
     */
    private static final String CNTR = "CNTR";
    private static final String BOL = "BOL";
    private static final String BOOKING = "BOOKING";
    private static final String DOCUMENT = "DOCUMENT";
    private static final String PLATE = "PLATE";


    /**
     * Walks every stored row, but each rename or type update targets all rows sharing the old
     * value. A single matching row therefore converts its whole group, and later repeats of the
     * same update match no rows.
     */
    private void migrateOldSearchCriteria() {
        Map<String, String> oldSearchCriteriaMap = new HashMap<>();
        oldSearchCriteriaMap.put(CNTR, "MP005"); //CNTR
        oldSearchCriteriaMap.put(BOL, "MP010"); //BOL
        oldSearchCriteriaMap.put(BOOKING, "MP009"); //Booking
        oldSearchCriteriaMap.put(DOCUMENT, "MP006"); //DOCUMENT
        oldSearchCriteriaMap.put(PLATE, "MP007"); //Plate

        String[] colums = new String[]{C_SEARCH_TERMINAL, C_SEARCH_TYPE};
        Cursor searchCursor = DBAdapter.getData(this.db, TABLE_SEARCH, colums, null);
        String oldTerminalName;
        String newTerminalName;
        String oldCriteria;
        while (searchCursor.moveToNext()) {
            oldTerminalName = searchCursor.getString(searchCursor.getColumnIndex(C_SEARCH_TERMINAL));
            oldCriteria = searchCursor.getString(searchCursor.getColumnIndex(C_SEARCH_TYPE));

            // A rename happens only when AppUtils returns a non-empty result that differs from the
            // stored terminal; otherwise the row keeps its name.
            newTerminalName = AppUtils.getCompanyIdFromShortName(oldTerminalName);
            if (newTerminalName != null && !TextUtils.isEmpty(newTerminalName) && !oldTerminalName.equals(newTerminalName)) {
                updateTerminalSearch(oldTerminalName, newTerminalName);
            }

            for (Map.Entry<String, String> entry : oldSearchCriteriaMap.entrySet()) {
                String criteriaFromMap = entry.getKey();
                String newCriteria = entry.getValue();

                // At most one map key can equal oldCriteria, so each row triggers no more than one
                // type update. Rows already holding a new code match no key, so a second run of
                // the migration changes nothing.
                if (oldCriteria.equals(criteriaFromMap)) {
                    //Se encontro viejo criterio
                    //hay que actualizar

                    ContentValues values = new ContentValues();
                    values.put(SearchDAO.C_SEARCH_TYPE, newCriteria);

                    String idOfTerminal = criteriaFromMap;
                    // The key is one of the constant names above, so it is placed in the clause
                    // without escaping.
                    String whereClause = SearchDAO.C_SEARCH_TYPE + " = '" + idOfTerminal + "'";
                    DBAdapter.update(this.db, SearchDAO.TABLE_SEARCH, values, whereClause);

                }
            }
        }


        searchCursor.close();

    }
}
