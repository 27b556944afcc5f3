/*
 * Reads user data and permissions kept in preference keys suffixed with a terminal's short name,
 * turns them into HphUser and Terminals objects, and deletes keys it has consumed. Both public
 * methods walk the list from Application.getInstance().getAllTerminals(), so a null list means
 * nothing is recovered. User fields come from the "HphUserNeuron" file, while public permissions
 * and the login IV come from "app_preferences". Each method returns null when nothing usable is
 * found, which lets callers tell "nothing there" apart from recovered data.
 */
package com.alretia.myhph.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.Application;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.utils.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import tng.modelo.PermisosTerminal;
import tng.modelo.Terminal;

public class RecuperarPreferencias {

    private static String TAG = "Datos_SharedPrefs";

    /**
     * Returns one Terminals entry per terminal whose comma-separated public permissions are
     * non-empty. It returns null if no terminal has any or if the terminal list is null. Removal
     * depends on whether an entry has been collected yet: keys of terminals before the first hit
     * stay, while the hit's key and every later terminal's key are removed.
     */
    public static ArrayList<Terminals> recuperarTerminalesPublicasSP(Context context) {

        Log.i(TAG, "Recuperando preferencia de permisos públicos");
        ArrayList<Terminals> terminales = null;
        ArrayList<Terminal> allTerminals = Application.getInstance().getAllTerminals();
        SharedPreferences userPrefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (allTerminals != null) {
            Iterator<Terminal> it = allTerminals.iterator();

            while (it.hasNext()) {
                Terminal terminal = it.next();
                Terminals terminals = new Terminals();
                terminals.setName(terminal.getShortName());
                // The key is the prefix plus the short name, for example "_permisos_publico_ABC"
                // for short name "ABC".
                String data = userPrefs.getString("_permisos_publico_" + terminal.getShortName(), null);
                ArrayList<String> permissions = new ArrayList<>();
                // An empty string counts as no permissions, while "read,write" gives two
                // permissions.
                if (data != null && !data.equals(""))
                    Collections.addAll(permissions, data.split(","));
                if (permissions.size() != 0) {
                    Log.i(TAG, "Recuperando permiso público de: " + terminal.getShortName());
                    Log.i(TAG, "Permisos: " + permissions.toString());
                    terminals.setPermissions(permissions);
                    if (terminales == null) {
                        terminales = new ArrayList<>();
                    }
                    terminales.add(terminals);
                }
                if(terminales != null) {
                    userPrefs.edit().remove("_permisos_publico_" + terminal.getShortName()).apply();
                    Log.i(TAG, "Eliminando preferencia _permisos_publico_" + terminal.getShortName());
                }else {
                    Log.i(TAG, "No existe preferencia con permisos públicos");
                }

            }
        }

        return terminales;
    }

