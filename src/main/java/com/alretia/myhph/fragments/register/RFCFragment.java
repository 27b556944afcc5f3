/*
 * Collects an RFC value and its confirmation in two text fields, keeps both upper-cased, and trims
 * them when focus leaves. isValid reads the phone code from the RegisterUser held by the
 * registration fragment found by tag, and it runs isRFCValid only when that code is "+52". getRFC
 * returns the trimmed value. Pressing Done in the confirmation field hands control to the
 * NextListener, so setNextListener must be called before the user can reach that field.
 */
package com.alretia.myhph.fragments.register;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.fragments.RegisterUserFragment;
import com.alretia.myhph.fragments.interfaces.NextListener;
import com.alretia.myhph.model.RegisterUser;

public class RFCFragment extends Fragment implements TextView.OnEditorActionListener {
	
	/**
	 * Compared with the stored phone code, which keeps the leading plus sign that
	 * UserDataFragment.onPhoneCodeSelected writes.
	 */
	private static final String MEX_CODE = "+52";
	
	private NextListener nextListener;
	
	private TextInputLayout inputRFC;
	private TextInputLayout confirmRFC;
	
	/**
	 * The arguments bundle is empty, so no state is passed in.
	 */
	public static RFCFragment newInstance() {
		
		Bundle args = new Bundle();
		
		RFCFragment fragment = new RFCFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vista = inflater.inflate(R.layout.fragment_register_rfc, container, false);
		
		inputRFC = vista.findViewById(R.id.textinput_rfc);
		confirmRFC = vista.findViewById(R.id.textinput_confirm_rfc);
		
		EditText textField = inputRFC.getEditText();
		if (textField != null) {
			textField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						inputRFC.getEditText().setText(inputRFC.getEditText().getText().toString().trim());
					}
				}
			});
			
			// AllCaps turns typed letters into upper case, so letter case cannot trip the
			// case-sensitive comparison in isRFCValid.
			textField.setFilters(new InputFilter[] {
				new InputFilter.AllCaps()
			});
		}
		
		textField = confirmRFC.getEditText();
		if (textField != null) {
			final EditText textField1 = textField;
			textField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Trims only when focus is lost, like the first field.
					if (!hasFocus) {
						textField1.setText(confirmRFC.getEditText().getText().toString().trim());
					}
				}
			});
			
			textField.setFilters(new InputFilter[] {
				new InputFilter.AllCaps()
			});
			
			// Only the confirmation field handles the Done action, since it is the last field of
			// this step.
			textField.setOnEditorActionListener(this);
		}
		
		return vista;
	}

	public boolean isValid() {
		
		// A null phone code fails both comparisons, so the negated one makes the result true. For
		// example, "+1" returns true without any check, while "+52" returns whatever isRFCValid
		// gives.
		RegisterUser registerUser = ((RegisterUserFragment) getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.Fragment_Register_Tag))).getRegisterUser();
		// The RFC is only required for the Mexican phone code
		if ((MEX_CODE.equals(registerUser.getPhoneCode()) && isRFCValid()) || (!MEX_CODE.equalsIgnoreCase(registerUser.getPhoneCode()))) return true;
		
		return false;
	}
	
	/**
	 * Clears earlier errors, then checks in order: the first field is not empty, the first field
	 * matches the RFC pattern, and the confirmation equals the first field. It returns at the
	 * first failure, so at most one field shows an error.
	 */
	public boolean isRFCValid() {
		inputRFC.setErrorEnabled(false);
		confirmRFC.setErrorEnabled(false);
		
		inputRFC.setError(null);
		confirmRFC.setError(null);
		
		if (inputRFC.getEditText() != null) {
			
			// Writes the trimmed text back, so the later regex and equality checks see the same
			// value the user sees.
			inputRFC.getEditText().setText(inputRFC.getEditText().getText().toString().trim());
			
			if (TextUtils.isEmpty(inputRFC.getEditText().getText().toString().trim())) {
				inputRFC.setErrorEnabled(true);
				inputRFC.setError(getString(R.string.required));
				return false;
			} else if (!Util.isValidRegEX(inputRFC.getEditText().getText().toString(), FragmentListPrices.TYPE_VALIDATION.RFC)) {
				inputRFC.setErrorEnabled(true);
				inputRFC.setError(getString(R.string.label_rfc_invalido));
				return false;
			}
		}
		if (confirmRFC.getEditText() != null) {
			
			confirmRFC.getEditText().setText(confirmRFC.getEditText().getText().toString().trim());
			
			// Both texts are already trimmed here, so "ABC " and "ABC" count as equal.
			if (!TextUtils.equals(inputRFC.getEditText().getText(), confirmRFC.getEditText().getText())) {
				confirmRFC.setErrorEnabled(true);
				confirmRFC.setError(getString(R.string.label_rfc_mismatch));
				return false;
			}
		}
		
		return true;
	}
	
	public String getRFC() {
		// Returns an empty string when the layout has no EditText.
		return inputRFC.getEditText() == null ? "" : inputRFC.getEditText().getText().toString().trim();
	}
	
	public NextListener getNextListener() {
		return nextListener;
	}
	
	public void setNextListener(NextListener nextListener) {
		this.nextListener = nextListener;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			nextListener.onNext();
		} 
		// Returning false leaves the action to the default handling after onNext has run.
		return false;
	}
}
