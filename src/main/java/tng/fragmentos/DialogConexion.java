package tng.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.TngDialogConexionBinding;

import java.util.Locale;

/**
 * Diálogo de falta de conexión. El botón lo cierra y avisa a la actividad si implementa
 * ListenerdeOnclick.
 */
public class DialogConexion extends DialogFragment implements View.OnClickListener {
	private ListenerdeOnclick listener;

	public static DialogConexion nuevaInstancia() {
		return new DialogConexion();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ListenerdeOnclick) {
			listener = (ListenerdeOnclick) context;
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
		// Remove default title bar from this dialog fragment
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TNGDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TngDialogConexionBinding binding = TngDialogConexionBinding.inflate(inflater, container, false);

		binding.title.setText(R.string.no_connection);
		binding.text.setText(R.string.no_network_error);

		// Removiendo transformación de texto del botón para que no se ponga en mayúsculas
		if (Locale.getDefault().getLanguage().toUpperCase().equals("ES")) {
			binding.ok.setTransformationMethod(null);
		}

		binding.ok.setOnClickListener(this);

		return binding.getRoot();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.ok();
		}
		dismiss();
	}

	public interface ListenerdeOnclick {
		void ok();
	}
}
