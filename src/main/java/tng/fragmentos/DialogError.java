/*
 * Shows a titled error message in a dialog with a single accept button, in one of two visual
 * styles. A factory method packs title, text and an optional style flag into the fragment
 * arguments; onCreate reads them back and picks the theme, onCreateView picks the layout and fills
 * it, and onActivityCreated resizes the window for the second style. Pressing the button closes
 * the dialog and, when the host activity implements DialogNotify and the title matches the
 * congratulations string, first calls okSelected on it.
 */
package tng.fragmentos;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;

import java.util.Locale;

import tng.auxiliares.ScreenUtils;

/**
 * Diálogo para descripción de errores
 */
public class DialogError extends DialogFragment implements View.OnClickListener {
	private static final String TAG = "DialogError";
	/**
	 * Argument keys shared by the factory methods and onCreate; changing a key on one side only
	 * means the value is never found.
	 */
	private static final String TITULO_BUNDLE_KEY = "titulo";
	private static final String TEXT_BUNDLE_KEY = "text";
	private static final String ISMP_BUNDLE_KEY = "isMPStyle";
	private String cadenaTitulo;
	private String cadenaText;
	private DialogNotify dialogNotify;
	private boolean isMPStyle = false;

	/**
	 * Builds the default-style dialog; no style flag is stored, so onCreate reads it as false
	 * because Bundle.getBoolean returns false for a missing key.
	 */
	public static DialogError nuevaInstancia(String titulo, String text) {
		DialogError fragmento = new DialogError();
		Bundle argumentos = new Bundle();
		argumentos.putString(TITULO_BUNDLE_KEY, titulo);
		argumentos.putString(TEXT_BUNDLE_KEY, text);
		fragmento.setArguments(argumentos);
		return fragmento;
	}

	public static DialogError nuevaInstanciaMP(String titulo, String text, boolean isMPStyle) {
		DialogError fragmento = new DialogError();
		Bundle argumentos = new Bundle();
		argumentos.putString(TITULO_BUNDLE_KEY, titulo);
		argumentos.putString(TEXT_BUNDLE_KEY, text);
		argumentos.putBoolean(ISMP_BUNDLE_KEY, isMPStyle);
		fragmento.setArguments(argumentos);
		return fragmento;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a host activity implementing DialogNotify gets the accept callback; otherwise
		// dialogNotify stays null and onClick just dismisses.
		if (context instanceof  DialogNotify) {
			dialogNotify = (DialogNotify)context;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreate has set isMPStyle; for that style the window gets a transparent
		// background, the DialogAnimation style and 90% of the screen width (a 1080 px screen
		// gives 972 px), with height wrapping the content.
		if (getDialog().getWindow() != null && isMPStyle) {
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
			getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			getDialog().getWindow().setLayout(((int)(ScreenUtils.getScreenWidthPixels() * 0.9)), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the title and text stay null, the flag stays false and the default
		// theme is chosen.
		if (getArguments() != null) {
			cadenaTitulo = getArguments().getString(TITULO_BUNDLE_KEY);
			cadenaText = getArguments().getString(TEXT_BUNDLE_KEY);
			isMPStyle = getArguments().getBoolean(ISMP_BUNDLE_KEY);
		}
		// Remove default title bar from this dialog fragment
		if (isMPStyle) {
			setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
		} else {
			setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TNGDialog);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The default layout is inflated first and replaced by the second layout when the style
		// flag is set; both layouts must hold views with the ok, title and text ids.
		View viewRaiz = inflater.inflate(R.layout.tng_dialog_error, container, false);
		if (isMPStyle) {
			viewRaiz = inflater.inflate(R.layout.mp_dialog_error, container, false);
		}
		Button aceptar = (Button) viewRaiz.findViewById(R.id.ok);
		TextView titulo = (TextView) viewRaiz.findViewById(androidx.media.R.id.title);
		TextView text = (TextView) viewRaiz.findViewById(androidx.media.R.id.text);

		titulo.setText(cadenaTitulo);
		text.setText(cadenaText);

		// Removiendo transformación de texto de los botones para que no se ponga en mayúsculas
		if (!isMPStyle && Locale.getDefault().getLanguage().toUpperCase().toUpperCase().equals("ES")) {
			aceptar.setTransformationMethod(null);
		}

		aceptar.setOnClickListener(this);

		return viewRaiz;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok:
				// The callback fires only for the congratulations title, compared
				// case-insensitively with the string resource; every other error just closes.
				if (dialogNotify != null && cadenaTitulo.equalsIgnoreCase(getString(R.string.congrats_dialog_title))) {
					dialogNotify.okSelected();
				}
				getDialog().dismiss();
				break;

			default:
				break;
		}
	}

	/**
	 * Implemented by the host activity to learn that the congratulations dialog was accepted.
	 */
	public interface DialogNotify {
		void okSelected();
	}
}
