/*
 * Exposes seven views of the fragment_facturas_detalle layout, six TextViews and a RecyclerView,
 * as final fields over the data-binding base class. Instances come from inflating the layout with
 * one of the inflate overloads or from wrapping an existing view with bind. The overloads without
 * a component supply the default one and delegate to the deprecated forms, which pass the layout
 * id to the base class.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

/**
 * Data-binding class for fragment_facturas_detalle: invoice header, concept list and
 * totals.
 */
public abstract class FragmentFacturasDetalleBinding extends ViewDataBinding {
  @NonNull
  public final TextView billDate;

  @NonNull
  public final TextView billStatus;

  @NonNull
  public final TextView folio;

  @NonNull
  public final RecyclerView rvInvoiceDetail;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView total;

  /**
   * Six of the seven parameters are TextViews, so the order billDate, billStatus, folio,
   * rvInvoiceDetail, subtotal, tax, total is the only thing tying each field to its view. A
   * subclass that swaps two of them compiles but fills the wrong field.
   */
  protected FragmentFacturasDetalleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView billDate, TextView billStatus, TextView folio,
      RecyclerView rvInvoiceDetail, TextView subtotal, TextView tax, TextView total) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billDate = billDate;
    this.billStatus = billStatus;
    this.folio = folio;
    this.rvInvoiceDetail = rvInvoiceDetail;
    this.subtotal = subtotal;
    this.tax = tax;
    this.total = total;
  }

  @NonNull
  public static FragmentFacturasDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacturasDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<FragmentFacturasDetalleBinding>inflateInternal(inflater, R.layout.fragment_facturas_detalle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacturasDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacturasDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root detached and without parent layout parameters.
    return ViewDataBinding.<FragmentFacturasDetalleBinding>inflateInternal(inflater, R.layout.fragment_facturas_detalle, null, false, component);
  }

  public static FragmentFacturasDetalleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFacturasDetalleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs a view from fragment_facturas_detalle.
    return (FragmentFacturasDetalleBinding)bind(component, view, R.layout.fragment_facturas_detalle);
  }
}
