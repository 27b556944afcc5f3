/*
 * Abstract data-binding base for the row_loose_cargo_item layout. It holds ten view references and
 * no bindable variable. The inflate and bind factories pass this layout id to ViewDataBinding and
 * cast the result to this type. They use the default binding component unless one is given.
 * Nothing here sets view content, so callers fill the views through the public fields.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;

public abstract class RowLooseCargoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView goodsLocationTV;

  @NonNull
  public final TextView grossWeightDesTV;

  @NonNull
  public final TextView grossWeightValTV;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final TextView netWeightDesTV;

  @NonNull
  public final TextView netWeightValTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTV;

  @NonNull
  public final TextView transportDesTV;

  @NonNull
  public final TextView transportNameTV;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0. The views are stored in the order the subclass hands them over.
   */
  protected RowLooseCargoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goodsLocationTV, TextView grossWeightDesTV, TextView grossWeightValTV,
      Guideline guideline11, TextView netWeightDesTV, TextView netWeightValTV,
      ProgressBar progressBar, TextView progressTV, TextView transportDesTV,
      TextView transportNameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsLocationTV = goodsLocationTV;
    this.grossWeightDesTV = grossWeightDesTV;
    this.grossWeightValTV = grossWeightValTV;
    this.guideline11 = guideline11;
    this.netWeightDesTV = netWeightDesTV;
    this.netWeightValTV = netWeightValTV;
    this.progressBar = progressBar;
    this.progressTV = progressTV;
    this.transportDesTV = transportDesTV;
    this.transportNameTV = transportNameTV;
  }

  @NonNull
  public static RowLooseCargoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false gives a detached row. A non-null root with false only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLooseCargoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowLooseCargoItemBinding>inflateInternal(inflater, R.layout.row_loose_cargo_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowLooseCargoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null root and attachToRoot false, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLooseCargoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowLooseCargoItemBinding>inflateInternal(inflater, R.layout.row_loose_cargo_item, null, false, component);
  }

  public static RowLooseCargoItemBinding bind(@NonNull View view) {
    // For a view already inflated from row_loose_cargo_item; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowLooseCargoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The component may be null; it is handed to ViewDataBinding.bind unchanged.
    return (RowLooseCargoItemBinding)bind(component, view, R.layout.row_loose_cargo_item);
  }
}
