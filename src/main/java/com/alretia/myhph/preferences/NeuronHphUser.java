/*
 * Thin wrapper over AdaptadorBD that saves, reads and deletes the single stored HphUser.
 * existsUser calls getSavedUser and dereferences the result, so it expects the adapter to return a
 * user object, and it reports true only when that user's token is non-null and non-empty.
 */
package com.alretia.myhph.preferences;

import android.content.Context;

import com.alretia.myhph.model.HphUser;

import tng.adaptadores.AdaptadorBD;

public class NeuronHphUser {

	private AdaptadorBD bd;

	public NeuronHphUser(Context ctx) {
		this.bd = new AdaptadorBD(ctx);
	}

	public void saveUser(HphUser hphUser){
		bd.insertarUsuario(hphUser);
	}

	public HphUser getSavedUser(){
		return bd.obtenerUsuario();
	}

	public void deleteUser(){
		bd.eliminarUsuario();
	}

	public boolean existsUser(){
		HphUser user = getSavedUser();
		return user.getToken() != null && !user.getToken().equals("");
	}
}
