/*
 * Binds the tng_fragment_map layout: a RelativeLayout root with an ImageView, fotoMapa, and a
 * VerticalTextView from tng.auxiliares, position. Both inflate methods end in bind. bind looks up
 * foto_mapa and then position and builds the binding only when both exist; otherwise it throws
 * NullPointerException with the first missing resource name.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

import tng.auxiliares.VerticalTextView;

public final class TngFragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fotoMapa;

  /**
   * Typed as VerticalTextView, so the view with id position must be that class or a subclass; a
   * plain TextView under this id throws ClassCastException in bind.
   */
  @NonNull
  public final VerticalTextView position;

  private TngFragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fotoMapa,
      @NonNull VerticalTextView position) {
    this.rootView = rootView;
    this.fotoMapa = fotoMapa;
    this.position = position;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tng_fragment_map, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a child is missing, the root has already been added to parent when
      // the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.foto_mapa;
      ImageView fotoMapa = ViewBindings.findChildViewById(rootView, id);
      if (fotoMapa == null) {
        break missingId;
      }

      id = R.id.position;
      VerticalTextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      return new TngFragmentMapBinding((RelativeLayout) rootView, fotoMapa, position);
    }
    // getResourceName returns the full package:type/entry form, not just the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
