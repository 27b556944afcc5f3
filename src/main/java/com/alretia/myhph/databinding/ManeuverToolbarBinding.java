/*
 * Binds the maneuver toolbar layout: a RelativeLayout root with two TextViews and an ImageView,
 * looked up once and kept in final fields. inflate creates the view and hands it to bind, which
 * checks the three children in order and throws naming the first absent one.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ManeuverToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView maneuverTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView updateManeuvers;

  private ManeuverToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView maneuverTitle, @NonNull TextView subtitleText,
      @NonNull ImageView updateManeuvers) {
    this.rootView = rootView;
    this.maneuverTitle = maneuverTitle;
    this.subtitleText = subtitleText;
    this.updateManeuvers = updateManeuvers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManeuverToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManeuverToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the toolbar root. Attaching, when requested, happens next
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.maneuver_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManeuverToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.maneuverTitle;
      TextView maneuverTitle = ViewBindings.findChildViewById(rootView, id);
      if (maneuverTitle == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.updateManeuvers;
      ImageView updateManeuvers = ViewBindings.findChildViewById(rootView, id);
      if (updateManeuvers == null) {
        break missingId;
      }

      return new ManeuverToolbarBinding((RelativeLayout) rootView, maneuverTitle, subtitleText,
          updateManeuvers);
    }
    // getResourceName turns the id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
