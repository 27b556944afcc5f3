/*
 * Shows a two-button confirmation dialog whose title and text come from the argument bundle that
 * nuevaInstancia builds. onCreate reads those arguments into fields once, and onCreateView binds
 * them to the layout. onAttach takes the host context as listener only if it implements
 * ListenerDeOnClick, and onDetach clears it, so OK can notify only while the dialog is attached.
 */
package tng.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.TngDialogGenericoBinding;

import java.util.Locale;

/**
 * Diálogo de confirmación con título y texto. Aceptar avisa a la actividad (ListenerDeOnClick) y
 * cierra; cancelar solo cierra.
 */
public class DialogGenerico extends DialogFragment implements View.OnClickListener {
	/**
	 * nuevaInstancia and onCreate share these keys, so renaming only one side leaves both texts
	 * null.
	 */
	private static final String TITULO_BUNDLE_KEY = "titulo";
	private static final String TEXT_BUNDLE_KEY = "text";
	private String cadenaTitulo;
	private String cadenaText;
	private ListenerDeOnClick listener;

	public static DialogGenerico nuevaInstancia(String titulo, String text) {
		DialogGenerico fragmento = new DialogGenerico();
		Bundle argumentos = new Bundle();
		argumentos.putString(TITULO_BUNDLE_KEY, titulo);
		argumentos.putString(TEXT_BUNDLE_KEY, text);
		fragmento.setArguments(argumentos);
		return fragmento;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ListenerDeOnClick) {
			listener = (ListenerDeOnClick) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, as when the bare constructor is used, both strings stay null.
		if (getArguments() != null) {
			cadenaTitulo = getArguments().getString(TITULO_BUNDLE_KEY);
			cadenaText = getArguments().getString(TEXT_BUNDLE_KEY);
		}
		// Remove default title bar from this dialog fragment
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TNGDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TngDialogGenericoBinding binding = TngDialogGenericoBinding.inflate(inflater, container, false);

		binding.title.setText(cadenaTitulo);
		binding.text.setText(cadenaText);

		// Removiendo transformación de texto de los botones para que no se pongan en mayúsculas
		if (Locale.getDefault().getLanguage().toUpperCase().equals("ES")) {
			// Locale language codes are lowercase, so uppercasing lets "es" match; in any other
			// language the buttons keep the theme's text transformation.
			binding.ok.setTransformationMethod(null);
			binding.cancel.setTransformationMethod(null);
		}

		binding.ok.setOnClickListener(this);
		binding.cancel.setOnClickListener(this);

		return binding.getRoot();
	}

	@Override
	public void onClick(View v) {
		// Both buttons end up here. Only OK with an attached listener triggers clic, and every
		// click, OK or cancel, dismisses the dialog.
		if (v.getId() == R.id.ok && listener != null) {
			listener.clic();
		}
		dismiss();
	}

	public interface ListenerDeOnClick {
		void clic();
	}
}
