/*
 * Exposes the four child views of layout tng_fragment_projects_list (a plain View, a ListView, a
 * FrameLayout and a TextView) through a holder that is built only after all four are found.
 * inflate creates the tree, and bind resolves linea, lista, marco_superior and titulo in that
 * order. If one is missing, bind throws a NullPointerException naming the first absent id.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngFragmentProjectsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, so anything beyond View methods requires a cast.
   */
  @NonNull
  public final View linea;

  @NonNull
  public final ListView lista;

  @NonNull
  public final FrameLayout marcoSuperior;

  @NonNull
  public final TextView titulo;

  private TngFragmentProjectsListBinding(@NonNull RelativeLayout rootView, @NonNull View linea,
      @NonNull ListView lista, @NonNull FrameLayout marcoSuperior, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.linea = linea;
    this.lista = lista;
    this.marcoSuperior = marcoSuperior;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and bind sees the inflated root, not the parent.
    View root = inflater.inflate(R.layout.tng_fragment_projects_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentProjectsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linea;
      View linea = ViewBindings.findChildViewById(rootView, id);
      if (linea == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.marco_superior;
      FrameLayout marcoSuperior = ViewBindings.findChildViewById(rootView, id);
      // Example: if marco_superior is absent, linea and lista have already been found but are
      // dropped when the break leaves the block. Nothing is returned, and the message names
      // marco_superior's resource.
      if (marcoSuperior == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, the type getRoot declares.
      return new TngFragmentProjectsListBinding((RelativeLayout) rootView, linea, lista,
          marcoSuperior, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
