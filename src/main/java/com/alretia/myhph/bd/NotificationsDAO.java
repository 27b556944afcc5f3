package com.alretia.myhph.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alretia.myhph.model.HPHPushNotification;
import com.alretia.myhph.utils.DateUtils;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * Clase data access object creada para cada modelo de datos por aplicación, en
 * la cual contiene las operaciones estándar que se realizaran con cada
 * objeto/registro.
 * 
 */
public class NotificationsDAO {
	private static final String TAG = NotificationsDAO.class.getSimpleName();

	public static final String NOTIFICATION_KEY_ID = "id_key_notification";

	public static final String TABLE_NOTIFICATIONS = "table_notifications";

	public static final String C_NOTIFICATION_ID = "notification_id";
	public static final String C_NOTIFICATION_TERMINAL = "notification_terminal";
	public static final String C_NOTIFICATION_TYPE = "notification_type";
	public static final String C_NOTIFICATION_ALERT_MESSAGE = "notification_message";
	public static final String C_NOTIFICATION_READED = "notification_readed";
	public static final String C_NOTIFICATION_CREATED = "notificacion_created";
	public static final String C_NOTIFICATION_UPDATED = "notification_update";
	public static final String C_NOTIFICATION_UPDATED_DATE = "notification_update_date";

	private SQLiteDatabase db;
	private Date today;

	/**
	 * Constructor utilizado para instanciar la base de datos y poder operar
	 * sobre ella.
	 * 
	 * @param ctx
	 */
	public NotificationsDAO(Context ctx) {
		DBAdapter dbAdapter = DBAdapter.getInstance(ctx);
		// All operations in this class run on this writable handle, which is obtained once from
		// the shared adapter.
		db = dbAdapter.getWritableDatabase();

		// Only a starting value. addNotification replaces it on each call before using it.
		today = new Date(Calendar.getInstance().getTimeInMillis());

	}

	/**
	 * 
	 * Método utilizado para insertar un nuevo objeto; si ya existe, no se borra,
	 * se actualizan los valores
	 * 
	 * @param notification
	 *            {@link HPHPushNotification}
	 */
	public void addNotification(HPHPushNotification notification) {

		// Refreshed on every call so the creation time reflects this insertion rather than when
		// the DAO was built. checkForExistingNewsNotification also reads this field.
		today = new Date(Calendar.getInstance().getTimeInMillis());
		
		String ids = "";
		for(String id : notification.getIds() ){
			ids = ids + id + "|";
		}
		
		// Drops the trailing separator, so ids ["A","B"] become "A|B|" and then "A|B". An empty id
		// list makes this substring call throw, so at least one id is required.
		ids = ids.substring(0, ids.length()-1);
		
		
		ContentValues values = new ContentValues();
		values.put(C_NOTIFICATION_ID, ids);
		values.put(C_NOTIFICATION_TERMINAL, notification.getTerminal());
		values.put(C_NOTIFICATION_TYPE, notification.getType());
		values.put(C_NOTIFICATION_ALERT_MESSAGE, notification.getAlert());
		values.put(C_NOTIFICATION_READED, notification.isNotification_readed());
		values.put(C_NOTIFICATION_UPDATED, notification.getUpdate());
		values.put(C_NOTIFICATION_CREATED, today.getTime());
		
		
		// The comparison is case-sensitive, so only the exact string "TRUE" sets the update date.
		// Any other value leaves the update date column unset.
		if(notification.getUpdate().equals("TRUE")){
			values.put(C_NOTIFICATION_UPDATED_DATE, (today.getTime()) );
			values.put(C_NOTIFICATION_CREATED, (today.getTime()) );
		}
		
		
		// NEWS, NEW and ADVICE types are handled by a delete-then-insert keyed on the first id, so
		// the values built above are not used on that path. Every other type is upserted on the
		// full joined id string.
		if("NEWS".equalsIgnoreCase(notification.getType())||"NEW".equalsIgnoreCase(notification.getType()) || "ADVICE".equalsIgnoreCase(notification.getType())){
			checkForExistingNewsNotification(notification);
		} else {
			if(!existsNotification(notification)){
				DBAdapter.insert(db, TABLE_NOTIFICATIONS, values);
			} else {
				// The key must match the joined format exactly. The same ids in a different order
				// form a different key and would be inserted as a separate row.
				String where = C_NOTIFICATION_ID + " = " + DatabaseUtils.sqlEscapeString(ids);
				DBAdapter.update(db, TABLE_NOTIFICATIONS, values, where);
			}
		}

		
	}
	
