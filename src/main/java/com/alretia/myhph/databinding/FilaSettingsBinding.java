/*
 * Binds the fila_settings row layout, whose RelativeLayout root also serves as the row itself, to
 * a switch and a title view. inflate produces the tree and hands it to bind. bind resolves boton
 * and titulo by id and throws with the resource name of the first one missing.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;
import com.alretia.myhph.utils.SwitchCompatFix;

public final class FilaSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwitchCompatFix boton;

    @NonNull
    public final RelativeLayout fila;

    @NonNull
    public final TextView titulo;

    private FilaSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull SwitchCompatFix boton, @NonNull RelativeLayout fila, @NonNull TextView titulo) {
        this.rootView = rootView;
        this.boton = boton;
        this.fila = fila;
        this.titulo = titulo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilaSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; attaching is done with addView, so the
        // returned root is the row, not parent.
        View root = inflater.inflate(R.layout.fila_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilaSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.boton;
            SwitchCompatFix boton = ViewBindings.findChildViewById(rootView, id);
            if (boton == null) {
                break missingId;
            }

            // fila needs no lookup or null check: it is the root cast to RelativeLayout, so fila
            // and getRoot() are the same object.
            RelativeLayout fila = (RelativeLayout) rootView;

            id = R.id.titulo;
            TextView titulo = ViewBindings.findChildViewById(rootView, id);
            if (titulo == null) {
                break missingId;
            }

            return new FilaSettingsBinding((RelativeLayout) rootView, boton, fila, titulo);
        }
        // If boton resolves but titulo does not, id still equals R.id.titulo here, and its
        // resource name completes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
