/*
 * Stores and reads the app's local SQLite data: the signed-in user and that user's terminal
 * permissions, public terminals with their permissions and settings, news read flags, surveys with
 * their questions, pending alert subscriptions and pending analytics events. Each instance opens
 * one writable database from AuxiliarBD in the constructor and every method works on that handle.
 * Objects come in from callers, lists and whole objects are turned into JSON with Gson for
 * storage, and reads turn rows back into model objects. Most writes run inside their own
 * beginTransaction/endTransaction pair, and a row only commits when setTransactionSuccessful was
 * reached first.
 */
package tng.adaptadores;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.PendingAnalytic;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.model.Suscription2;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tng.actividades.MainActivity;
import tng.auxiliares.AuxiliarBD;
import tng.modelo.Noticia;
import tng.modelo.PermisosTerminal;
import tng.modelo.Setting;
import tng.modelo.surveys.Encuesta;
import tng.modelo.surveys.ProjectQuestion;

public class AdaptadorBD {

	private static final String TAG = "Adaptador_Bd";

	/**
	 * Column names shared by the usuario, terminales, terminales_publicas, news and pendientes
	 * tables; several of them, such as terminal and email, are reused across tables.
	 */
	private static final String application = "application";
	private static final String company = "company";
	private static final String companyClass = "company_class";
	private static final String dpk = "dpk";
	private static final String email = "email";
	private static final String iv = "iv";
	private static final String languaje = "languaje";
	private static final String last_name = "last_name";
	private static final String name = "name";
	private static final String password = "password";
	private static final String devices = "devices";
	private static final String phone = "phone";
	private static final String selected_terminal = "selected_terminal";
	private static final String terminal = "terminal";
	private static final String token = "token";
	private static final String user_id = "user_id";
	private static final String nombre ="nombre";
	private static final String permisos ="permisos";
	private static final String settings = "settings";
	private static final String user_settings = "user_settings";
	private static final String company_id ="company_id";
	private  static final String usuario_id ="usuario_id";
	private  static final String pendiente ="pendiente";
	private  static final String accion ="accion";
	private  static final String origen ="origen";
	/**
	 * Kept from the constructor; no method here reads it.
	 */
	public Context contexto;
	/**
	 * Opened once in the constructor and shared by every method and by callers of getDb.
	 */
	private SQLiteDatabase db;
	private static final String idNews="idNews";
	private static final String read="read";

    /**
     * Survey storage: one row per survey in encuesta, keyed by id_survey, with its questions in
     * preguntas.
     */
    private static final String TABLE_ENCUESTA = "encuesta";
    private static final String KEY_TERMINAL = "terminal";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EMAIL_TO = "email_to";
    private static final String KEY_SURVEY_TYPE = "survey_type";
    private static final String KEY_SURVEY_NAME = "survey_name";
    private static final String KEY_SURVEY_CONTRACT = "contract_number";
    private static final String KEY_RATE = "rate";
    private static final String KEY_RATE_TEXT = "rate_text";
    private static final String KEY_SURVEY_STATUS = "status";
    /**
     * The order matters: obtenerEncuesta and obtenerEncuestas read these columns by position 0 to
     * 10.
     */
    private String[] columnsEncuestas = {"id_survey",
                    KEY_TERMINAL,KEY_EMAIL,KEY_USER_NAME,KEY_EMAIL_TO,
                    KEY_SURVEY_TYPE,KEY_SURVEY_NAME,KEY_SURVEY_CONTRACT,
                    KEY_RATE,KEY_RATE_TEXT,KEY_SURVEY_STATUS};

    private static final String TABLE_PREGUNTAS = "preguntas";
    private static final String KEY_ID_ENCUESTA = "id_survey";
    /**
     * Same column as KEY_ID_ENCUESTA; the two names are used interchangeably in the where clauses
     * below.
     */
    private static final String KEY_ID_SURVEY = "id_survey";
    private static final String KEY_ID_PREGUNTA = "id_question";
    private static final String KEY_QUESTION_DESC = "question_description";
    private static final String KEY_QUESTION_TYPE = "question_type";
    private static final String KEY_RATING = "rating";
    private static final String KEY_ANSWER = "answer";
    private static final String KEY_MAX_RATE = "max_question_rate";
    private static final String KEY_QSTN_RATE_TXT = "rate_text";
    /**
     * Read by position in obtenerPreguntas, which skips index 1 (the survey id) since the caller
     * already knows it.
     */
    private String[] columnsPreguntas = {KEY_ID_PREGUNTA,KEY_ID_ENCUESTA,KEY_QUESTION_DESC,KEY_QUESTION_TYPE,
                                        KEY_RATING,KEY_ANSWER,KEY_MAX_RATE,KEY_QSTN_RATE_TXT};

