/*
 * Wraps the tng_activity_forgot_password layout and exposes its views as typed fields. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds each required
 * child by id and hands them all to the private constructor. bind can also be called on its own
 * for a tree inflated elsewhere. The fields are final, so a binding stays tied to the tree it was
 * built from.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout centrado;

  @NonNull
  public final EditText confirmacion;

  @NonNull
  public final AppCompatButton confirmar;

  @NonNull
  public final EditText correo;

  @NonNull
  public final TextView instrucciones;

  /**
   * Stores the nested binding built from the included toolbar view rather than the view itself, so
   * the toolbar's children are reached through this field.
   */
  @NonNull
  public final TngToolbarBinding toolbar;

  @NonNull
  public final LinearLayout wrapperCorreo1;

  private TngActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout centrado, @NonNull EditText confirmacion,
      @NonNull AppCompatButton confirmar, @NonNull EditText correo, @NonNull TextView instrucciones,
      @NonNull TngToolbarBinding toolbar, @NonNull LinearLayout wrapperCorreo1) {
    this.rootView = rootView;
    this.centrado = centrado;
    this.confirmacion = confirmacion;
    this.confirmar = confirmar;
    this.correo = correo;
    this.instrucciones = instrucciones;
    this.toolbar = toolbar;
    this.wrapperCorreo1 = wrapperCorreo1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters, while the actual add
    // happens below only on request; if attachToParent is true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.tng_activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.centrado;
      // findChildViewById returns a generic type, so a view that has this id but a different class
      // fails with ClassCastException at this assignment rather than producing null.
      RelativeLayout centrado = ViewBindings.findChildViewById(rootView, id);
      if (centrado == null) {
        break missingId;
      }

      id = R.id.confirmacion;
      EditText confirmacion = ViewBindings.findChildViewById(rootView, id);
      if (confirmacion == null) {
        break missingId;
      }

      id = R.id.confirmar;
      AppCompatButton confirmar = ViewBindings.findChildViewById(rootView, id);
      if (confirmar == null) {
        break missingId;
      }

      id = R.id.correo;
      EditText correo = ViewBindings.findChildViewById(rootView, id);
      if (correo == null) {
        break missingId;
      }

      id = R.id.instrucciones;
      TextView instrucciones = ViewBindings.findChildViewById(rootView, id);
      if (instrucciones == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TngToolbarBinding binding_toolbar = TngToolbarBinding.bind(toolbar);

      id = R.id.wrapper_correo1;
      LinearLayout wrapperCorreo1 = ViewBindings.findChildViewById(rootView, id);
      if (wrapperCorreo1 == null) {
        break missingId;
      }

      return new TngActivityForgotPasswordBinding((RelativeLayout) rootView, centrado, confirmacion,
          confirmar, correo, instrucciones, binding_toolbar, wrapperCorreo1);
    }
    // Lookups run in the order written, so if both correo and toolbar are absent the message names
    // only correo, the first one reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
