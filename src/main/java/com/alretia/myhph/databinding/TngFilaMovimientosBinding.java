/*
 * Binds the tng_fila_movimientos layout, which has a LinearLayout root rather than a
 * RelativeLayout, with a circulo ImageView and two TextViews, fechaMovimiento and movimiento. The
 * inflate methods create the root and feed it to bind. bind checks circulo, fecha_movimiento and
 * movimiento in that order and builds the binding only when all three exist.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngFilaMovimientosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circulo;

  @NonNull
  public final TextView fechaMovimiento;

  @NonNull
  public final TextView movimiento;

  private TngFilaMovimientosBinding(@NonNull LinearLayout rootView, @NonNull ImageView circulo,
      @NonNull TextView fechaMovimiento, @NonNull TextView movimiento) {
    this.rootView = rootView;
    this.circulo = circulo;
    this.fechaMovimiento = fechaMovimiento;
    this.movimiento = movimiento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static TngFilaMovimientosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFilaMovimientosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tng_fila_movimientos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static TngFilaMovimientosBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.circulo;
      ImageView circulo = ViewBindings.findChildViewById(rootView, id);
      if (circulo == null) {
        break missingId;
      }

      // The layout id fecha_movimiento maps to the Java field fechaMovimiento; a missing view is
      // reported under the layout name.
      id = R.id.fecha_movimiento;
      TextView fechaMovimiento = ViewBindings.findChildViewById(rootView, id);
      if (fechaMovimiento == null) {
        break missingId;
      }

      id = R.id.movimiento;
      TextView movimiento = ViewBindings.findChildViewById(rootView, id);
      if (movimiento == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a layout whose root is a RelativeLayout would fail
      // here with ClassCastException.
      return new TngFilaMovimientosBinding((LinearLayout) rootView, circulo, fechaMovimiento,
          movimiento);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
