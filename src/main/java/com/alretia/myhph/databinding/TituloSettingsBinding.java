/*
 * Binds the titulo_settings layout, whose root RelativeLayout is exposed both by getRoot and as
 * the fila field, together with a single TextView, titulo.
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

public final class TituloSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same view as rootView, since bind sets both from its argument.
   */
  @NonNull
  public final RelativeLayout fila;

  @NonNull
  public final TextView titulo;

  private TituloSettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout fila,
      @NonNull TextView titulo) {
    this.rootView = rootView;
    this.fila = fila;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TituloSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TituloSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.titulo_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TituloSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // fila is taken from the root itself rather than found as a child, so it needs no null check
      // and never leads to the missing-ID path; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout fila = (RelativeLayout) rootView;

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new TituloSettingsBinding((RelativeLayout) rootView, fila, titulo);
    }
    // titulo is the only lookup in the block, so reaching this line always reports titulo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
