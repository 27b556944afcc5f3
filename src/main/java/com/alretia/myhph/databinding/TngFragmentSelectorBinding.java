/*
 * Holds the three child views of layout tng_fragment_selector under its RelativeLayout root: an
 * inner RelativeLayout and two TextViews. inflate creates the tree, and bind finds the three ids
 * in field order. bind builds the holder only when all three are present and otherwise throws a
 * NullPointerException with the first missing id's name.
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

public final class TngFragmentSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * background is a RelativeLayout found by id inside the root, separate from rootView itself.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView hutchinson;

  @NonNull
  public final TextView texto;

  private TngFragmentSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView hutchinson, @NonNull TextView texto) {
    this.rootView = rootView;
    this.background = background;
    this.hutchinson = hutchinson;
    this.texto = texto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens on the next line
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tng_fragment_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.hutchinson;
      TextView hutchinson = ViewBindings.findChildViewById(rootView, id);
      if (hutchinson == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      // Each argument has passed its null check above. The cast of rootView fails with
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new TngFragmentSelectorBinding((RelativeLayout) rootView, background, hutchinson,
          texto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
