/*
 * View binding for the popup spinner item whose whole layout is a single TextView, so no child
 * lookup is needed. inflate routes to bind, which checks the root for null and wraps it.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alretia.myhph.R;

public final class ItemPopupSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPopupSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to the parent happens by hand below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_popup_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupSpinnerBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message "rootView" for a null
    // argument despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails at this cast with ClassCastException.
    return new ItemPopupSpinnerBinding((TextView) rootView);
  }
}
