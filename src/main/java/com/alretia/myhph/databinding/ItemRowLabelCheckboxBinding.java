/*
 * View binding for a row pairing a label with a checkbox: it inflates
 * R.layout.item_row_label_checkbox or wraps an existing LinearLayout root. The root also serves as
 * backgroundItem, and the checkbox and event name text are found among its descendants by id. A
 * missing child ends bind with a NullPointerException that names the resource.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ItemRowLabelCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, not a separate child.
   */
  @NonNull
  public final LinearLayout backgroundItem;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView eventName;

  private ItemRowLabelCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundItem, @NonNull AppCompatCheckBox checkbox,
      @NonNull TextView eventName) {
    this.rootView = rootView;
    this.backgroundItem = backgroundItem;
    this.checkbox = checkbox;
    this.eventName = eventName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowLabelCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowLabelCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only shapes layout parameters; attachment follows the flag
    // below.
    View root = inflater.inflate(R.layout.item_row_label_checkbox, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowLabelCheckboxBinding bind(@NonNull View rootView) {
    // The root is cast here before the lookups, so a wrong root type surfaces as
    // ClassCastException ahead of any missing child.
    LinearLayout backgroundItem = (LinearLayout) rootView;

    int id;
    missingId: {
      // The checkbox is checked before the label; if both are absent, the message names the
      // checkbox id.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      // The root appears twice: as the private root and as the public backgroundItem.
      return new ItemRowLabelCheckboxBinding((LinearLayout) rootView, backgroundItem, checkbox,
          eventName);
    }
    // Reached only through a break, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
