/*
 * Shows a circular progress dialog that cannot be cancelled by the user, so callers add it and
 * remove it by tag. The optional style flag carried in the arguments only chooses the dialog
 * theme; both styles inflate the same layout.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;

/**
 * Diálogo circular de progreso
 */

public class DialogLoading extends DialogFragment {
	private static final String booleanKey = "isMPStyle";
	private boolean isMPStyle = false;

	public static DialogLoading nuevaInstancia() {
		return new DialogLoading();
	}

	/**
	 * Stores the style flag in the arguments; nuevaInstancia stores none, so onCreate reads false.
	 */
	public static DialogLoading newMPInstance(boolean isMPStyle) {
		DialogLoading fragment = new DialogLoading();
		Bundle arguments = new Bundle();
		arguments.putBoolean(booleanKey, isMPStyle);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			isMPStyle = getArguments().getBoolean(booleanKey);
		}
		// Remove default title bar from this dialog fragment
		if (isMPStyle) {
			setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MPDialogProgress);
		} else {
			setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TNGDialogProgress);
		}
		// Back presses and outside taps cannot close it, so whoever shows it must dismiss it, as
		// HomeFragment does in onPause and in its request callbacks.
		this.setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View viewRaiz = inflater.inflate(R.layout.tng_dialog_loading, container, false);

		ProgressBar progreso = (ProgressBar) viewRaiz.findViewById(R.id.progreso);
		return viewRaiz;
	}
}
