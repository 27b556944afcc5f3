/*
 * Opens one shared SQLite database for the app and defines its six tables, which are created
 * together on a fresh install or brought forward step by step from older schema versions in
 * onUpgrade. getInstance hands out a single lazily built helper on the application context.
 * Callers such as SearchDAO take a database from it and pass that database into the static insert,
 * update, delete and getData helpers. Those helpers accept only a raw where string with no bound
 * arguments, so callers must write any values into the selection text themselves.
 */
package com.alretia.myhph.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.alretia.myhph.utils.Log;

public class DBAdapter extends SQLiteOpenHelper {

	/**
	 * Schema version passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade
	 * with the stored and new versions.
	 */
	private static int mDbVersion = 10;
	private static final String mDbName = "myHph.s3db";

	/**
	 * Each CREATE string already holds every column that the ALTER steps in onUpgrade add, so a
	 * fresh install at version 10 needs no ALTER statements.
	 */
	private static final String TABLE_VESSELS = "CREATE TABLE table_vessels (idkey_vessel INTEGER PRIMARY KEY autoincrement, vessel_name TEXT, vessel_reference TEXT, vessel_estimated_arrival INTEGER, vessel_estimated_departure INTEGER, vessel_actual_arrival INTEGER, vessel_actual_berth INTEGER, vessel_actual_departure INTEGER, vessel_custom_register TEXT, vessel_closing INTEGER, vessel_initial_operation INTEGER, vessel_final_operation INTEGER, vessel_initial_descharge INTEGER, vessel_final_descharge INTEGER, vessel_inbound_voyage TEXT, vessel_outbound_voyage TEXT, vessel_last_update INTEGER, vessel_terminal TEXT, vessel_created TEXT, vessel_status INTEGER,company_id TEXT );";
	private static final String TABLE_CONTAINERS = "CREATE TABLE table_containers (idkey_container INTEGER PRIMARY KEY autoincrement, container_id TEXT, container_traffic TEXT, container_status TEXT, container_size REAL, container_type TEXT, container_cargo TEXT, container_arrival INTEGER, container_arrival_by TEXT, container_departure INTEGER, container_removed_by TEXT, container_reference TEXT, container_plate TEXT, container_vessel_name TEXT, container_stripped INTEGER, container_requestnumber TEXT, container_booking TEXT, container_terminal TEXT, container_created TEXT, container_status_fv INTEGER, container_state TEXT, previus_state TEXT, container_yard TEXT, container_services INTEGER, company_id TEXT );";

	private static final String TABLE_TRANSPORTS = "CREATE TABLE table_transports (idkey_transport INTEGER PRIMARY KEY autoincrement, transport_idfolio TEXT, transport_table TEXT, transport_date INTEGER, transport_yard_arrival INTEGER, transport_spf TEXT, transport_company TEXT, transport_yard_departure INTEGER, transport_cri_register INTEGER, transport_cri_call INTEGER, transport_status TEXT, transport_flow TEXT, transport_search_filter TEXT, transport_terminal TEXT, transport_created TEXT, transport_status_fv INTEGER ,company_id TEXT);";

	private static final String TABLE_NOTIFICATIONS = "CREATE TABLE table_notifications (id_key_notification INTEGER PRIMARY KEY autoincrement, notification_id TEXT, notification_terminal TEXT, notification_type TEXT, notification_message TEXT, notificacion_created TEXT, notification_update_date TEXT, notification_update TEXT, notification_readed BOOLEAN,company_id TEXT);";

	private static final String TABLE_SEARCH = "CREATE TABLE table_search (idkey_search INTEGER PRIMARY KEY autoincrement, search_terminal TEXT, search_type TEXT, search_value TEXT,company_id TEXT );";

	private static final String TABLE_RAILWAY = "CREATE TABLE table_railway (idkey_railway INTEGER PRIMARY KEY autoincrement, railway_line TEXT, railway_reference TEXT, railway_destination_city TEXT, railway_origin_city TEXT, railway_trafic INTEGER, railway_percentage INTEGER, railway_start_operations_date INTEGER, railway_end_operations_date INTEGER, railway_departure_date INTEGER,company_id TEXT);";

	private static volatile DBAdapter dbAdapter;