	/**
	 * 
	 * Replaces the stored notifications of the same type whose first id matches the first id of the given
	 * {@link HPHPushNotification}, then inserts it.
	 * 
	 * @param notification
	 */
	private void checkForExistingNewsNotification(HPHPushNotification notification){
		ArrayList<HPHPushNotification> newNotifications = new ArrayList<HPHPushNotification>();
		
		String[] columns = { 
				C_NOTIFICATION_ID,
				};
		
		// Stored rows are matched against the upper-cased type, so rows saved with a different
		// casing of the type are not found and not replaced.
		String where = C_NOTIFICATION_TYPE + " = " + DatabaseUtils.sqlEscapeString(notification.getType().toUpperCase());
		
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);
		c.moveToFirst();
		
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		
		for(int i = 0; i < c.getCount(); i++){
			HPHPushNotification newNot = new HPHPushNotification();
			
			// The whole stored key, separators included, is kept as a single id. The first segment
			// is split out later for comparison.
			newNot.addId(c.getString(colID));
			
			newNotifications.add(newNot);
			
			c.moveToNext();
		}
		
		c.close();


		String ids = null;
		ContentValues values = new ContentValues();
		

		// Only the first two ids form the key, and further ids are not stored. An empty id list
		// reaches the catch below and leaves ids null, so no values are filled.
		if(notification.getIds().size()>1){
			try {
				ids = (notification.getIds().get(0) + "|" + notification.getIds().get(1));

			} catch (IndexOutOfBoundsException e) {
				Log.e(TAG, e.getMessage(), e);
			}

		} else {
			try {
				ids = (notification.getIds().get(0));

			} catch (IndexOutOfBoundsException e) {
				Log.e(TAG, e.getMessage(), e);
			}
			
		}
		
		
		if(ids != null){
			values.put(C_NOTIFICATION_ID, ids);
			values.put(C_NOTIFICATION_TERMINAL, notification.getTerminal());
			values.put(C_NOTIFICATION_TYPE, notification.getType());
			values.put(C_NOTIFICATION_ALERT_MESSAGE, notification.getAlert());
			values.put(C_NOTIFICATION_READED, notification.isNotification_readed());
			values.put(C_NOTIFICATION_UPDATED, notification.getUpdate());
			// Uses the time set by addNotification just before this call, so this method relies on
			// being called from there.
			values.put(C_NOTIFICATION_CREATED, today.getTime());


		}
		
		if(notification.getUpdate().equals("TRUE")){
			values.put(C_NOTIFICATION_UPDATED_DATE, (today.getTime()) );
			values.put(C_NOTIFICATION_CREATED, (today.getTime()) );
		}
		
		
		
		for(HPHPushNotification not : newNotifications){
			
			try {
				if(ids != null){
					// Only the part before the first "|" is compared, case-insensitively. Rows
					// sharing a first id but differing in the second id are therefore also
					// replaced.
					if(ids.split("\\|")[0].equalsIgnoreCase(not.getIds().get(0).split("\\|")[0])){
						
						
						
						String idsDeleted = null;
						
						
						try{ 
							idsDeleted = (not.getIds().get(0));
						} catch (IndexOutOfBoundsException e) {
							Log.e(TAG, e.getMessage(), e);
						}
						
						if(idsDeleted != null){
							// Deletes by the full stored key read from the row, so only that exact
							// row is removed.
							String whereDelete = C_NOTIFICATION_ID + " = " + DatabaseUtils.sqlEscapeString(idsDeleted);
							DBAdapter.delete(db, TABLE_NOTIFICATIONS, whereDelete);
						}
						
					}
				}
				
				
			} catch(IndexOutOfBoundsException e){
				Log.e(TAG, e.getMessage(), e);
			}
			
		}
		
