/*
 * Runs the login screen: it checks the email and password fields as the user types and again on
 * submit, encrypts both values with a fresh IV, and sends them through the Retrofit API. On status
 * 200 the returned user is saved to the default SharedPreferences and to NeuronHphUser, favorites
 * and per-terminal settings are refreshed, a confirmation is posted, and the host is told through
 * Notify. The IV field links doLogin to the saving step, so the stored user carries the IV its
 * credentials were encrypted with. The host activity must implement Notify and be a
 * HomeActivityV2, and onPause cancels a pending login.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Permission;
import com.alretia.myhph.model.Terminals;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.utils.AESUtil;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.AppUtils;
import com.alretia.myhph.utils.Log;
import com.alretia.myhph.utils.SettingsHelper;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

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
import tng.modelo.DispositivoLogin;
import tng.modelo.PermisosTerminal;
import tng.modelo.Terminal;
import tng.modelo.Usuario;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class FragmentLogin extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = FragmentLogin.class.getSimpleName();

    private TextInputLayout userLayout;
    private TextInputLayout passwordLayout;
    private TextInputEditText editUser;
    private TextInputEditText editPassword;
    private ImageView emailIcon;
    private Interfaz apiService;
    private Notify notify;
    private NeuronHphUser nHphUser;
    private HPHAppPreferencies hphPreferences;
    /**
     * Holds the login call from the latest doLogin so onPause can cancel it; each new attempt
     * replaces the previous reference.
     */
    private Call<Usuario> loginCallback;

    /**
     * IV generated by the most recent doLogin; null until the first attempt. Both cambiarActividad
     * and manejoDeRespuesta store this same value next to the user.
     */
    private String IV;

    public static FragmentLogin newInstance() {
        return new FragmentLogin();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement Notify, so every host
        // activity must implement it.
        notify = (Notify) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        userLayout = (TextInputLayout) view.findViewById(R.id.userLayout);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.passwordLayout);
        editUser = (TextInputEditText) view.findViewById(R.id.editUser);
        editPassword = (TextInputEditText) view.findViewById(R.id.editPassword);
        emailIcon = (ImageView) view.findViewById(R.id.emailIcon);
        TextView forgotText = (TextView) view.findViewById(R.id.forgotText);
        Button loginButton = (Button) view.findViewById(R.id.loginButton);
        Button registerButton = (Button) view.findViewById(R.id.registerButton);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        apiService = Conectividad.obtenerCliente().create(Interfaz.class);
        hphPreferences = new HPHAppPreferencies(getContext());
        emailIcon.setImageDrawable(AppUtils.changeDrawableColor(getContext(),
                R.drawable.email_icon, R.color.edit_color_mp));
        editUser.setOnFocusChangeListener(this);
        editPassword.setOnFocusChangeListener(this);
        forgotText.setOnClickListener(this);
        // Builds "forgot + space + password + ?" and bolds only the password word. For example,
        // with f = "Forgot" and p = "password", the span runs from 7 to 15, covering "password"
        // but not the space or the "?".
        String p = getString(R.string.pass).toLowerCase();
        String f = getString(R.string.mp_forgot);
        SpannableString s = new SpannableString(f + " " + p + "?");
        s.setSpan(new StyleSpan(Typeface.BOLD), f.length() + 1, f.length() + 1 + p.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgotText.setText(s);
        // Watchers are attached only after both edit fields have been found above, since they call
        // the validators that read those fields.
        addTextWatchers();
        // The keyboard's Done action runs the same validation as the login button. Both validators
        // run before the && so both fields show their errors at once. Returning true for Done
        // means the default Done handling never runs, even when a field is invalid.
        editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    boolean isUserValid = userfieldIsValid();
                    boolean isPassValid = passwordfieldIsValid();
                    if (isUserValid && isPassValid) {
                        doLogin(editUser.getText().toString().trim(),
                                editPassword.getText().toString().trim());
                    }
                    handled = true;
                }
                return handled;
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog so it does not stay on screen once the fragment leaves the
        // foreground.
        DialogLoading dialogLoading = (DialogLoading) getActivity().getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
        if (dialogLoading != null) {
            if (dialogLoading.getDialog() != null) {
                dialogLoading.getDialog().dismiss();
            }
        }

        // Cancelling makes Retrofit call onFailure with isCanceled true, which returns before
        // touching any UI.
        if(loginCallback != null) {
            loginCallback.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerButton:
                // The register path relies on the host being a HomeActivityV2 and casts without
                // checking.
                HomeActivityV2 homeActivity = (HomeActivityV2) getActivity();
                homeActivity.setSimpleToolbar(getString(R.string.lbl_registro),
                        homeActivity.getTitleSubtitleToolbarLayout());
                // Swaps the register fragment into the container and adds it to the back stack, so
                // Back returns to this login screen.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_scale_in,
                        R.anim.fade_scale_out,
                        R.anim.fade_scale_in_back,
                        R.anim.fade_scale_out_back)
                        .replace(R.id.container, RegisterUserFragment.newInstance(),
                        getString(R.string.Fragment_Register_Tag)).addToBackStack(getString(R.string.Fragment_Register_Tag))
                        .commit();
                break;
            case R.id.loginButton:
                boolean isUserValid = userfieldIsValid();
                boolean isPassValid = passwordfieldIsValid();
                if (isUserValid && isPassValid) {
                    // Writes the trimmed email back into the field; this fires the user text
                    // watcher, which validates the field again.
                    editUser.setText(editUser.getText().toString().trim());
                    doLogin(editUser.getText().toString().trim(),
                            editPassword.getText().toString().trim());
                }
                break;
            case R.id.forgotText:
                notify.userHasForgottenPass();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a Permission holding the done flag, the email, the push token and the saved user's
     * token. Both callbacks are empty, so the result of this request has no effect on the screen.
     * The token is read from the stored user, so a user must already be saved.
     */
    private void confirmaCambio(String valor, String correo) {
        Permission permission = new Permission();
        permission.setDone(valor);
        permission.setEmail(correo);
        permission.setDpk(hphPreferences.getAppGCMPushToken());
        NeuronHphUser neuronHphUser = new NeuronHphUser(getContext());
        HphUser usuarioGuardado = neuronHphUser.getSavedUser();
        permission.setToken(usuarioGuardado.getToken());
        Call<ResponseBody> call = apiService.postConfirmationPermission(permission);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) { }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) { }
        });
    }

    /**
     * Writes the anonymous flag, email, token, latest IV and the whole user as Gson JSON into the
     * default preferences. apply() writes asynchronously, so readers in the same process see the
     * values at once, but the disk write may finish later.
     */
    public void cambiarActividad(Usuario user) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("tng_anonimo", false);
        editor.putString("tng_email", user.getEmail());
        editor.putString("tng_token", user.getToken());
        editor.putString("tng_iv", IV);
        Gson gson = new Gson();
        String usr = gson.toJson(user);
        editor.putString("tng_usuario", usr);
        editor.apply();
    }

    /**
     * Shows a loading dialog, encrypts the email and password with one shared IV, and sends that
     * IV in the request body with the ciphertexts. A new IV is made on every attempt and kept in
     * the IV field for the saving step.
     */
    public void doLogin(String user, String password) {
        DialogLoading dl = DialogLoading.newMPInstance(true);
        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), dl,
                getString(R.string.Dialog_Progress_Tag));

        String ivNewObj = AESUtil.generateRandomIV(16);
        IV = ivNewObj;
        String encryptedEmail = AESUtil.encryptString(user, ivNewObj);
        String encryptedPassword = AESUtil.encryptString(password, ivNewObj);

        DispositivoLogin datosMobile = new DispositivoLogin();
        datosMobile.setAplication("mobilePORT");
        datosMobile.setDevicePushKey(hphPreferences.getAppGCMPushToken());
        datosMobile.setUser(encryptedEmail);
        datosMobile.setPassword(encryptedPassword);
        datosMobile.setIv(ivNewObj);

        // Keeps the call in a field before enqueuing it, so onPause can cancel whichever request
        // is in flight.
        loginCallback = apiService.iniciarSesion(datosMobile);
        loginCallback.enqueue(new Callback<Usuario>() {
            @Override
            public void onResponse(@NonNull Call<Usuario> call, @NonNull Response<Usuario> response) {
                // The dialog is dismissed before the status is checked, so it closes whatever the
                // response code is.
                DialogLoading dialogLoading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if (dialogLoading != null) {
                    if (dialogLoading.getDialog() != null) {
                        dialogLoading.getDialog().dismiss();
                    }
                }
                // Status 200 saves the session, 400 and 406 show the server's error detail in a
                // dialog, and any other code shows a short "service not available" toast.
                switch (response.code()) {
                    case 200:
                        Usuario usuarioRespuesta = response.body();
                        // The user is stored before notify.userHasLoggedIn is called, so the host
                        // finds saved data when it reacts.
                        manejoDeRespuesta(usuarioRespuesta);
                        AnalyticsTracker.trackScreen(getActivity(), "Login");
                        notify.userHasLoggedIn();
                        break;
                    case 400:
                    case 406:
                        APIError error = ErrorUtils.parseApiError(response);
                        DialogError dialogoError = DialogError.nuevaInstanciaMP("Error", error.getMessageDetail(), true);
                        ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), dialogoError,
                                getString(R.string.Dialog_Error_Tag));
                        break;
                    default:
                        Toast.makeText(getActivity(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<Usuario> call, @NonNull Throwable t) {
                // Adding "" turns a null message into the text "null", so the log call always gets
                // a string.
                Log.d(TAG, t.getMessage() + "", t);
                // A call cancelled by onPause, or a fragment no longer attached, ends here before
                // getActivity() is used.
                if (call.isCanceled() || getActivity() == null) {
                    return;
                }
                DialogLoading dialogLoading = (DialogLoading) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Dialog_Progress_Tag));
                if (dialogLoading != null) {
                    if (dialogLoading.getDialog() != null) {
                        dialogLoading.getDialog().dismiss();
                    }
                }
                // A SocketException only closes the loading dialog; other failures go on to show
                // the no-connection dialog.
                if(t instanceof SocketException) {
                    return;
                }
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG))
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Copies the server's Usuario into an HphUser, converting each PermisosTerminal into a
     * Terminals entry. RFC, comments and phone code are set to empty strings, and the IV is taken
     * from the current login attempt.
     */
    private void manejoDeRespuesta(Usuario usr) {
        HphUser user = new HphUser();
        List<Terminals> terminalsList = new ArrayList<>();
        user.setName(usr.getName());
        user.setApplication(usr.getApplication());
        user.setUser(usr.getApplication());
        user.setPassword(usr.getPassword());
        for (PermisosTerminal permisosTerminal : usr.getTerminals()) {
            Terminals terminals = new Terminals();
            terminals.setCompanyId(permisosTerminal.getCompanyId());
            terminals.setName(permisosTerminal.getName());
            terminals.setPermissions((ArrayList) permisosTerminal.getPermissions());
            terminalsList.add(terminals);
        }
        user.setTerminals(terminalsList);
        user.setDevicePushKey(usr.getDevicePushKey());
        user.setLastName(usr.getLastName());
        user.setSecondLastName(usr.getSecondLastName());
        user.setCompany(usr.getCompany());
        user.setCompanyClass(usr.getCompanyClass());
        user.setEmail(usr.getEmail());
        user.setSelectedTerminals(usr.getSelectedTerminals());
        user.setWantToBeVic(usr.getWantToBeVic());
        user.setToken(usr.getToken());
        user.setLanguage(usr.getLanguage());
        user.setPhone(usr.getPhoneNumber());
        user.setRFC("");
        user.setComments("");
        user.setPhoneCode("");
        user.setTerminal(usr.getTerminal());
        user.setIV(IV);

        // The order of these steps matters: preferences first, then saveUser, and only then
        // confirmaCambio. confirmaCambio reads the token back through a new NeuronHphUser, so it
        // needs the user that saveUser has just stored.
        cambiarActividad(usr);
        // The store is created on first use and then reused for later logins on this fragment.
        if (nHphUser == null) {
            nHphUser = new NeuronHphUser(getActivity().getApplicationContext());
        }
        nHphUser.saveUser(user);

        HomeActivityV2 homeActivity = (HomeActivityV2) getActivity();
        homeActivity.obtenerFavoritos();

        // Each terminal known to Application gets its user settings inserted through a
        // SettingsHelper keyed by that terminal's company id.
        List<Terminal> lstTerminales = Application.getInstance().getAllTerminals();
        for(Terminal licenciado : lstTerminales) {
            SettingsHelper settingsHelper = new SettingsHelper(getActivity(), licenciado.getCompanyId());
            settingsHelper.insertarUserSettings();
        }
        hphPreferences.set_public_settings_changed_state(null);
        // The confirmation sends the email read back from the stored user, not the one typed into
        // the field.
        confirmaCambio("1", nHphUser.getSavedUser().getEmail());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Recolors the email icon or the password toggle to the focus color while the field has
        // focus, and back to the normal color when focus leaves.
        switch (v.getId()) {
            case R.id.editUser:
                emailIcon.setImageDrawable(AppUtils.changeDrawableColor(getContext(),
                        R.drawable.email_icon, hasFocus ? R.color.mp_blue : R.color.edit_color_mp));
                break;
            case R.id.editPassword:
                passwordLayout.setPasswordVisibilityToggleDrawable(AppUtils.changeDrawableColor(getContext(),
                        R.drawable.password_toggle_grey, hasFocus ? R.color.mp_blue : R.color.edit_color_mp));
                break;
        }
    }

    /**
     * The email is trimmed first, so a field holding only spaces gets the "required" error, not
     * the "invalid email" error. Setting the error to null clears a message left by an earlier
     * check.
     */
    private boolean userfieldIsValid() {
        String email = editUser.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            userLayout.setError(getString(R.string.label_campo_requerido));
            return false;
        } else if (!Utilidades.emailValido(email)) {
            userLayout.setError(getString(R.string.label_email_invalido));
            return false;
        } else {
            userLayout.setError(null);
            return true;
        }
    }

    /**
     * Only emptiness after trimming is checked; any non-blank password passes.
     */
    private boolean passwordfieldIsValid() {
        String pass = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            passwordLayout.setError(getString(R.string.label_campo_requerido));
            return false;
        } else {
            passwordLayout.setError(null);
            return true;
        }
    }

    /**
     * count > 0 means characters were inserted, which starts validation; a pure deletion only
     * clears the error. For example, typing "a" in the user field shows the invalid-email error,
     * and deleting it again leaves the empty field with no error until the next submit.
     */
    private void addTextWatchers() {
        editUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    userfieldIsValid();
                } else {
                    userLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    passwordfieldIsValid();
                } else {
                    passwordLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Callbacks the host activity implements: userHasForgottenPass runs when the forgot text is
     * tapped, and userHasLoggedIn runs after a 200 response has been saved.
     */
    public interface Notify {
        void userHasForgottenPass();

        void userHasLoggedIn();
    }
}
