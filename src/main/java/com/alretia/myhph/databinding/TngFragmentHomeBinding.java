/*
 * Binds the tng_fragment_home layout: a RelativeLayout root with a RecyclerView,
 * barraIniciarSesion, and a ListView, menu. Each inflate method creates the root and passes it to
 * bind. bind checks the two children in that order and throws NullPointerException naming the
 * first missing id, so callers receive both views non-null.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the androidx RecyclerView, so the view with id barra_iniciar_sesion must be that
   * class or a subclass.
   */
  @NonNull
  public final RecyclerView barraIniciarSesion;

  @NonNull
  public final ListView menu;

  private TngFragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView barraIniciarSesion, @NonNull ListView menu) {
    this.rootView = rootView;
    this.barraIniciarSesion = barraIniciarSesion;
    this.menu = menu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tng_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.barra_iniciar_sesion;
      RecyclerView barraIniciarSesion = ViewBindings.findChildViewById(rootView, id);
      if (barraIniciarSesion == null) {
        break missingId;
      }

      id = R.id.menu;
      ListView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null; the root cast assumes the layout's top
      // element is a RelativeLayout.
      return new TngFragmentHomeBinding((RelativeLayout) rootView, barraIniciarSesion, menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
