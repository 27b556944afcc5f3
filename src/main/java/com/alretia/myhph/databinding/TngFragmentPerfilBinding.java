/*
 * Holds the nine child views of layout tng_fragment_perfil under its RelativeLayout root: an
 * AppCompatButton, two layouts, five TextViews and a plain View. Callers use one of the inflate
 * methods or call bind on a tree they inflated themselves; both paths end in the same lookups,
 * which must all succeed before the constructor runs. A failed lookup throws a
 * NullPointerException carrying the missing id's resource name, and no partly filled holder is
 * returned.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngFragmentPerfilBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cambiarPass;

  /**
   * contenedor is a separate RelativeLayout, looked up by its own id; it is not the root returned
   * by getRoot.
   */
  @NonNull
  public final RelativeLayout contenedor;

  @NonNull
  public final TextView emailIcon;

  @NonNull
  public final TextView empresa;

  /**
   * fotoPerfil is declared as plain View, so setting an image or text on it needs a cast to its
   * real class.
   */
  @NonNull
  public final View fotoPerfil;

  @NonNull
  public final TextView iniciales;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final TextView nombreCompleto;

  @NonNull
  public final TextView version;

  private TngFragmentPerfilBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton cambiarPass, @NonNull RelativeLayout contenedor,
      @NonNull TextView emailIcon, @NonNull TextView empresa, @NonNull View fotoPerfil,
      @NonNull TextView iniciales, @NonNull LinearLayout logout, @NonNull TextView nombreCompleto,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.cambiarPass = cambiarPass;
    this.contenedor = contenedor;
    this.emailIcon = emailIcon;
    this.empresa = empresa;
    this.fotoPerfil = fotoPerfil;
    this.iniciales = iniciales;
    this.logout = logout;
    this.nombreCompleto = nombreCompleto;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent, so the root's layout_ attributes from the XML
   * are not turned into layout params; the caller attaches the view later.
   */
  @NonNull
  public static TngFragmentPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tng_fragment_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentPerfilBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cambiar_pass;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. If
      // the layout ever uses a different widget class under this id, the failure is a
      // ClassCastException here, not the missing-view exception below.
      AppCompatButton cambiarPass = ViewBindings.findChildViewById(rootView, id);
      if (cambiarPass == null) {
        break missingId;
      }

      id = R.id.contenedor;
      RelativeLayout contenedor = ViewBindings.findChildViewById(rootView, id);
      if (contenedor == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      TextView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.empresa;
      TextView empresa = ViewBindings.findChildViewById(rootView, id);
      if (empresa == null) {
        break missingId;
      }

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

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nombre_completo;
      TextView nombreCompleto = ViewBindings.findChildViewById(rootView, id);
      if (nombreCompleto == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned non-null. The root cast assumes the
      // layout's top element is a RelativeLayout.
      return new TngFragmentPerfilBinding((RelativeLayout) rootView, cambiarPass, contenedor,
          emailIcon, empresa, fotoPerfil, iniciales, logout, nombreCompleto, version);
    }
    // Only the first missing id is named, since `id` stops changing at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