    /**
     * For each user field, the first non-empty value found across terminals, in list order, wins.
     * For example, if the first terminal's e-mail is empty and the second's is set, the second's
     * is used. A user is returned only when a token was found; then the whole "HphUserNeuron" file
     * is cleared. Otherwise the file is left intact and null is returned.
     */
    public static HphUser recuperarUsuarioSP(Context context) {

        Log.i(TAG, "Recuperando preferencia de datos de usuario");
        SharedPreferences userPrefs = context.getSharedPreferences("HphUserNeuron", Context.MODE_PRIVATE);
        SharedPreferences generalPrefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        ArrayList<Terminal> allTerminals = null;

        try {
            // A ClassCastException here is logged and leaves the list null, so the method returns
            // null.
            allTerminals = Application.getInstance().getAllTerminals();
        } catch (ClassCastException e) {
            Log.e(TAG, "" + e, e);
        }

        HphUser hphUser = new HphUser();
        if (allTerminals != null) {

            // IV is read once from "app_preferences", not per terminal, and that file is not
            // cleared by this method.
            String token = null, company = null, email = null, lastName = null, name = null, tel = null, terminal = null, IV = null;
            List<Terminals> terminals = null;

            try {
                for (Terminal terminal1 : allTerminals) {

                    // Once a field is set it is no longer read, so later terminals cannot override
                    // it. Empty strings are turned back into null so that the search goes on to
                    // the next terminal.
                    if (token == null) {
                        token = userPrefs.getString("use_token_" + terminal1.getShortName(), null);
                        if (token != null && token.equals("")) {
                            token = null;
                        }
                    }

                    if (company == null) {
                        company = userPrefs.getString("user_company_" + terminal1.getShortName(), null);
                        if (company != null && company.equals("")) {
                            company = null;
                        }
                    }

                    if (email == null) {
                        email = userPrefs.getString("user_email_" + terminal1.getShortName(), null);
                        if (email != null && email.equals("")) {
                            email = null;
                        }
                    }

                    if (lastName == null) {
                        lastName = userPrefs.getString("user_last_name_" + terminal1.getShortName(), null);
                        if (lastName != null && lastName.equals("")) {
                            lastName = null;
                        }
                    }

                    if (name == null) {
                        name = userPrefs.getString("user_name_" + terminal1.getShortName(), null);
                        if (name != null && name.equals("")) {
                            name = null;
                        }
                    }

                    if (tel == null) {
                        tel = userPrefs.getString("user_phone_" + terminal1.getShortName(), null);
                        if (tel != null && tel.equals("")) {
                            tel = null;
                        }
                    }

                    if (terminal == null) {
                        terminal = userPrefs.getString("user_terminal_" + terminal1.getShortName(), null);
                        if (terminal != null && terminal.equals("")) {
                            terminal = null;
                        }
                    }
                }
            } catch (ClassCastException e) {
                Log.e(TAG, "" + e, e);
            }

            if (token != null && !token.equals("")) {
                Log.i(TAG, "Token recuperado de preferencias");
                hphUser.setToken(token);
            }

            if (company != null && !company.equals("")) {
                Log.i(TAG, "Compañía recuperada de preferencias: " + company);
                hphUser.setCompany(company);
            }

            if (email != null && !email.equals("")) {
                Log.i(TAG, "Correo recuperado de preferencias: " + email);
                hphUser.setEmail(email);
            }

            if (lastName != null && !lastName.equals("")) {
                Log.i(TAG, "Apellido recuperado de preferencias: " + lastName);
                hphUser.setLastName(lastName);
            }

            if (name != null && !name.equals("")) {
                Log.i(TAG, "Nombre recuperado de preferencias: " + name);
                hphUser.setName(name);
            }

            if (tel != null && !tel.equals("")) {
                Log.i(TAG, "Tel recuperado de preferencias: " + tel);
                hphUser.setPhone(tel);
            }

            if (terminal != null && !terminal.equals("")) {
                Log.i(TAG, "Terminal recuperada de preferencias: " + terminal);
                hphUser.setTerminal(terminal);
            }

            IV = generalPrefs.getString("user_IV_login",null);
            if(IV != null && !IV.equals("")) {
                Log.i(TAG, "IV recuperado de preferencias: " + IV);
                hphUser.setIV(IV);
            }

            // Permissions are read before the clear below, which would otherwise remove their
            // keys.
            terminals = recuperarPermisosTerminalesUsuarioSP(userPrefs, allTerminals);

            if (terminals != null) {
                Log.i(TAG, "Permisos de usuario recuperados de preferencias");
                hphUser.setTerminals(terminals);

            }

        }

        // The token alone decides success. Other fields found without a token are discarded and
        // their keys are kept.
        if (hphUser.getToken() == null) {
            Log.i(TAG, "No existen preferencias");
            hphUser = null;
        } else {
            //Borrando preferencias
            userPrefs.edit().clear().apply();
            Log.i(TAG, "Eliminando preferencias de usuario");
        }

        return hphUser;
    }

    /**
     * Reads the permissions of the first terminal that has a non-empty stored value.
     * Returns null if none is found, it cannot be parsed, or it is empty.
     */
    private static List<Terminals> recuperarPermisosTerminalesUsuarioSP(SharedPreferences userPrefs, ArrayList<Terminal> allTerminals) {
        List<Terminals> terminals = null;
        JSONArray jsonArray;
        List<PermisosTerminal> listPermission;
        Type listType;

        // The break below ends the loop at the first non-empty value, whether or not it parsed, so
        // later terminals are never tried after a malformed one.
        for (Terminal terminal1 : allTerminals) {
            jsonArray = null;
            String aux = userPrefs.getString("user_terminals_" + terminal1.getShortName(), null);
            if (aux != null && !aux.equals("")) {
                Log.i(TAG, "Permisos de preferencias: " + aux);
                try {
                    // Malformed text is logged and leaves jsonArray null, which gives a null
                    // result.
                    jsonArray = new JSONArray(aux);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }

                if (jsonArray != null) {
                    //Convirtiendo jsonArray a List<PermisosTerminal>
                    listType = new TypeToken<List<PermisosTerminal>>() {
                    }.getType();
                    listPermission = null;
                    try {
                        // The array is turned back into a string so Gson can map each element onto
                        // PermisosTerminal. Any failure is logged and treated as having no
                        // permissions.
                        listPermission = (new Gson().fromJson(jsonArray.toString(), listType));
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    if (listPermission != null) {

                        terminals = new ArrayList<>();
                        for (PermisosTerminal p : listPermission) {
                            Terminals t = new Terminals();
                            t.setName(p.getName());
                            t.setPermissions((ArrayList) p.getPermissions());
                            terminals.add(t);
                            Log.i(TAG, "Permiso recuperado de: " + p.getName());
                            Log.i(TAG, "Permisos: " + p.getPermissions().toString());
                        }

                    }

                }
                break;
            } else {
                Log.i(TAG, "No hay terminales en preferencias de: " + terminal1.getShortName());
            }
        }
        // A stored empty array, "[]", produces an empty list, which is reported as null just like
        // the not-found case.
        if (terminals == null || terminals.size() == 0) {
            terminals = null;
        }
        return terminals;

    }
}
