/*
 * Gives typed access to the two images, the check box and the two text views of the buque_favorito
 * layout, whose top element is a FrameLayout. Instances come only from bind, called directly or
 * through inflate. bind requires every one of those children and throws a NullPointerException
 * named after the first absent id.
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

public final class BuqueFavoritoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buque;

  @NonNull
  public final ImageView estrella;

  @NonNull
  public final CheckBox favoritoSeleccionado;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final TextView referencia;

  private BuqueFavoritoBinding(@NonNull FrameLayout rootView, @NonNull ImageView buque,
      @NonNull ImageView estrella, @NonNull CheckBox favoritoSeleccionado,
      @NonNull TextView nombre, @NonNull TextView referencia) {
    this.rootView = rootView;
    this.buque = buque;
    this.estrella = estrella;
    this.favoritoSeleccionado = favoritoSeleccionado;
    this.nombre = nombre;
    this.referencia = referencia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuqueFavoritoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuqueFavoritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the root is added to it only when
    // attachToParent is true, and a null parent in that case throws.
    View root = inflater.inflate(R.layout.buque_favorito, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuqueFavoritoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buque;
      ImageView buque = ViewBindings.findChildViewById(rootView, id);
      if (buque == null) {
        break missingId;
      }

      id = R.id.estrella;
      ImageView estrella = ViewBindings.findChildViewById(rootView, id);
      if (estrella == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: if both favorito_seleccionado and nombre
      // are absent, the message names favorito_seleccionado.
      id = R.id.favorito_seleccionado;
      CheckBox favoritoSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (favoritoSeleccionado == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.referencia;
      TextView referencia = ViewBindings.findChildViewById(rootView, id);
      if (referencia == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top view is not a FrameLayout.
      return new BuqueFavoritoBinding((FrameLayout) rootView, buque, estrella,
          favoritoSeleccionado, nombre, referencia);
    }
    // Resolves the numeric id to its resource name, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
