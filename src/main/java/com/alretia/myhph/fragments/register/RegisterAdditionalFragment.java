package com.alretia.myhph.fragments.register;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;

/**
 * Registration step with optional free comments; RegisterUserFragment copies them into
 * RegisterUser when Next is pressed. The page is always valid.
 */
public class RegisterAdditionalFragment extends Fragment {

	private static final int MAX_COMMENTS_LENGTH = 200;

	private TextInputLayout inputComments;

	public static RegisterAdditionalFragment newInstance() {

		Bundle args = new Bundle();

		RegisterAdditionalFragment fragment = new RegisterAdditionalFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vista = inflater.inflate(R.layout.fragment_register_additional, container, false);

		inputComments = vista.findViewById(R.id.textinput_comments);

		EditText textField = inputComments.getEditText();
		if (textField != null) {
			// Same limit as the comments of the list-prices form.
			textField.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(MAX_COMMENTS_LENGTH)
			});
		}

		return vista;
	}

	/**
	 * Empty before the view exists or when nothing was typed.
	 */
	public String getAdditionalComments() {
		if (inputComments == null || inputComments.getEditText() == null) {
			return "";
		}
		return inputComments.getEditText().getText().toString().trim();
	}
}
