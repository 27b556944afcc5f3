/*
 * Abstract data-binding base for the row_loose_cargo_header layout. It holds eleven view fields
 * and one bindable LooseCargoResponse, and offers inflate and bind factories that hand the work to
 * ViewDataBinding. The subclass decides how the response reaches the views; this class only stores
 * the references and exposes the getter. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the result is cast to this type.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.loosecargo.LooseCargoResponse;

public abstract class RowLooseCargoHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView bolOrBookTV;

  @NonNull
  public final TextView clientTV;

  @NonNull
  public final TextView customerNameTV;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final TextView fromDateTV;

  @NonNull
  public final TextView fromTV;

  @NonNull
  public final TextView goodTypeDesTV;

  @NonNull
  public final TextView goodsTypesTV;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final TextView toDateTV;

  @NonNull
  public final TextView toTV;

  /**
   * Holds the last value given to setLooseCargo. It starts as null; the subclass writes it and
   * reads it when it binds.
   */
  @Bindable
  protected LooseCargoResponse mLooseCargo;

  /**
   * _localFieldCount is how many observable fields ViewDataBinding should track for the subclass;
   * the subclass shown passes 0. The views arrive already found and are stored as given.
   */
  protected RowLooseCargoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bolOrBookTV, TextView clientTV, TextView customerNameTV, Button detailsButton,
      TextView fromDateTV, TextView fromTV, TextView goodTypeDesTV, TextView goodsTypesTV,
      Guideline guideline12, TextView toDateTV, TextView toTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bolOrBookTV = bolOrBookTV;
    this.clientTV = clientTV;
    this.customerNameTV = customerNameTV;
    this.detailsButton = detailsButton;
    this.fromDateTV = fromDateTV;
    this.fromTV = fromTV;
    this.goodTypeDesTV = goodTypeDesTV;
    this.goodsTypesTV = goodsTypesTV;
    this.guideline12 = guideline12;
    this.toDateTV = toDateTV;
    this.toTV = toTV;
  }

  /**
   * The subclass stores the value and schedules a rebind. Null is accepted, and it leaves the
   * bound text views empty on the next pass.
   */
  public abstract void setLooseCargo(@Nullable LooseCargoResponse looseCargo);

  @Nullable
  public LooseCargoResponse getLooseCargo() {
    return mLooseCargo;
  }

  @NonNull
  public static RowLooseCargoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, so callers do not need to pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLooseCargoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout, attaches it only when attachToRoot is true, and
    // returns the binding made for the inflated root.
    return ViewDataBinding.<RowLooseCargoHeaderBinding>inflateInternal(inflater, R.layout.row_loose_cargo_header, root, attachToRoot, component);
  }

  @NonNull
  public static RowLooseCargoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null root and attachToRoot false: the row is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLooseCargoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowLooseCargoHeaderBinding>inflateInternal(inflater, R.layout.row_loose_cargo_header, null, false, component);
  }

  public static RowLooseCargoHeaderBinding bind(@NonNull View view) {
    // For a view already inflated from row_loose_cargo_header; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowLooseCargoHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The component may be null; it is passed to ViewDataBinding.bind unchanged, and the result is
    // cast to this type.
    return (RowLooseCargoHeaderBinding)bind(component, view, R.layout.row_loose_cargo_header);
  }
}
