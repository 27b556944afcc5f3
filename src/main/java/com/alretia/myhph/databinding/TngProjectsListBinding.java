/*
 * Wraps the layout R.layout.tng_projects_list, a LinearLayout root with one TextView named nombre,
 * exposing both as fields. inflate builds the view tree and passes its root to bind. bind finds
 * the TextView by ID and throws a NullPointerException naming it if it is missing.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * A view binding class for the layout <b>tng_projects_list.xml</b>  (file location: <i>/res/layout/tng_projects_list.xml</i>)<br><br>
 */
public final class TngProjectsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nombre;

  private TngProjectsListBinding(@NonNull LinearLayout rootView, @NonNull TextView nombre) {
    this.rootView = rootView;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngProjectsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngProjectsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the layout root and not the parent; the root is
    // attached by addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.tng_projects_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngProjectsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // A single required child means any failure leaves id equal to R.id.nombre; the root itself is
    // only cast to LinearLayout when the object is built.
    missingId: {
      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      return new TngProjectsListBinding((LinearLayout) rootView, nombre);
    }
    // getResourceName converts R.id.nombre into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
