/*
 * Adds a company_id text column to several local SQLite tables and fills it from each terminal's
 * short name. A static map from upper-cased terminal name to company id is built first from the
 * terminales_publicas table. Each table is then altered, and every row whose terminal column
 * equals a map key gets that key's company id. Both entry points call init, add, then update in
 * that order, because the update loops read the map and write a column that must already exist.
 */
package com.alretia.myhph.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alretia.myhph.Application;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.util.HashMap;

import tng.adaptadores.AdaptadorBD;

public class UpdateDBUtil {
    private static final String TAG = UpdateDBUtil.class.getSimpleName();
    private static final String TABLE_NOTIFICATIONS = "table_notifications";
    private static final String TABLE_PENDINGS = "pendientes";
    private static final String TABLE_VESSELS = "table_vessels";
    private static final String TABLE_CONTAINERS = "table_containers";
    private static final String TABLE_TRANSPORTS = "table_transports";
    private static final String TABLE_RAILWAY = "table_railway";
    private static final String TABLE_SURVEYS = "encuesta";
    private static final String TABLE_SEARCH = "table_search";
    private static final String TABLE_USER_TERMINALS = "terminales";

    private static final String C_CONTAINER_TERMINAL = "container_terminal";
    private static final String C_VESSEL_TERMINAL = "vessel_terminal";
    private static final String C_TRANSPORT_TERMINAL = "transport_terminal";
    private static final String C_SEARCH_TERMINAL = "search_terminal";
    private static final String C_NOTIFICATION_TERMINAL = "notification_terminal";

    private static final String NAME = "nombre";
    private static final String TABLE_PUBLIC_TERMINALS = "terminales_publicas";
    private static final String COLUMN_TERMINAL = "terminal";
    private static final String COMPANY_ID = "company_id";
    /**
     * Shared by every call and never cleared, so entries from an earlier run remain; two names
     * that differ only in case collapse into one upper-cased key.
     */
    private static HashMap<String, String> terminalsIDS = new HashMap<>();

    private static String[] colName= new String[]{NAME};


    //Rellena el mapa de los nombre cortos con sus respectivos company id para actualizar las tablas
    private static void initTerminalsIDS(SQLiteDatabase db){
        // With no handle given, a new AdaptadorBD is opened from the application context and
        // queried instead, so the names can come from a different database than the one later
        // updated.
        if (db == null){
            Application app= Application.getInstance();
            Context c= app.getApplicationContext();
            AdaptadorBD adaptadorBD= new AdaptadorBD(c);
            db= adaptadorBD.getDb();
        }
        Cursor cursor= db.query(TABLE_PUBLIC_TERMINALS,colName,null,null,null,null,null);
        if (cursor!= null){
            while (cursor.moveToNext()){
                String nombreApp= cursor.getString(cursor.getColumnIndex(NAME));
                // Keys are upper-cased, so a later update matches only rows whose terminal value
                // is stored in upper case: a name read as "abc" becomes the key and where-argument
                // "ABC".
                terminalsIDS.put(nombreApp.toUpperCase(), AppUtils.getCompanyIdFromShortName(nombreApp.toUpperCase()));
            }
            cursor.close();
        }
    }

    //Ejecuta los update en las otras tablas
    private static void updateMyHphTables(SQLiteDatabase db){
        // One pass per map key writes that key's company id into five tables; a key with no
        // matching rows changes nothing, and an empty map leaves every table untouched.
        for (String s: terminalsIDS.keySet()){
            String [] arg= new String[]{s};
            ContentValues cv= new ContentValues();
            cv.put(COMPANY_ID,terminalsIDS.get(s));
            db.update(TABLE_CONTAINERS,cv,C_CONTAINER_TERMINAL+"=?",arg);
            db.update(TABLE_VESSELS,cv,C_VESSEL_TERMINAL+"=?",arg);
            db.update(TABLE_TRANSPORTS,cv,C_TRANSPORT_TERMINAL+"=?",arg);
            db.update(TABLE_SEARCH,cv,C_SEARCH_TERMINAL+"=?",arg);
            db.update(TABLE_NOTIFICATIONS,cv,C_NOTIFICATION_TERMINAL+" =?",arg);
        }
    }

