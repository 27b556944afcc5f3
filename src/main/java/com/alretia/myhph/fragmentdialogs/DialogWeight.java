/*
 * Shows one message passed at creation in an untitled dialog with a transparent window and an
 * accept button that closes it.
 */
package com.alretia.myhph.fragmentdialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;

public class DialogWeight extends DialogFragment {

    private String mensaje;

    /**
     * The message is kept in the arguments Bundle so it survives fragment recreation.
     */
    public static DialogWeight nuevaInstancia(String message) {
        DialogWeight frag = new DialogWeight();
        Bundle args = new Bundle();
        args.putString("mensaje", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            // Set through the window attributes once the dialog exists, so showing and hiding use
            // this animation.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_enterup_exitbotton;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTransparent);
        mensaje = getArguments().getString("mensaje");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_weight, container, false);
        TextView tv_mensaje = (TextView) rootView.findViewById(R.id.mensaje);
        Button btn_aceptar = (Button) rootView.findViewById(R.id.aceptar);

        if (getDialog().getWindow() != null) {
            // Clears the window background so only the inflated layout is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Without a message, the layout's own text stays in place.
        if (mensaje != null) {
            tv_mensaje.setText(mensaje);
        }

        btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return rootView;
    }
}
