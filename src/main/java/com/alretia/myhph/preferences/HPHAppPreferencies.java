/*
 * Wraps one private SharedPreferences file named "app_preferences" with typed getters and setters
 * for strings, flags, ints and longs, and delegates user and public-terminal data to an
 * AdaptadorBD database adapter. The constructor opens the file, keeps a single Editor and creates
 * the adapter. Each preference setter writes through that shared Editor and calls commit at once,
 * so the value is on disk before the setter returns and callers never have to flush. Getters
 * return a fixed default when a key is absent. Many pairs append "_" plus a caller-supplied
 * terminal or tag name to a base key, so each terminal gets its own value. getLastTimeAskedRateApp
 * converts a date stored as text under its key into a long the first time it reads one.
 */
package com.alretia.myhph.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Setting;
import tng.modelo.Terminal;

public class HPHAppPreferencies {
    /**
     * Log tag used only by set_permisos_publico when it logs caught NullPointerExceptions.
     */
    private static String TAG = "HPH_Prefs";
	/**
	 * The static keys and the instance key fields below are the literal names stored on disk, so
	 * changing a value's text leaves data saved under the old name unreadable by these getters.
	 */
	private static final String _public_settings_changed_state = "public_settings_changed_state";
	private static final String scheduleFromDate = "schedule_from_date";
	private static final String scheduleToDate = "schedule_to_date";

    private SharedPreferences manager;
    private SharedPreferences.Editor editor;

    /**
     * Key names for the first group of values; several carry a leading underscore in the stored
     * name itself, so the stored key is exactly the quoted text and not the field name.
     */
    private String
			staus_swichto = "_staus_swichto",
			message_swichto = "_message_swichto",
			question_swichto = "_question_swichto",
			Divisa = "Divisa",
			Billing = "billing",
			periodoFromBilling = "periodoFrom",
			periodoToBilling = "periodoToBilling",
			periodoFromLooseCargo = "periodoFromLooseCargo",
			periodoToLooseCargo = "periodoToLooseCargo",
			nombre_pantalla = "_nombre_pantalla",
			bloque_back = "_bloqueo_bacck",
			unico_cambio_permisos = "unico_cambio_permisos",
			permisos_publico_ = "_permisos_publico_",
			pagina_de_menu = "_pagina_de_menu",
			name_menu = "_name_menu",
			message_change_password = "_message_change_password",
			length_change_password = "_length_change_password",
			_notification_status = "_notification_status",
			_type_update = "_type_update",
			_version_app = "_version_app",
			_build_app = "_build_app",
			_data_byte_image = "_data_byte_image",
			_codigo_imagen_fondo = "_codigo_imagen_fondo",
			_terminales_permiso = "_terminales_permiso";

    /**
     * Key names for the second group; a few, such as the search and per-terminal keys, are only
     * prefixes and get "_" plus a terminal tag appended at the call site.
     */
    private String
			_not_ask_favorite_added = "not_ask_favorite_added",
			_not_ask_for_notifications = "ask_for_notifications",
			_app_gcm_push_token = "app_gcm_push_token",
			_app_firsttime_in = "app_firsttime_in",
			_initial_date_timestamp = "first_time_in_timestamp",
			_anonimous_mode = "anonimous_mode",
			_remember_decision_favorite_added = "remember_desicion_favorite_added",
			_remember_decision_active_alert = "remember_desicion_active_alert",
			_remember_decision_push_notification = "remember_decision_push_notification",
			_terminal_default = "terminal_default",
			_terminal_alert_active_initial = "terminal_alert_active_initial",
			_not_ask_for_app_rate = "not_ask_for_app_rate",
			_not_ask_for_register = "_not_ask_for_register",
			_fecha_actual = "fecha_actual",
			_fecha_actual_register = "fecha_actual_register",
			_not_ask_day = "not_ask_day",
			_active_terminal_container = "active_terminal_container",
			_active_terminal_vessel = "active_terminal_vessel",
			_active_terminal_transport = "active_terminal_transport",
			_not_ask_day_register = "not_ask_day_register",
			_install_fecha = "install_fecha",
			_user_IV_login = "user_IV_login",
			_user_login = "user_login",
			_send_push_inicial = "send_push_inicial",
			_search_transportista = "search_transportista",
			_search_transportista_spf = "search_transportista_spf",
			_search_contenedor = "search_contenedor",
			_search_pedimento = "search_pedimento",
			_search_booking = "search_booking",
			_search_placa = "search_placa",
			_search_bol = "search_bol",
			_search_bol_ref = "_search_bol_ref",
			_token_general = "token_general",
			_continue_anonymous = "continue_anonymous",
			_final_favorite = "final_favorite",
			_is_register = "is_register",
			_is_register_terminal = "is_register_terminal",
			_first_time_maneuvers = "first_time_maneuvers";
	/**
	 * Database adapter shared by the methods that read the saved user and store or read public
	 * terminal permissions; those values are not kept in SharedPreferences.
	 */
	private AdaptadorBD bd;

