/*
 * Lets a user request a password reset by typing an email twice. A tap on confirm validates both
 * fields, each fault shown as a popup anchored to its field. If the device is online, the email is
 * then posted, encrypted with an IV, to the reset service whose base URL comes from the stored
 * terminal list. While the request runs, the button listener is removed and a loading dialog is
 * shown; either callback dismisses the dialog and reinstalls the listener. Pausing or destroying
 * the screen cancels the call.
 */
package tng.actividades;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretia.myhph.R;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.Log;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ErrorUtils;
import tng.auxiliares.GeneradorDePopups;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.Utilidades;
import tng.fragmentos.DialogConexion;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.APIError;
import tng.modelo.ForgotPass;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class ForgotPassword extends AppCompatActivity implements DialogConexion.ListenerdeOnclick{


    /*Vistas*/
    Toolbar toolbar;
    TextView titulo;
    TextView subtitulo;
    /*
    Interactivo
     */

    EditText correo;
    EditText confirmacion;
    Button confirmar;

    ArrayList<Terminal> terminalArrayList;

    /**
     * Initialisation vector read from preferences, replaced on submit when blank, and sent with
     * the encrypted email.
     */
    String IV;

    /*
    Generadores de popups
     */
    GeneradorDePopups generadorDePopups;

    /**
     * Each popup field keeps the last popup shown for one message, so the next validation can
     * dismiss it before making another.
     */
    PopupWindow popupWindowEmail;
    PopupWindow popupWindowNoCoincide;

    PopupWindow popupWindowVacioCorreo;
    PopupWindow popupWindowVacioConfirmacion;

    Interfaz servicioApi;
    /**
     * Kept so onPause and onDestroy can cancel the request in flight.
     */
    Call<ResponseBody> postForgotPass;
    @Override
    public void onPause(){
        super.onPause();
        /*Cerrando DialogLoading si fue llamado y esta visible*/
        DialogLoading dialogo = (DialogLoading) getSupportFragmentManager()
                .findFragmentByTag("dialog_progress");
        // Looked up by the tag it was shown with in consumirForgotPass. dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws once state has been saved.
        if (dialogo != null && dialogo.isVisible()){
            dialogo.dismissAllowingStateLoss();
        }
        // Cancelling makes Retrofit call onFailure with a cancelled call. That skips the
        // connection dialog but still reinstalls the button listener.
        if (postForgotPass != null){
            postForgotPass.cancel();
        }
    }
    @Override
    public void onDestroy (){
        super.onDestroy();

        if (postForgotPass != null){
            postForgotPass.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tng_activity_forgot_password);

        confirmar = (Button)findViewById(R.id.confirmar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titulo = (TextView) toolbar.findViewById(R.id.titulo);
        subtitulo = (TextView) toolbar.findViewById(R.id.subtitulo);


        //Para geenrar popups
        generadorDePopups = new GeneradorDePopups(getWindow().getDecorView().getRootView(),
                getApplicationContext());
        correo = (EditText)findViewById(R.id.correo);
        confirmacion = (EditText)findViewById(R.id.confirmacion);

        ImageView btnMenu = (ImageView) toolbar.findViewById(R.id.hamburger);
        titulo.setText(getString(R.string.pass).toUpperCase());
        subtitulo.setVisibility(View.INVISIBLE);
        btnMenu.setVisibility(View.INVISIBLE);

        SharedPreferences preferencias = PreferenceManager.
                getDefaultSharedPreferences(getApplicationContext());

        // The empty default keeps IV non-null, so consumirForgotPass can test it for blankness.
        IV = preferencias.getString("tng_iv", "");
        Gson gson;
        String json = preferencias.getString("terminales", "");
        // With no stored terminals the list stays null, and getBaseURL below iterates it, so this
        // screen needs a saved terminal list.
        if (!json.equals("")) {
            gson = new Gson();
            Type type = new TypeToken<List<Terminal>>() {
            }.getType();
            terminalArrayList = gson.fromJson(json, type);
        }


        // The base URL is resolved once and fixed for the life of the activity.
        servicioApi = Conectividad.obtenerClienteProjectStatus(getBaseURL()).create(Interfaz.class);

        // Clearing the transformation shows the button text as written instead of the default
        // all-caps.
        confirmar.setTransformationMethod(null);
        confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before the && so each field shows its popup on the same tap.
                boolean a = emailOK();
                boolean b = confirmOK();


                if (a && b ){
                    // Offline, only the connection dialog appears; its ok() callback installs a
                    // listener that submits without this check.
                    if (Conectividad.hayConectividad(ForgotPassword.this)){
                        consumirForgotPass();
                    }else{
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        ManejadorFragments.mostrarDialogo(fragmentManager, DialogConexion.nuevaInstancia(), "dialog_conexion");
                    }


                }
            }
        });
    }

    /**
     * Returns false at the first failing rule, empty before format, so at most one email popup
     * shows at a time.
     */
    private boolean emailOK() {
        boolean flag = true;

        if (Utilidades.estaVacio(correo)) {
            flag = false;
            //Cambiar texto en en propiedad de texto del pop up y ejecutarlo
            if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                // An empty field also hides any invalid-format popup left from an earlier tap.
                popupWindowEmail.dismiss();
            }
            // Either way a new required popup is made; one still showing is dismissed first so two
            // are never stacked.
            if (popupWindowVacioCorreo != null && popupWindowVacioCorreo.isShowing()) {
                popupWindowVacioCorreo.dismiss();
                popupWindowVacioCorreo = generadorDePopups.makePopup(getString(R.string.required), correo, false);
            }else{
                popupWindowVacioCorreo = generadorDePopups.makePopup(getString(R.string.required), correo, false);
            }
            return flag ;
        }else {
            //Cierra el pop up de correo vacio en caso de que este desplegado
            if (popupWindowVacioCorreo != null && popupWindowVacioCorreo.isShowing()) {
                popupWindowVacioCorreo.dismiss();
            }
        }
        // The text is trimmed, so surrounding spaces do not fail the format check.
        if (!Utilidades.emailValido(correo.getText().toString().trim())) {
            flag = false;
            //Cambiar texto en en propiedad de texto del pop up y ejecutarlo
            if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                popupWindowEmail.dismiss();
                popupWindowEmail = generadorDePopups.makePopup(getString(R.string.label_email_invalido), correo, false);
            }else{
                popupWindowEmail = generadorDePopups.makePopup(getString(R.string.label_email_invalido), correo, false);
            }
            return flag;
        } else {
            //Cierra el pop up de correo invalido en caso de que este desplegado
            if (popupWindowEmail != null && popupWindowEmail.isShowing()) {
                popupWindowEmail.dismiss();
            }
        }

        return flag;
    }

    /**
     * Follows the same pattern as emailOK: the field must be non-empty first, then both fields
     * must match.
     */
    private boolean confirmOK(){
        boolean flag = true;

        if (Utilidades.estaVacio(confirmacion)){
            flag = false;
            //Cambiar texto en en propiedad de texto del pop up y ejecutarlo
            if (popupWindowNoCoincide != null && popupWindowNoCoincide.isShowing()){
                popupWindowNoCoincide.dismiss();
            }
            if (popupWindowVacioConfirmacion != null && popupWindowVacioConfirmacion.isShowing()){
                popupWindowVacioConfirmacion.dismiss();
                popupWindowVacioConfirmacion = generadorDePopups.makePopup(getString(R.string.required), confirmacion, false);
            }else{
                popupWindowVacioConfirmacion = generadorDePopups.makePopup(getString(R.string.required), confirmacion, false);
            }
            return flag;
        }else{

            //Cierra el pop up de confirmacion vacio en caso de que este desplegado
            if (popupWindowVacioConfirmacion != null && popupWindowVacioConfirmacion.isShowing()){
                popupWindowVacioConfirmacion.dismiss();
            }
        }
        
        if (!correo.getText().toString().trim().equals(confirmacion.getText().toString().trim())){
            flag = false;
            if (popupWindowNoCoincide != null && popupWindowNoCoincide.isShowing()){
                popupWindowNoCoincide.dismiss();
                popupWindowNoCoincide = generadorDePopups.makePopup(getString(R.string.labelr_email_diferentes), confirmacion, false);
            }else{
                popupWindowNoCoincide = generadorDePopups.makePopup(getString(R.string.labelr_email_diferentes), confirmacion, false);
            }
            return flag;
        }else{
            //Cierra el pop up de correo invalido en caso de que este desplegado
            if (popupWindowNoCoincide != null && popupWindowNoCoincide.isShowing()){
                popupWindowNoCoincide.dismiss();
            }
        }

        return flag;
    }

    private void consumirForgotPass(){
        Log.d("Forgot Pass","Consumiendo");

        // Cleared so repeated taps cannot start a second request; setClickBtnConfirmar restores it
        // in both callbacks.
        confirmar.setOnClickListener(null);
        //GENERANDO IV SI NO FUE GENERADO
        if (IV != null && TextUtils.isEmpty(IV.trim()))
            IV = AESUtil.generateRandomIV(16);

        //se generan los parametros
        ForgotPass PARAMETROSCONSUMO = new ForgotPass();
        // A blank, non-null IV was just replaced by a random one. It stays in the field, so later
        // submits in this activity reuse it, and it is sent beside the email encrypted with it.
        PARAMETROSCONSUMO.setIv(IV);
        PARAMETROSCONSUMO.setEmail(AESUtil.encryptString(correo.getText().toString().trim(), IV));

        //se consume el servicio
        postForgotPass = servicioApi.postForgotPass("mobilePORT",PARAMETROSCONSUMO);
        // The tag matches the lookups in onPause and in both callbacks.
        ManejadorFragments.mostrarDialogo(getSupportFragmentManager(),  DialogLoading.nuevaInstancia(), "dialog_progress");

        postForgotPass.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                DialogLoading dialogo = (DialogLoading) getSupportFragmentManager()
                        .findFragmentByTag("dialog_progress");

                if (dialogo != null && dialogo.isVisible()){
                    dialogo.dismissAllowingStateLoss();
                }


                if (response != null){

                    // Any code other than 200, other 2xx codes included, takes the error branch,
                    // whose message comes from the parsed error body.
                    if (response.code() != 200){
                        APIError error = ErrorUtils.parseApiError(response);

                        ManejadorFragments.mostrarDialogo(
                                getSupportFragmentManager(),
                                DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                        error.getMessageDetail()), "dialog_error");

                    }else {
                        // On success both fields are cleared, and the confirmation message reuses
                        // the error dialog class.
                        correo.getText().clear();
                        confirmacion.getText().clear();
                        AnalyticsTng.trackScreen(getApplicationContext(),"Forgot_Password");
                        ManejadorFragments.mostrarDialogo(
                                getSupportFragmentManager(),
                                DialogError.nuevaInstancia(getResources().getString(R.string.app_name),
                                        getString(R.string.mensaje)), "dialog_error");
                    }
                }else {
                    Toast.makeText(getApplicationContext(), R.string.err_msg_service_not_available,
                            Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch so the button works again.
                setClickBtnConfirmar();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DialogLoading dialogo = (DialogLoading) getSupportFragmentManager()
                        .findFragmentByTag("dialog_progress");

                if (dialogo != null && dialogo.isVisible()){
                    dialogo.dismissAllowingStateLoss();
                }

                // SocketException failures and cancelled calls close the loading dialog without
                // showing the connection dialog.
                if (!(t instanceof SocketException) && !call.isCanceled()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    ManejadorFragments.mostrarDialogo(fragmentManager , DialogConexion.nuevaInstancia(), "dialog_conexion");
                }
                setClickBtnConfirmar();

            }
        });
    }
    /**
     * Returns the services URL of the first terminal whose short name is exactly TNG or tng; other
     * casings do not match. Returns an empty string when no terminal matches.
     */
    public String getBaseURL(){


        for (Terminal terminal : terminalArrayList){

            if (terminal.getShortName().equals("TNG") || terminal.getShortName().equals("tng")){
                return terminal.getServicesURLBase();
            }
        }


        return "";
    }

    /**
     * Called from the connection dialog. Installs a listener like setClickBtnConfirmar's, but
     * without the connectivity check.
     */
    @Override
    public void ok() {

        confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean a = emailOK();
                boolean b = confirmOK();

                if (a && b ){
                    consumirForgotPass();
                }
            }
        });
    }

    /**
     * Uses the same validation and connectivity handling as the listener set in onCreate.
     */
    private void setClickBtnConfirmar(){
        confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean a = emailOK();
                boolean b = confirmOK();

                if (a && b ){

                    if (Conectividad.hayConectividad(ForgotPassword.this)){
                        consumirForgotPass();
                    }else{
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        ManejadorFragments.mostrarDialogo(fragmentManager, DialogConexion.nuevaInstancia(),"dialog_conexion");
                    }
                }
            }
        });
    }

}
