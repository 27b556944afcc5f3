/*
 * Declares the data-binding type for the timeline detail screen, exposing the scroll container, a
 * headers layout, a RecyclerView and five nested header bindings as final fields. Every static
 * inflate and bind overload ends in ViewDataBinding with R.layout.fragment_timeline_detail, and
 * the binding framework creates the instance for that layout. The overloads without a component
 * argument fill it in from DataBindingUtil's default.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

public abstract class FragmentTimelineDetailBinding extends ViewDataBinding {
  @NonNull
  public final CargoDetailHeaderBinding cargoDetailHeader;

  @NonNull
  public final ContainerDetailHeaderBinding containerDetailHeader;

  @NonNull
  public final RelativeLayout headers;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RailwayDetailHeaderBinding railwayDetailHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TransportDetailHeaderBinding transportDetailHeader;

  @NonNull
  public final VesselDetailHeaderBinding vesselDetailHeader;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass will register.
   */
  protected FragmentTimelineDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CargoDetailHeaderBinding cargoDetailHeader,
      ContainerDetailHeaderBinding containerDetailHeader, RelativeLayout headers,
      NestedScrollView nestedScrollView, RailwayDetailHeaderBinding railwayDetailHeader,
      RecyclerView recyclerView, TransportDetailHeaderBinding transportDetailHeader,
      VesselDetailHeaderBinding vesselDetailHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cargoDetailHeader = cargoDetailHeader;
    this.containerDetailHeader = containerDetailHeader;
    this.headers = headers;
    this.nestedScrollView = nestedScrollView;
    this.railwayDetailHeader = railwayDetailHeader;
    this.recyclerView = recyclerView;
    this.transportDetailHeader = transportDetailHeader;
    this.vesselDetailHeader = vesselDetailHeader;
  }

  @NonNull
  public static FragmentTimelineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimelineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it; with attachToRoot true the new root is
    // added to the given container.
    return ViewDataBinding.<FragmentTimelineDetailBinding>inflateInternal(inflater, R.layout.fragment_timeline_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimelineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimelineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimelineDetailBinding>inflateInternal(inflater, R.layout.fragment_timeline_detail, null, false, component);
  }

  public static FragmentTimelineDetailBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_timeline_detail; the layout id tells the framework
    // which binding to build.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimelineDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that bind returns.
    return (FragmentTimelineDetailBinding)bind(component, view, R.layout.fragment_timeline_detail);
  }
}
