/*
 * Shows a change-password form with old, new and confirmation fields and sends the change to the
 * server. onCreateView reads the hint text and the minimum length from the Load passed in through
 * nuevaInstancia. onClick runs all three validators and, when they pass and the device is online,
 * shows a confirmation dialog. consumirChangePass encrypts the email and both passwords with the
 * activity's IV, shows a loading dialog tagged dialog_progress and enqueues the request. Its
 * callback, onPause and onDestroy share the postChangePass call and that dialog tag to close the
 * dialog and cancel the request, and several methods cast the host to MainActivity.
 */
package tng.fragmentos;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.Log;

import java.net.SocketException;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.actividades.MainActivity;
import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ErrorUtils;
import tng.auxiliares.GeneradorDePopups;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.ScreenUtils;
import tng.auxiliares.Utilidades;
import tng.modelo.APIError;
import tng.modelo.Load;
import tng.modelo.Password;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener{
    EditText oldPass;
    EditText newPass;
    EditText confirmPass;
    Button confirmar;
    Load loadObjeto;
    TextView regex;
    LinearLayout errorOldPassRow,
            errorNewPassRow,
            errorConfirmRow;
    PopupWindow popupWindowOld;
    PopupWindow popupWindowNew;
    PopupWindow popupWindowConfirm;

    PopupWindow popupWindowMenor;
    PopupWindow popupWindowMayor;
    PopupWindow popupWindowRepetido;
    PopupWindow popupWindowNoCoincide;
    View vista;
    Interfaz servicioApi;
    /**
     * Time, in elapsedRealtime milliseconds, when the last offline dialog was shown. It is used
     * with MIN_TIME_CLICK to ignore repeat taps.
     */
    private long lastTimeClick = 0;
    private  int MIN_TIME_CLICK = 1000;
    Call<APIError> postChangePass;
    GeneradorDePopups generadorDePopups;
    /**
     * Minimum length for the new password, read from the Load in onCreateView and defaulting to 8.
     */
    int minimo;
    /**
     * Holds popup hash codes as strings; dismissPopup empties it when it closes the popups.
     */
    private Set<String> popupHidden = new HashSet<>();

    /**
     * The Load is stored under the key "load", which onCreate reads back, so this fragment should
     * be created through this method.
     */
    public static ChangePasswordFragment nuevaInstancia(Load load){
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("load",load);
        changePasswordFragment.setArguments(bundle);
        return changePasswordFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        loadObjeto = getArguments().getParcelable("load");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is found by the tag consumirChangePass gave it.
        // dismissAllowingStateLoss avoids the exception a normal dismiss can throw once state has
        // been saved.
        DialogLoading dialogLoading  = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
        if(dialogLoading!=null && dialogLoading.isVisible()){
            dialogLoading.dismissAllowingStateLoss();
        }

        // Cancelling makes the callback's onFailure see isCanceled and return before it touches
        // the UI.
        if(postChangePass!=null){
            postChangePass.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(postChangePass!=null){
            postChangePass.cancel();
        }
    }

    @Override
    public void onResume() {
        // After the base call, hides the host's menu while this screen is visible. The cast
        // requires the host to be a MainActivity.
        super.onResume();
        ((MainActivity)getActivity()).esconderMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.tng_fragment_change_pass,container,false);
        regex = vista.findViewById(R.id.regex);
        oldPass = vista.findViewById(R.id.old_pass);
        newPass = vista.findViewById(R.id.new_pass);
        confirmPass = vista.findViewById(R.id.confirm_pass);
        confirmar = vista.findViewById(R.id.confirmar);
        // The API client is built against the base URL supplied by the host MainActivity.
        servicioApi = Conectividad.obtenerClienteProjectStatus(((MainActivity)getActivity()).getBaseURL()).create(Interfaz.class);

        // If the Load has no message type, the hint text is left empty instead of failing.
        try{
            regex.setText(loadObjeto.getMessageType().getMessage());
        }catch (NullPointerException npe){
            npe.printStackTrace();
            regex.setText("");
        }

        generadorDePopups = new GeneradorDePopups(vista,getActivity().getApplicationContext());
        errorOldPassRow = vista.findViewById(R.id.popupLayout);
        errorNewPassRow = vista.findViewById(R.id.popupLayout2);
        errorConfirmRow = vista.findViewById(R.id.popupLayout3);

        // The minimum length falls back to 8 for a missing message type, a null or empty size, or
        // a size that is not an integer. For example, size "10" gives 10 and "ten" gives 8. A
        // missing message type also hides the hint.
        try{
           if(loadObjeto.getMessageType().getSize()!=null && !loadObjeto.getMessageType().getSize().equals("")){
                try{
                   minimo = Integer.parseInt(loadObjeto.getMessageType().getSize());
                }catch (NumberFormatException nfe){
                   minimo = 8;
                   Log.d("nfe servicio load","entero no válido");
                }

            }else{
                minimo = 8;
            }
        }catch (NullPointerException npe){
            npe.printStackTrace();
            minimo = 8;
            regex.setVisibility(View.GONE);
            Log.d("nfe servicio load","entero no válido");
        }

        confirmar.setOnClickListener(this);
        // Clearing the transformation method shows the button label as written, without the caps
        // transformation a theme may apply.
        confirmar.setTransformationMethod(null);
        return vista;
    }

    /**
     * Empties popupHidden and closes each popup that is currently showing; null popups are
     * skipped.
     */
    public void dismissPopup(){
        popupHidden.clear();
        if(popupWindowOld!=null && popupWindowOld.isShowing()){
            popupWindowOld.dismiss();
        }
        if(popupWindowNew!=null && popupWindowNew.isShowing()){
            popupWindowNew.dismiss();
        }
        if(popupWindowConfirm!=null && popupWindowConfirm.isShowing()){
            popupWindowConfirm.dismiss();
        }
        if(popupWindowMenor!=null && popupWindowMenor.isShowing()){
            popupWindowMenor.dismiss();
        }
        if(popupWindowMayor!=null && popupWindowMayor.isShowing()){
            popupWindowMayor.dismiss();
        }

        if(popupWindowNoCoincide!=null && popupWindowNoCoincide.isShowing()){
            popupWindowNoCoincide.dismiss();
        }
        if(popupWindowRepetido!=null && popupWindowRepetido.isShowing()){
            popupWindowRepetido.dismiss();
        }

    }



    @Override
    public void onClick(View v) {
        // Each validator is called into its own variable before the results are combined. That way
        // all three fields refresh their error rows on every tap, instead of stopping at the first
        // failure.
        boolean banderaOld = oldPassOk();
        boolean banderaNew = newPassOk();
        boolean banderaConfirm = confirmPassOk();
        if(banderaOld && banderaNew && banderaConfirm){

            if(Conectividad.hayConectividad(getActivity())){
                // Only a confirmation dialog is shown here; the request is not sent from this
                // method.
                DialogGenerico dialogGenerico = DialogGenerico.nuevaInstancia(getString(R.string.app_name),getString(R.string.lbl_texto_confirmacion));
                ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),dialogGenerico,"dialog_generico");
            }else{
                // Offline taps that come less than MIN_TIME_CLICK (1000 ms) after the last
                // connection dialog are ignored, so the dialogs do not stack. For taps at t, t+600
                // and t+1200 ms, the first and third show a dialog and the second is dropped.
                if(SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK){
                    return;
                }
                lastTimeClick = SystemClock.elapsedRealtime();
                ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),DialogConexion.nuevaInstancia(),"dialog_conexion");
            }
        }
    }

    public void consumirChangePass(){
        final MainActivity mainActivity = (MainActivity) getActivity();
        Password password = new Password();
        // The same IV encrypts the email and both trimmed passwords, and it is also sent in the
        // Password body. The passwords are trimmed the same way the validators trim them.
        String iv = mainActivity.obtenerIV();
        String email = AESUtil.encryptString(mainActivity.obtenerEmail(),iv);
        String newpass = AESUtil.encryptString(newPass.getText().toString().trim(),iv);
        String oldpass = AESUtil.encryptString(oldPass.getText().toString().trim(),iv);
        mainActivity.obtenerEmail();
        password.setEmail(email);
        password.setNewpass(newpass);
        password.setOldpass(oldpass);
        password.setIv(iv);
        // The call is kept in postChangePass so that onPause and onDestroy can cancel it.
        postChangePass = servicioApi.postChangePass("mobilePORT",password);
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),DialogLoading.nuevaInstancia(),"dialog_progress");
        postChangePass.enqueue(new Callback<APIError>() {
            @Override
            public void onResponse(Call<APIError> call, Response<APIError> response) {
                // The loading dialog shown just before enqueue is closed first, whatever the
                // response code.
                DialogLoading dialogLoading  = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                if(dialogLoading!=null && dialogLoading.isVisible()){
                    dialogLoading.dismissAllowingStateLoss();
                }

                if(response!=null){
                    int httpCode = response.code();
                    APIError error;
                    switch (httpCode){
                        // On success the fields are cleared and every popup is closed, so the form
                        // starts empty. The confirmation is shown through the DialogError class
                        // with a confirmation message.
                        case 200:
                            AnalyticsTng.trackScreen(getActivity(),"Change_Password");
                            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),DialogError.nuevaInstancia(getString(R.string.app_name),getString(R.string.lbl_confirmacion_cambio)),"dialog_confirm");
                            newPass.getText().clear();
                            oldPass.getText().clear();
                            confirmPass.getText().clear();
                            dismissPopup();
                            break;

                                // Codes 400 and 401 get a generic service-unavailable toast rather
                                // than the server's message.
                                case 401:
                                case 400:
                                    Toast.makeText(getActivity(),R.string.err_msg_service_not_available,Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    // Any other code is parsed by ErrorUtils into an APIError, and
                                    // its messageDetail is shown in an error dialog.
                                    error = ErrorUtils.parseApiError(response);

                                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstancia(getResources().getString(R.string.app_name),error.getMessageDetail()),"dialog_error");
                                    break;

                    }

                }else{
                    Toast.makeText(getActivity(),R.string.err_msg_service_not_available,Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<APIError> call, Throwable t) {
                // Ends here without touching the UI when the call was cancelled from onPause or
                // onDestroy, or when the fragment is no longer attached to an activity.
                if(call.isCanceled() || getActivity()==null){
                    return;
                }
                DialogLoading dialogLoading  = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag("dialog_progress");
                if(dialogLoading!=null && dialogLoading.isVisible()){
                    dialogLoading.dismissAllowingStateLoss();
                }
                // A SocketException closes the loading dialog but shows no connection dialog; any
                // other failure shows one.
                if(!(t instanceof SocketException)){
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),DialogConexion.nuevaInstancia(),"dialog_conexion");
                }
            }
        });
    }

    /**
     * Hides the old-password error row first so that a stale message never stays on screen, then
     * requires the field to be non-empty.
     */
    private boolean oldPassOk(){
        hide(errorOldPassRow);
        if(Utilidades.estaVacio(oldPass)){
            showError(errorOldPassRow,getString(R.string.lbl_campo_requerido));
            return false;
        }else{
            if(popupWindowOld!=null && popupWindowOld.isShowing()){
                popupWindowOld.dismiss();
            }

        }
        return true;
    }

    /**
     * The checks run in this order, all on trimmed text: not empty, not the same as the old
     * password, not shorter than minimo, not longer than 20. Each check stops at the first failure
     * and overwrites the row's text. With minimo 8, "abc123" (6 characters) shows the minimum
     * message, and a 21-character value shows the maximum message.
     */
    private boolean newPassOk(){
        hide(errorNewPassRow);
        if(Utilidades.estaVacio(newPass)){
            showError(errorNewPassRow,getString(R.string.lbl_campo_requerido));
            return false;
        }else{
            if(popupWindowNew!=null && popupWindowNew.isShowing()){
                popupWindowNew.dismiss();
            }
        }

        if(newPass.getText().toString().trim().equals(oldPass.getText().toString().trim())){
            showError(errorNewPassRow,getString(R.string.lbl_error_newpass));
            return false;
        }else{
            if(popupWindowRepetido!=null && popupWindowRepetido.isShowing()){
                popupWindowRepetido.dismiss();
            }

        }

        if(newPass.getText().toString().trim().length()<minimo){
            String minimoNew = getResources().getString(R.string.minimo, minimo);
            showError(errorNewPassRow,minimoNew);

            return false;
        }else{
            if(popupWindowMenor!=null && popupWindowMenor.isShowing()){
                popupWindowMenor.dismiss();
            }

        }
        // The upper bound is fixed at 20 characters regardless of the Load.
        int maximo = 20;
        if(newPass.getText().toString().trim().length()>maximo){
            String minimoNew = getResources().getString(R.string.maximo, maximo);
            showError(errorNewPassRow,minimoNew);

            return false;
        }else{

            if(popupWindowMayor!=null && popupWindowMayor.isShowing()){
                popupWindowMayor.dismiss();
            }
        }

        return true;
    }

    /**
     * Passes only when the trimmed confirmation is non-empty and equals the trimmed new password,
     * so "abc12345 " and "abc12345" match.
     */
    private boolean confirmPassOk(){
        hide(errorConfirmRow);
        if(Utilidades.estaVacio(confirmPass)){
            showError(errorConfirmRow,getString(R.string.lbl_campo_requerido));
            return false;
        }else{
            if(popupWindowConfirm!=null && popupWindowConfirm.isShowing()){
                popupWindowConfirm.dismiss();
            }

        }

        if(!(confirmPass.getText().toString().trim()).equals(newPass.getText().toString().trim())){
            showError(errorConfirmRow,getString(R.string.tng_lbl_error_confirmacion));
            return false;
        }else{
            if(popupWindowNoCoincide!=null && popupWindowNoCoincide.isShowing()){
                popupWindowNoCoincide.dismiss();
            }

        }

        return true;
    }

    private void updatePopUpPosition(PopupWindow popupWindow, View anchor){
        int offsetXVal=0,offsetYVal=0,offsetXGlobal=0,offsetYGlobal=0;
        Rect rect = new Rect();
        boolean isVisible = anchor.getGlobalVisibleRect(rect);

        if(isVisible){
            View rootView = anchor.getRootView();
            int midRootViewX = rootView.getRight()/2;
            int midRootViewY = rootView.getBottom()/2;

            offsetXVal = (rect.right - rect.left)/2 + rect.left;
            offsetYVal = (rect.bottom - rect.top)/2 + rect.top;

            if(offsetYVal <= midRootViewY){
                offsetYGlobal = -(midRootViewY - offsetYVal);

            }else{
                offsetYGlobal = offsetYVal - midRootViewY;
            }

            if(offsetXVal < midRootViewX){
                offsetXGlobal = offsetXVal - midRootViewX;
            }else{
                offsetXGlobal = 0;
            }
        }
        popupWindow.update(offsetXGlobal,offsetYGlobal + ScreenUtils.dpToPx(35),-1,-1);
    }

    private void movePopUp(PopupWindow popupWindow,EditText editText){
        Rect r = new Rect();
        editText.getHitRect(r);
        boolean visibleLocal = editText.getLocalVisibleRect(r);
        if(popupWindow!=null){
            if(visibleLocal){
                if(popupWindow.isShowing()){
                    updatePopUpPosition(popupWindow,editText);
                }else if(popupHidden.contains(""+popupWindow.hashCode())){
                    popupWindow.showAsDropDown(editText);
                    popupHidden.remove(""+popupWindow.hashCode());
                }
            }else{
                popupWindow.dismiss();
                popupHidden.add(""+popupWindow.hashCode());
            }
        }

    }

    private void removePopUp(PopupWindow popupWindow){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupHidden.remove(""+popupWindow.hashCode());
        }
    }


    /**
     * Shows the row, raises it with elevation 5 and writes the message into its first child, which
     * must be a TextView.
     */
    private void showError(LinearLayout linearLayout,String mensaje){
        linearLayout.setVisibility(View.VISIBLE);
        ViewCompat.setElevation(linearLayout,5f);
        TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setText(mensaje);
    }

    private void hide(LinearLayout linearLayout){
        linearLayout.setVisibility(View.GONE);
    }
}