		// Runs after all matching rows are deleted. Among rows of this type, the new row is then
		// the only one with this first id.
		DBAdapter.insert(db, TABLE_NOTIFICATIONS, values);
	}

	/**
	 * Método utilizado para actualizar el estado de la notificación (sí ya fue
	 * leída o no).
	 * 
	 * @param notification
	 *            {@link HPHPushNotification}
	 */
	public void updateNotificationState(HPHPushNotification notification) {

		ContentValues values = new ContentValues();
		values.put(C_NOTIFICATION_READED, notification.isNotification_readed());

		String where;

		// News and advice items read back from the table carry their whole stored key as a single
		// id. Their first id is therefore the full key, for example "42|9". Any type containing
		// "new", in any casing, takes this branch.
		if(notification.getType().toLowerCase().contains("new") || notification.getType().equalsIgnoreCase("ADVICE")){
			where = C_NOTIFICATION_ID + " = " + DatabaseUtils.sqlEscapeString(notification.getIds().get(0));
			
		} else {
		 where = C_NOTIFICATION_ID + " = " + DatabaseUtils.sqlEscapeString(TextUtils.join("|", notification.getIds()));
		
		}

		DBAdapter.update(db, TABLE_NOTIFICATIONS, values, where);
	}

	/**
	 * Método utilizado para recuperar una notificación que fue borrada.
	 * 
	 * @param notification
	 */
	public void undoDelete(HPHPushNotification notification) {

		StringBuilder ids = new StringBuilder();

		for (String id : notification.getIds()) {
			ids.append(id).append("|");
		}

		// Removes the trailing separator. As in addNotification, an empty id list makes this
		// throw.
		ids = new StringBuilder(ids.substring(0, ids.length() - 1));

		ContentValues values = new ContentValues();
		values.put(C_NOTIFICATION_ID, ids.toString());
		values.put(C_NOTIFICATION_TERMINAL, notification.getTerminal());
		values.put(C_NOTIFICATION_TYPE, notification.getType());
		values.put(C_NOTIFICATION_ALERT_MESSAGE, notification.getAlert());
		values.put(C_NOTIFICATION_READED, notification.isNotification_readed());
		values.put(C_NOTIFICATION_UPDATED, notification.getUpdate());
		// getCreated() must not return null because getTime() is called on it. The next put uses
		// the same key and replaces this value, so the stored creation time is getTimeStamp().
		values.put(C_NOTIFICATION_CREATED, notification.getCreated().getTime());
		values.put(C_NOTIFICATION_CREATED, notification.getTimeStamp());

		// Inserts without checking for an existing row with the same key.
		DBAdapter.insert(db, TABLE_NOTIFICATIONS, values);
	}

	/**
	 * Método utilizado para recuperar todas las notificaciones de acuerdo al
	 * terminal especificado.
	 * 
	 * @param terminal
	 *            {@link String}
	 * @return ArrayList<HPHPushNotification>
	 */
	public ArrayList<HPHPushNotification> getNotifications(String terminal) {

		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones el terminal.
		String where = C_NOTIFICATION_TERMINAL + " = " + DatabaseUtils.sqlEscapeString(terminal);
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			// Application and event are fixed values. They are not stored in the table and are
			// filled in on every read.
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			// This method does not call setTimeStamp, unlike the read and unread lists, so the raw
			// timestamp is left unset on these items.
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			if (item.getType().equals("TRANSPORT")) {

				// Only TRANSPORT rows are split back into their separate ids. Other types keep the
				// whole key, so a news key like "42|9" stays one id.
				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			// The boolean was stored as an integer, so any non-zero value reads as read. The read
			// and unread queries depend on the values being 1 and 0.
			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}

	/**
	 * Método utilizado para recuperar todas las notificaciones que ya fueron
	 * leídas.
	 * 
	 * @return ArrayList<HPHPushNotification>
	 */
	public ArrayList<HPHPushNotification> getReadedNotifications() {

		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 1";
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			// Unlike getNotifications, this keeps the raw creation millis as well. undoDelete
			// writes that value back as the creation time.
			item.setTimeStamp(c.getLong(colCreate));
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("TRANSPORT")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}

	public ArrayList<HPHPushNotification> getNotReadedNotifications() {

		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 0";
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			item.setTimeStamp(c.getLong(colCreate));
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("TRANSPORT")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}
	
	/**
	 * Returns the newest row whose stored type is exactly "ADVICE", or null if there is none. A
	 * row stored as "advice" in another casing is not found.
	 */
	public HPHPushNotification getLatestAdvice() {
		
		HPHPushNotification item = null;
		
		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };


		//get last advice notification
		Cursor cursor = db.query(TABLE_NOTIFICATIONS, columns, C_NOTIFICATION_TYPE +" =?" , new String[] {"ADVICE"} , null, null, C_NOTIFICATION_CREATED + " DESC", "1");
		
		// The cursor is null-checked here, unlike the other queries in this class.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				item = new HPHPushNotification();
				item.setApplication("MyHPH");
				item.setEvent("REGISTER");
				item.setTerminal(cursor.getString(cursor.getColumnIndex(C_NOTIFICATION_TERMINAL)));
				item.setType(cursor.getString(cursor.getColumnIndex(C_NOTIFICATION_TYPE)));
				item.setTimeStamp(cursor.getLong(cursor.getColumnIndex(C_NOTIFICATION_CREATED)));
				item.setCreated(DateUtils.getDateFromTimeStamp(cursor.getLong(cursor.getColumnIndex(C_NOTIFICATION_CREATED))));
				item.setUpdate(cursor.getString(cursor.getColumnIndex(C_NOTIFICATION_UPDATED)));
				item.setUpdateDate(DateUtils.getDateFromTimeStamp(cursor.getLong(cursor.getColumnIndex(C_NOTIFICATION_UPDATED_DATE))));

				item.addId(cursor.getString(cursor.getColumnIndex(C_NOTIFICATION_ID)));
				item.setAlert(cursor.getString(cursor.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE)));
				item.setNotification_readed(cursor.getInt(cursor.getColumnIndex(C_NOTIFICATION_READED)) != 0);
			}
			

			
			cursor.close();
		}

		
		
		
		return item;
	}
	
	/**
	 * Get all unread notifications from Vessel menu
	 * @return
	 */
	public ArrayList<HPHPushNotification> getNotReadedNotificationsVessel() {

		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 0 AND " + C_NOTIFICATION_TYPE + " = 'VESSEL'" ;
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("TRANSPORT")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}
	
	/**
	 * Get all unread notifications from Container menu
	 * @return
	 */
	public ArrayList<HPHPushNotification> getNotReadedNotificationsContainer() {

		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 0 AND " + C_NOTIFICATION_TYPE + " = 'CONTAINER'" ;
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("TRANSPORT")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}
	
	/**
	 * Get all unread notifications from Transport menu
	 * @return
	 */
	public ArrayList<HPHPushNotification> getNotReadedNotificationsTransport() {

		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 0 AND " + C_NOTIFICATION_TYPE + " = 'TRANSPORT'" ;
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("TRANSPORT")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}
	
	/**
	 * Get all unread notifications from FFCC menu
	 * @return
	 */
	public ArrayList<HPHPushNotification> getNotReadedNotificationsFFCC() {
		
				final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 0 AND " + C_NOTIFICATION_TYPE + " = 'FFCC'" ;
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("FFCC")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}
	
	/**
	 * Get all unread notifications from Maneuver menu
	 * @return
	 */
	public ArrayList<HPHPushNotification> getNotReadedNotificationsManeuver() {
		
		
           		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED, C_NOTIFICATION_CREATED,
				C_NOTIFICATION_UPDATED, C_NOTIFICATION_UPDATED_DATE };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 0 AND " + C_NOTIFICATION_TYPE + " = 'MANEUVER'" ;
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);
		int colCreate = c.getColumnIndex(C_NOTIFICATION_CREATED);
		int colUpdate = c.getColumnIndex(C_NOTIFICATION_UPDATED);
		int colUpdateDate = c.getColumnIndex(C_NOTIFICATION_UPDATED_DATE);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));
			item.setCreated(DateUtils.getDateFromTimeStamp(c.getLong(colCreate)));
			item.setUpdate(c.getString(colUpdate));
			item.setUpdateDate(DateUtils.getDateFromTimeStamp(c.getLong(colUpdateDate)));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("MANEUVER")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}
	
	/**
	 * Returns unread rows stored exactly as "NEWS". Rows stored as "NEW" or "ADVICE" are not
	 * included.
	 */
	public ArrayList<HPHPushNotification> getNotReadedNotificationsNews() {

		final ArrayList<HPHPushNotification> notifications = new ArrayList<HPHPushNotification>();

		// Definir el orden de las columnas que se van a consultar.
		String[] columns = { C_NOTIFICATION_ID, C_NOTIFICATION_TERMINAL,
				C_NOTIFICATION_TYPE, C_NOTIFICATION_ALERT_MESSAGE,
				C_NOTIFICATION_READED };

		// Realizar la consulta en la tabla con la columnas especificadas y con
		// las condiciones indicadas.
		String where = C_NOTIFICATION_READED + " = 0 AND " + C_NOTIFICATION_TYPE + " = 'NEWS'" ;
		Cursor c = DBAdapter.getData(db, TABLE_NOTIFICATIONS, columns, where);

		// Puntero al primer dato de la lista de elementos obtenidos de la
		// consulta.
		c.moveToFirst();

		// Obtenemos la posicion (int) de cada columna en la consulta.
		int colID = c.getColumnIndex(C_NOTIFICATION_ID);
		int colTerminal = c.getColumnIndex(C_NOTIFICATION_TERMINAL);
		int colType = c.getColumnIndex(C_NOTIFICATION_TYPE);
		int colAlert = c.getColumnIndex(C_NOTIFICATION_ALERT_MESSAGE);
		int colReaded = c.getColumnIndex(C_NOTIFICATION_READED);

		// Iterar todo el tamaño de los datos devueltos en la consulta.
		for (int i = 0; i < c.getCount(); i++) {
			// Each news item carries its full stored key as one id. updateNotificationState uses
			// that key directly for these types.
			HPHPushNotification item = new HPHPushNotification();
			item.setApplication("MyHPH");
			item.setEvent("REGISTER");
			item.setTerminal(c.getString(colTerminal));
			item.setType(c.getString(colType));

			// Buscar las referencias de las notificaciones existentes.
			if (item.getType().equals("TRANSPORT")) {

				String[] ids = c.getString(colID).split("\\|");

				for (String id : ids) {
					item.addId(id);
				}

			} else {
				item.addId(c.getString(colID));
			}

			item.setAlert(c.getString(colAlert));

			item.setNotification_readed(c.getInt(colReaded) != 0);

			notifications.add(item);
			c.moveToNext();
		}

		c.close();

		return notifications;
	}
	
	/**
	 * Método utilizado para eliminar una notificación de la base de datos.
	 * 
	 * @param notification
	 */
	public void deleteNotification(HPHPushNotification notification) {

		String ids = "";
		for(String id : notification.getIds() ){
			ids = ids + id + "|";
		}
		
		// An empty id list makes this throw. Only the row whose key equals the joined ids is
		// deleted. For news rows that means passing the full stored key as the single id.
		ids = ids.substring(0, ids.length()-1);
		String where = C_NOTIFICATION_ID + " = " + DatabaseUtils.sqlEscapeString(ids);

		DBAdapter.delete(db, NotificationsDAO.TABLE_NOTIFICATIONS, where);
	}
	
	/**
	 * Método utilizado para determinar si una {@link HPHPushNotification} existe en la base de datos según sus id's.
	 * 
	 * @param notification
	 * @return boolean
	 */
	public boolean existsNotification(HPHPushNotification notification){
		
		String ids = "";
		for(String id : notification.getIds() ){
			ids = ids + id + "|";
		}
		
		ids = ids.substring(0, ids.length()-1);
		
		String[] columns = { 
				C_NOTIFICATION_ID
		};
		
		String where = C_NOTIFICATION_ID + " = " + DatabaseUtils.sqlEscapeString(ids);
		
		Cursor c = DBAdapter.getData(db, NotificationsDAO.TABLE_NOTIFICATIONS, columns, where);

		// The cursor is closed on both branches before returning.
		if (c.getCount() > 0) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}
		
	}
}
