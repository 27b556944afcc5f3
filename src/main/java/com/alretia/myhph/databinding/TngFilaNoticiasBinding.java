/*
 * Binds the tng_fila_noticias layout: a RelativeLayout root exposed both through getRoot and as
 * fila, plus billDate and titulo TextViews, a contenedor RelativeLayout and a circulo typed only
 * as View. bind resolves billDate, circulo, contenedor and titulo by id in that order and takes
 * fila from the root without a lookup. It throws NullPointerException naming the first id it
 * cannot find.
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

public final class TngFilaNoticiasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billDate;

  /**
   * Declared as plain View, so any widget with the circulo id satisfies bind; callers need a cast
   * for type-specific calls.
   */
  @NonNull
  public final View circulo;

  @NonNull
  public final RelativeLayout contenedor;

  /**
   * Same object as rootView, so changes made through fila also show on getRoot.
   */
  @NonNull
  public final RelativeLayout fila;

  @NonNull
  public final TextView titulo;

  private TngFilaNoticiasBinding(@NonNull RelativeLayout rootView, @NonNull TextView billDate,
      @NonNull View circulo, @NonNull RelativeLayout contenedor, @NonNull RelativeLayout fila,
      @NonNull TextView titulo) {
    this.rootView = rootView;
    this.billDate = billDate;
    this.circulo = circulo;
    this.contenedor = contenedor;
    this.fila = fila;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFilaNoticiasBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFilaNoticiasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tng_fila_noticias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFilaNoticiasBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.billDate;
      TextView billDate = ViewBindings.findChildViewById(rootView, id);
      if (billDate == null) {
        break missingId;
      }

      id = R.id.circulo;
      View circulo = ViewBindings.findChildViewById(rootView, id);
      if (circulo == null) {
        break missingId;
      }

      id = R.id.contenedor;
      // Assigned to RelativeLayout, so a contenedor view of another type throws ClassCastException
      // rather than the missing-view exception.
      RelativeLayout contenedor = ViewBindings.findChildViewById(rootView, id);
      if (contenedor == null) {
        break missingId;
      }

      RelativeLayout fila = (RelativeLayout) rootView;

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new TngFilaNoticiasBinding((RelativeLayout) rootView, billDate, circulo, contenedor,
          fila, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
