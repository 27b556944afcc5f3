/*
 * View binding for the invoice line item layout: it inflates R.layout.item_concept_invoice, or
 * wraps an existing root, and exposes its quantity and description TextViews. inflate routes
 * through bind, which looks up each required child by id and throws if any is absent, so a binding
 * never holds a null view.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ItemConceptInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblItemCantInvoice;

  @NonNull
  public final TextView lblItemDescripInvoice;

  private ItemConceptInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblItemCantInvoice, @NonNull TextView lblItemDescripInvoice) {
    this.rootView = rootView;
    this.lblItemCantInvoice = lblItemCantInvoice;
    this.lblItemDescripInvoice = lblItemDescripInvoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConceptInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConceptInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent for layout parameters; the view is
    // added by hand only when requested.
    View root = inflater.inflate(R.layout.item_concept_invoice, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConceptInvoiceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: the first lookup that returns null breaks out with id still holding that
    // view's id, which is used for the error message.
    missingId: {
      id = R.id.lbl_item_cant_invoice;
      TextView lblItemCantInvoice = ViewBindings.findChildViewById(rootView, id);
      if (lblItemCantInvoice == null) {
        break missingId;
      }

      id = R.id.lbl_item_descrip_invoice;
      TextView lblItemDescripInvoice = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDescripInvoice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemConceptInvoiceBinding((LinearLayout) rootView, lblItemCantInvoice,
          lblItemDescripInvoice);
    }
    // The exception names the resource, such as the entry name of the missing label, rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
