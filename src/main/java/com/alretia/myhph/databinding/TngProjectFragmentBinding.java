/*
 * Wraps the layout R.layout.tng_project_fragment, exposing its RelativeLayout root, a FrameLayout
 * and a ListView as typed fields. inflate builds the tree and passes its root to bind. bind
 * resolves the two children by ID and constructs the object only if both exist. Otherwise it
 * throws a NullPointerException that names the first missing child.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * A view binding class for the layout <b>tng_project_fragment.xml</b>  (file location: <i>/res/layout/tng_project_fragment.xml</i>)<br><br>
 */
public final class TngProjectFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout marcoLista;

  @NonNull
  public final ListView menu;

  private TngProjectFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout marcoLista, @NonNull ListView menu) {
    this.rootView = rootView;
    this.marcoLista = marcoLista;
    this.menu = menu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngProjectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngProjectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the RelativeLayout root rather than
    // the parent, then attaches with addView when requested.
    View root = inflater.inflate(R.layout.tng_project_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngProjectFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Looks up marco_lista before menu and stops at the first null, so a layout lacking both
    // reports marco_lista, and one lacking only the ListView reports menu.
    missingId: {
      id = R.id.marco_lista;
      FrameLayout marcoLista = ViewBindings.findChildViewById(rootView, id);
      if (marcoLista == null) {
        break missingId;
      }

      id = R.id.menu;
      ListView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      return new TngProjectFragmentBinding((RelativeLayout) rootView, marcoLista, menu);
    }
    // Reached only through a break, with id holding the failed lookup, which getResourceName
    // converts to its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
