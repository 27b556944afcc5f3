/*
 * Collects the general contact data for a price-list request: client type, company, work area,
 * full name, job, email and phone number with country code. onCreateView binds the inputs, fills
 * company, name and email from the activity's HphUser, registers this fragment as Util.notifier
 * and sets the phone code to Mexico (52). Tapping the client-type row fetches roles with Retrofit
 * and shows them in SelectClientDialog, and the FragmentNotifier callbacks store the client type
 * and phone code the user picks. A caller runs isValid before updatePortPrices copies the trimmed
 * fields into a Prices object, and pressing Done on the phone field hands control to the
 * NextListener.
 */
package com.alretia.myhph.fragments.listprices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.data.CodigoTelefoniaPais;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.dialog.MessageDialog;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.dialog.PhoneCodeDialog;
import com.alretia.myhph.dialog.SelectClientDialog;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.fragments.interfaces.NextListener;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.model.Prices;
import com.alretia.myhph.model.Role;
import com.alretia.myhph.model.RoleResponse;
import com.alretia.myhph.model.SelectOption;
import com.alretia.myhph.utils.FragmentNotifier;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tng.auxiliares.ManejadorFragments;
import tng.servicios.Conectividad;
import tng.servicios.Interfaz;

public class GeneralDataFragment extends Fragment implements View.OnClickListener, FragmentNotifier, TextView.OnEditorActionListener {
    /**
     * Passed as the second argument of getRoles, together with the app name.
     */
    private static final String MP4ADMIN_TOKEN = "mp4Admin";
    /**
     * Read from the activity in onCreateView and used only to fill in company, name and email.
     */
    private HphUser hphUser;
    /**
     * Cast from getActivity() in onCreateView, so this fragment must be hosted by HomeActivityV2
     * or the cast throws; onClick and the roles callbacks use it to show and hide the loading
     * dialog.
     */
    private HomeActivityV2 activity;

    private TextInputLayout inputCompany;
    private TextInputLayout inputWorkArea;
    private TextInputLayout inputFullName;
    private TextInputLayout inputJob;
    private TextInputLayout inputEmail;
    private TextInputLayout inputPhoneNumber;
    private TextInputLayout inputPhoneCode;

    /**
     * Field that displays the code as "+52"; checkInputs rejects the form while its text is blank.
     */
    private EditText phoneCode;

    //Data
    private SelectOption clientTypeSelected;
    /**
     * Set to the Mexico default in onCreateView and replaced by onPhoneCodeSelected; it is passed
     * to PhoneCodeDialog as the current choice, and updatePortPrices copies its code without the
     * "+".
     */
    private CodigoTelefoniaPais phoneCodeSelected;
    /**
     * Cleared and rebuilt on each successful roles response, so repeated taps never duplicate
     * entries.
     */
    private ArrayList<SelectOption> options = new ArrayList<>();
    /**
     * onEditorAction calls this without a null check, so setNexListener must run before the phone
     * field can send Done.
     */
    private NextListener nexListener;

    //Call
    private Call<RoleResponse> rolesRequest;

    public GeneralDataFragment() {
    }

