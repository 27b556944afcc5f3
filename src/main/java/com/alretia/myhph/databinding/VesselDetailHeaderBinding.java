/*
 * Declares the data-binding contract for the vessel_detail_header layout: six view fields, a
 * bindable mVessel holding a Vessel2, and static factories. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the vessel_detail_header layout id,
 * using DataBindingUtil's default component when the caller passes none.
 * VesselDetailHeaderBindingImpl supplies setVessel, which stores the value and schedules a rebind
 * that fills vesselName and vesselReference.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Vessel2;

public abstract class VesselDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final ImageView vesselIcon;

  @NonNull
  public final TextView vesselName;

  @NonNull
  public final TextView vesselReference;

  @NonNull
  public final View view4;

  /**
   * Holds the value last passed to setVessel; getVessel returns it, and it is null until a vessel
   * is set.
   */
  @Bindable
  protected Vessel2 mVessel;

  protected VesselDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView locationIcon, ImageView starIcon, ImageView vesselIcon, TextView vesselName,
      TextView vesselReference, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationIcon = locationIcon;
    this.starIcon = starIcon;
    this.vesselIcon = vesselIcon;
    this.vesselName = vesselName;
    this.vesselReference = vesselReference;
    this.view4 = view4;
  }

  public abstract void setVessel(@Nullable Vessel2 vessel);

  @Nullable
  public Vessel2 getVessel() {
    return mVessel;
  }

  @NonNull
  public static VesselDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fetch the default component themselves; the deprecated ones
    // take an explicit component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VesselDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VesselDetailHeaderBinding>inflateInternal(inflater, R.layout.vessel_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static VesselDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VesselDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VesselDetailHeaderBinding>inflateInternal(inflater, R.layout.vessel_detail_header, null, false, component);
  }

  public static VesselDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VesselDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this layout id, so view is expected to be
    // the root of a vessel_detail_header layout.
    return (VesselDetailHeaderBinding)bind(component, view, R.layout.vessel_detail_header);
  }
}