    private static void updateTngTables(SQLiteDatabase db) {
        // Same pattern for the terminal, survey and pending tables, where the match column is the
        // name or terminal column instead.
        for (String s : terminalsIDS.keySet()) {
            String [] arg= new String[]{s};
            ContentValues cv= new ContentValues();
            cv.put(COMPANY_ID, terminalsIDS.get(s));
            // Only surveys and pendings get the column added beforehand, so the two terminal
            // tables updated here must already have a company_id column or the update throws.
            db.update(TABLE_PUBLIC_TERMINALS,cv, NAME + "=?", arg);
            db.update(TABLE_USER_TERMINALS,cv, NAME + "=?", arg);
            db.update(TABLE_SURVEYS,cv, COLUMN_TERMINAL + " =? ", arg);
            db.update(TABLE_PENDINGS,cv,"terminal" + " =?", arg);
        }
    }
    private static void addCompanyIdToMyHphTables(SQLiteDatabase db ){

        // Each ALTER has its own try block, so a failure on one table, such as the column already
        // existing, is logged and the remaining tables are still altered.
        try {
            db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_VESSELS));
            Log.d(TAG, "Columna Company_id agregada a vessels");
        }catch (SQLException e){
            e.printStackTrace();
        }
        try {
            db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_CONTAINERS));
            Log.d(TAG, "Columna company_id agregada a containers");
        }catch (SQLException e){
            e.printStackTrace();
            Log.d(TAG, "Fallo al ejecutar el SQL: "+e.getMessage());
        }
        try {
            db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_TRANSPORTS));
            Log.d(TAG, "columna company_id agregada a transportes");
        }catch (SQLException e){
            e.printStackTrace();
            Log.d(TAG, "Fallo al ejecutar el SQL: "+e.getMessage());
        }
        try {
            db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_SEARCH));
            Log.d(TAG, "columna company_id agregada a search");
        }catch (SQLException e){
            e.printStackTrace();
            Log.d(TAG, "Fallo al ejecutar el SQL: "+e.getMessage());
        }
        try {
            db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_RAILWAY));
            Log.d(TAG, "columna company_id agregada a railway");
        }catch (SQLException e){
            e.printStackTrace();
            Log.d(TAG, "Fallo al ejecutar el SQL: "+e.getMessage());
        }
        try {
            db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_NOTIFICATIONS));
            Log.d(TAG, "columna company_id agregada a notificaciones");
        }catch (SQLException e){
            e.printStackTrace();
            Log.d(TAG, "Fallo al ejecutar el SQL: "+e.getMessage());
        }
    }

    /**
     * These statements are not caught, unlike in the other add method: a SQLException on the
     * survey table skips the pending table and propagates to the caller.
     */
    private static void addCompanyIdToTngTables(SQLiteDatabase db) {
        db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_SURVEYS));
        db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN company_id TEXT; ",TABLE_PENDINGS));
    }

    /**
     * Public entry point in which the terminal names are read from the same handle that is
     * altered, so terminales_publicas must exist in that database.
     */
    public static void updateTngDatabase(SQLiteDatabase db) {
        initTerminalsIDS(db);
        addCompanyIdToTngTables(db);
        updateTngTables(db);

    }

    /**
     * Package-private entry point: the map is built from the database that AdaptadorBD opens,
     * while the columns are added to and filled in the passed handle.
     */
    static void updateMyHphDatabase(SQLiteDatabase db) {
        initTerminalsIDS(null); //Con null, initTerminalsIDS abre la BD de terminales por su cuenta
        addCompanyIdToMyHphTables(db);
        updateMyHphTables(db);
    }
}
