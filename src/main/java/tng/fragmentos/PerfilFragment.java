/*
 * Shows the saved user's profile (initials, full name, company and email), the app version, a
 * change-password button and a logout row. The user is read once in onCreate from NeuronHphUser
 * and used in onCreateView, and onResume asks MainActivity to hide its menu and titles each time
 * the screen returns. The change-password button ignores taps that come within a second of the
 * last accepted one, and logout only goes ahead when Conectividad reports a connection.
 */
package tng.fragmentos;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.preferences.NeuronHphUser;

import tng.actividades.MainActivity;
import tng.auxiliares.ManejadorFragments;
import tng.modelo.Load;
import tng.servicios.Conectividad;

public class PerfilFragment extends Fragment {

    TextView iniciales, email, nombreCompleto, empresa, version;
    View circuloPerfil;
    Button cambiarPass;
    LinearLayout logout;

    SharedPreferences preferences;

    /**
     * Filled from the JSON stored under the "load" preference; stays null when that value is empty
     * or fails to parse.
     */
    Load loadObjeto;

    /**
     * Together with MIN_TIME_CLICK, this gives the change-password button a one-second gap between
     * accepted taps.
     */
    private long lastTimeClick = 0;
    private int MIN_TIME_CLICK = 1000;

    HphUser usuario;

    public PerfilFragment() {
    }

    public static PerfilFragment nuevaInstancia(){
        PerfilFragment fragment = new PerfilFragment();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NeuronHphUser neuronHphUser = new NeuronHphUser(getActivity());
        // usuario must be non-null before onCreateView, which reads its fields outside any try
        // block.
        usuario = neuronHphUser.getSavedUser();//recuperamos usuario
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).esconderMenu();
        ((MainActivity)getActivity()).esconderTitulos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tng_fragment_perfil, container, false);

        circuloPerfil = view.findViewById(R.id.fotoPerfil);
        iniciales = (TextView) view.findViewById(R.id.iniciales);
        nombreCompleto = (TextView) view.findViewById(R.id.nombre_completo);
        empresa = (TextView) view.findViewById(R.id.empresa);
        email = (TextView) view.findViewById(R.id.emailIcon);
        cambiarPass = (Button) view.findViewById(R.id.cambiar_pass);
        version = (TextView) view.findViewById(R.id.version);
        logout = (LinearLayout) view.findViewById(R.id.logout);

        try {
            // Takes the first letter of the first name and of the last name; a null or empty name
            // throws, and the catch leaves the initials blank.
            String iniciale = usuario.getName().substring(0, 1)+usuario.getLastName().substring(0, 1);
            iniciales.setText(iniciale);
        } catch (NullPointerException |  IndexOutOfBoundsException n){
            n.printStackTrace();
            iniciales.setText("");
        }
        String name = usuario.getName()+" "+usuario.getLastName();
        nombreCompleto.setText(name);
        empresa.setText(usuario.getCompany());
        email.setText(usuario.getEmail());

        String jsonObj;
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Uses an empty string as the default, so a missing preference skips parsing; any parse
        // failure is printed and leaves loadObjeto null.
        jsonObj = preferences.getString("load", "");
        try{
            if(!jsonObj.equals("")) {
                Gson gson = new Gson();
                loadObjeto = gson.fromJson(jsonObj, Load.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        String versionString;
        try {
            // The label is "v " plus the installed versionName; if the package lookup fails it is
            // just "v".
            versionString = "v "+ getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionString = "v";
        }
        version.setText(versionString);

        cambiarPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: taps at 0 ms and 400 ms give 400 < 1000, so the second tap is ignored;
                // a tap at 1200 ms passes. lastTimeClick only updates on accepted taps.
                if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
                    return;
                }
                lastTimeClick = SystemClock.elapsedRealtime();
                ((MainActivity)getActivity()).cambiarFragmento("change_pass_fragment");
            }
        });
        // With no transformation method, the button text is shown as written rather than
        // transformed, for example forced to capitals.
        cambiarPass.setTransformationMethod(null);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection consumirLogout is not called; a DialogConexion is shown
                // under the tag "dialog_conexion" instead.
                if(Conectividad.hayConectividad(getActivity())) {
                    getActivity().onBackPressed();
                    ((MainActivity)getActivity()).consumirLogout();
                }else{
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogConexion.nuevaInstancia(),
                            "dialog_conexion");
                }
            }
        });

        return view;
    }
}
