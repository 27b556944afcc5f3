/*
 * Lets a signed-in user change their password. Three fields are checked locally, a confirmation
 * dialog is shown, and cambiarPassword then sends the encrypted old password, new password and
 * stored email to the server. onCreate has to run before cambiarPassword, because it loads the
 * saved user whose email goes into the request. onCreateView reads the minimum length from a JSON
 * value stored under "load" in default shared preferences. The validators are shared by the
 * button, the keyboard Done action and the text watchers, so a field's error is cleared or
 * replaced as the user types, and the pending call is kept in a field so onPause can cancel it.
 */
package com.alretia.myhph.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alretia.myhph.R;
import com.alretia.myhph.dialog.ConfirmDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;

import java.net.SocketException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.ErrorUtils;
import tng.auxiliares.ManejadorFragments;
import tng.fragmentos.DialogError;
import tng.fragmentos.DialogLoading;
import tng.modelo.APIError;
import tng.modelo.Load;
import tng.modelo.Password;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

/**
 * Acts as its own click, focus and editor-action listener, so each of those callbacks switches on
 * the view id to tell the fields apart.
 */
public class FragmentChangePassword extends Fragment implements View.OnClickListener,View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private static final String TAG = FragmentChangePassword.class.getSimpleName();
    private TextInputEditText editOldPass,editNewPass,editConfirmPass;
    private TextInputLayout oldPassLayout, newPassLayout, confirmPassLayout;
    /**
     * Read once in onCreate; only its email is used, when cambiarPassword builds the request body.
     */
    private HphUser hphUser;
    /**
     * Minimum new-password length. It stays 0 when no "load" value is stored, and then only the
     * empty check and the 20-character maximum apply.
     */
    private int minimumLenght;
    /**
     * Held so onPause can cancel a request that is still in flight; it stays set after the call
     * completes.
     */
    private Call<APIError> postChangePass;

    public static FragmentChangePassword newInstance(){
        return new FragmentChangePassword();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NeuronHphUser neuron = new NeuronHphUser(getContext());
        hphUser = neuron.getSavedUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password,container,false);
        oldPassLayout = view.findViewById(R.id.oldPassLayout);
        newPassLayout = view.findViewById(R.id.newPassLayout);
        confirmPassLayout = view.findViewById(R.id.confirmPassLayout);
        editOldPass = view.findViewById(R.id.editOldPass);
        editNewPass = view.findViewById(R.id.editNewPass);
        editConfirmPass = view.findViewById(R.id.editConfirmPass);
        Button changeButton = view.findViewById(R.id.changeButton);
        changeButton.setOnClickListener(this);
        TextView rule1 = view.findViewById(R.id.rule1);
        TextView rule2 = view.findViewById(R.id.rule2);

        editOldPass.setOnFocusChangeListener(this);
        editNewPass.setOnFocusChangeListener(this);
        editConfirmPass.setOnFocusChangeListener(this);
        // Only the last field handles the keyboard action, so Done there submits the whole form.
        editConfirmPass.setOnEditorActionListener(this);

        addTextWatchers();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String loadJson = prefs.getString("load","");
        Load load = null;
        // Malformed JSON is caught and logged, which leaves load null, so the rule labels keep
        // their layout text and minimumLenght stays 0.
        try {
            Gson gson = new Gson();
            load = gson.fromJson(loadJson,Load.class);
        } catch (IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
        }

        if(load!=null){
            try {
                // For example, a size of "8" gives a minimum of 8, while a non-numeric size falls
                // back to 8 and is logged.
                minimumLenght = Integer.parseInt(load.getMessageType().getSize());
            } catch (NumberFormatException e){
                minimumLenght = 8;
                Log.e(TAG, "" + e.getMessage(), e);
            }
            // The label shows the raw size text from the stored value, not the parsed number.
            rule2.setText(String.format(getString(R.string.lbl_long_mini),load.getMessageType().getSize()));
            rule1.setText(load.getMessageType().getMessage());
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling makes Retrofit call onFailure with isCanceled true, so no no-connection
        // dialog appears after the user leaves the screen.
        if(postChangePass!=null){
            postChangePass.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changeButton:{
                changePassword();
                break;
            }
        }
    }

    /**
     * Only validates and asks for confirmation; nothing is sent here, because the request itself
     * is made in cambiarPassword.
     */
    private void changePassword() {
        // All three validators run before their results are combined, so every invalid field shows
        // its error at once instead of stopping at the first one.
        boolean oldPassIsValid = oldPassIsValid();
        boolean newPassIsValid = newPassIsValid();
        boolean confirmPasIsValid = confirmPassIsValid();
        if(oldPassIsValid && newPassIsValid && confirmPasIsValid){
            ConfirmDialog dialog = ConfirmDialog.newInstance();
            dialog.setTitle(getString(R.string.lbl_cambio_password).toUpperCase());
            dialog.setMessage(getString(R.string.change_pass_dialog_question));
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),dialog,getString(R.string.Dialog_Confirm_Change_Pass));
        }
    }

    /**
     * Shows the loading dialog, builds the request and enqueues it; the dialog is dismissed by tag
     * in whichever callback runs.
     */
    public void cambiarPassword (){
        Interfaz inter = Conectividad.obtenerCliente().create(Interfaz.class);
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogLoading.newMPInstance(true),getString(R.string.Dialog_Progress_Tag));

        Password password = new Password();
        // One IV is generated per request and used for all three values, and it is sent in the
        // same body as the encrypted values.
        String iv = AESUtil.generateRandomIV(16);

        String encryptedEmail = AESUtil.encryptString(hphUser.getEmail(),iv);
        // Trimmed the same way the validators trim, so leading or trailing spaces the user typed
        // are never sent.
        String encryptedNewPass = AESUtil.encryptString(editNewPass.getText().toString().trim(),iv);
        String encryptedOldPass = AESUtil.encryptString(editOldPass.getText().toString().trim(),iv);

        password.setEmail(encryptedEmail);
        password.setNewpass(encryptedNewPass);
        password.setOldpass(encryptedOldPass);
        password.setIv(iv);

        postChangePass = inter.postChangePass("mobilePORT", password);
        postChangePass.enqueue(new Callback<APIError>() {
            @Override
            public void onResponse(Call<APIError> call, Response<APIError> response) {
                // Looked up by the same tag it was shown with; the null checks cover a dialog that
                // is already gone.
                DialogLoading loading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if(loading!=null && loading.getDialog()!=null)loading.getDialog().dismiss();

                APIError body = response.body();
                // Only 200 counts as success. Any other code, including other 2xx codes, is parsed
                // as an APIError and its detail is shown.
                if (response.code() != 200){
                    APIError error = ErrorUtils.parseApiError(response);
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP("Error",error.getMessageDetail(), true), getString(R.string.Dialog_Error_Tag));
                } else {
                    AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Change_Password");
                    // A 200 with no body shows no dialog but still clears the form.
                    if(body!=null){
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), DialogError.nuevaInstanciaMP(getString(R.string.congrats_dialog_title), body.getMessageDetail(), true), getString(R.string.Dialog_Error_Tag));
                    }
                    // Clearing fires the new and confirm watchers with count 0, which removes
                    // their errors rather than flagging the fields as empty.
                    editOldPass.setText("");
                    editNewPass.setText("");
                    editConfirmPass.setText("");
                    editOldPass.clearFocus();
                    editNewPass.clearFocus();
                    editConfirmPass.clearFocus();
                }
            }

            @Override
            public void onFailure(Call<APIError> call, Throwable error) {
                // Returns early when the fragment is detached, since every later step needs the
                // activity.
                if(getActivity() == null)return;
                DialogLoading loading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if(loading!=null && loading.getDialog()!=null)loading.getDialog().dismiss();

                // A SocketException or a cancelled call is only logged. Every other failure adds
                // the no-connection dialog. commitAllowingStateLoss avoids an exception when this
                // runs after the activity state is saved.
                if(!(error instanceof SocketException) && !call.isCanceled()){
                    getActivity().getSupportFragmentManager().beginTransaction().add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG)).commitAllowingStateLoss();
                }

                Log.e(TAG, "" + error.getMessage(), error);
            }
        });
    }

    private boolean oldPassIsValid() {
        String oldPass = editOldPass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPass)) {
            oldPassLayout.setError(getString(R.string.label_campo_requerido));
            return false;
        } else {
            oldPassLayout.setError(null);
        }
        return true;
    }

    /**
     * Checks in order: empty, shorter than minimumLenght, then longer than 20. With a minimum of
     * 8, "abc" gets the minimum error and a 21-character value gets the maximum error.
     */
    private boolean newPassIsValid() {
        String newPass = editNewPass.getText().toString().trim();
        if (TextUtils.isEmpty(newPass)) {
            newPassLayout.setError(getString(R.string.label_campo_requerido));
            return false;
        } else if (newPass.length()<minimumLenght){
            newPassLayout.setError(String.format(getString(R.string.minimo), minimumLenght));
            return false;
        } else if(newPass.length()>20){
            newPassLayout.setError(String.format(getString(R.string.maximo), 20));
            return false;
        } else {
            newPassLayout.setError(null);
        }
        return true;
    }

    /**
     * Compares trimmed text, so "abc " confirms "abc". Editing the new password afterwards does
     * not re-run this check; only typing here or submitting does.
     */
    private boolean confirmPassIsValid() {
        String confirmPass = editConfirmPass.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPass)) {
            confirmPassLayout.setError(getString(R.string.label_campo_requerido));
            return false;
        } else if (!confirmPass.equals(editNewPass.getText().toString().trim())){
            confirmPassLayout.setError(getString(R.string.tng_lbl_error_confirmacion));
            return false;
        } else {
            confirmPassLayout.setError(null);
        }
        return true;
    }

    /**
     * Recolours the visibility-toggle icon of the field that gained or lost focus, using the
     * focused colour only while it has focus.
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
            case R.id.editOldPass:{
                oldPassLayout.setPasswordVisibilityToggleDrawable(AppUtils.changeDrawableColor(getContext(),R.drawable.password_toggle_grey,color));
                break;
            }
            case R.id.editNewPass:{
                newPassLayout.setPasswordVisibilityToggleDrawable(AppUtils.changeDrawableColor(getContext(),R.drawable.password_toggle_grey,color));
                break;
            }
            case R.id.editConfirmPass:{
                confirmPassLayout.setPasswordVisibilityToggleDrawable(AppUtils.changeDrawableColor(getContext(),R.drawable.password_toggle_grey,color));
                break;
            }
        }
    }

    /**
     * count is how many characters replaced the changed range, so typing or pasting gives count >
     * 0 and deleting gives 0.
     */
    private void addTextWatchers(){
        editOldPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The old password is never re-validated while typing; any inserted text only
                // clears the required-field error.
                if(count>0){
                    oldPassLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing re-validates at once, so length errors appear live. A deletion clears the
                // error instead, even when the field is now too short.
                if(count>0){
                    newPassIsValid();
                } else {
                    newPassLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the match against the current new password on each insertion; a
                // deletion clears the error.
                if(count>0){
                    confirmPassIsValid();
                } else {
                    confirmPassLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done submits the same way as the button. Returning true for every action consumes it, so
        // the keyboard's default action, such as hiding itself, is skipped.
        if(actionId == EditorInfo.IME_ACTION_DONE){
            changePassword();
        }
        return true;
    }
}
