/*
 * Exposes the title TextView, services RecyclerView and OK button of the dialog_container_services
 * layout as final fields over the data-binding base class. An instance comes either from inflating
 * the layout through the inflate overloads or from wrapping an existing view with bind. The
 * overloads without a component argument supply the default one and delegate to the deprecated
 * forms, which pass the layout id on.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

/**
 * Data-binding class for dialog_container_services: title, list of services and OK button.
 */
public abstract class DialogContainerServicesBinding extends ViewDataBinding {
  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView servicesRecycler;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the order ok, servicesRecycler, tvTitle, which the concrete subclass must
   * match when passing its mapped views.
   */
  protected DialogContainerServicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button ok, RecyclerView servicesRecycler, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ok = ok;
    this.servicesRecycler = servicesRecycler;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogContainerServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContainerServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<DialogContainerServicesBinding>inflateInternal(inflater, R.layout.dialog_container_services, root, attachToRoot, component);
  }

  @NonNull
  public static DialogContainerServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogContainerServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogContainerServicesBinding>inflateInternal(inflater, R.layout.dialog_container_services, null, false, component);
  }

  public static DialogContainerServicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogContainerServicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should come from dialog_container_services.
    return (DialogContainerServicesBinding)bind(component, view, R.layout.dialog_container_services);
  }
}