    /**
     * Opening the same file name with MODE_PRIVATE from any Context gives every instance the same
     * stored values, so several instances can coexist and still see one another's committed
     * writes.
     */
    public HPHAppPreferencies(Context contexto) {
        this.manager = contexto.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        this.editor = this.manager.edit();
	    this.bd = new AdaptadorBD(contexto);
    }

	/**
	 * Unlike most string getters here, this one returns null rather than "" when nothing was
	 * saved, so callers must check for null.
	 */
	public String get_public_settings_changed_state() {
		return this.manager.getString(_public_settings_changed_state, null);
	}

	public void set_public_settings_changed_state(String changedState){
		this.editor.putString(_public_settings_changed_state, changedState);
		this.editor.commit();
	}

	public String get_swichto_status(){
        return manager.getString(staus_swichto, "");
    }

    public void set_swichto_status(String status){
        this.editor.putString(staus_swichto, status);
        this.editor.commit();
    }

    public String get_swichto_message(){
        return manager.getString(message_swichto, "");
    }

    public void set_swichto_message(String status){
        this.editor.putString(message_swichto, status);
        this.editor.commit();
    }

    public String get_swichto_question(){
        return manager.getString(question_swichto, "");
    }

    public void set_swichto_question(String status){
        this.editor.putString(question_swichto, status);
        this.editor.commit();
    }

    public boolean get_bloquear_back(){

        return manager.getBoolean(bloque_back, false);
    }

    public void set_bloquear_back(boolean _v){
        this.editor.putBoolean(bloque_back, _v);
        this.editor.commit();
    }

	public boolean get_notification_status(){
		return manager.getBoolean(_notification_status, false);
	}

	public void set_notification_status(boolean status){
		this.editor.putBoolean(_notification_status, status);
		this.editor.commit();
	}

	public void set_type_update(String status){
		this.editor.putString(_type_update, status);
		this.editor.commit();
	}

	/**
	 * Defaults to the string "0", not "", when no update type has been saved.
	 */
	public String gte_type_update(){
		return manager.getString(_type_update, "0");
	}

	public void setDivisa(String status){
        this.editor.putString(Divisa, status);
        this.editor.commit();
    }

    public String getDivisa(){
        return manager.getString(Divisa, "");
    }

    public void setBilling(String Billing){
        this.editor.putString(this.Billing, Billing);
        this.editor.commit();
    }

    public String getBilling(){
        return manager.getString(Billing, "");
    }

	public void setPeriodoFromBilling(String periodo){
		this.editor.putString(periodoFromBilling, periodo);
		this.editor.commit();
	}

	public String getPeriodoFromBilling(){
		return manager.getString(periodoFromBilling, "");
	}

	public void setPeriodoToBilling(String perioidoTo){
		this.editor.putString(periodoToBilling, perioidoTo);
		this.editor.commit();
	}


	public void setPeriodoFromLooseCargo(String familyCode){
		this.editor.putString(periodoFromLooseCargo, familyCode);
		this.editor.commit();
	}

	public String getPeriodoFromLooseCargo(){
		return manager.getString(periodoFromLooseCargo, "");
	}

	public void setPeriodoToLooseCargo(String familyCode){
		this.editor.putString(periodoToLooseCargo, familyCode);
		this.editor.commit();
	}

