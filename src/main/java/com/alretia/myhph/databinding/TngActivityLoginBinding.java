/*
 * Wraps the tng_activity_login layout, whose root is a RelativeLayout, and exposes its twelve
 * named descendants plus the root as typed fields. inflate builds the tree and delegates to bind,
 * which resolves every child by id before constructing the binding. No binding is returned unless
 * every lookup succeeds: one missing id aborts the whole bind with an exception naming that id.
 * The root appears twice, as the private rootView used by getRoot and as the public vista field.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anonimo;

  @NonNull
  public final RelativeLayout centrado;

  @NonNull
  public final LinearLayout containerPassword;

  @NonNull
  public final LinearLayout containerUser;

  /**
   * divisor is typed as a plain View, so callers get only View methods on it without a further
   * cast.
   */
  @NonNull
  public final View divisor;

  @NonNull
  public final AppCompatButton iniciarSesion;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView olvide;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView privacidad;

  @NonNull
  public final AppCompatButton registrar;

  @NonNull
  public final EditText usuario;

  @NonNull
  public final RelativeLayout vista;

  private TngActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView anonimo,
      @NonNull RelativeLayout centrado, @NonNull LinearLayout containerPassword,
      @NonNull LinearLayout containerUser, @NonNull View divisor,
      @NonNull AppCompatButton iniciarSesion, @NonNull ImageView logo, @NonNull TextView olvide,
      @NonNull EditText password, @NonNull TextView privacidad, @NonNull AppCompatButton registrar,
      @NonNull EditText usuario, @NonNull RelativeLayout vista) {
    this.rootView = rootView;
    this.anonimo = anonimo;
    this.centrado = centrado;
    this.containerPassword = containerPassword;
    this.containerUser = containerUser;
    this.divisor = divisor;
    this.iniciarSesion = iniciarSesion;
    this.logo = logo;
    this.olvide = olvide;
    this.password = password;
    this.privacidad = privacidad;
    this.registrar = registrar;
    this.usuario = usuario;
    this.vista = vista;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the root gets no layout parameters from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the explicit addView below does that only when asked,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.tng_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The twelve lookups below run in alphabetical order of their id names, which is also the
    // order in which a missing view is reported.
    missingId: {
      id = R.id.anonimo;
      TextView anonimo = ViewBindings.findChildViewById(rootView, id);
      if (anonimo == null) {
        break missingId;
      }

      id = R.id.centrado;
      RelativeLayout centrado = ViewBindings.findChildViewById(rootView, id);
      if (centrado == null) {
        break missingId;
      }

      id = R.id.container_password;
      LinearLayout containerPassword = ViewBindings.findChildViewById(rootView, id);
      if (containerPassword == null) {
        break missingId;
      }

      id = R.id.container_user;
      LinearLayout containerUser = ViewBindings.findChildViewById(rootView, id);
      if (containerUser == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.iniciar_sesion;
      AppCompatButton iniciarSesion = ViewBindings.findChildViewById(rootView, id);
      if (iniciarSesion == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.olvide;
      TextView olvide = ViewBindings.findChildViewById(rootView, id);
      if (olvide == null) {
        break missingId;
      }

      id = R.id.password;
      // Like every lookup here, a view with this id but the wrong class throws ClassCastException
      // at the assignment instead of counting as missing.
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacidad;
      TextView privacidad = ViewBindings.findChildViewById(rootView, id);
      if (privacidad == null) {
        break missingId;
      }

      id = R.id.registrar;
      AppCompatButton registrar = ViewBindings.findChildViewById(rootView, id);
      if (registrar == null) {
        break missingId;
      }

      id = R.id.usuario;
      EditText usuario = ViewBindings.findChildViewById(rootView, id);
      if (usuario == null) {
        break missingId;
      }

      // vista is not looked up because findChildViewById searches only the descendants of
      // rootView; the root is cast instead, which throws ClassCastException if the layout root is
      // not a RelativeLayout.
      RelativeLayout vista = (RelativeLayout) rootView;

      return new TngActivityLoginBinding((RelativeLayout) rootView, anonimo, centrado,
          containerPassword, containerUser, divisor, iniciarSesion, logo, olvide, password,
          privacidad, registrar, usuario, vista);
    }
    // getResourceName turns the integer id into a full name such as com.alretia.myhph:id/usuario,
    // so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
