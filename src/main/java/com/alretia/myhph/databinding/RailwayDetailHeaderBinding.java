/*
 * Holds typed references to the six views of the railway detail header and the Railway2 they show,
 * and offers static factories that produce it. inflate builds the view tree from
 * R.layout.railway_detail_header, and bind wraps a view already inflated from that layout; both go
 * through ViewDataBinding helpers and cast the result to this type. Callers then pass a Railway2
 * to setRailway, and the subclass applies it on its next binding pass.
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
import com.alretia.myhph.model.Railway2;

/**
 * Data-binding class for railway_detail_header. The concrete subclass fills railwayReference
 * and railwayLine from the bound Railway2; the fragment sets originDestinationCity.
 */
public abstract class RailwayDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView originDestinationCity;

  @NonNull
  public final ImageView railwayIcon;

  @NonNull
  public final TextView railwayLine;

  @NonNull
  public final TextView railwayReference;

  @NonNull
  public final ImageView starIcon;

  /**
   * Last value passed to setRailway. getRailway returns it, and the subclass reads it when it
   * rebinds.
   */
  @Bindable
  protected Railway2 mRailway;

  /**
   * The view references arrive already found, in this parameter order; the subclass picks them out
   * of the array it maps from the root view.
   */
  protected RailwayDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView locationIcon, TextView originDestinationCity, ImageView railwayIcon,
      TextView railwayLine, TextView railwayReference, ImageView starIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationIcon = locationIcon;
    this.originDestinationCity = originDestinationCity;
    this.railwayIcon = railwayIcon;
    this.railwayLine = railwayLine;
    this.railwayReference = railwayReference;
    this.starIcon = starIcon;
  }

  /**
   * Abstract: the subclass stores the railway, marks it dirty and schedules the text update.
   */
  public abstract void setRailway(@Nullable Railway2 railway);

  @Nullable
  public Railway2 getRailway() {
    // Null until setRailway is called, or after it is given null.
    return mRailway;
  }

  @NonNull
  public static RailwayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, as do the other overloads that take no component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RailwayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<RailwayDetailHeaderBinding>inflateInternal(inflater, R.layout.railway_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static RailwayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RailwayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root view to a hierarchy
    // itself.
    return ViewDataBinding.<RailwayDetailHeaderBinding>inflateInternal(inflater, R.layout.railway_detail_header, null, false, component);
  }

  public static RailwayDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RailwayDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from railway_detail_header, since the lookup is made by
    // that layout id.
    return (RailwayDetailHeaderBinding)bind(component, view, R.layout.railway_detail_header);
  }
}