	public String getPeriodoToLooseCargo(){
		return manager.getString(periodoToLooseCargo, "");
	}

	public String getPeriodoToBilling(){
		return manager.getString(periodoToBilling, "");
	}

    public void set_nombre_pantalla(String _f){
        this.editor.putString(nombre_pantalla, _f);
        this.editor.commit();
    }

    public String get_nombre_pantall(){
        return manager.getString(nombre_pantalla, "");
    }

	public void set_version_app(String _f){
		this.editor.putString(_version_app, _f);
		this.editor.commit();
	}

	/**
	 * Version and build both default to the string "0" when unset.
	 */
	public String get_version_app(){
		return manager.getString(_version_app, "0");
	}

	public void set_build_app(String _f){
		this.editor.putString(_build_app, _f);
		this.editor.commit();
	}

	public String get_build_app(){
		return manager.getString(_build_app, "0");
	}

	/**
	 * Stored as a raw long; 0 is returned when no install time was ever saved.
	 */
	public void setAppInstallDateTime( long datetime){
		this.editor.putLong(_install_fecha, datetime);
		this.editor.commit();
	}

	public long getAppInstallDateTime(){
		return manager.getLong(_install_fecha, 0);
	}

	/**
	 * Writes a long under the same key that getLastTimeAskedRateApp may find holding a string, and
	 * calling it replaces any string there.
	 */
	public void setLastTimeAskedRateApp(long querysRealized){
		this.editor.putLong(_fecha_actual, querysRealized);
		this.editor.commit();
	}

	/**
	 * Reads the key first as a String; SharedPreferences throws ClassCastException when the stored
	 * value is a long, which sends control to the catch block that reads it with getLong instead.
	 * If a string such as "05/03/2020" is found, it is parsed, removed, rewritten as its
	 * epoch-millisecond long and returned, so later calls take the long path. A missing key yields
	 * null from getString and 0 from the else branch.
	 */
	public long getLastTimeAskedRateApp(){
		try {
			// A value stored as a "dd/MM/yyyy" string is converted to a timestamp
			if(manager.getString(_fecha_actual, null) != null) {
				// The pattern must match the stored text exactly; any other layout makes parse
				// throw ParseException, which falls to the catch and the getLong retry.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date date = sdf.parse(manager.getString(_fecha_actual, ""));

				// Removing the string before storing the long avoids leaving both types under one
				// key; the remove is committed on its own before setLastTimeAskedRateApp commits
				// the new long.
				editor.remove(_fecha_actual).commit();
				setLastTimeAskedRateApp(date.getTime());
				return date.getTime();
			}else{
				return manager.getLong(_fecha_actual, 0);
			}
		}catch (ClassCastException | ParseException | NullPointerException e){
			try {
				// Second attempt for the common case where the value is already a long; if this
				// also fails, the original exception is printed and the method falls through to
				// return 0.
				return manager.getLong(_fecha_actual, 0);
			}catch (ClassCastException | NullPointerException backupException){
				e.printStackTrace();
			}
		}
		return 0;
	}

	public void set_fecha_actual_register(String _f){
		this.editor.putString(_fecha_actual_register, _f);
		this.editor.commit();
	}

	/**
	 * Despite the "is" prefix this returns the stored string, defaulting to "0".
	 */
	public String is_fecha_actual_register(){
		return manager.getString(_fecha_actual_register, "0");
	}

	public boolean is_not_ask_favorite_added(){
		return manager.getBoolean(_not_ask_favorite_added, false);
	}

	public void set_not_ask_favorite_added(boolean _not_ask){
		this.editor.putBoolean(_not_ask_favorite_added, _not_ask);
		this.editor.commit();
	}

	/**
	 * Reads the key whose stored name is "ask_for_notifications" and defaults to false when unset.
	 */
	public boolean is_ask_for_notifications_enable(){
		return manager.getBoolean(_not_ask_for_notifications, false);
	}

	public void set_not_ask_for_notifications(boolean _not_ask){
		this.editor.putBoolean(_not_ask_for_notifications, _not_ask);
		this.editor.commit();
	}

    public String getAppGCMPushToken(){
    	return manager.getString(_app_gcm_push_token, null);
    }

