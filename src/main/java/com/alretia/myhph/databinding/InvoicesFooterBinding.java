/*
 * Holds typed references to the label, value and divider views of the invoices_footer layout,
 * whose root is a RelativeLayout. inflate creates the layout and passes its root to bind, which
 * also works on an existing tree. bind checks the required views in a fixed order and constructs
 * the binding only if all eight exist; otherwise it throws with the resource name of the first one
 * missing. Apart from that check the class only carries the found views in final fields.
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

/**
 * A view binding for the invoices_footer layout file.
 */
public final class InvoicesFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and non-null, since the constructor runs only after bind found
   * every view.
   */
  @NonNull
  public final TextView labelSubtotal;

  @NonNull
  public final TextView labelTax;

  @NonNull
  public final TextView labelTotal;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup; line4 is handled the
   * same way.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView total;

  /**
   * Private; instances exist only through bind, directly or via inflate.
   */
  private InvoicesFooterBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelSubtotal,
      @NonNull TextView labelTax, @NonNull TextView labelTotal, @NonNull View line2,
      @NonNull View line4, @NonNull TextView subtotal, @NonNull TextView tax,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.labelSubtotal = labelSubtotal;
    this.labelTax = labelTax;
    this.labelTotal = labelTotal;
    this.line2 = line2;
    this.line4 = line4;
    this.subtotal = subtotal;
    this.tax = tax;
    this.total = total;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached footer by delegating with no parent.
   */
  @NonNull
  public static InvoicesFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoicesFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only shapes the layout params of the new root.
    View root = inflater.inflate(R.layout.invoices_footer, parent, false);
    // When true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoicesFooterBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup is still set after a break.
    int id;
    // Any missing view breaks out of this block. Only a full run of all eight lookups reaches the
    // return.
    missingId: {
      // id is set before each lookup. For example, a footer with every label but no line2 breaks
      // with id equal to R.id.line2.
      id = R.id.labelSubtotal;
      TextView labelSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtotal == null) {
        break missingId;
      }

      id = R.id.labelTax;
      TextView labelTax = ViewBindings.findChildViewById(rootView, id);
      if (labelTax == null) {
        break missingId;
      }

      id = R.id.labelTotal;
      TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTotal == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new InvoicesFooterBinding((RelativeLayout) rootView, labelSubtotal, labelTax,
          labelTotal, line2, line4, subtotal, tax, total);
    }
    // Converts the numeric id into its package:type/entry name so the exception shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
