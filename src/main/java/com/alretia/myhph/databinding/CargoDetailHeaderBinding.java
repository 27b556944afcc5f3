/*
 * Declares the data-binding holder for the cargo_detail_header layout. Its final view fields come
 * in through the constructor, and two bindable variables, a cargo and a view, sit in protected
 * fields. The setters are abstract and left to a concrete subclass, while the getters here just
 * return the fields. The inflate and bind overloads all end in ViewDataBinding's inflateInternal
 * or bind with this layout id, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.LCLCargo;

public abstract class CargoDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final TextView container;

  @NonNull
  public final TextView detailButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView referenceSequential;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView traffic;

  @NonNull
  public final TextView vgmWeight;

  /**
   * Backing field for getCargo. setCargo is abstract, so how this value is stored and how changes
   * are announced is left to the subclass.
   */
  @Bindable
  protected LCLCargo mCargo;

  @Bindable
  protected View mView;

  /**
   * _bindingComponent and _localFieldCount go to ViewDataBinding unchanged; the view arguments are
   * stored as they are given.
   */
  protected CargoDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnInfo, TextView container, TextView detailButton, RelativeLayout header,
      ImageView icon, TextView referenceSequential, ImageView starIcon, TextView traffic,
      TextView vgmWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfo = btnInfo;
    this.container = container;
    this.detailButton = detailButton;
    this.header = header;
    this.icon = icon;
    this.referenceSequential = referenceSequential;
    this.starIcon = starIcon;
    this.traffic = traffic;
    this.vgmWeight = vgmWeight;
  }

  public abstract void setCargo(@Nullable LCLCargo cargo);

  @Nullable
  public LCLCargo getCargo() {
    // Returns whatever the field holds, which is null until something assigns it.
    return mCargo;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  @NonNull
  public static CargoDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, so callers of this overload need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CargoDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives root and attachToRoot as given, so attaching is decided there
    // rather than in this class.
    return ViewDataBinding.<CargoDetailHeaderBinding>inflateInternal(inflater, R.layout.cargo_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static CargoDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CargoDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return ViewDataBinding.<CargoDetailHeaderBinding>inflateInternal(inflater, R.layout.cargo_detail_header, null, false, component);
  }

  @NonNull
  public static CargoDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CargoDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding's bind returns this type for cargo_detail_header; any other
    // result throws a ClassCastException.
    return (CargoDetailHeaderBinding)bind(component, view, R.layout.cargo_detail_header);
  }
}
