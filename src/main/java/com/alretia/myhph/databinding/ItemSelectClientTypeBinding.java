/*
 * View binding for a client type choice row: it inflates R.layout.item_select_client_type or wraps
 * an existing LinearLayout root. The root doubles as backgroundItem, and the label and radio
 * button are found among its descendants by id. bind stops at the first child that is missing and
 * throws NullPointerException with its resource name, so a returned binding has all four fields
 * set.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ItemSelectClientTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself; the public field gives callers direct access to the row container.
   */
  @NonNull
  public final LinearLayout backgroundItem;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final AppCompatRadioButton radiobuttonCheck;

  private ItemSelectClientTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundItem, @NonNull TextView eventName,
      @NonNull AppCompatRadioButton radiobuttonCheck) {
    this.rootView = rootView;
    this.backgroundItem = backgroundItem;
    this.eventName = eventName;
    this.radiobuttonCheck = radiobuttonCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectClientTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectClientTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout parameters; attachToParent
    // controls the add below.
    View root = inflater.inflate(R.layout.item_select_client_type, parent, false);
    // With attachToParent true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectClientTypeBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a LinearLayout throws ClassCastException
    // before any child is checked.
    LinearLayout backgroundItem = (LinearLayout) rootView;

    int id;
    missingId: {
      // The label is checked before the radio button; if both are absent the message names the
      // label's id.
      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.radiobutton_check;
      AppCompatRadioButton radiobuttonCheck = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonCheck == null) {
        break missingId;
      }

      // The root is passed as both the private root and backgroundItem.
      return new ItemSelectClientTypeBinding((LinearLayout) rootView, backgroundItem, eventName,
          radiobuttonCheck);
    }
    // The id here is the one that was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
