/*
 * Wraps the layout R.layout.tng_fragment_tutorial, whose RelativeLayout root contains a
 * description TextView, an ImageView and a title TextView, and exposes them as typed fields.
 * inflate builds the view tree and passes its root to bind, which finds the three children by ID.
 * If one is missing, bind throws a NullPointerException naming the first one it could not find.
 * The background field is not looked up, because it is the root view itself.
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

/**
 * A view binding class for the layout <b>tng_fragment_tutorial.xml</b>  (file location: <i>/res/layout/tng_fragment_tutorial.xml</i>)<br><br>
 */
public final class TngFragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView descripcion;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final TextView titulo;

  private TngFragmentTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView descripcion, @NonNull ImageView imagen,
      @NonNull TextView titulo) {
    this.rootView = rootView;
    this.background = background;
    this.descripcion = descripcion;
    this.imagen = imagen;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root rather than the
    // parent; attaching is then done by addView.
    View root = inflater.inflate(R.layout.tng_fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // The root serves as the background field, so background and getRoot() return the same
      // object; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.descripcion;
      TextView descripcion = ViewBindings.findChildViewById(rootView, id);
      if (descripcion == null) {
        break missingId;
      }

      id = R.id.imagen;
      ImageView imagen = ViewBindings.findChildViewById(rootView, id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new TngFragmentTutorialBinding((RelativeLayout) rootView, rootView_, descripcion,
          imagen, titulo);
    }
    // Only reached through a break, with id naming the lookup that returned null, for example
    // R.id.imagen when descripcion was found but imagen was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
