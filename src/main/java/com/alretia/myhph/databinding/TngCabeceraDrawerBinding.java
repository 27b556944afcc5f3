/*
 * Wraps the tng_cabecera_drawer layout, a RelativeLayout root holding fotoPerfil, iniciales and
 * username. inflate builds the tree and passes the root to bind. bind looks up the three children
 * in that order and builds the binding only when all are found. Otherwise it throws with the first
 * missing id.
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

public final class TngCabeceraDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View fotoPerfil;

  @NonNull
  public final TextView iniciales;

  @NonNull
  public final TextView username;

  private TngCabeceraDrawerBinding(@NonNull RelativeLayout rootView, @NonNull View fotoPerfil,
      @NonNull TextView iniciales, @NonNull TextView username) {
    this.rootView = rootView;
    this.fotoPerfil = fotoPerfil;
    this.iniciales = iniciales;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngCabeceraDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngCabeceraDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below is the only attach path; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.tng_cabecera_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngCabeceraDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // This id is written in camel case in the layout, unlike the underscored ids elsewhere, so
      // the field name matches it unchanged.
      id = R.id.fotoPerfil;
      View fotoPerfil = ViewBindings.findChildViewById(rootView, id);
      if (fotoPerfil == null) {
        break missingId;
      }

      id = R.id.iniciales;
      TextView iniciales = ViewBindings.findChildViewById(rootView, id);
      if (iniciales == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout; this
      // is checked only after all three lookups succeed.
      return new TngCabeceraDrawerBinding((RelativeLayout) rootView, fotoPerfil, iniciales,
          username);
    }
    // getResourceName gives the full name of the missing id, for example
    // com.alretia.myhph:id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