    public void setAppGCMPushToke(String pushToken){
    	editor.putString(_app_gcm_push_token, pushToken);
    	editor.commit();
    }

	/**
	 * Defaults to true, so a fresh install reports first time until set_app_firsttime_in(false) is
	 * called.
	 */
	public boolean is_first_time_in(){
		return this.manager.getBoolean(_app_firsttime_in, true);
	}

	public void set_app_firsttime_in(boolean firsttime_in){
		this.editor.putBoolean(_app_firsttime_in, firsttime_in);
		this.editor.commit();
	}

	public boolean is_anomimous_mode(){
		return this.manager.getBoolean(_anonimous_mode, false);
	}

	public void set_anonimous_mode(boolean anonimous){
		this.editor.putBoolean(_anonimous_mode, anonimous);
		this.editor.commit();
	}

	public long getInitialDateTime(){
		return manager.getLong(_initial_date_timestamp, 0);
	}

	public void setInitialDateTime(long datetime){
		editor.putLong(_initial_date_timestamp, datetime);
		editor.commit();
	}

	/**
	 * Converts the elapsed milliseconds to whole days by integer division, truncating any partial
	 * day. Example: an elapsed 1,209,600,000 ms gives 14 days and returns true, while
	 * 1,209,599,999 ms gives 13 and returns false. With no initial time saved, getInitialDateTime
	 * returns 0, so the difference is the full epoch time and the result is true.
	 */
	public boolean twoWeeksHavepassed(long currenttDateTime){

		// The division is done in long arithmetic before the int cast, so only the day count is
		// narrowed.
		return (int) ( ( currenttDateTime - getInitialDateTime()) / 1000 / 60 / 60 / 24) >= 14;
	}

	public void set_remember_desicion_favorite_added(int desicion){
		this.editor.putInt(_remember_decision_favorite_added, desicion);
		this.editor.commit();
	}

	public int is_remember_desicion_favorite_added(){
		return manager.getInt(_remember_decision_favorite_added, 0);
	}


	public void set_remember_desicion_active_alert(int desicion){
		this.editor.putInt(_remember_decision_active_alert, desicion);
		this.editor.commit();
	}

	public int is_remember_desicion_active_alert(){
		return manager.getInt(_remember_decision_active_alert, 0);
	}


	public void set_remember_desicion_push_notification(int desicion){
		this.editor.putInt(_remember_decision_push_notification, desicion);
		this.editor.commit();
	}

	public int is_remember_desicion_push_notificacion(){
		return manager.getInt(_remember_decision_push_notification, 0);
	}

	public void set_terminal_default(int terinal_position_default){
		this.editor.putInt(_terminal_default, terinal_position_default);
		this.editor.commit();
	}

	/**
	 * Returns -1 when no default terminal position has been stored, which callers can use to tell
	 * "unset" apart from position 0.
	 */
	public int get_terminal_default(){
		return   manager.getInt(_terminal_default, -1);
	}

	/**
	 * The key is the base name, "_" and the terminal tag, for example
	 * "terminal_alert_active_initial_ABC" for tag "ABC", so each terminal keeps its own value,
	 * defaulting to 0.
	 */
	public void set_terminal_alert_active_initial(String TAGterminal, int active_initial){
		this.editor.putInt(_terminal_alert_active_initial +"_"+TAGterminal, active_initial);
		this.editor.commit();
	}

	public int get_terminal_alert_active_initial(String TAGterminal){
		return   manager.getInt(_terminal_alert_active_initial + "_" +TAGterminal, 0);
	}

	/**
	 * Same per-tag key scheme as the alert value; the container, vessel and transport values for
	 * one tag are stored under three distinct keys.
	 */
	public void set_active_terminal_container(String PREFERENCES_TAG_FILE, int active_terminal_container){
		this.editor.putInt( _active_terminal_container+"_"+PREFERENCES_TAG_FILE, active_terminal_container);
		this.editor.commit();
	}

	public int get_active_terminal_container(String PREFERENCES_TAG_FILE){
		return   manager.getInt(_active_terminal_container+"_"+PREFERENCES_TAG_FILE, 0);
	}

