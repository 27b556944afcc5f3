/*
 * Stores one alert's code name, name and active flag in its own private SharedPreferences file,
 * named by the tag passed to the constructor, so each tag keeps a separate record. storeAlert
 * writes the three fields, forgetAlert removes them, and getAlert reads them back. When no code
 * name is stored, getAlert creates a default alert from the constructor's tag and name and saves
 * it first. Each field write or removal commits on its own, so a store is three separate commits.
 */
package com.alretia.myhph.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alretia.myhph.model.AppAlert;

public class NeuronAlerta {

	private SharedPreferences manager;
	private SharedPreferences.Editor editor;

	/**
	 * Constructor values used by getAlert: the tag serves as the default code name, and alertName
	 * is always the name returned, even when a name is stored on disk.
	 */
	private String	alertCodeName = "",
					alertName = "";

	private String	_alert_code_name = "alert_code_name",
					_alert_name = "alert_name",
					_alert_active = "alert_active";

	public NeuronAlerta(Context contexto, String tag, String alertName) {
		this.manager = contexto.getSharedPreferences(tag, Context.MODE_PRIVATE);
		this.editor = this.manager.edit();

		this.alertCodeName = tag;
		this.alertName = alertName;
	}

	public void storeAlert(AppAlert appAlert){
		setCodeName(appAlert.getCodeName());
		setName(appAlert.getName());
		setActive(appAlert.isActive());
	}

	public AppAlert getAlert(){
		AppAlert appAlert;

		// An empty stored code name, whether never written or removed by forgetAlert, is what
		// triggers the default path.
		if(!getCodeName().equals("")){
			appAlert = new AppAlert();
			appAlert.setCodeName( getCodeName() );
			appAlert.setName(alertName);
			appAlert.setActive( isActive() );
		}else{
			// The default is built from alertName and false, given the tag as its code name and
			// persisted, so the next call takes the stored branch.
			appAlert = new AppAlert(alertName, false);
			appAlert.setCodeName(alertCodeName);
			storeAlert(appAlert);
		}

		return appAlert;
	}

	/**
	 * After this, the next getAlert finds no code name and recreates and saves the default alert.
	 */
	public void forgetAlert(){
		forgetCodeName();
		forgetName();
		forgetActive();
	}

	//---------------------------------------------------CODE_NAME-------------------------------------------

	private String getCodeName(){
		return manager.getString(_alert_code_name, "");
	}

	private void setCodeName(String codeName){
		this.editor.putString(_alert_code_name, codeName);
		this.editor.commit();
	}

	private void forgetCodeName(){
		this.editor.remove(_alert_code_name);
		this.editor.commit();
	}

	//---------------------------------------------------NAME-------------------------------------------

	private String getName(){
		return manager.getString(_alert_name, "");
	}

	private void setName(String alertName){
		this.editor.putString(_alert_name, alertName);
		this.editor.commit();
	}

	private void forgetName(){
		this.editor.remove(_alert_name);
		this.editor.commit();
	}

	//---------------------------------------------------ACTIVE-------------------------------------------

	private boolean isActive(){
		return manager.getBoolean(_alert_active, false);
	}

	private void setActive(boolean _active){
		this.editor.putBoolean(_alert_active, _active);
		this.editor.commit();
	}

	private void forgetActive(){
		this.editor.remove(_alert_active);
		this.editor.commit();
	}
}
