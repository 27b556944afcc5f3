/*
 * Binds the transporte_favorito layout, whose root is a LinearLayout, exposing the company and
 * placa text views, the estrella and transporte images and the favorito_seleccionado CheckBox.
 * inflate creates the tree and passes it to bind, which looks up the five children in the order
 * company, estrella, favorito_seleccionado, placa, transporte.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TransporteFavoritoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final ImageView estrella;

  @NonNull
  public final CheckBox favoritoSeleccionado;

  @NonNull
  public final TextView placa;

  @NonNull
  public final ImageView transporte;

  private TransporteFavoritoBinding(@NonNull LinearLayout rootView, @NonNull TextView company,
      @NonNull ImageView estrella, @NonNull CheckBox favoritoSeleccionado,
      @NonNull TextView placa, @NonNull ImageView transporte) {
    this.rootView = rootView;
    this.company = company;
    this.estrella = estrella;
    this.favoritoSeleccionado = favoritoSeleccionado;
    this.placa = placa;
    this.transporte = transporte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransporteFavoritoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransporteFavoritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root, which bind
    // expects; the optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.transporte_favorito, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransporteFavoritoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every lookup, so if company and estrella are found but
      // favorito_seleccionado is not, the break leaves id at favorito_seleccionado and the
      // exception names it.
      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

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

      id = R.id.placa;
      TextView placa = ViewBindings.findChildViewById(rootView, id);
      if (placa == null) {
        break missingId;
      }

      id = R.id.transporte;
      ImageView transporte = ViewBindings.findChildViewById(rootView, id);
      if (transporte == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new TransporteFavoritoBinding((LinearLayout) rootView, company, estrella,
          favoritoSeleccionado, placa, transporte);
    }
    // getResourceName turns the numeric id into its resource name for the message; the exception
    // is a NullPointerException whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
