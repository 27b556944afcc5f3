/*
 * Exposes five views of the fragment_facturas layout as final fields over the data-binding base
 * class: a customer TextView, two Spinners, a hint TextView and a button. Instances come from
 * inflating the layout with the inflate overloads or from wrapping an existing view with bind. The
 * overloads without a component supply the default one and delegate to the deprecated forms, which
 * pass the layout id to the base class.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;

/**
 * Data-binding class for fragment_facturas: customer name, RFC and goods-type spinners, hint
 * and the period button.
 */
public abstract class FragmentFacturasBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCalendar;

  @NonNull
  public final TextView hintBilling;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final TextView tvCustomer;

  /**
   * The subclass must match the parameter order btnCalendar, hintBilling, spinner, spinner2,
   * tvCustomer. The two Spinners and the two TextViews could be swapped without a compile error.
   */
  protected FragmentFacturasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCalendar, TextView hintBilling, Spinner spinner, Spinner spinner2,
      TextView tvCustomer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCalendar = btnCalendar;
    this.hintBilling = hintBilling;
    this.spinner = spinner;
    this.spinner2 = spinner2;
    this.tvCustomer = tvCustomer;
  }

  @NonNull
  public static FragmentFacturasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacturasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is only given root's layout parameters.
    return ViewDataBinding.<FragmentFacturasBinding>inflateInternal(inflater, R.layout.fragment_facturas, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacturasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacturasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFacturasBinding>inflateInternal(inflater, R.layout.fragment_facturas, null, false, component);
  }

  public static FragmentFacturasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFacturasBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs a view from fragment_facturas.
    return (FragmentFacturasBinding)bind(component, view, R.layout.fragment_facturas);
  }
}
