/*
 * View binding for a seal row whose whole layout is one TextView, exposed both as the root and as
 * sealText. inflate routes to bind, which rejects a null root and otherwise wraps the view without
 * any child lookup.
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

public final class ItemSealsRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; the row has no children.
   */
  @NonNull
  public final TextView sealText;

  private ItemSealsRowBinding(@NonNull TextView rootView, @NonNull TextView sealText) {
    this.rootView = rootView;
    this.sealText = sealText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSealsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSealsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment follows attachToParent below, so the parent only provides layout parameters
    // during inflation.
    View root = inflater.inflate(R.layout.item_seals_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSealsRowBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message "rootView" for a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not a TextView.
    TextView sealText = (TextView) rootView;

    return new ItemSealsRowBinding((TextView) rootView, sealText);
  }
}