	public void set_active_terminal_vessel(String PREFERENCES_TAG_FILE, int terinal_vessel_container){
		this.editor.putInt(_active_terminal_vessel+"_"+PREFERENCES_TAG_FILE, terinal_vessel_container);
		this.editor.commit();
	}

	public int get_active_terminal_vessel(String PREFERENCES_TAG_FILE){
		return   manager.getInt(_active_terminal_vessel+"_"+PREFERENCES_TAG_FILE, 0);
	}


	public void set_active_terminal_transport(String PREFERENCES_TAG_FILE, int terinal_vessel_transport){
		this.editor.putInt(_active_terminal_transport+"_"+PREFERENCES_TAG_FILE, terinal_vessel_transport);
		this.editor.commit();
	}

	public int get_active_terminal_transport(String PREFERENCES_TAG_FILE){
		return manager.getInt(_active_terminal_transport+"_"+PREFERENCES_TAG_FILE, 0);
	}

	/**
	 * Getter and setter share this name as overloads; the stored flag defaults to true when it was
	 * never written.
	 */
	public boolean askForAppRate(){
		return this.manager.getBoolean(_not_ask_for_app_rate, true);
	}

	public void askForAppRate(boolean _not_ask){
		this.editor.putBoolean(_not_ask_for_app_rate, _not_ask);
		this.editor.commit();
	}

    /**
     * Per-tag flag defaulting to false, keyed as "send_push_inicial_" plus the tag.
     */
    public boolean is_send_push_inicial(String PREFERENCES_TAG_FILE){
        return manager.getBoolean(_send_push_inicial +"_"+PREFERENCES_TAG_FILE, false);
    }

    public void set_send_push_inicial(String PREFERENCES_TAG_FILE, boolean _send_push_inicial){
        this.editor.putBoolean(this._send_push_inicial +"_"+PREFERENCES_TAG_FILE, _send_push_inicial);
        this.editor.commit();
    }

	public boolean is_not_ask_for_register(){
		return this.manager.getBoolean(_not_ask_for_register, false);
	}

	public void set_not_ask_for_register(boolean _not_ask){
		this.editor.putBoolean(_not_ask_for_register, _not_ask);
		this.editor.commit();
	}

	/**
	 * Reads the IV from the user row in the database rather than from preferences, so it depends
	 * on obtenerUsuario returning a user object.
	 */
	public String get_user_IV_login(){
		return this.bd.obtenerUsuario().getIV();
	}

	public String get_user_login(){
		return this.manager.getString(_user_login, "");
	}

	public void set_user_login(String _user_login){
		this.editor.putString(this._user_login, _user_login);
		this.editor.commit();
	}

	public void set_token_general(String _token_general){
		this.editor.putString(this._token_general, _token_general);
		this.editor.commit();
	}

	public String get_token_general(){
		return this.manager.getString(_token_general, "");
	}

	public void set_message_change_password(String _message_change_password){
		this.editor.putString(this.message_change_password, _message_change_password);
		this.editor.commit();
	}

	public String get_message_change_password(){
		return this.manager.getString(message_change_password, "");
	}

	public void set_unico_cambio_permisos(boolean _unico_cambio_permisos){
		this.editor.putBoolean(this.unico_cambio_permisos, _unico_cambio_permisos);
		this.editor.commit();
	}

	public boolean get_unico_cambio_permisos(){
		return this.manager.getBoolean(unico_cambio_permisos, false);
	}

