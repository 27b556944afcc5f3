/*
 * Binds one notification list row: a LinearLayout root holding an ImageView, a RadioButton and
 * four TextViews. inflate builds the row from listitem_notification and passes the root to bind,
 * which fetches the six children in turn. A row missing any of them yields a NullPointerException
 * naming that id instead of a partly filled binding. The fields are final, so one instance stays
 * tied to the views it was built from.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ListitemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final RadioButton radiobuttonCheck;

  @NonNull
  public final TextView textviewAlertText;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewHour;

  @NonNull
  public final TextView txtUpdate;

  private ListitemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewIcon, @NonNull RadioButton radiobuttonCheck,
      @NonNull TextView textviewAlertText, @NonNull TextView textviewDate,
      @NonNull TextView textviewHour, @NonNull TextView txtUpdate) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.radiobuttonCheck = radiobuttonCheck;
    this.textviewAlertText = textviewAlertText;
    this.textviewDate = textviewDate;
    this.textviewHour = textviewHour;
    this.txtUpdate = txtUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row detached with no parent; the three-argument form lets a parent supply
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root. When attachToParent is true, the row
    // is added afterwards, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor, so control reaches the exception only
    // when a lookup returned null. At that point id still holds that lookup's id; for example, it
    // is R.id.textview_date if the first three views exist but the date view does not.
    missingId: {
      id = R.id.imageview_icon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.radiobutton_check;
      RadioButton radiobuttonCheck = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonCheck == null) {
        break missingId;
      }

      id = R.id.textview_alert_text;
      TextView textviewAlertText = ViewBindings.findChildViewById(rootView, id);
      if (textviewAlertText == null) {
        break missingId;
      }

      id = R.id.textview_date;
      TextView textviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textview_hour;
      TextView textviewHour = ViewBindings.findChildViewById(rootView, id);
      if (textviewHour == null) {
        break missingId;
      }

      id = R.id.txt_update;
      TextView txtUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdate == null) {
        break missingId;
      }

      return new ListitemNotificationBinding((LinearLayout) rootView, imageviewIcon,
          radiobuttonCheck, textviewAlertText, textviewDate, textviewHour, txtUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