	/**
	 * Double-checked locking on the volatile field builds the helper once, and storing the
	 * application context keeps the helper from holding on to an Activity passed in.
	 */
	public static DBAdapter getInstance(Context context) {

		if (dbAdapter == null) {
			synchronized (DBAdapter.class) {
				if (dbAdapter == null) {
					dbAdapter = new DBAdapter(context.getApplicationContext());
				}
			}
		}
		return dbAdapter;
	}

	private DBAdapter(Context context) {
		super(context, mDbName, null, mDbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet, and onUpgrade is not called in that case.
		db.execSQL(TABLE_VESSELS);
		db.execSQL(TABLE_CONTAINERS);
		db.execSQL(TABLE_TRANSPORTS);
		db.execSQL(TABLE_NOTIFICATIONS);
		db.execSQL(TABLE_SEARCH);
		db.execSQL(TABLE_RAILWAY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.i("Versión BD", "oldVersion: " + oldVersion + " , newVersion: "
				+ newVersion);

		// The steps run in order and add up: going from version 2 to 10 creates table_railway,
		// adds the two container state columns, the two vessel operation columns, container_yard
		// and container_services, then runs UpdateDBUtil.
		if (newVersion > oldVersion) {

			// Version 1 had no table_search, so the table is created only when upgrading from
			// exactly that version.
			if (oldVersion == 1) {
				db.execSQL(TABLE_SEARCH);
			}

			if (oldVersion <= 3) {
				db.execSQL(TABLE_RAILWAY);
			}

			if (oldVersion < 3 || newVersion == 3) {
				db.execSQL("ALTER TABLE table_containers ADD COLUMN container_state TEXT;");
				db.execSQL("ALTER TABLE table_containers ADD COLUMN previus_state TEXT;");

			}

			if (oldVersion < 5 || newVersion == 5) {
				db.execSQL("ALTER TABLE table_vessels ADD COLUMN vessel_initial_operation INTEGER;");
				db.execSQL("ALTER TABLE table_vessels ADD COLUMN vessel_final_operation INTEGER;");

			}

			if (oldVersion < 6 || newVersion == 6) {
				db.execSQL("ALTER TABLE table_containers ADD COLUMN container_yard TEXT;");

			}

			if (oldVersion < 7 || newVersion == 7) {
				db.execSQL("ALTER TABLE table_containers ADD COLUMN container_services INTEGER;");

			}

			if (oldVersion < 10 || newVersion == 10) {
				UpdateDBUtil.updateMyHphDatabase(db);
			}
		}

	}

	public static long insert(SQLiteDatabase db, String table,
			ContentValues values) {

		// Stays -1 if db.insert throws; SQLiteDatabase.insert itself also returns -1 when the row
		// cannot be inserted.
		long insertId = -1;

		try {
			db.beginTransaction();

			insertId = db.insert(table, null, values);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Marking the transaction successful before ending it commits the insert; without this
			// call endTransaction would roll it back.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return insertId;
	}

	public static void update(SQLiteDatabase db, String table,
			ContentValues values, String row) {

		try {
			db.beginTransaction();

			// No where arguments are bound, so row must be a complete SQL condition, and a null
			// row updates every row of the table.
			db.update(table, values, row, null);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Returns 1 whenever the delete call does not throw, whether or not any row matched, and
	 * returns -1 on an exception.
	 */
	public static int delete(SQLiteDatabase db, String table, String selection) {
		try {
			db.delete(table, selection, null);

			return 1;

		} catch (Exception e) {
			return -1;
		}
	}

	public static int deleteAll(SQLiteDatabase db, String table) {
		try {
			// A null where clause makes SQLiteDatabase.delete remove every row of the table.
			db.delete(table, null, null);

			return 1;

		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Runs a SELECT with no grouping or ordering, and the caller must close the returned cursor.
	 */
	public static Cursor getData(SQLiteDatabase db, String table,
			String[] columns, String selection) {

		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();

		sqlBuilder.setTables(table);

		return sqlBuilder.query(db, columns, selection, null, null, null, null);
	}

	/**
	 * Runs the same query as the other getData but passes order as the ORDER BY clause, for
	 * example "idkey_search DESC".
	 */
	public static Cursor getData(SQLiteDatabase db, String table,
			String[] columns, String selection, String order) {

		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();

		sqlBuilder.setTables(table);

		return sqlBuilder.query(db, columns, selection, null, null, null, order);
	}

}
