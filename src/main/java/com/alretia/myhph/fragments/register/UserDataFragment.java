/*
 * Collects name, last name, company, email with confirmation, phone code and phone number for a
 * registration step. onCreateView binds the fields and shows the default code "+52". Tapping the
 * code field opens PhoneCodeDialog, and onPhoneCodeSelected stores a choice and displays it.
 * checkInputs validates the fields top to bottom, stops at the first failure and moves focus
 * there, while updateRegisterModel copies the trimmed values into a RegisterUser. Pressing Done in
 * the phone field calls the NextListener, which must be set beforehand.
 */
package com.alretia.myhph.fragments.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.data.CodigoTelefoniaPais;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.dialog.MessageDialog;
import com.alretia.myhph.dialog.PhoneCodeDialog;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.fragments.interfaces.NextListener;
import com.alretia.myhph.model.RegisterUser;

import tng.auxiliares.ManejadorFragments;

public class UserDataFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
	
	private NextListener nextListener;
	
	private TextInputLayout inputName;
	private TextInputLayout inputLastName;
	private TextInputLayout inputCompany;
	private TextInputLayout inputCompanyEmail;
	private TextInputLayout inputConfirmEmail;
	private TextInputLayout inputPhoneCode;
	private TextInputLayout inputCompanyPhone;
	
	/**
	 * Holds the selected country code without the plus sign; checkInputs compares its code with
	 * "52" for the length rule.
	 */
	private CodigoTelefoniaPais phoneCodeSelected;
	
	public static UserDataFragment newInstance() {
		
		Bundle args = new Bundle();
		
		UserDataFragment fragment = new UserDataFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vista = inflater.inflate(R.layout.fragment_user_data, container, false);
		
		inputName = vista.findViewById(R.id.textinput_name);
		inputLastName = vista.findViewById(R.id.textinput_lastname);
		inputCompany = vista.findViewById(R.id.textinput_company);
		inputCompanyEmail = vista.findViewById(R.id.textinput_email);
		inputConfirmEmail = vista.findViewById(R.id.textinput_confirm_email);
		inputPhoneCode = vista.findViewById(R.id.textinput_phone_code);
		inputCompanyPhone = vista.findViewById(R.id.textinput_phone);
		
		if (inputPhoneCode.getEditText() != null) {
			inputPhoneCode.getEditText().setOnClickListener(this);
		}
		
		if (inputCompanyPhone.getEditText() != null) {
			inputCompanyPhone.getEditText().setOnEditorActionListener(this);
		}
		
		// The default selection means the code field is never empty on first display. Passing it
		// through onPhoneCodeSelected fills the field the same way a later choice does.
		phoneCodeSelected = new CodigoTelefoniaPais("MX", "México", "52");
		onPhoneCodeSelected(phoneCodeSelected);
		
		return vista;
	}
	
	@Override
	public void onClick(View v) {
		// The listener is attached only to the phone-code EditText, but the dialog opens only when
		// the clicked view's id is edit_code. The dialog receives the current selection.
		switch (v.getId()) {
			case R.id.edit_code:
				ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), PhoneCodeDialog.newInstance(phoneCodeSelected), getString(R.string.Dialog_Phone_Codes_TAG));
				break;
		}
	}
	
	/**
	 * Stores the code and shows it with a plus prefix, so "52" becomes "+52". The hint is cleared
	 * once a code is displayed.
	 */
	public void onPhoneCodeSelected(final CodigoTelefoniaPais phoneCode) {
		
		phoneCodeSelected = phoneCode;
		
		String code = "+" + phoneCode.getPhoneCode();
		
		if (inputPhoneCode.getEditText() != null) {
			inputPhoneCode.getEditText().setText(code);
			inputPhoneCode.setHint(null);
		}
	}

	/**
	 * Delegates to checkInputs, so the two give the same result.
	 */
	public boolean isValid() {
		return checkInputs();
	}
	
	/**
	 * Clears the errors, then checks each field in screen order and returns false at the first
	 * problem, so only one error shows at a time. Each failure sets the error text, focuses the
	 * field and asks its parent to bring it into view.
	 */
	public boolean checkInputs() {
		
		inputName.setErrorEnabled(false);
		inputLastName.setErrorEnabled(false);
		inputCompany.setErrorEnabled(false);
		inputCompanyEmail.setErrorEnabled(false);
		inputConfirmEmail.setErrorEnabled(false);
		inputPhoneCode.setErrorEnabled(false);
		inputCompanyPhone.setErrorEnabled(false);
		
		inputName.setError(null);
		inputLastName.setError(null);
		inputCompany.setError(null);
		inputCompanyEmail.setError(null);
		inputConfirmEmail.setError(null);
		inputPhoneCode.setError(null);
		
		if (inputName.getEditText() != null) {
			if (TextUtils.isEmpty(inputName.getEditText().getText().toString().trim())) {
				inputName.setErrorEnabled(true);
				inputName.setError(getString(R.string.required));
				// requestChildFocus lets a scrolling container move the field into view, and
				// requestFocus then gives the EditText input focus.
				requestChildFocus(inputName);
				inputName.getEditText().requestFocus();
				return false;
			}
		}
		
		if (inputLastName.getEditText() != null) {
			if (TextUtils.isEmpty(inputLastName.getEditText().getText().toString().trim())) {
				inputLastName.setErrorEnabled(true);
				inputLastName.setError(getString(R.string.required));
				requestChildFocus(inputLastName);
				inputLastName.getEditText().requestFocus();
				return false;
			}
		}
		
		if (inputCompany.getEditText() != null) {
			if (TextUtils.isEmpty(inputCompany.getEditText().getText().toString().trim())) {
				inputCompany.setErrorEnabled(true);
				inputCompany.setError(getString(R.string.required));
				requestChildFocus(inputCompany);
				inputCompany.getEditText().requestFocus();
				return false;
			}
		}
		
		if (inputCompanyEmail.getEditText() != null) {
			if (TextUtils.isEmpty(inputCompanyEmail.getEditText().getText().toString().trim())) {
				inputCompanyEmail.setErrorEnabled(true);
				inputCompanyEmail.setError(getString(R.string.required));
				requestChildFocus(inputCompanyEmail);
				inputCompanyEmail.getEditText().requestFocus();
				return false;
			} else if (!Util.isValidRegEX(inputCompanyEmail.getEditText().getText().toString().trim(), FragmentListPrices.TYPE_VALIDATION.EMAIL)) {
				inputCompanyEmail.setErrorEnabled(true);
				inputCompanyEmail.setError(getString(R.string.lbl_error_validation_email));
				requestChildFocus(inputCompanyEmail);
				inputCompanyEmail.getEditText().requestFocus();
				return false;
			}
		}
		
		if (inputConfirmEmail.getEditText() != null) {
			if (TextUtils.isEmpty(inputConfirmEmail.getEditText().getText().toString().trim())) {
				inputConfirmEmail.setErrorEnabled(true);
				inputConfirmEmail.setError(getString(R.string.required));
				requestChildFocus(inputConfirmEmail);
				inputConfirmEmail.getEditText().requestFocus();
				return false;
			} else if (!Util.isValidRegEX(inputConfirmEmail.getEditText().getText().toString().trim(), FragmentListPrices.TYPE_VALIDATION.EMAIL)) {
				inputConfirmEmail.setErrorEnabled(true);
				inputConfirmEmail.setError(getString(R.string.lbl_error_validation_email));
				requestChildFocus(inputConfirmEmail);
				inputConfirmEmail.getEditText().requestFocus();
				return false;
			} else if (!TextUtils.equals(inputConfirmEmail.getEditText().getText().toString().trim(), inputCompanyEmail.getEditText().getText().toString().trim())) {
				inputConfirmEmail.setErrorEnabled(true);
				inputConfirmEmail.setError(getString(R.string.lbl_error_confirmacion_email));
				requestChildFocus(inputConfirmEmail);
				inputConfirmEmail.getEditText().requestFocus();
				return false;
			}
		}
		
		if (inputPhoneCode.getEditText() != null) {
			// The phone code gets no inline error; a failure is reported through a MessageDialog
			// instead, with vibrate(300L) set on it.
			if (TextUtils.isEmpty(inputPhoneCode.getEditText().getText().toString().trim()) || phoneCodeSelected == null) {
				
				MessageDialog mensaje = new MessageDialog();
				mensaje.setTitle(getString(R.string.nav_view_rate));
				mensaje.setMessage(getString(R.string.error_select_phone_code));
				mensaje.setButtonText(getString(R.string.lbl_aceptar_cambio).toUpperCase());
				mensaje.vibrate(300L);
				
				ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), mensaje, getString(R.string.MessageDialog_TAG));
				return false;
			}
		}
		
		if (inputCompanyPhone.getEditText() != null) {
			// Unlike the other fields, this emptiness check does not trim, so a value of only
			// spaces goes on to the pattern check below.
			if (TextUtils.isEmpty(inputCompanyPhone.getEditText().getText())) {
				inputCompanyPhone.setErrorEnabled(true);
				inputCompanyPhone.setError(getString(R.string.required));
				inputCompanyPhone.getEditText().requestFocus();
				requestChildFocus(inputCompanyPhone);
				return false;
			} else if (!Util.isValidRegEX(inputCompanyPhone.getEditText().getText().toString(), FragmentListPrices.TYPE_VALIDATION.TELEFONO)) {
				inputCompanyPhone.setErrorEnabled(true);
				inputCompanyPhone.setError(getString(R.string.label_phone_invalido));
				inputCompanyPhone.getEditText().requestFocus();
				requestChildFocus(inputCompanyPhone);
				return false;
			} else if (phoneCodeSelected.getPhoneCode().equals("52") && inputCompanyPhone.getEditText().getText().toString().trim().length() != 10) {
				// Mexican phone numbers must have 10 digits
				inputCompanyPhone.setErrorEnabled(true);
				// For code 52 the trimmed number must be exactly 10 characters. An 8-digit
				// 55123456 is rejected here even if it matches the pattern, while a 10-digit
				// 5512345678 passes.
				inputCompanyPhone.setError(getString(R.string.label_phone_invalido));
				inputCompanyPhone.getEditText().requestFocus();
				requestChildFocus(inputCompanyPhone);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Asks the direct parent to treat v as its focused child, and a ScrollView parent scrolls to
	 * it. The parent must exist, so the view has to be attached.
	 */
	private void requestChildFocus(View v) {
		if (v != null) {
			v.getParent().requestChildFocus(v, v);
		}
	}
	
	/**
	 * Copies trimmed values only. The phone code keeps the "+" prefix written by
	 * onPhoneCodeSelected, which is the "+52" form RFCFragment.isValid compares with. Fields whose
	 * layout has no EditText leave the model unchanged.
	 */
	public void updateRegisterModel(RegisterUser registerUser) {
		
		if (inputName.getEditText() != null) registerUser.setName(inputName.getEditText().getText().toString().trim());
		if (inputLastName.getEditText() != null) registerUser.setLastName(inputLastName.getEditText().getText().toString().trim());
		if (inputCompany.getEditText() != null) registerUser.setCompany(inputCompany.getEditText().getText().toString().trim());
		if (inputCompanyEmail.getEditText() != null) registerUser.setEmail(inputCompanyEmail.getEditText().getText().toString().trim());
		if (inputPhoneCode.getEditText() != null) registerUser.setPhoneCode(inputPhoneCode.getEditText().getText().toString().trim());
		if (inputCompanyPhone.getEditText() != null) registerUser.setPhoneNumber(inputCompanyPhone.getEditText().getText().toString().trim());
	}
	
	public NextListener getNextListener() {
		return nextListener;
	}
	
	public void setNextListener(NextListener nextListener) {
		this.nextListener = nextListener;
	}

	/**
	 * Done on the phone field moves to the next step through nextListener, and returning false
	 * lets the default action handling continue.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			nextListener.onNext();
		}
		return false;
	}
}
