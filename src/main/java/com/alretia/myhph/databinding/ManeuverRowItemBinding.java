/*
 * Binds the maneuver row layout, a ConstraintLayout holding an ImageView and two TextViews.
 * getRoot returns the private root field, while the public rootView field points at that same
 * object, so changes made through either reach the same view. bind resolves the icon and then the
 * two texts, stopping at the first missing one.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ManeuverRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView containerIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView title;

  private ManeuverRowItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView containerIcon,
      @NonNull ConstraintLayout rootView, @NonNull TextView textView8, @NonNull TextView title) {
    this.root = root;
    this.containerIcon = containerIcon;
    this.rootView = rootView;
    this.textView8 = textView8;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ManeuverRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManeuverRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.maneuver_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManeuverRowItemBinding bind(@NonNull View rootView) {
    // Inside bind, rootView names the parameter, not the public field; a local named rootView
    // would clash with it, so the local for the field carries a trailing underscore.
    int id;
    missingId: {
      id = R.id.containerIcon;
      ImageView containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      // The layout's root also serves as the "rootView" view
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first and third arguments are the same object, since both the root and the public
      // rootView field come from the parameter. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ManeuverRowItemBinding((ConstraintLayout) rootView, containerIcon, rootView_,
          textView8, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
