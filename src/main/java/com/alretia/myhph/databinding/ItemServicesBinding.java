/*
 * Declares the abstract binding for one services row: four TextViews for name, schedule, start and
 * end, plus the bindable mService that the subclass reads when it fills them. setService is left
 * to the subclass, which stores the value and schedules a rebind, while getService just returns
 * the stored value. Every inflate and bind overload ends in the data binding library with
 * R.layout.item_services.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.ContainerServices;

/**
 * Data-binding class for item_services, one row of the container services dialog. The
 * concrete subclass fills the texts from the bound ContainerServices.
 */
public abstract class ItemServicesBinding extends ViewDataBinding {
  @NonNull
  public final TextView serviceEnd;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceSchedule;

  @NonNull
  public final TextView serviceStart;

  /**
   * Holds the last value given to setService; it is null until the first call.
   */
  @Bindable
  protected ContainerServices mService;

  protected ItemServicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView serviceEnd, TextView serviceName, TextView serviceSchedule, TextView serviceStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceEnd = serviceEnd;
    this.serviceName = serviceName;
    this.serviceSchedule = serviceSchedule;
    this.serviceStart = serviceStart;
  }

  /**
   * Passing null is allowed; the subclass then writes null to all four texts.
   */
  public abstract void setService(@Nullable ContainerServices service);

  @Nullable
  public ContainerServices getService() {
    return mService;
  }

  @NonNull
  public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root serves for layout params and, when attachToRoot is true, receives the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemServicesBinding>inflateInternal(inflater, R.layout.item_services, root, attachToRoot, component);
  }

  @NonNull
  public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached.
    return ViewDataBinding.<ItemServicesBinding>inflateInternal(inflater, R.layout.item_services, null, false, component);
  }

  public static ItemServicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemServicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_services row.
    return (ItemServicesBinding)bind(component, view, R.layout.item_services);
  }
}
