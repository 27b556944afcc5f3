/*
 * Declares the view references and the two bindable variables, a Container2 and a View, for the
 * container_detail_header data-binding layout. The setters are left to a concrete subclass, which
 * reacts to them. The static inflate and bind methods all end in ViewDataBinding's inflateInternal
 * or bind with the layout's resource. They use DataBindingUtil's default component unless one is
 * passed in. Callers set the container through setContainer and read it back through getContainer.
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
import com.alretia.myhph.model.Container2;

public abstract class ContainerDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final TextView containerReference;

  @NonNull
  public final TextView containerType;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView servicesExpressButton;

  @NonNull
  public final TextView servicesExpressLabel;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView traffic;

  @NonNull
  public final TextView vgmWeight;

  /**
   * Holds the last value given to setContainer; the subclass writes it and getContainer only
   * returns it.
   */
  @Bindable
  protected Container2 mContainer;

  /**
   * Holds the last value given to setView; getView only returns it.
   */
  @Bindable
  protected View mView;

  protected ContainerDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnInfo, TextView containerReference, TextView containerType,
      RelativeLayout header, ImageView icon, TextView servicesExpressButton,
      TextView servicesExpressLabel, ImageView starIcon, TextView traffic, TextView vgmWeight) {
    // The local field count goes to ViewDataBinding, which sizes its tracking of observable fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfo = btnInfo;
    this.containerReference = containerReference;
    this.containerType = containerType;
    this.header = header;
    this.icon = icon;
    this.servicesExpressButton = servicesExpressButton;
    this.servicesExpressLabel = servicesExpressLabel;
    this.starIcon = starIcon;
    this.traffic = traffic;
    this.vgmWeight = vgmWeight;
  }

  /**
   * The implementation in ContainerDetailHeaderBindingImpl stores the value, sets a dirty bit and
   * requests a rebind.
   */
  public abstract void setContainer(@Nullable Container2 container);

  @Nullable
  public Container2 getContainer() {
    return mContainer;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  @NonNull
  public static ContainerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up whatever default component DataBindingUtil holds at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContainerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through to the inflation, so the usual LayoutInflater rules
    // about attaching apply to root.
    return ViewDataBinding.<ContainerDetailHeaderBinding>inflateInternal(inflater, R.layout.container_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static ContainerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContainerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so no parent layout parameters are applied.
    return ViewDataBinding.<ContainerDetailHeaderBinding>inflateInternal(inflater, R.layout.container_detail_header, null, false, component);
  }

  public static ContainerDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContainerDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to produce for the view; the result is then
    // cast to this type.
    return (ContainerDetailHeaderBinding)bind(component, view, R.layout.container_detail_header);
  }
}
