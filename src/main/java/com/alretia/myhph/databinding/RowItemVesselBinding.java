/*
 * Inflates the row_item_vessel layout, or wraps a view already inflated from it, and keeps its
 * LinearLayout root and fifteen child views as final fields. Both inflate overloads end in bind,
 * the only caller of the private constructor. Bind finds every child by id before it builds an
 * instance, so each field of a returned object is non-null. Callers read the public fields to fill
 * in the row; the class itself writes no view state.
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

public final class RowItemVesselBinding implements ViewBinding {
  /**
   * Not found by id: bind casts the view it was given to LinearLayout and stores it here, so this
   * is the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar advanceProgress;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView containerReference;

  @NonNull
  public final TextView eventDate0;

  @NonNull
  public final TextView eventDate1;

  @NonNull
  public final TextView eventHour0;

  @NonNull
  public final TextView eventHour1;

  @NonNull
  public final TextView eventName0;

  @NonNull
  public final TextView eventName1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final CardView vesselCard;

  @NonNull
  public final TextView vesselReference;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null. Arguments
   * are stored exactly as given.
   */
  private RowItemVesselBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar advanceProgress,
      @NonNull ImageView arrow, @NonNull TextView containerReference, @NonNull TextView eventDate0,
      @NonNull TextView eventDate1, @NonNull TextView eventHour0, @NonNull TextView eventHour1,
      @NonNull TextView eventName0, @NonNull TextView eventName1, @NonNull ImageView imageView2,
      @NonNull LinearLayout left, @NonNull LinearLayout relativeLayout,
      @NonNull LinearLayout right, @NonNull CardView vesselCard, @NonNull TextView vesselReference) {
    this.rootView = rootView;
    this.advanceProgress = advanceProgress;
    this.arrow = arrow;
    this.containerReference = containerReference;
    this.eventDate0 = eventDate0;
    this.eventDate1 = eventDate1;
    this.eventHour0 = eventHour0;
    this.eventHour1 = eventHour1;
    this.eventName0 = eventName0;
    this.eventName1 = eventName1;
    this.imageView2 = imageView2;
    this.left = left;
    this.relativeLayout = relativeLayout;
    this.right = right;
    this.vesselCard = vesselCard;
    this.vesselReference = vesselReference;
  }

  /**
   * Returns the same view that bind received and cast, so the ViewBinding contract is met without
   * a lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemVesselBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, and the row stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemVesselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below instead, so bind always gets the inflated root. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.row_item_vessel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemVesselBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labelled block is left by break as soon as a lookup returns null. At that point id still
    // holds the id that failed, and the code after the block reports it. Lookups run in the order
    // written, so if both advanceProgress and arrow are missing, only advanceProgress is reported.
    missingId: {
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

      id = R.id.containerReference;
      TextView containerReference = ViewBindings.findChildViewById(rootView, id);
      if (containerReference == null) {
        break missingId;
      }

      id = R.id.eventDate0;
      TextView eventDate0 = ViewBindings.findChildViewById(rootView, id);
      if (eventDate0 == null) {
        break missingId;
      }

      id = R.id.eventDate1;
      TextView eventDate1 = ViewBindings.findChildViewById(rootView, id);
      if (eventDate1 == null) {
        break missingId;
      }

      id = R.id.eventHour0;
      TextView eventHour0 = ViewBindings.findChildViewById(rootView, id);
      if (eventHour0 == null) {
        break missingId;
      }

      id = R.id.eventHour1;
      TextView eventHour1 = ViewBindings.findChildViewById(rootView, id);
      if (eventHour1 == null) {
        break missingId;
      }

      id = R.id.eventName0;
      TextView eventName0 = ViewBindings.findChildViewById(rootView, id);
      if (eventName0 == null) {
        break missingId;
      }

      id = R.id.eventName1;
      TextView eventName1 = ViewBindings.findChildViewById(rootView, id);
      if (eventName1 == null) {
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

      id = R.id.vesselCard;
      CardView vesselCard = ViewBindings.findChildViewById(rootView, id);
      if (vesselCard == null) {
        break missingId;
      }

      id = R.id.vesselReference;
      TextView vesselReference = ViewBindings.findChildViewById(rootView, id);
      if (vesselReference == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout, even when every child was found.
      return new RowItemVesselBinding((LinearLayout) rootView, advanceProgress, arrow,
          containerReference, eventDate0, eventDate1, eventHour0, eventHour1, eventName0,
          eventName1, imageView2, left, relativeLayout, right, vesselCard, vesselReference);
    }
    // getResourceName gives the package:type/name form of the id, so the message names the missing
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
