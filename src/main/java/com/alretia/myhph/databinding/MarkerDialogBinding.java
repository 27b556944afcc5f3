/*
 * Binds the marker dialog layout, whose CardView root also serves as the infoWindow field, plus
 * two TextViews found beneath it. bind needs no lookup for infoWindow, so only the two text views
 * can be reported missing. inflate creates the layout and passes its root straight to bind.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class MarkerDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView infoWindow;

  @NonNull
  public final TextView linkInfowindow;

  @NonNull
  public final TextView nameVessel;

  private MarkerDialogBinding(@NonNull CardView rootView, @NonNull CardView infoWindow,
      @NonNull TextView linkInfowindow, @NonNull TextView nameVessel) {
    this.rootView = rootView;
    this.infoWindow = infoWindow;
    this.linkInfowindow = linkInfowindow;
    this.nameVessel = nameVessel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the card itself as the returned view; a true attachToParent then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.marker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout's root is the info window itself
      CardView infoWindow = (CardView) rootView;

      // The cast above already rejects a root that is not a CardView with ClassCastException,
      // before any lookup runs.
      id = R.id.link_infowindow;
      TextView linkInfowindow = ViewBindings.findChildViewById(rootView, id);
      if (linkInfowindow == null) {
        break missingId;
      }

      id = R.id.name_vessel;
      TextView nameVessel = ViewBindings.findChildViewById(rootView, id);
      if (nameVessel == null) {
        break missingId;
      }

      // The first two arguments are the same CardView, so getRoot() and infoWindow return one
      // object.
      return new MarkerDialogBinding((CardView) rootView, infoWindow, linkInfowindow, nameVessel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
