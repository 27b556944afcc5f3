/*
 * View binding for the invoice bill detail row: it inflates R.layout.item_invoce_bill_detail or
 * wraps an existing ConstraintLayout root and exposes five children, four TextViews and a plain
 * View line. bind looks the children up in a fixed order (button, folio, folio label, line, serie)
 * and stops at the first one absent, so the exception names only that one. The binding holds
 * references only and sets no text itself.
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

public final class ItemInvoceBillDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDetalle;

  @NonNull
  public final TextView folio;

  @NonNull
  public final TextView labelFolio;

  /**
   * Typed as plain View, so any view class under that id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView serie;

  private ItemInvoceBillDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDetalle, @NonNull TextView folio, @NonNull TextView labelFolio,
      @NonNull View line, @NonNull TextView serie) {
    this.rootView = rootView;
    this.btnDetalle = btnDetalle;
    this.folio = folio;
    this.labelFolio = labelFolio;
    this.line = line;
    this.serie = serie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoceBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoceBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachment is done by hand so it follows
    // attachToParent.
    View root = inflater.inflate(R.layout.item_invoce_bill_detail, parent, false);
    // Calls addView on parent, so parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoceBillDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break id identifies exactly the view
    // that was missing; for example, if folio and serie are both absent, the message names folio
    // because it is checked first.
    missingId: {
      id = R.id.btnDetalle;
      TextView btnDetalle = ViewBindings.findChildViewById(rootView, id);
      if (btnDetalle == null) {
        break missingId;
      }

      id = R.id.folio;
      TextView folio = ViewBindings.findChildViewById(rootView, id);
      if (folio == null) {
        break missingId;
      }

      id = R.id.labelFolio;
      TextView labelFolio = ViewBindings.findChildViewById(rootView, id);
      if (labelFolio == null) {
        break missingId;
      }

      id = R.id.line;
      // ViewBindings.findChildViewById searches the root's descendants; a null result here means
      // the layout lacks this id.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.serie;
      TextView serie = ViewBindings.findChildViewById(rootView, id);
      if (serie == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type would
      // surface as ClassCastException.
      return new ItemInvoceBillDetailBinding((ConstraintLayout) rootView, btnDetalle, folio,
          labelFolio, line, serie);
    }
    // Resolving the name needs the id to exist in the app's resources, which holds for the R
    // constants used above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
