/*
 * Binds the tng_teamwork_fragment layout to typed fields: contract, listaEmpleados, project and
 * titulo are looked up as children by id, while parent is simply the root RelativeLayout. inflate
 * creates the view tree and hands it to bind, which resolves the children in a fixed order and
 * either returns a fully filled binding or throws, naming the first id it could not find.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngTeamworkFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contract;

  @NonNull
  public final ListView listaEmpleados;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ImageView project;

  @NonNull
  public final RelativeLayout titulo;

  private TngTeamworkFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView contract,
      @NonNull ListView listaEmpleados, @NonNull RelativeLayout parent,
      @NonNull ImageView project, @NonNull RelativeLayout titulo) {
    this.rootView = rootView;
    this.contract = contract;
    this.listaEmpleados = listaEmpleados;
    this.parent = parent;
    this.project = project;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngTeamworkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngTeamworkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true; parent only contributes
    // layout params, and the explicit addView then attaches it, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.tng_teamwork_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngTeamworkFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup records its id before searching, so after a break id still holds the missing
      // view; for example, if contract exists but lista_empleados does not, the message names
      // lista_empleados.
      id = R.id.contract;
      TextView contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

      id = R.id.lista_empleados;
      ListView listaEmpleados = ViewBindings.findChildViewById(rootView, id);
      if (listaEmpleados == null) {
        break missingId;
      }

      // parent needs no lookup because it is the root itself, so binding.parent and getRoot()
      // return the same object.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.project;
      ImageView project = ViewBindings.findChildViewById(rootView, id);
      if (project == null) {
        break missingId;
      }

      id = R.id.titulo;
      RelativeLayout titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new TngTeamworkFragmentBinding((RelativeLayout) rootView, contract, listaEmpleados,
          parent, project, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
