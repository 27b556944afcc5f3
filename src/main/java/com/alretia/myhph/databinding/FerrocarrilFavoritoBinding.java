/*
 * Holds direct references to the five views of the ferrocarril_favorito layout (a FrameLayout root
 * with two images, a checkbox and two text views), so callers read fields instead of searching the
 * view tree. Both inflate overloads build the tree and pass it to bind. bind looks up each child
 * by id in a fixed order and either returns a complete binding or throws, naming the first id it
 * could not find. Once construction succeeds, every field is final and non-null.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class FerrocarrilFavoritoBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed only through getRoot(); bind casts it to FrameLayout,
     * so a root of another type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView estrella;

    @NonNull
    public final CheckBox favoritoSeleccionado;

    @NonNull
    public final ImageView ferrocarril;

    @NonNull
    public final TextView linea;

    @NonNull
    public final TextView nombre;

    private FerrocarrilFavoritoBinding(@NonNull FrameLayout rootView, @NonNull ImageView estrella,
            @NonNull CheckBox favoritoSeleccionado, @NonNull ImageView ferrocarril,
            @NonNull TextView linea, @NonNull TextView nombre) {
        this.rootView = rootView;
        this.estrella = estrella;
        this.favoritoSeleccionado = favoritoSeleccionado;
        this.ferrocarril = ferrocarril;
        this.linea = linea;
        this.nombre = nombre;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FerrocarrilFavoritoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FerrocarrilFavoritoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent. parent is still passed so the root's layout parameters are built for that
        // container. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.ferrocarril_favorito, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FerrocarrilFavoritoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.estrella;
            ImageView estrella = ViewBindings.findChildViewById(rootView, id);
            if (estrella == null) {
                break missingId;
            }

            id = R.id.favorito_seleccionado;
            CheckBox favoritoSeleccionado = ViewBindings.findChildViewById(rootView, id);
            if (favoritoSeleccionado == null) {
                break missingId;
            }

            id = R.id.ferrocarril;
            ImageView ferrocarril = ViewBindings.findChildViewById(rootView, id);
            if (ferrocarril == null) {
                break missingId;
            }

            id = R.id.linea;
            TextView linea = ViewBindings.findChildViewById(rootView, id);
            if (linea == null) {
                break missingId;
            }

            id = R.id.nombre;
            TextView nombre = ViewBindings.findChildViewById(rootView, id);
            if (nombre == null) {
                break missingId;
            }

            return new FerrocarrilFavoritoBinding((FrameLayout) rootView, estrella,
                    favoritoSeleccionado, ferrocarril, linea, nombre);
        }
        // Reached only through a break, with id holding the last id assigned. For example, if
        // estrella and favorito_seleccionado resolve but ferrocarril does not, the message ends
        // with ferrocarril's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
