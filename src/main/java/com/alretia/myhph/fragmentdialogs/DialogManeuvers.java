/*
 * Asks whether to subscribe to maneuver alerts for a given terminal, and offers no way out other
 * than the yes and no buttons. Either answer clears the first-time maneuvers preference and closes
 * the dialog. On yes with a non-blank terminal, it loads that terminal's settings, switches every
 * event of segment 600 to ON and saves the settings as user settings. When that segment was found,
 * it builds a subscription from the segment's English name, its events and the saved terminal's
 * company id, and hands it to the host activity through YesPressed.
 */
package com.alretia.myhph.fragmentdialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.model.SuscripcionAlerta;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.SuscripcionHelper;

import java.util.ArrayList;

import tng.adaptadores.AdaptadorBD;
import tng.modelo.Event;
import tng.modelo.Setting;
import tng.modelo.Terminal;

public class DialogManeuvers extends DialogFragment implements View.OnClickListener {

    /**
     * Host activity callback, taken from the attaching context.
     */
    private YesPressed yesPressed;
    private String mensaje;
    private String terminal;

    //En esta función recibe el parametro con el mensaje que se mostrara en el dialog.
    public static DialogManeuvers nuevaInstancia(String message, String terminal) {
        DialogManeuvers dialog = new DialogManeuvers();
        Bundle args = new Bundle();
        args.putString("mensaje", message);
        args.putString("terminal", terminal);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement YesPressed; any other context makes this cast throw
        // ClassCastException.
        yesPressed = (YesPressed) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_enterup_exitbotton;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTransparent);
        mensaje = getArguments().getString("mensaje");
        terminal = getArguments().getString("terminal");
        // Not cancelable, so back presses and outside taps do not close it and the user must
        // answer.
        setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_maneuvers, container, false);
        TextView tv_mensaje = (TextView) rootView.findViewById(R.id.mensaje);
        Button btn_yes = (Button) rootView.findViewById(R.id.si);
        Button btn_no = (Button) rootView.findViewById(R.id.no);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (mensaje != null) {
            tv_mensaje.setText(mensaje);
        }

        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no:
                new HPHAppPreferencies(getContext()).set_first_time_maneuvers(false);
                getDialog().dismiss();
                break;

            case R.id.si:
                new HPHAppPreferencies(getContext()).set_first_time_maneuvers(false);
                getDialog().dismiss();
                if (terminal != null) {
                    // A terminal made only of spaces is treated as absent, so nothing is saved or
                    // subscribed.
                    if (!TextUtils.isEmpty(terminal.trim().toUpperCase())) {
                        AdaptadorBD adaptadorBD = new AdaptadorBD(getContext());

                        ArrayList<Setting> settings = adaptadorBD.obtenerSettings(terminal, true);

                        // Stays empty when no setting has segment 600, which later skips the
                        // subscription.
                        String categoryNameEN = "";

                        // Activa todos los eventos del segmento 600
                        ArrayList<Event> events = null;
                        // The events are switched inside the settings objects themselves, so the
                        // save below stores them as ON; the loop stops at the first matching
                        // segment.
                        for (Setting item : settings) {
                            if (item.getSegmentID().equalsIgnoreCase("600")) {
                                categoryNameEN = item.getNameEN();
                                events = new ArrayList<>();
                                for (Event event : item.getEvents()) {
                                    event.setMode("ON");
                                    events.add(event);
                                }
                                break;
                            }
                        }

                        // Saved under the trimmed, upper-cased terminal code, while the settings
                        // were read with the code as received.
                        adaptadorBD.insertarUserSettings(terminal.toUpperCase().trim(), settings);

                        // events is null only when categoryNameEN is empty, so this check also
                        // keeps a null event list out of the subscription body.
                        if (!TextUtils.isEmpty(categoryNameEN.trim())) {
                            NeuronTerminal neuronTerminal = new NeuronTerminal(getContext());
                            Terminal dataTerminal = neuronTerminal.getSavedTerminal();
                            SuscripcionAlerta suscripcion = new SuscripcionHelper(getContext())
                                    .construirCuerpoGenerico(categoryNameEN, events, dataTerminal.getCompanyId(), false);
                            // The dialog is already dismissed at this point; the host receives the
                            // finished subscription.
                            yesPressed.suscribeManeuvers(suscripcion);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Implemented by the host activity to receive the subscription built on yes.
     */
    public interface YesPressed {
        void suscribeManeuvers(SuscripcionAlerta suscripcion);
    }
}