	/**
	 * Copies a terminal's short name, service list, settings and company id into a Terminals
	 * record and stores it with its settings through the database. Each getter is wrapped so a
	 * NullPointerException inside it leaves that piece empty or null instead of stopping the
	 * method. The record is built only when the name is non-empty and the services list is
	 * non-null, and it is inserted only when settings are non-null as well. A null terminal does
	 * nothing.
	 */
	public void set_permisos_publico(Terminal terminal){
		Terminals terminalPermissions = null;
		if(terminal != null) {
            String terminalName;

            // If getShortName throws, the name becomes "" and the record is skipped at the check
            // below.
            try {
                terminalName = terminal.getShortName();
            }catch (NullPointerException e){
                terminalName = "";
                Log.i(TAG, "" + e.getMessage());
            }

			ArrayList<String> permissions = null;
			try {
				// The raw cast needs getServices to return an ArrayList; any other List type
				// raises ClassCastException, which this catch does not handle.
				permissions = (ArrayList)terminal.getServices();

			}catch (NullPointerException e){
				Log.e(TAG, ""+e.getMessage());
			}


			ArrayList<Setting> settings = null;
			try{

				// Same ArrayList requirement as the services list; a NullPointerException here
				// leaves settings null, which blocks the insert below.
				settings = (ArrayList)terminal.getSettings();
			}catch (NullPointerException e){
				Log.e(TAG, ""+e);
			}

            String companyID;

            try {
                // A failure here only blanks the company id to ""; it does not prevent the record
                // from being built.
                companyID = terminal.getCompanyId();
            }catch (NullPointerException e){
                companyID = "";
                Log.d(TAG, ""+e.getMessage());
            }

			if(terminalName != null && !terminalName.equals("") && permissions != null) {
				terminalPermissions = new Terminals();

				terminalPermissions.setName(terminalName);
				terminalPermissions.setPermissions(permissions);
				terminalPermissions.setCompanyId(companyID);
			}

			// Both the record and the settings must be present; with services but no settings
			// nothing is written.
			if(terminalPermissions != null && settings != null)
				bd.insertarTerminalesPublicas(terminalPermissions, settings);
		}
	}

    /**
     * Reads stored permissions back from the database by terminal key, the counterpart of
     * set_permisos_publico.
     */
    public ArrayList<String> get_permisos_publico(String terminal_key){
        return bd.obtenerTerminalesPublicas(terminal_key);
    }

	public void set_pagina_menu(String _f){
		this.editor.putString(pagina_de_menu, _f);
		this.editor.commit();
	}

	public String get_pagina_menu(){
		return manager.getString(pagina_de_menu, "");
	}

    public void set_name_menu(String _f){
        this.editor.putString(name_menu, _f);
        this.editor.commit();
    }

    public String get_name_menu(){
        return manager.getString(name_menu, "");
    }

	public void set_length_change_password(int length){
		this.editor.putInt(length_change_password, length);
		this.editor.commit();
	}

	public int get_length_change_password(){
		return manager.getInt(length_change_password, 0);
	}

	public void set_termianles_permiso(String _f){
		this.editor.putString(_terminales_permiso, _f);
		this.editor.commit();
	}
	public String get_termianles_permiso(){
		return manager.getString(_terminales_permiso, "");
	}

	public void set_data_byte_image(String _f){
		this.editor.putString(_data_byte_image, _f);
		this.editor.commit();
	}
	public String get_data_byte_image(){
		return manager.getString(_data_byte_image, "");
	}

	public void set_codigo_imagen_fondo(String _f){
		this.editor.putString(_codigo_imagen_fondo, _f);
		this.editor.commit();
	}
	public String get_codigo_imagen_fondo(){
		return manager.getString(_codigo_imagen_fondo, "");
	}

	/**
	 * The search getters and setters below all use the "base_terminal" key scheme and default to
	 * "", so one terminal's last search text never shows up for another terminal.
	 */
	public String get_search_transportista(String terminal){
		return manager.getString(_search_transportista+"_"+terminal, "");
	}

	/**
	 * The value comes first and the terminal second in every search setter here, the reverse of
	 * the per-tag setters that take the tag first.
	 */
	public void set_search_transportista(String _f, String terminal){
		this.editor.putString(_search_transportista+"_"+terminal, _f);
		this.editor.commit();
	}

	public String get_search_transportista_spf(String terminal){
		return manager.getString(_search_transportista_spf+"_"+terminal, "");
	}

	public void set_search_transportista_spf(String _f, String terminal){
		this.editor.putString(_search_transportista_spf+"_"+terminal, _f);
		this.editor.commit();
	}

	public String get_search_contenedor(String terminal){
		return manager.getString(_search_contenedor+"_"+terminal, "");
	}

	public void set_search_contenedor(String _f, String terminal){
		this.editor.putString(_search_contenedor+"_"+terminal, _f);
		this.editor.commit();
	}

