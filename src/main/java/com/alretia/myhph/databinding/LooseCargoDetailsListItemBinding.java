/*
 * Holds a ConstraintLayout row with a plain View and a TextView, resolved once by bind after
 * inflate creates the layout; bind throws naming the first absent id.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class LooseCargoDetailsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View decorator;

  @NonNull
  public final TextView textTV;

  private LooseCargoDetailsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View decorator, @NonNull TextView textTV) {
    this.rootView = rootView;
    this.decorator = decorator;
    this.textTV = textTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LooseCargoDetailsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LooseCargoDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent set to true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.loose_cargo_details_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LooseCargoDetailsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.decorator;
      // Typed as plain View, so any view class under this id satisfies the lookup.
      View decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = R.id.textTV;
      TextView textTV = ViewBindings.findChildViewById(rootView, id);
      if (textTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LooseCargoDetailsListItemBinding((ConstraintLayout) rootView, decorator, textTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
