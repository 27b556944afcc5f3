/*
 * Plain view binding, not data binding, for the row_item_railway layout: bind looks up fourteen
 * required child views under the given root and wraps them with the root in an immutable holder.
 * If any lookup fails, bind throws a NullPointerException naming the first missing id and no
 * holder is built. Both inflate overloads inflate the layout and then hand its root to bind, so
 * all construction goes through that one check. There are no variables and no rebinding; callers
 * set the views directly through the public fields.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class RowItemRailwayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar advanceProgress;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView eventsLocation;

  @NonNull
  public final TextView eventsLocationDate;

  @NonNull
  public final TextView eventsLocationHour;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final TextView originDestinationCity;

  @NonNull
  public final CardView railwayCard;

  @NonNull
  public final TextView railwayline;

  @NonNull
  public final TextView referenceName;

  @NonNull
  public final TextView referenceValue;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final LinearLayout right;

  /**
   * Private, so every instance comes from bind after all fourteen views were found.
   */
  private RowItemRailwayBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar advanceProgress, @NonNull ImageView arrow,
      @NonNull TextView eventsLocation, @NonNull TextView eventsLocationDate,
      @NonNull TextView eventsLocationHour, @NonNull ImageView imageView2,
      @NonNull LinearLayout left, @NonNull TextView originDestinationCity,
      @NonNull CardView railwayCard, @NonNull TextView railwayline,
      @NonNull TextView referenceName, @NonNull TextView referenceValue,
      @NonNull LinearLayout relativeLayout, @NonNull LinearLayout right) {
    this.rootView = rootView;
    this.advanceProgress = advanceProgress;
    this.arrow = arrow;
    this.eventsLocation = eventsLocation;
    this.eventsLocationDate = eventsLocationDate;
    this.eventsLocationHour = eventsLocationHour;
    this.imageView2 = imageView2;
    this.left = left;
    this.originDestinationCity = originDestinationCity;
    this.railwayCard = railwayCard;
    this.railwayline = railwayline;
    this.referenceName = referenceName;
    this.referenceValue = referenceValue;
    this.relativeLayout = relativeLayout;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemRailwayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemRailwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.row_item_railway, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemRailwayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // A break leaves this block with id still holding the lookup that failed; reaching the return
    // means every lookup succeeded.
    missingId: {
      // Each step assigns id before searching so the error path below can report it.
      id = R.id.advanceProgress;
      ProgressBar advanceProgress = ViewBindings.findChildViewById(rootView, id);
      if (advanceProgress == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.eventsLocation;
      TextView eventsLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventsLocation == null) {
        break missingId;
      }

      id = R.id.eventsLocationDate;
      TextView eventsLocationDate = ViewBindings.findChildViewById(rootView, id);
      if (eventsLocationDate == null) {
        break missingId;
      }

      id = R.id.eventsLocationHour;
      TextView eventsLocationHour = ViewBindings.findChildViewById(rootView, id);
      if (eventsLocationHour == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.originDestinationCity;
      TextView originDestinationCity = ViewBindings.findChildViewById(rootView, id);
      if (originDestinationCity == null) {
        break missingId;
      }

      id = R.id.railwayCard;
      CardView railwayCard = ViewBindings.findChildViewById(rootView, id);
      if (railwayCard == null) {
        break missingId;
      }

      id = R.id.railwayline;
      TextView railwayline = ViewBindings.findChildViewById(rootView, id);
      if (railwayline == null) {
        break missingId;
      }

      id = R.id.referenceName;
      TextView referenceName = ViewBindings.findChildViewById(rootView, id);
      if (referenceName == null) {
        break missingId;
      }

      id = R.id.referenceValue;
      TextView referenceValue = ViewBindings.findChildViewById(rootView, id);
      if (referenceValue == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups returned non-null views.
      return new RowItemRailwayBinding((LinearLayout) rootView, advanceProgress, arrow,
          eventsLocation, eventsLocationDate, eventsLocationHour, imageView2, left,
          originDestinationCity, railwayCard, railwayline, referenceName, referenceValue,
          relativeLayout, right);
    }
    // getResourceName gives the full package:type/entry name, for example something of the form
    // package:id/arrow when the arrow lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