	public String get_search_pedimento(String terminal){
		return manager.getString(_search_pedimento+"_"+terminal, "");
	}

	public void set_search_pedimento(String _f, String terminal){
		this.editor.putString(_search_pedimento+"_"+terminal, _f);
		this.editor.commit();
	}

	public String get_search_booking(String terminal){
		return manager.getString(_search_booking+"_"+terminal, "");
	}

	public void set_search_booking(String _f, String terminal){
		this.editor.putString(_search_booking+"_"+terminal, _f);
		this.editor.commit();
	}

    public String get_search_placa(String terminal){
        return manager.getString(_search_placa+"_"+terminal, "");
    }

    public void set_search_placa(String _f, String terminal){
        this.editor.putString(_search_placa+"_"+terminal, _f);
        this.editor.commit();
    }

    public String get_search_bol(String terminal){
        return manager.getString(_search_bol+"_"+terminal, "");
    }

    public void set_search_bol(String _f, String terminal){
        this.editor.putString(_search_bol+"_"+terminal, _f);
        this.editor.commit();
    }

	/**
	 * The stored base name here starts with an underscore, so the full key is "_search_bol_ref_"
	 * plus the terminal.
	 */
	public String get_search_bol_ref(String terminal){
		return manager.getString(_search_bol_ref+"_"+terminal, "");
	}

	public void set_search_bol_ref(String _f, String terminal){
		this.editor.putString(_search_bol_ref+"_"+terminal, _f);
		this.editor.commit();
	}

	public boolean get_continue_anonymous(String PREFERENCES_TAG_FILE){
		return manager.getBoolean(_continue_anonymous+"_"+PREFERENCES_TAG_FILE, false);
	}

	public void set_continue_anonymous(String PREFERENCES_TAG_FILE, boolean _c_f){
		this.editor.putBoolean(_continue_anonymous+"_"+PREFERENCES_TAG_FILE, _c_f);
		this.editor.commit();
	}

	/**
	 * Defaults to -1 per tag when nothing was stored, unlike most per-tag ints here, which default
	 * to 0.
	 */
	public int get_final_favorite(String PREFERENCES_TAG_FILE){
		return manager.getInt(_final_favorite+"_"+PREFERENCES_TAG_FILE, -1);
	}

	public void set_final_favorite(String PREFERENCES_TAG_FILE, int _f_f){
		this.editor.putInt(_final_favorite+"_"+PREFERENCES_TAG_FILE, _f_f);
		this.editor.commit();
	}

	public boolean get_is_register(){
		return manager.getBoolean(_is_register, false);
	}

	public void set_is_register(boolean _is_register_){
		this.editor.putBoolean(_is_register, _is_register_);
		this.editor.commit();
	}

	public boolean get_is_register_terminal(String PREFERENCES_TAG_FILE){
		return manager.getBoolean(_is_register_terminal+"_"+PREFERENCES_TAG_FILE, false);
	}

	public void set_is_register_terminal(String PREFERENCES_TAG_FILE, boolean _f_f){
		this.editor.putBoolean(_is_register_terminal+"_"+PREFERENCES_TAG_FILE, _f_f);
		this.editor.commit();
	}

	public void set_first_time_maneuvers(boolean first_time_maneuvers){
		this.editor.putBoolean(this._first_time_maneuvers, first_time_maneuvers);
		this.editor.commit();
	}

	public boolean get_first_time_maneuvers(){
		// Defaults to true until set_first_time_maneuvers(false) is stored.
		return manager.getBoolean(_first_time_maneuvers, true);
	}

	/**
	 * The schedule dates are stored as plain strings with no format check; getters return "" when
	 * unset.
	 */
	public void setScheduleFromDate(String date ){
		this.editor.putString(scheduleFromDate, date);
		this.editor.commit();
	}

	public String getScheduleFromDate(){
		return manager.getString(scheduleFromDate, "");
	}

	public void setScheduleToDate(String date){
		this.editor.putString(scheduleToDate, date);
		this.editor.commit();
	}

	public String getScheduleToDate(){
		return manager.getString(scheduleToDate, "");
	}
}
