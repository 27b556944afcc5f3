/*
 * Binds the notification menu layout, a LinearLayout root holding two RelativeLayout controls, a
 * ListView, a RadioButton and a TextView, and exposes them as final fields. Callers get an
 * instance through inflate or bind; inflate creates the views from the layout and hands the root
 * to bind. bind looks up each child by id in a fixed order and either constructs the binding or
 * stops at the first id it cannot find.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class LayoutNotificationMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnChangelist;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final ListView listviewNotificaciones;

  @NonNull
  public final RadioButton radiobuttonCheckall;

  @NonNull
  public final TextView txtSortMode;

  private LayoutNotificationMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnChangelist, @NonNull RelativeLayout btnDelete,
      @NonNull ListView listviewNotificaciones, @NonNull RadioButton radiobuttonCheckall,
      @NonNull TextView txtSortMode) {
    this.rootView = rootView;
    this.btnChangelist = btnChangelist;
    this.btnDelete = btnDelete;
    this.listviewNotificaciones = listviewNotificaciones;
    this.radiobuttonCheckall = radiobuttonCheckall;
    this.txtSortMode = txtSortMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping false here makes the inflater return the layout root itself rather than the parent,
    // which is the view bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.layout_notification_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, so if several ids are absent only the first one appears in
    // the exception message: btn_changelist is reported before btn_delete, and so on.
    missingId: {
      id = R.id.btn_changelist;
      RelativeLayout btnChangelist = ViewBindings.findChildViewById(rootView, id);
      if (btnChangelist == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.listview_notificaciones;
      ListView listviewNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (listviewNotificaciones == null) {
        break missingId;
      }

      id = R.id.radiobutton_checkall;
      RadioButton radiobuttonCheckall = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonCheckall == null) {
        break missingId;
      }

      id = R.id.txt_sort_mode;
      TextView txtSortMode = ViewBindings.findChildViewById(rootView, id);
      if (txtSortMode == null) {
        break missingId;
      }

      return new LayoutNotificationMenuBinding((LinearLayout) rootView, btnChangelist, btnDelete,
          listviewNotificaciones, radiobuttonCheckall, txtSortMode);
    }
    // Converts the numeric id into its full resource name, so the error names a layout entry
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
