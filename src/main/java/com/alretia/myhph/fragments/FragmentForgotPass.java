/*
 * Requests a password reset for an email address. The user types the address twice, both fields
 * are validated as they are typed and again on submit, and the address is encrypted with a fresh
 * IV and posted to the server. A loading dialog is shown while the call runs, and it is found by
 * tag to dismiss it, both in the callbacks and in onPause. The pending call is kept in a field so
 * onPause can cancel it, after which onFailure returns without showing anything.
 */
package com.alretia.myhph.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.net.SocketException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.ErrorUtils;
import tng.auxiliares.ManejadorFragments;
import tng.auxiliares.Utilidades;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.APIError;
import tng.modelo.ForgotPass;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Button, keyboard Done and focus events are all routed through this fragment's own listener
 * methods.
 */
public class FragmentForgotPass extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private static final String TAG = FragmentForgotPass.class.getSimpleName();
    private ImageView emailIcon,confirmIcon;
    private TextInputLayout mailLayout, confirmLayout;
    private TextInputEditText editMail,editConfirm;
    /**
     * Kept as a field so onEditorAction can pass it to onClick.
     */
    private View changeButton;
    /**
     * Pending request; onPause cancels it if it has not finished.
     */
    private Call<ResponseBody> forgotPassCallback;

    public static FragmentForgotPass newInstance(){
        return new FragmentForgotPass();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_pass,container,false);
        mailLayout = view.findViewById(R.id.mailLayout);
        confirmLayout = view.findViewById(R.id.confirmLayout);
        editMail = view.findViewById(R.id.editMail);
        editConfirm = view.findViewById(R.id.editConfirm);
        emailIcon = view.findViewById(R.id.emailIcon);
        confirmIcon = view.findViewById(R.id.confirmIcon);
        changeButton = view.findViewById(R.id.changeButton);
        changeButton.setOnClickListener(this);
        addTextWatchers();
        // Both icons start in the unfocused colour, and onFocusChange swaps them afterwards.
        emailIcon.setImageDrawable(AppUtils.changeDrawableColor(getContext(), R.drawable.email_icon, R.color.edit_color_mp));
        confirmIcon.setImageDrawable(AppUtils.changeDrawableColor(getContext(), R.drawable.email_icon, R.color.edit_color_mp));
        editMail.setOnFocusChangeListener(this);
        editConfirm.setOnFocusChangeListener(this);
        editConfirm.setOnEditorActionListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed here because onFailure returns before dismissing anything when the call was
        // cancelled, which the next line causes.
        DialogLoading loading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
        if(loading!=null && loading.getDialog()!=null)loading.getDialog().dismiss();
        if(forgotPassCallback!=null)forgotPassCallback.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changeButton:{
                // Both validators run before the results are combined, so both fields show their
                // errors together.
                boolean mailIsValid = mailfieldIsValid();
                boolean confirmIsValid = confirmfieldIsValid();
                if(mailIsValid && confirmIsValid){
                    requestChangePassword();
                }
                break;
            }
        }
    }

    /**
     * Empty text is reported first; only non-empty text is passed to Utilidades.emailValido.
     */
    private boolean mailfieldIsValid() {
        String mail = editMail.getText().toString().trim();
        if (TextUtils.isEmpty(mail)) {
            mailLayout.setError(getString(R.string.label_campo_requerido));
            return false;
        } else if (!Utilidades.emailValido(mail)) {
            mailLayout.setError(getString(R.string.label_email_invalido));
            return false;
        } else {
            mailLayout.setError(null);
        }
        return true;
    }

    private boolean confirmfieldIsValid() {
        String mail = editMail.getText().toString().trim();
        String confirm = editConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            confirmLayout.setError(getString(R.string.label_campo_requerido));
            return false;
        } else if (!mail.equals(confirm)) {
            confirmLayout.setError(getString(R.string.lbl_error_confirmacion_email));
            return false;
        } else {
            confirmLayout.setError(null);
        }
        return true;
    }

    private void addTextWatchers() {
        editMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any insertion re-validates, so an invalid-address error shows while the address
                // is still being typed; deletions clear the error.
                if(count>0){
                    mailfieldIsValid();
                } else {
                    mailLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(count>0){
                    confirmfieldIsValid();
                } else {
                    confirmLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the trimmed email is sent, encrypted with a new IV that travels in the same body.
     */
    private void requestChangePassword() {
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.newMPInstance(true),getString(R.string.Dialog_Progress_Tag));
        String email = editMail.getText().toString().trim();
        String iv = AESUtil.generateRandomIV(16);
        String encryptedMail = AESUtil.encryptString(email, iv);

        ForgotPass forgotPass = new ForgotPass();
        forgotPass.setEmail(encryptedMail);
        forgotPass.setIv(iv);

        Interfaz inter = Conectividad.obtenerCliente().create(Interfaz.class);
        // The app name string resource is passed as the first argument of the request.
        forgotPassCallback = inter.postForgotPass(getString(R.string.app_name),forgotPass);
        forgotPassCallback.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                DialogLoading loading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if(loading!=null && loading.getDialog()!=null)loading.getDialog().dismiss();

                // isSuccessful covers 200 to 299, so together with the code check only 200 is
                // treated as success.
                if(response.isSuccessful() && response.code()==200){
                    // Clearing triggers the watchers with count 0, which clears errors instead of
                    // marking the fields empty.
                    editMail.setText("");
                    editConfirm.setText("");
                    editConfirm.clearFocus();
                    editMail.clearFocus();

                    AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Forgot_Password");
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP(getString(R.string.recover_pass),getString(R.string.lbl_confirmacion_ok), true), getString(R.string.Dialog_Error_Tag));
                } else {
                    APIError error = ErrorUtils.parseApiError(response);
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP("Error",error.getMessageDetail(), true), getString(R.string.Dialog_Error_Tag));
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Cancellation only happens in onPause, which has already dismissed the loading
                // dialog, so nothing is left to do.
                if(call.isCanceled())return;
                DialogLoading loading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if(loading!=null && loading.getDialog()!=null)loading.getDialog().dismiss();

                // A cancelled call is ignored and a SocketException is only logged. Any other failure
                // adds the no-connection dialog without failing if state was already saved.
                if(!(t instanceof SocketException)){
                    getActivity().getSupportFragmentManager().beginTransaction().add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG)).commitAllowingStateLoss();
                }
                Log.e(TAG, "" + t.getMessage(), t);
            }
        });
    }

    /**
     * Recolours the icon beside whichever email field gained or lost focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int color;
        if (hasFocus) {
            color = R.color.mp_blue;
        } else {
            color = R.color.edit_color_mp;
        }
        switch (v.getId()){
            case R.id.editMail:{
                emailIcon.setImageDrawable(AppUtils.changeDrawableColor(getContext(),R.drawable.email_icon,color));
                break;
            }
            case R.id.editConfirm:{
                confirmIcon.setImageDrawable(AppUtils.changeDrawableColor(getContext(),R.drawable.email_icon,color));
                break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done is handled by simulating a button click, so validation runs the same way as on
            // a tap.
            onClick(changeButton);
        }
        // Returning false leaves the event unconsumed, so the keyboard's default Done handling
        // still runs.
        return false;
    }
}
