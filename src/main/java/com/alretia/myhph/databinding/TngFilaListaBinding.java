/*
 * Binds the tng_fila_lista layout, a RelativeLayout root with an icono ImageView and a titulo
 * TextView. bind looks up those two children and also exposes the root a second time as row, so
 * row and getRoot return the same object. Any missing child ends in a NullPointerException naming
 * the first absent id.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngFilaListaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icono;

  /**
   * This field is not looked up by id: bind assigns the root view to it, so it can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView titulo;

  private TngFilaListaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icono,
      @NonNull RelativeLayout row, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.icono = icono;
    this.row = row;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFilaListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFilaListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater derive layout params; the root is attached below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tng_fila_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFilaListaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      // Casting rootView here means a root of another type fails with ClassCastException before
      // titulo is checked.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new TngFilaListaBinding((RelativeLayout) rootView, icono, row, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
