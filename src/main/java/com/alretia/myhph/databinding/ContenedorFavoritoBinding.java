/*
 * Gives typed access to the views of the contenedor_favorito layout: two images, a check box and a
 * reference text under a LinearLayout root. The inflate methods inflate without attaching and pass
 * the result to bind. bind finds each child by ID and throws a NullPointerException naming the
 * first one that is not found.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ContenedorFavoritoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contenedor;

  @NonNull
  public final ImageView estrella;

  @NonNull
  public final CheckBox favoritoSeleccionado;

  @NonNull
  public final TextView referencia;

  private ContenedorFavoritoBinding(@NonNull LinearLayout rootView, @NonNull ImageView contenedor,
      @NonNull ImageView estrella, @NonNull CheckBox favoritoSeleccionado,
      @NonNull TextView referencia) {
    this.rootView = rootView;
    this.contenedor = contenedor;
    this.estrella = estrella;
    this.favoritoSeleccionado = favoritoSeleccionado;
    this.referencia = referencia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContenedorFavoritoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContenedorFavoritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The view is added by the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.contenedor_favorito, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContenedorFavoritoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run contenedor, estrella, favorito_seleccionado, referencia. id is reassigned before
    // each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.contenedor;
      ImageView contenedor = ViewBindings.findChildViewById(rootView, id);
      if (contenedor == null) {
        break missingId;
      }

      id = R.id.estrella;
      ImageView estrella = ViewBindings.findChildViewById(rootView, id);
      if (estrella == null) {
        break missingId;
      }

      id = R.id.favorito_seleccionado;
      // The lookup result is typed by the local variable, so a view with this ID that is not a
      // CheckBox fails with a ClassCastException.
      CheckBox favoritoSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (favoritoSeleccionado == null) {
        break missingId;
      }

      id = R.id.referencia;
      TextView referencia = ViewBindings.findChildViewById(rootView, id);
      if (referencia == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws.
      return new ContenedorFavoritoBinding((LinearLayout) rootView, contenedor, estrella,
          favoritoSeleccionado, referencia);
    }
    // getResourceName gives the full package:type/name form of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
