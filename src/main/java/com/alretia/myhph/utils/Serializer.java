/*
 * Moves terminal data from a Java-serialized "terminals.dat" file in the app data directory into
 * JSON in the default shared preferences, and reads it back. loadSerializedObject first checks for
 * the file. If getTerminalsFromDat can read it, each com.alretia.myhph.model terminal is rebuilt
 * as a tng.modelo.Terminal. saveObject then stores the list under the key "TERMINALS", and the
 * file is deleted so later calls read only the preferences. Every file path comes from
 * getStoragePath, so the existence check, read and delete all point at the same file.
 */
package com.alretia.myhph.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Place;
import tng.modelo.Terminal;

/**
 * This class reads and writes the terminals object in JSON form, stored in the default shared preferences.
 */
public class Serializer {
    public static String TAG = "Serializer";

    /**
     * Starts from the package name and replaces it with applicationInfo.dataDir when the package
     * lookup succeeds; if the lookup throws NameNotFoundException, the package name itself is
     * returned as the directory.
     */
    private static String getStoragePath(Context ctx) {
        String filesDir = ctx.getPackageName();
        PackageManager m = ctx.getPackageManager();
        try {
            PackageInfo p = m.getPackageInfo(ctx.getPackageName(), 0);
            filesDir = p.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return filesDir;
    }

    //Save the object terminals into shared preferences data.
    public static void saveObject(Context context, List<Terminal> terminals){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic List<Terminal> type to Gson, so
        // each element is written with Terminal's fields.
        Type termList = new TypeToken<List<Terminal>>(){}.getType();
        String temp = gson.toJson(terminals, termList);
        Log.d("Util", "Terminales: " + temp);
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // This key must match the one read at the end of loadSerializedObject.
        editor.putString("TERMINALS", temp);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getString in the same process already sees the new JSON.
        editor.apply();
    }

    //Recuperarlo despues.
    public static ArrayList<Terminal> loadSerializedObject(Context context){
        ArrayList<Terminal> terminals;
        Gson gson = new Gson();
        // Asking for ArrayList rather than List makes Gson build an ArrayList, which matches the
        // return type.
        Type termList = new TypeToken<ArrayList<Terminal>>(){}.getType();
        //empiezo validando si existe el archivo .dat
        if(checkIfTerminalsDatExists(context, "terminals")){
            Log.d(TAG, "Archivo .dat existe");
            try{
                // getTerminalsFromDat returns null when the file cannot be read. The file is then
                // kept and the preferences are read instead.
                terminals = getTerminalsFromDat(context, "terminals");
                // A non-null result, even an empty list when the stream held null, is saved and
                // the file is deleted. Saving comes before deleting, so if the delete fails the
                // next call reads the file and saves again.
                if (terminals != null) {
                    //guardo las terminals dentro de las preferences.
                    saveObject(context, terminals);
                    //remove el archivo terminals.dat
                    deleteTerminalsDat(context, "terminals");
                    return terminals;
                }
            }
            catch (NullPointerException | ClassCastException e){
                e.printStackTrace();
            }
        }
        // Reached when no .dat file exists, when reading it returned null, or after a caught
        // NullPointerException or ClassCastException.
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString("TERMINALS","");
        terminals = gson.fromJson(json, termList);
        return terminals;
    }

    //obtengo el objeto terminals del object stream y convierto al nuevo objeto terminals.
    private static ArrayList<Terminal> getTerminalsFromDat(Context context, String fileName){
        String FILENAME = fileName + ".dat";
        FileInputStream streamIn = null;
        try{
            // The path is built the same way as in checkIfTerminalsDatExists and
            // deleteTerminalsDat.
            streamIn = new FileInputStream(new File(getStoragePath(context) + "/" + FILENAME));
            ObjectInputStream objectinputstream = new ObjectInputStream(streamIn);
            // Unchecked cast. The stream must hold objects of the serialized
            // com.alretia.myhph.model classes; otherwise the exception is caught below.
            ArrayList<com.alretia.myhph.model.Terminal> tempTerminal = (ArrayList<com.alretia.myhph.model.Terminal>) objectinputstream.readObject();
            Log.d(TAG, "Terminals encontradas en .dat");

            //creo el nuevo objecto terminals a partir de la estructura antigua.
            ArrayList<Terminal> newTerminals = new ArrayList<>();
            // A null object in the stream yields an empty list, not null.
            if(tempTerminal != null){
                AdaptadorBD adaptadorBD = new AdaptadorBD(context);
                for(com.alretia.myhph.model.Terminal terminal : tempTerminal){
                    Terminal nuevaTerminal = new Terminal();
                    // The company id comes from the upper-cased short name. A null short name
                    // throws here, and the catch below turns that into a null return for the whole
                    // file.
                    nuevaTerminal.setCompanyId(AppUtils.getCompanyIdFromShortName(terminal.getShortName().toUpperCase()));
                    nuevaTerminal.setShortName(terminal.getShortName());
                    nuevaTerminal.setLongName(terminal.getLongName());
                    nuevaTerminal.setServicesURLBase(terminal.getUrlBase());
                    nuevaTerminal.setLogos(terminal.getLogos());
                    nuevaTerminal.setImages(terminal.getImages());
                    nuevaTerminal.setDescription(terminal.getDescription());
                    nuevaTerminal.setPhone(terminal.getPhone());
                    nuevaTerminal.setEmail(terminal.getEmail());
                    nuevaTerminal.setServices(terminal.getServices());
                    nuevaTerminal.setPrivacy(terminal.getPrivacy());
                    nuevaTerminal.setLegal(terminal.getLegal());
                    ArrayList<Place> places = new ArrayList<>();
                    // A terminal with a null places list also throws, so one bad entry makes the
                    // whole read return null.
                    for(com.alretia.myhph.model.Place placeModel : terminal.getPlaces()){
                        Place place = new Place();
                        // Both description and name take the source place's name.
                        place.setDescription(placeModel.getName());
                        place.setName(placeModel.getName());
                        place.setLatitude(placeModel.getLatitude());
                        place.setLongitude(placeModel.getLongitude());
                        places.add(place);
                    }
                    nuevaTerminal.setPlaces(places);
                    nuevaTerminal.setMobileAppWebsite(terminal.getMobileAppWebsite());
                    nuevaTerminal.setCity(terminal.getCiudad());
                    nuevaTerminal.setMobileAppTitleWebSiteShared(terminal.getMobileAppTitleWebSiteShared());
                    nuevaTerminal.setMobileAppWebSiteContact(terminal.getMobileAppWebSiteContact());
                    // Settings are looked up in AdaptadorBD with the same upper-cased short-name
                    // id computed for setCompanyId.
                    nuevaTerminal.setSettings(adaptadorBD.obtenerSettings(AppUtils.getCompanyIdFromShortName(terminal.getShortName().toUpperCase()), false));
                    newTerminals.add(nuevaTerminal);
                }
            }
            return newTerminals;

        }
        catch (Exception e){
            Log.d(TAG, "Error al leer el object stream de terminals ");
            e.printStackTrace();
            // Any read or conversion failure returns null.
            return null;
        }
        finally {
            // Runs after both a return and a caught exception, so the file stream is closed on
            // every path once it has been opened.
            if (streamIn != null) {
                try {
                    streamIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean checkIfTerminalsDatExists(Context context, String fileName){
        String FILENAME = fileName + ".dat";
        File file = new File(getStoragePath(context) + "/" + FILENAME);
        return file.exists();
    }

    /**
     * Returns false when the file is absent or when File.delete fails; true only when the file
     * existed and was removed.
     */
    private static boolean deleteTerminalsDat(Context context, String fileName) {
        if (checkIfTerminalsDatExists(context, fileName)) {
            String FILENAME = fileName + ".dat";
            File file = new File(getStoragePath(context) + "/" + FILENAME);
            Log.d(TAG, "Terminals .dat ha sido eliminado");
            return file.delete();
        }
        return false;
    }
}
