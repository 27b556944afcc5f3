/*
 * Wraps the tng_barra_iniciar_sesion layout, a RelativeLayout root with two TextViews. inflate
 * builds the tree and calls bind. bind finds arrow, casts the root for fila, then finds
 * texto_inicia, and builds the binding only if both lookups succeed.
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

public final class TngBarraIniciarSesionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView arrow;

  /**
   * Same object as rootView; the root serves both as getRoot's result and as this field.
   */
  @NonNull
  public final RelativeLayout fila;

  @NonNull
  public final TextView textoInicia;

  private TngBarraIniciarSesionBinding(@NonNull RelativeLayout rootView, @NonNull TextView arrow,
      @NonNull RelativeLayout fila, @NonNull TextView textoInicia) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.fila = fila;
    this.textoInicia = textoInicia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngBarraIniciarSesionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngBarraIniciarSesionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tng_barra_iniciar_sesion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngBarraIniciarSesionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Because the cast sits between the two lookups, a root that is not a RelativeLayout fails
      // only after arrow has been found, and before texto_inicia is checked.
      RelativeLayout fila = (RelativeLayout) rootView;

      id = R.id.texto_inicia;
      TextView textoInicia = ViewBindings.findChildViewById(rootView, id);
      if (textoInicia == null) {
        break missingId;
      }

      return new TngBarraIniciarSesionBinding((RelativeLayout) rootView, arrow, fila, textoInicia);
    }
    // Only a null lookup leads here; a failed cast or a wrong view class throws ClassCastException
    // and never produces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