	/**
	 * Opens the writable database right away, so building an adapter may do disk work.
	 */
	public AdaptadorBD(Context contexto) {
		
		AuxiliarBD bdh = AuxiliarBD.getInstance(contexto);

		this.contexto=contexto;
		db = bdh.getWritableDatabase();
	}
	/**
	 * Inserts one news row per item, all in one transaction, each marked unread with the text
	 * "false".
	 */
	public void insertarNoticias(List<Noticia>noticias){
		ContentValues values = new ContentValues();
		db.beginTransaction();
		for (int i = 0; i < noticias.size(); i++) {
			values.put(idNews, noticias.get(i).getId());
			// The same ContentValues is reused; both keys are overwritten on every pass, so no
			// value leaks between rows.
			values.put(read,"false");
			db.insert("news",null, values);
			Log.d("insertando id=", noticias.get(i).getId()+"");
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	/**
	 * Returns every news row as (idNews, read text), ordered by the table's id column, which keeps
	 * insertion order when that column is an auto id.
	 */
	public List<MainActivity.ModeloNoticia>obtenerNoticias(){
		Cursor cursor=db.rawQuery("select idNews,read from news order by id",null);
		List<MainActivity.ModeloNoticia>lista=new ArrayList<>();
		while(cursor.moveToNext()){
			String id=cursor.getString(cursor.getColumnIndex(this.idNews));
			String status=cursor.getString(cursor.getColumnIndex(this.read));
			lista.add(new MainActivity.ModeloNoticia(id,status));
		}
		cursor.close();
		return lista;
	}

	/**
	 * Filters by the read text, so callers pass "true" or "false" exactly as stored by
	 * insertarNoticias and actualizarEstado.
	 */
	public List<MainActivity.ModeloNoticia>obtenerStatusNoticia(String status){
		List<MainActivity.ModeloNoticia>lista=new ArrayList<>();
		String obt="select idNews,read from news where read=?";
		Cursor cursor =db.rawQuery(obt,new String[]{String.valueOf(status)});
		while (cursor.moveToNext()){
			String id=cursor.getString(cursor.getColumnIndex(this.idNews));
			String read1=cursor.getString(cursor.getColumnIndex(this.read));
			lista.add(new MainActivity.ModeloNoticia(id,read1));
		}
		cursor.close();
		return lista;
	}

	/**
	 * Marks a news item read by setting the text 'true'; an unknown id changes no rows and raises
	 * no error.
	 */
	public void actualizarEstado(String id){
		String actualiza="update news set read='true' where idNews=?";
		db.execSQL(actualiza,new Object[]{String.valueOf(id)});
	}
	/**
	 * Writes the user's terminals first, in their own transaction, and then the user row in a
	 * second transaction.
	 */
	public void insertarUsuario(HphUser user){
		Log.i(TAG, "Insertando usuario");
		ContentValues values = new ContentValues();
		insertarTerminalesUsuario(user.getTerminals());
		db.beginTransaction();
		
		// Each field is put in its own try block, so a NullPointerException thrown for one field
		// only leaves that column out and the rest of the row is still written.
		try {values.put(application, user.getApplication());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}

		try {values.put(company, user.getCompany());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(companyClass, user.getCompanyClass());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(dpk, user.getDevicePushKey());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(email, user.getEmail());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(iv, user.getIV());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(languaje, user.getLanguage());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(last_name, user.getLastName());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(name, user.getName());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		
		try { values.put(password, user.getPassword());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		// Stored as an Integer under the devices column; obtenerUsuario never reads this column
		// back.
		try { values.put(devices, Integer.valueOf(user.getPermittedDevices()));
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage()+"");
			}}
		
		try { values.put(phone, user.getPhone());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(selected_terminal, user.getSelectedTerminals());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(terminal, user.getTerminal());
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		try {values.put(token, user.getToken());
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		// Stored as a Float under user_id; obtenerUsuario does not read it back either.
		try { values.put(user_id, Float.valueOf(user.getUserId()));
		} catch (NullPointerException e) {
			if(e.getMessage()!=null){
			Log.e(TAG, e.getMessage());
			}}
		
		// A plain insert adds a new row on each login; obtenerUsuario then reads the first row
		// that has an email.
		db.insert("usuario",null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Replaces the permissions JSON of every terminales row whose company_id equals the terminal's
	 * trimmed company id; rows with another id are left alone.
	 */
	public void actualizarPermisos(PermisosTerminal terminal){

		Log.i(TAG,"Actualizando permisos de: "+terminal.getName());
		Log.i(TAG,"Permisos: "+terminal.getPermissions().toString());
		ContentValues values = new ContentValues();
		String whereClause=company_id+"=?";

		Gson gson = new Gson();
		// Permissions are stored as a JSON array, the same shape obtenerTerminalesUsuario parses
		// back into an ArrayList<String>.
		String json = gson.toJson(terminal.getPermissions());
		values.put(permisos, json);

		db.update("terminales", values, whereClause, new String[]{terminal.getCompanyId().trim()});
	}

	/**
	 * Upserts one terminales row per terminal, linked to usuario_id 1, all in one transaction; a
	 * null list still opens and commits an empty transaction.
	 */
	private void insertarTerminalesUsuario(List<Terminals> terminals){
		Log.i(TAG, "Insertando permisos de terminales de usuario");
		ContentValues values = new ContentValues();
		String companyId=null;
		db.beginTransaction();
		if(terminals!=null){
			for (Terminals terminal:terminals) {
				 companyId=terminal.getCompanyId();
				// With no company id on the terminal, one is looked up from the upper-cased
				// terminal name.
				if(companyId==null){
					companyId= AppUtils.getCompanyIdFromShortName(terminal.getName().toUpperCase());
				}
				Log.i(TAG, "Insertando permisos de: "+terminal.getName());
				values.put(nombre, terminal.getName());
				String json;
				Gson gson = new Gson();
				json = gson.toJson(terminal.getPermissions());
				values.put(permisos, json);
				Log.i(TAG,"Permisos: "+terminal.getPermissions().toString());
				values.put(company_id, companyId);
				// Every row gets usuario_id 1, so all stored terminals belong to the single stored
				// user.
				values.put(usuario_id,1);
				// insertOrThrow raises an SQLException instead of returning -1, which lets a
				// failed insert, such as a duplicate, fall back to updating the rows with the same
				// company_id.
				try {
					db.insertOrThrow("terminales", null, values);
				} catch (SQLException e) {
					Log.d(TAG,"Error en base de datos: "+e.getMessage());
					String where = company_id + "=?";
					String[] whereArgs = new String[] { companyId};
					db.update("terminales", values, where, whereArgs);
				}
			}
		}
		// Reached after the per-row fallbacks, so rows written by the updates are committed as
		// well.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Builds a user from the first usuario row with a non-null email, plus every row of
	 * terminales; with no such row the user keeps only its default fields and the terminal list.
	 */
	public HphUser obtenerUsuario() {
		String obt = "select * from usuario WHERE email IS NOT NULL limit 1";
		Log.i(TAG,"Recuperando datos de usuario");
		Cursor c=db.rawQuery(obt, null);
		String consultaApplication = null;
		String consultaCompany     = null;
		String consultaCompanyCl   = null;
		String consultaPushKey     = null;
		String consultaEmail       = null;
		String consultaIV          = null;
		String consultaLanguage    = null;
		String consultaLastName    = null;
		String consultaName        = null;
		String consultaPassWord    = null;
		String consultaPhone       = null;
		String consultaSelTerm     = null;
		String consultaTerminal    = null;
		String consultaToken       = null;
		HphUser user=new HphUser();
		// The query has limit 1, so this loop runs at most once.
		while(c.moveToNext()){
			consultaApplication = c.getString(c.getColumnIndex(application));
			consultaCompany     = c.getString(c.getColumnIndex(company));
			consultaCompanyCl   = c.getString(c.getColumnIndex(companyClass));
			consultaPushKey     = c.getString(c.getColumnIndex(dpk));
			consultaEmail       = c.getString(c.getColumnIndex(email));
			consultaIV          = c.getString(c.getColumnIndex(iv));
			consultaLanguage    = c.getString(c.getColumnIndex(languaje));
			consultaLastName    = c.getString(c.getColumnIndex(last_name));
			consultaName        = c.getString(c.getColumnIndex(name));
			consultaPassWord    = c.getString(c.getColumnIndex(password));
			consultaPhone       = c.getString(c.getColumnIndex(phone));
			consultaSelTerm     = c.getString(c.getColumnIndex(selected_terminal));
			consultaTerminal    = c.getString(c.getColumnIndex(terminal));
			consultaToken       = c.getString(c.getColumnIndex(token));
		}
		// Null columns are skipped, so the matching fields keep whatever new HphUser() gives them.
		if (consultaApplication!=null) {
			user.setApplication(consultaApplication);
		}
		if (consultaCompany!=null) {
			user.setCompany(consultaCompany);
		}
		if (consultaCompanyCl!=null) {
			user.setCompanyClass(consultaCompanyCl);
		}

		if (consultaPushKey!=null) {
			user.setDevicePushKey(consultaPushKey);
		}

		if (consultaEmail!=null) {
			user.setEmail(consultaEmail);
		}
		if (consultaIV!=null) {
			user.setIV(consultaIV);
		}
		if (consultaLanguage!=null) {
			user.setLanguage(consultaLanguage);
		}
		if (consultaLastName!=null) {
			user.setLastName(consultaLastName);
		}
		if (consultaName!=null) {
			user.setName(consultaName);
		}

		if (consultaPassWord!=null) {
			user.setPassword(consultaPassWord);
		}
		if (consultaPhone!=null) {
			user.setPhone(consultaPhone);
		}
		if (consultaSelTerm!=null) {
			user.setSelectedTerminals(consultaSelTerm);
		}
		if (consultaTerminal!=null) {
			user.setTerminal(consultaTerminal);
		}
		if (consultaToken!=null) {
			user.setToken(consultaToken);
		}
		c.close();
			// Terminals come from the whole terminales table, not filtered by user.
			user.setTerminals(obtenerTerminalesUsuario());
		return user;
	}

	/**
	 * Rebuilds terminals from terminales rows; a row missing its name or its permissions JSON is
	 * skipped.
	 */
	private List<Terminals>obtenerTerminalesUsuario(){
		Cursor cursor =db.rawQuery("select * from terminales",null);
		List<Terminals> terminals=new ArrayList<>();
		String nombreTerminal=null;
		String jsonPermisos=null;
		Type permisos=new TypeToken<ArrayList<String>>(){}.getType();
		ArrayList<String>permisosList=null;
		while(cursor.moveToNext()){
			nombreTerminal=cursor.getString(cursor.getColumnIndex(this.nombre));
			jsonPermisos=cursor.getString(cursor.getColumnIndex(this.permisos));
			// Parsed before the null checks; a null JSON column gives a null list, and that row is
			// then skipped below.
			permisosList=new Gson().fromJson(jsonPermisos,permisos);
			if(nombreTerminal!=null&&jsonPermisos!=null){
				Terminals terminal=new Terminals();
				terminal.setName(nombreTerminal);
				terminal.setPermissions(permisosList);
				terminal.setCompanyId(cursor.getString(cursor.getColumnIndex(this.company_id)));
				terminals.add(terminal);
			}
		}
		cursor.close();
		return terminals;
	}

	/**
	 * Passing a null where clause deletes every row of usuario and of terminales; the two deletes
	 * do not share a transaction.
	 */
	public void eliminarUsuario(){
		Log.i(TAG, "Eliminando usuario");
		String where=null;
		this.db.delete("usuario",where,null);
		Log.i(TAG, "Eliminando permisos de usuario");
		this.db.delete("terminales",where,null);
	}
	/**
	 * Upserts one terminales_publicas row holding the terminal's name, company id, permissions
	 * JSON and settings JSON, in three steps: rename, existence check by name, then update or
	 * insert.
	 */
	public void insertarTerminalesPublicas(Terminals terminal,ArrayList<Setting> settings){
		Log.i(TAG,"Insertando o actualizando terminales públicas");
		String obt=null;
		String validarNombre=null;
		// Si existe un registro "LCTPC", se renombra con el nombre de la terminal
		if (terminal.getName().equalsIgnoreCase("LCT")) {
			// Only for a terminal named LCT (any case): an existing row named LCTPC is renamed to
			// the terminal's name before the existence check, so the steps below update that row
			// instead of adding a second one.
			validarNombre="LCTPC";
			obt = "select exists(select 1 from  terminales_publicas where " + this.nombre + "='" + validarNombre+ "')";
		}
		if (obt!=null) {
			Cursor existe = db.rawQuery(obt, null);
			existe.moveToFirst();
			int valorRetorno = existe.getInt(0);
			existe.close();
			if (valorRetorno > 0) {
				ContentValues values = new ContentValues();
				values.put(this.nombre, terminal.getName());
				String where = this.nombre + "='" + validarNombre + "'";
				db.update("terminales_publicas", values, where, null);
			}
		}
		// SELECT EXISTS gives a single row with 1 or 0, so moveToFirst always lands on a value.
		obt="select exists(select 1 from  terminales_publicas where "+this.nombre+"=?)";

		Cursor existe=db.rawQuery(obt,new String[]{terminal.getName()});
		existe.moveToFirst();
		int valorRetorno=existe.getInt(0);
		existe.close();
		// A row with this name exists, but the update below matches by company_id; for example,
		// name "LCT" found but stored with a different company id updates 0 rows and falls through
		// to an insert.
		if(valorRetorno==1){
			Log.i(TAG,"La tabla no esta vacía actualizando");
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put(permisos, new Gson().toJson(terminal.getPermissions()));
			values.put(this.settings,new Gson().toJson(settings));
			values.put(company_id,terminal.getCompanyId());
			String where=company_id+"=?";
			// String.valueOf turns a null company id into the text "null", so a terminal without
			// one matches only rows whose company_id is literally "null".
			int afectados=db.update("terminales_publicas", values, where, new String[]{String.valueOf(terminal.getCompanyId())});
			// Zero rows updated means no row has this company id, so a full new row is inserted,
			// name included.
			if(afectados==0) {
				Log.i(TAG,"Insertando permiso de: "+terminal.getName());
				Log.i(TAG,"Permisos: "+terminal.getPermissions().toString());
				values.clear();
				values.put(nombre, terminal.getName());
				values.put(this.settings,new Gson().toJson(settings));
				values.put(permisos, new Gson().toJson(terminal.getPermissions()));
				values.put(company_id,terminal.getCompanyId());
				db.insert("terminales_publicas", null,values);
			}else{
				Log.i(TAG,"Actualizando permiso de: "+terminal.getName());
				Log.i(TAG,"Permisos: "+terminal.getPermissions().toString());
				Log.i(TAG,"Settings: "+settings.toString());
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}else {
			Log.i(TAG,"La tabla esta vacía insertando");
			ContentValues values = new ContentValues();
			db.beginTransaction();
				values.put(nombre, terminal.getName());
				values.put(permisos, new Gson().toJson(terminal.getPermissions()));
				values.put(this.settings,new Gson().toJson(settings));
				values.put(company_id,terminal.getCompanyId());
				db.insert("terminales_publicas", null,values);
			Log.i(TAG,"Insertando permiso de: "+terminal.getName());
			Log.i(TAG,"Permisos: "+terminal.getPermissions().toString());
			Log.i(TAG,"Settings: "+settings.toString());
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Returns the parsed permissions list of the company's public terminal; with no matching row
	 * the text stays empty and an empty list is returned.
	 */
	public ArrayList<String>obtenerTerminalesPublicas(String companyId){
		Log.i(TAG,"Permisos de: "+companyId);
		String obt="select "+permisos+" from terminales_publicas where "+company_id+"=?";
		Cursor c= db.rawQuery(obt, new String[]{String.valueOf(companyId)});
		String permisosTxt ="";
		// If several rows match, the last one read wins.
		while(c.moveToNext()){
			permisosTxt = c.getString(c.getColumnIndex(permisos));
		}
		Type typeArrayList = new TypeToken<ArrayList<String>>(){}.getType();
		ArrayList<String>permisos=new ArrayList<>();
		if(!permisosTxt.equals("")){
			permisos=new Gson().fromJson(permisosTxt,typeArrayList);
			Log.i(TAG,"Permisos: "+permisosTxt);
		}
		c.close();
		return permisos;
	}

	/**
	 * Inserts the survey row and writes the new row id back into the survey; SQLiteDatabase.insert
	 * returns -1 when the insert fails, and that -1 is then stored as the id.
	 */
	public void insertarEncuesta(Encuesta encuesta){
	    Log.d(TAG, "Agregando encuesta para proyecto");
        ContentValues values=new ContentValues();
        values.put(KEY_TERMINAL,encuesta.getTerminal());
        values.put(KEY_EMAIL,encuesta.getEmail());
        values.put(KEY_USER_NAME,encuesta.getUserName());
        values.put(KEY_EMAIL_TO,encuesta.getEmailTo());
        values.put(KEY_SURVEY_TYPE,encuesta.getSurveyType());
        values.put(KEY_SURVEY_NAME,encuesta.getSurveyName());
        values.put(KEY_SURVEY_CONTRACT,encuesta.getContractNumber());
        values.put(KEY_RATE,encuesta.getRate());
        values.put(KEY_RATE_TEXT,encuesta.getRateText());
        values.put(KEY_SURVEY_STATUS,encuesta.getStatus());
        db.beginTransaction();
        long id =db.insert(TABLE_ENCUESTA,null,values);
        encuesta.setId(id);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts the question for a survey, or updates it when a constraint such as a duplicate key
     * rejects the insert.
     */
    public void insertarPregunta(long idEncuesta,ProjectQuestion pregunta){
        Log.d(TAG, "INSERTANDO PREGUNTA A ENCUESTA");
	    ContentValues values=new ContentValues();
        values.put(KEY_ID_ENCUESTA,idEncuesta);
        values.put(KEY_ID_PREGUNTA,pregunta.getId());
        values.put(KEY_QUESTION_DESC,pregunta.getQuestionDescription());
        values.put(KEY_QUESTION_TYPE,pregunta.getQuestionType());
        values.put(KEY_RATING,pregunta.getRating());
        values.put(KEY_ANSWER,pregunta.getAnswer());
        values.put(KEY_MAX_RATE,pregunta.getQuestionMaxRate());
        values.put(KEY_QSTN_RATE_TXT,pregunta.getRatingText());
        // insertOrThrow is needed here, since plain insert would swallow the constraint error and
        // return -1 instead of reaching the catch block.
        db.beginTransaction();
        try {
            db.insertOrThrow(TABLE_PREGUNTAS,null,values);
            db.setTransactionSuccessful();
            db.endTransaction();
        }catch (SQLiteConstraintException sl){
            db.endTransaction();
            updatePregunta(idEncuesta,pregunta);
        }
    }

    /**
     * Updates the survey row matched by its id; terminal, email and user name are not part of the
     * update and keep their stored values.
     */
    public void updateEncuesta(Encuesta encuesta){
        Log.d(TAG, "Actualizando encuesta...");
        ContentValues values=new ContentValues();
        values.put(KEY_EMAIL_TO,encuesta.getEmailTo());
        values.put(KEY_SURVEY_TYPE,encuesta.getSurveyType());
        values.put(KEY_SURVEY_NAME,encuesta.getSurveyName());
        values.put(KEY_SURVEY_CONTRACT,encuesta.getContractNumber());
        values.put(KEY_RATE,encuesta.getRate());
        values.put(KEY_RATE_TEXT,encuesta.getRateText());
        values.put(KEY_SURVEY_STATUS,encuesta.getStatus());
        db.beginTransaction();
        db.update(TABLE_ENCUESTA,values,KEY_ID_SURVEY+" =?",new String[]{String.valueOf(encuesta.getId())});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Updates the question matched by both question id and survey id, so the same question id
     * under another survey is left untouched.
     */
    private void updatePregunta(long idEncuesta, ProjectQuestion question) {
        Log.d(TAG, "Actualizando pregunta");
        ContentValues values=new ContentValues();
        values.put(KEY_QUESTION_DESC,question.getQuestionDescription());
        values.put(KEY_QUESTION_TYPE,question.getQuestionType());
        values.put(KEY_RATING,question.getRating());
        values.put(KEY_ANSWER,question.getAnswer());
        values.put(KEY_MAX_RATE,question.getQuestionMaxRate());
        values.put(KEY_QSTN_RATE_TXT,question.getRatingText());
        db.beginTransaction();
        int rows=db.update(TABLE_PREGUNTAS,values,KEY_ID_PREGUNTA+" =? AND "+KEY_ID_SURVEY+" =?",
                new String[]{String.valueOf(question.getId()),String.valueOf(idEncuesta)});
        Log.d(TAG, "Rows Actualizadas: "+rows);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Looks up a survey by contract number and attaches its questions; returns null when none
     * matches, and only the first matching row is used.
     */
    public Encuesta obtenerEncuesta(String claveEncuesta){
        Log.d(TAG, "Obteniendo información de la encuesta");
        Encuesta encuesta;
        Cursor cursor=db.query(TABLE_ENCUESTA,columnsEncuestas,
                KEY_SURVEY_CONTRACT+" =?",new String[]{claveEncuesta},null,null,null);
        if (cursor!=null&&cursor.moveToFirst()){
            encuesta=new Encuesta();
            // Ids are read with getInt although insertarEncuesta stores the long returned by
            // insert.
            encuesta.setId(cursor.getInt(0));
            encuesta.setTerminal(cursor.getString(1));
            encuesta.setEmail(cursor.getString(2));
            encuesta.setUserName(cursor.getString(3));
            encuesta.setEmailTo(cursor.getString(4));
            encuesta.setSurveyType(cursor.getString(5));
            encuesta.setSurveyName(cursor.getString(6));
            encuesta.setContractNumber(cursor.getString(7));
            encuesta.setRate(cursor.getString(8));
            encuesta.setRateText(cursor.getString(9));
            encuesta.setStatus(cursor.getString(10));
            cursor.close();
            // The survey cursor is closed before the question query, so only one cursor is open at
            // a time.
            encuesta.setPreguntas(obtenerPreguntas(encuesta.getId()));
            return encuesta;
        }
        if (cursor!=null) cursor.close();
        return null;
    }

    /**
     * Returns the survey's questions ordered by question id; an empty list when there are none.
     */
    private ArrayList<ProjectQuestion> obtenerPreguntas(long id){
        ArrayList<ProjectQuestion>preguntas=new ArrayList<>();;
        Cursor pregCursor=db.query(TABLE_PREGUNTAS,columnsPreguntas
                ,KEY_ID_SURVEY+" =?",new String[]{String.valueOf(id)},null,null,KEY_ID_PREGUNTA);

        if (pregCursor!=null){
            while (pregCursor.moveToNext()){
                ProjectQuestion pregunta=new ProjectQuestion();
                pregunta.setId(pregCursor.getInt(0));
                pregunta.setQuestionDescription(pregCursor.getString(2));
                pregunta.setQuestionType(pregCursor.getString(3));
                pregunta.setRating(pregCursor.getInt(4));
                pregunta.setAnswer(pregCursor.getString(5));
                pregunta.setQuestionMaxRate(pregCursor.getString(6));
                pregunta.setRatingText(pregCursor.getString(7));
                preguntas.add(pregunta);
            }
            pregCursor.close();
        }
        return preguntas;
    }

    /**
     * Returns every survey with the given status text, ordered by id, each with its questions
     * loaded.
     */
    public ArrayList<Encuesta> obtenerEncuestas(String status){
        ArrayList<Encuesta>encuestas=new ArrayList<>();
        Cursor cursor=db.query(TABLE_ENCUESTA,columnsEncuestas,
                KEY_SURVEY_STATUS+" =?",new String[]{status},null,null,KEY_ID_SURVEY);
        if (cursor!=null){
            while (cursor.moveToNext()){
                Encuesta encuesta=new Encuesta();
                encuesta.setId(cursor.getInt(0));
                encuesta.setTerminal(cursor.getString(1));
                encuesta.setEmail(cursor.getString(2));
                encuesta.setUserName(cursor.getString(3));
                encuesta.setEmailTo(cursor.getString(4));
                encuesta.setSurveyType(cursor.getString(5));
                encuesta.setSurveyName(cursor.getString(6));
                encuesta.setContractNumber(cursor.getString(7));
                encuesta.setRate(cursor.getString(8));
                encuesta.setRateText(cursor.getString(9));
                encuesta.setStatus(cursor.getString(10));
                // Runs one question query per survey while the survey cursor stays open.
                encuesta.setPreguntas(obtenerPreguntas(encuesta.getId()));
                encuestas.add(encuesta);
            }
            cursor.close();
        }
        return encuestas;
    }

    /**
     * Questions are deleted before the survey, inside the same transaction. If no survey row
     * matches the id and contract number, nothing is committed and the questions are
     * kept.
     */
    public boolean eliminarEncuesta(Encuesta encuesta){
        Log.d(TAG, "Iniciando proceso de eliminación de encuesta...");
        db.beginTransaction();
        // Questions are deleted by survey id alone; the contract number check applies only to the
        // survey delete below.
        db.delete(TABLE_PREGUNTAS,KEY_ID_SURVEY+" =?",new String[]{String.valueOf(encuesta.getId())});
        Log.d(TAG, "Preguntas Eliminadas....");
        int rowsDeleted=db.delete(TABLE_ENCUESTA,KEY_ID_SURVEY+" =? AND "+
                KEY_SURVEY_CONTRACT+" =?",new String[]{String.valueOf(encuesta.getId()),
                encuesta.getContractNumber()});
        // The questions delete commits only together with a survey delete.
        if (rowsDeleted>0){
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.d(TAG, "Encuesta eliminada...");
            return true;
        }else {
            Log.d(TAG, "La encuesta no fue eliminada...");
            db.endTransaction();
            return false;
        }
    }

    /**
     * Removes one question of one survey and commits only when a row was actually deleted; an
     * unknown pair changes nothing.
     */
    public void eliminarPregunta(long idEncuesta, ProjectQuestion pregunta){
        Log.d(TAG, "Eliminando Pregunta...");
        db.beginTransaction();
        int rowsEliminadas=db.delete(TABLE_PREGUNTAS,KEY_ID_SURVEY+" =? AND "+
                KEY_ID_PREGUNTA+" =?",new String[]{String.valueOf(idEncuesta),String.valueOf(pregunta.getId())});
        if (rowsEliminadas>0){
            db.setTransactionSuccessful();
        }
        db.endTransaction();
    }

	/**
	 * Gives callers the same open handle, so their writes share its connection and transactions.
	 */
	public SQLiteDatabase getDb() {
		return db;
	}

	/**
	 * Reads the company's settings JSON, or the user_settings JSON when isUser is true; returns
	 * null, not an empty list, when no row matches or the stored text is null or empty.
	 */
	public ArrayList<Setting> obtenerSettings(String companyId,boolean isUser){
		Log.i(TAG,"Settings de: "+companyId);
		String obt="select "+this.settings+" from terminales_publicas where "+company_id+"=?";
		// Both the selected column and the column read in the loop must switch together, since
		// getColumnIndex only finds the selected one.
		if (isUser) {
			obt = "select " + user_settings + " from terminales_publicas where " + company_id + "=?";
		}
		Cursor c= db.rawQuery(obt, new String[]{String.valueOf(companyId)});
		String settingText="";
		while(c.moveToNext()){
			if (isUser) {
				settingText = c.getString(c.getColumnIndex(user_settings));
			}else {
				settingText = c.getString(c.getColumnIndex(settings));
			}
		}
		Type typeSetting = new TypeToken<ArrayList<Setting>>(){}.getType();
		ArrayList<Setting>settings=null;
		if(settingText!=null&&!settingText.equals("")){
			settings=new Gson().fromJson(settingText,typeSetting);
		}
		c.close();
		return settings;
	}

	/**
	 * Only updates an existing terminales_publicas row; it inserts nothing, so it returns 0 when
	 * insertarTerminalesPublicas has not stored that company yet.
	 */
	public int insertarUserSettings(String companyId,ArrayList<Setting> settings){
		Log.i(TAG,"Insertando settings de usuario o anonimo");
		ContentValues values = new ContentValues();
		db.beginTransaction();
		Log.i(TAG,"Insertando settings de: "+companyId);
		values.put(this.user_settings,new Gson().toJson(settings));
		String where=company_id+" =?";
		int afectados=db.update("terminales_publicas", values,where, new String[]{companyId});
		db.setTransactionSuccessful();
		db.endTransaction();
		return afectados;
	}

	/**
	 * Stores a whole subscription object as JSON in one pendientes row and returns the new row id,
	 * or -1 if the insert fails.
	 */
	public long insertarPendiente(SuscripcionAlerta pendiente){
		ContentValues values = new ContentValues();
		db.beginTransaction();
		// Each put replaces the same key, so the row's terminal column ends up holding the last
		// subscription's terminal; with no subscriptions it stays unset.
		for (Suscription2 alerta: pendiente.getSuscripciones()) {
			values.put(terminal, alerta.getTerminal());
		}
		values.put(this.pendiente,new Gson().toJson(pendiente));
		values.put(accion,pendiente.getAccion());
		values.put(origen,pendiente.getOrigen());
		long id=db.insert("pendientes", null,values);
		db.setTransactionSuccessful();
		db.endTransaction();
		return id;
	}

	/**
	 * Returns the pending items stored under a terminal, oldest id first, each rebuilt from its
	 * JSON with the row id, accion and origen columns copied on top.
	 */
	public ArrayList<SuscripcionAlerta> obtenerPendientes(String terminal){
		Log.i(TAG,"Obteniendo pendientes de: "+terminal);
		ArrayList<SuscripcionAlerta>pendientes = new ArrayList<>();
		String obt="select * from pendientes where "+this.terminal+"=? order by id";
		Cursor c= db.rawQuery(obt, new String[]{String.valueOf(terminal)});
		String jsonTxt = "";
		while(c.moveToNext()){
			jsonTxt = c.getString(c.getColumnIndex(this.pendiente));
			int id=c.getInt(c.getColumnIndex("id"));
			// A TypeToken is not needed for a non-generic class, but gives the same result as
			// passing the class.
			Type typeSetting = new TypeToken<SuscripcionAlerta>(){}.getType();
			SuscripcionAlerta pendiente=null;
			if(jsonTxt!=null&&!jsonTxt.equals("")){
				pendiente=new Gson().fromJson(jsonTxt,typeSetting);
				// The row id overrides any id inside the JSON, so eliminarPendiente and
				// actualizarPendiente can target this row later.
				pendiente.setId(id);
				pendiente.setAccion(c.getString(c.getColumnIndex(accion)));
				pendientes.add(pendiente);
				pendiente.setOrigen(c.getString(c.getColumnIndex(origen)));
			}
		}
		c.close();
		return pendientes;
	}

	/**
	 * Deletes the row with the item's id and returns how many went; 0 when no row has that id.
	 */
	public int eliminarPendiente(SuscripcionAlerta pendiente){
		db.beginTransaction();
		int afectados = db.delete("pendientes","id=?",new String[]{String.valueOf(pendiente.getId())});
		if (afectados>0){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		return afectados;
	}
	/**
	 * Rewrites a pending row in place: terminal, JSON, accion and origen all replaced, with the
	 * same last-subscription rule for the terminal as in insertarPendiente.
	 */
	public int actualizarPendiente(SuscripcionAlerta pendienteAlerta){
		db.beginTransaction();
		ContentValues values = new ContentValues();
		for (Suscription2 alerta: pendienteAlerta.getSuscripciones()) {
			values.put(terminal, alerta.getTerminal());
		}
		values.put(pendiente,new Gson().toJson(pendienteAlerta));
		values.put(accion,pendienteAlerta.getAccion());
		values.put(origen,pendienteAlerta.getOrigen());
		int afectados = db.update("pendientes", values, "id =?",new String[]{String.valueOf(pendienteAlerta.getId())});
		if (afectados>0){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		return afectados;
	}
	/**
	 * Passing "1" as the where clause deletes all rows while still returning how many were
	 * removed.
	 */
	public int eliminarPendientes(){
		db.beginTransaction();
		int afectados = db.delete("pendientes","1",null);
		if (afectados>0){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		return afectados;
	}

	/**
	 * Each event becomes its own pend_analytics row, without a transaction; a null or empty list
	 * writes nothing.
	 */
	public void savePendingAnalytics(ArrayList<PendingAnalytic> pendingAnalytics){
		if (pendingAnalytics!=null&&!pendingAnalytics.isEmpty()){
			Log.d(TAG, "Pendientes de analiticas guardadas en bd");
			for (PendingAnalytic pending:pendingAnalytics) {
				ContentValues values=new ContentValues();
				values.put("event",pending.getEvent());
				values.put("user",pending.getUser());
				db.insert("pend_analytics",null,values);
			}
		}
	}

    /**
     * Reads every stored analytics event in the table's natural order; an empty list when none are
     * stored.
     */
    public ArrayList<PendingAnalytic> getPendingAnalytics(){
        ArrayList<PendingAnalytic>pendingAnalytics=new ArrayList<>();
        Cursor cursor=db.query("pend_analytics",null,null,null,null,null,null);
        if (cursor!=null){
            while (cursor.moveToNext()){
                String event=cursor.getString(cursor.getColumnIndex("event"));
                String user=cursor.getString(cursor.getColumnIndex("user"));
                pendingAnalytics.add(new PendingAnalytic(event, user));
            }
            cursor.close();
        }
        return pendingAnalytics;
    }

    /**
     * Clears all stored analytics events, typically after getPendingAnalytics has read them.
     */
    public void deletePendingAnalytics(){
        db.beginTransaction();
        db.delete("pend_analytics",null,null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
