/*
 * View binding for the invoice bill row: it inflates R.layout.item_invoce_bill or wraps an
 * existing root, then exposes the detail button text, the header text and the root RelativeLayout.
 * bind checks the two children in order, reports the first missing id in a NullPointerException,
 * and otherwise builds the binding with the same root view stored twice.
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

public final class ItemInvoceBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView btnDetalle;

  @NonNull
  public final TextView header;

  /**
   * Public alias of the root, set from the same cast in bind, so either field reaches one view.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ItemInvoceBillBinding(@NonNull RelativeLayout rootView_, @NonNull TextView btnDetalle,
      @NonNull TextView header, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.btnDetalle = btnDetalle;
    this.header = header;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemInvoceBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoceBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached below when requested.
    View root = inflater.inflate(R.layout.item_invoce_bill, parent, false);
    // With attachToParent true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoceBillBinding bind(@NonNull View rootView) {
    int id;
    // btnDetalle is checked before header; if both are absent, the error reports btnDetalle's id.
    missingId: {
      id = R.id.btnDetalle;
      TextView btnDetalle = ViewBindings.findChildViewById(rootView, id);
      if (btnDetalle == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast twice to fill both the private and public root fields; a root that is not
      // a RelativeLayout fails at this cast with ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ItemInvoceBillBinding((RelativeLayout) rootView, btnDetalle, header, rootView_);
    }
    // Reached only by a break, so id holds the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