    public static GeneralDataFragment newInstance() {
        Bundle args = new Bundle();
        GeneralDataFragment fragment = new GeneralDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cancelling makes Retrofit call onFailure, where the isCanceled check returns right after
     * hiding the loading dialog, so no toast or dialog appears once the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (rolesRequest != null) {
            rolesRequest.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared notifier only while it still points here, so a fragment that
        // registered itself later stays hooked up.
        if (Util.notifier == this) {
            Util.notifier = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_general_data, container, false);
        LinearLayout selectClientType = v.findViewById(R.id.select_client_type);
        inputCompany = v.findViewById(R.id.textinput_company);
        inputWorkArea = v.findViewById(R.id.textinput_area);
        inputFullName = v.findViewById(R.id.textinput_fullname);
        inputJob = v.findViewById(R.id.textinput_job);
        inputEmail = v.findViewById(R.id.textinput_email);
        inputPhoneNumber = v.findViewById(R.id.textinput_phone);
        inputPhoneCode = v.findViewById(R.id.textinput_phone_code);
        phoneCode = v.findViewById(R.id.edit_code);
        phoneCode.setOnClickListener(this);
        selectClientType.setOnClickListener(this);
        activity = (HomeActivityV2) getActivity();
        Util.notifier = this;
        // Assigns and tests in one step; when the activity has no user, every field keeps its
        // layout default.
        if ((hphUser = activity.getHphUser()) != null) {
            if (!TextUtils.isEmpty(hphUser.getCompany()) && inputCompany.getEditText() != null) {
                inputCompany.getEditText().setText(hphUser.getCompany());
            }

            String name = hphUser.getName();
            String lastName = hphUser.getLastName();
            if (inputFullName.getEditText() != null) {
                if (!TextUtils.isEmpty(name)) {
                    inputFullName.getEditText().setText(name);
                }
                // Appends the last name to whatever the field already holds: name "Ana" and last
                // name "Ruiz" give "Ana Ruiz", and an empty name gives " Ruiz", which checkInputs
                // and updatePortPrices trim.
                if (!TextUtils.isEmpty(lastName)) {
                    inputFullName.getEditText().setText(inputFullName.getEditText().getText() + " " + lastName);
                }
            }
            if (!TextUtils.isEmpty(hphUser.getEmail())) {
                if (inputEmail.getEditText() != null) {
                    inputEmail.getEditText().setText(hphUser.getEmail());
                }
            }
        }
        if (inputPhoneNumber.getEditText() != null) {
            inputPhoneNumber.getEditText().setOnEditorActionListener(this);
        }
        // Runs on every view creation, so an earlier choice is replaced by the default; going
        // through onPhoneCodeSelected shows "+52" and clears the hint.
        onPhoneCodeSelected(phoneCodeSelected = new CodigoTelefoniaPais("MX", "México", "52"));
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_client_type:
                // Connectivity is checked first, so the loading dialog is shown only when a
                // request is actually sent.
                if (Conectividad.hayConectividad(getContext())) {
                    activity.showLoadingDialog();
                    requestRoles();
                } else {
                    ManejadorFragments.mostrarDialogo(getActivity()
                            .getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
                break;
            case R.id.edit_code:
                // Opens the picker with the current selection; the new code comes back through
                // onPhoneCodeSelected.
                ManejadorFragments.mostrarDialogo(getActivity()
                                .getSupportFragmentManager(),
                        PhoneCodeDialog.newInstance(phoneCodeSelected),
                        getString(R.string.Dialog_Phone_Codes_TAG));
                break;
        }
    }

    /**
     * Builds a new client and call on each tap and stores the call in rolesRequest for onPause.
     * The enqueued callbacks run on the main thread on Android, and both paths hide the loading
     * dialog before doing anything else.
     */
    private void requestRoles() {
        Interfaz request = Conectividad.obtenerCliente().create(Interfaz.class);
        rolesRequest = request.getRoles(getString(R.string.app_name), MP4ADMIN_TOKEN);
        rolesRequest.enqueue(new Callback<RoleResponse>() {
            @Override
            public void onResponse(Call<RoleResponse> call, Response<RoleResponse> response) {
                activity.hideLoadingDialog();
                RoleResponse result = response.body();

                if (result != null) {
                    // Success is decided by the status code string in the body, not by the HTTP
                    // code; any other value shows the body's own error description.
                    if (result.getStatusCode().equals("200")) {
                        processRoles(result);
                    } else {
                        Toast.makeText(getContext(), result.getError().getMessageDescription(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no parsed body, the error body is parsed with Gson as a RoleResponse to
                    // show its message. A null error body shows nothing.
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        try {
                            Gson gson = new Gson();
                            RoleResponse requestError = gson.fromJson(error.string(), RoleResponse.class);
                            Toast.makeText(getContext(), requestError.getError().getMessageDescription(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading or parsing the error body shows a
                            // generic toast.
                            Toast.makeText(getContext(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RoleResponse> call, Throwable t) {
                activity.hideLoadingDialog();
                // A cancel from onPause ends here, and returning early keeps a paused fragment
                // from showing messages.
                if (call.isCanceled()) {
                    return;
                }
                // Tells a dropped connection, which gets the no-connection dialog, apart from a
                // service failure, which gets a toast.
                boolean isConectado = Conectividad.hayConectividad(getContext());
                if (isConectado) {
                    Toast.makeText(getContext(), R.string.err_msg_service_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    ManejadorFragments.mostrarDialogo(getActivity()
                            .getSupportFragmentManager(), NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG));
                }
            }
        });
    }

    /**
     * Maps each Role to a SelectOption of id and name, then shows the dialog with the current
     * client type passed in.
     */
    private void processRoles(RoleResponse result) {
        options.clear();
        for (Role role : result.getRoles()) {
            options.add(new SelectOption(role.getRoleID(), role.getRoleName()));
        }
        ManejadorFragments.mostrarDialogo(activity.getSupportFragmentManager(), SelectClientDialog.newInstance(options, true, clientTypeSelected), getString(R.string.Dialog_Client_Type_Tag));
    }

    public boolean isValid() {
        return checkInputs();
    }

    /**
     * Clears every field error first, so only the field that fails shows one. It checks in a fixed
     * order: client type, company, work area, full name, job, email, phone number, phone code. It
     * stops at the first failure, shows the error, brings the field into view and returns false. A
     * layout whose EditText is null is skipped.
     */
    public boolean checkInputs() {
        inputCompany.setErrorEnabled(false);
        inputFullName.setErrorEnabled(false);
        inputWorkArea.setErrorEnabled(false);
        inputJob.setErrorEnabled(false);
        inputEmail.setErrorEnabled(false);
        inputPhoneNumber.setErrorEnabled(false);

        inputCompany.setError(null);
        inputFullName.setError(null);
        inputWorkArea.setError(null);
        inputJob.setError(null);
        inputEmail.setError(null);
        inputPhoneNumber.setError(null);


        // A missing client type has no input to mark, so a vibrating message dialog is shown
        // instead.
        if (clientTypeSelected == null) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.setTitle(getString(R.string.nav_view_rate));
            messageDialog.setMessage(getString(R.string.error_select_type_client));
            messageDialog.setButtonText(getString(R.string.lbl_aceptar_cambio).toUpperCase());
            messageDialog.vibrate(300);
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), messageDialog, getString(R.string.MessageDialog_TAG));
            return false;
        }

        //----------Company----------//
        if (inputCompany.getEditText() != null) {
            if (TextUtils.isEmpty(inputCompany.getEditText().getText().toString().trim())) {
                inputCompany.setErrorEnabled(true);
                inputCompany.setError(getString(R.string.required));
                requestChildFocus(inputCompany);
                inputCompany.getEditText().requestFocus();
                return false;
            }
        }

        //----------WorkArea----------//
        if (inputWorkArea.getEditText() != null) {
            if (TextUtils.isEmpty(inputWorkArea.getEditText().getText().toString().trim())) {
                inputWorkArea.setErrorEnabled(true);
                inputWorkArea.setError(getString(R.string.required));
                requestChildFocus(inputWorkArea);
                inputWorkArea.getEditText().requestFocus();
                return false;
            }
        }

        //----------Full Name----------//
        if (inputFullName.getEditText() != null) {
            if (TextUtils.isEmpty(inputFullName.getEditText().getText().toString().trim())) {
                inputFullName.setErrorEnabled(true);
                inputFullName.setError(getString(R.string.required));
                requestChildFocus(inputFullName);
                inputFullName.getEditText().requestFocus();
                return false;
            }
        }

        //----------Job----------//
        if (inputJob.getEditText() != null) {
            if (TextUtils.isEmpty(inputJob.getEditText().getText().toString().trim())) {
                inputJob.setErrorEnabled(true);
                inputJob.setError(getString(R.string.required));
                inputJob.getEditText().requestFocus();
                requestChildFocus(inputJob);
                inputJob.getEditText().requestFocus();
                return false;
            }
        }

        //----------Email----------//
        if (inputEmail.getEditText() != null) {
            if (TextUtils.isEmpty(inputEmail.getEditText().getText().toString().trim())) {
                inputEmail.setErrorEnabled(true);
                inputEmail.setError(getString(R.string.required));
                requestChildFocus(inputEmail);
                inputEmail.getEditText().requestFocus();
                return false;
            } else {
                // Non-empty email is checked against the EMAIL pattern; for example, text without
                // an "@" is expected to fail.
                if (!Util.isValidRegEX(inputEmail.getEditText().getText().toString().trim(), FragmentListPrices.TYPE_VALIDATION.EMAIL)) {
                    inputEmail.setErrorEnabled(true);
                    inputEmail.setError(getString(R.string.lbl_error_validation_email));
                    requestChildFocus(inputEmail);
                    inputEmail.getEditText().requestFocus();
                    return false;
                }
            }
        }

        //----------Phone Number----------//
        if (inputPhoneNumber.getEditText() != null) {
            if (TextUtils.isEmpty(inputPhoneNumber.getEditText().getText().toString().trim())) {
                inputPhoneNumber.setErrorEnabled(true);
                inputPhoneNumber.setError(getString(R.string.required));
                inputPhoneNumber.getEditText().requestFocus();
                requestChildFocus(inputPhoneNumber);
                return false;
            } else {
                // Same two-step check as email: empty gives "required", and a non-matching number
                // gives the invalid-phone message.
                if (!Util.isValidRegEX(inputPhoneNumber.getEditText().getText().toString().trim(), FragmentListPrices.TYPE_VALIDATION.TELEFONO)) {
                    inputPhoneNumber.setErrorEnabled(true);
                    inputPhoneNumber.setError(getString(R.string.label_phone_invalido));
                    inputPhoneNumber.getEditText().requestFocus();
                    requestChildFocus(inputPhoneNumber);
                    return false;
                }
            }
        }

        // Works on the displayed "+code" text, not on phoneCodeSelected.
        if (TextUtils.isEmpty(phoneCode.getText().toString().trim())) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.setTitle(getString(R.string.nav_view_rate));
            messageDialog.setMessage(getString(R.string.error_select_phone_code));
            messageDialog.setButtonText(getString(R.string.lbl_aceptar_cambio));
            messageDialog.vibrate(300);
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), messageDialog, getString(R.string.MessageDialog_TAG));
            return false;
        }
        return true;
    }

    /**
     * Copies the fields without validating them, so isValid should pass first. The client type is
     * stored by its label, not its id, and the phone code without "+", for example "52".
     */
    public void updatePortPrices(Prices prices) {
        if (inputCompany.getEditText() != null) {
            prices.setCompany(inputCompany.getEditText().getText().toString().trim());
        }
        if (inputFullName.getEditText() != null) {
            prices.setFullName(inputFullName.getEditText().getText().toString().trim());
        }
        if (inputJob.getEditText() != null) {
            prices.setJob(inputJob.getEditText().getText().toString().trim());
        }
        if (inputWorkArea.getEditText() != null) {
            prices.setWorkArea(inputWorkArea.getEditText().getText().toString().trim());
        }
        if (inputEmail.getEditText() != null) {
            prices.setEmail(inputEmail.getEditText().getText().toString().trim());
        }
        if (inputPhoneNumber.getEditText() != null) {
            prices.setPhoneNumber(inputPhoneNumber.getEditText().getText().toString().trim());
        }
        if (clientTypeSelected != null) {
            prices.setCustomerType(clientTypeSelected.getLabel());
        }
        if (phoneCodeSelected != null) {
            prices.setPhoneCode(phoneCodeSelected.getPhoneCode());
        }
    }

    @Override
    public void onPhoneCodeSelected(CodigoTelefoniaPais phoneCode) {
        phoneCodeSelected = phoneCode;
        // A code of "52" is displayed as "+52"; the hint is cleared so the label does not sit over
        // the text.
        String mPhoneCode = "+" + phoneCode.getPhoneCode();
        this.phoneCode.setText(mPhoneCode);
        inputPhoneCode.setHint(null);
    }

    @Override
    public void onClientTypeSelected(SelectOption clientTypeSelected) {
        this.clientTypeSelected = clientTypeSelected;
    }

    /**
     * Asks the parent to treat this layout as the focused child, so a scrolling ancestor can bring
     * the failing field into view; null views are ignored.
     */
    private void requestChildFocus(View view) {
        if (view != null) {
            view.getParent().requestChildFocus(view, view);
        }
    }

    public void setNexListener(NextListener nexListener) {
        this.nexListener = nexListener;
    }

    /**
     * Returns true for every action, so all editor actions from the phone field are consumed, and
     * only Done moves on.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            nexListener.onNext();
        }
        return true;
    }
}
