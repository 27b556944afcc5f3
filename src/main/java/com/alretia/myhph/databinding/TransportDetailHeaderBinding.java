/*
 * Declares the data-binding contract for the transport_detail_header layout: the view fields it
 * exposes, a bindable mTransport holding an HPHTransport, and static factories. Every inflate and
 * bind overload funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * layout id, passing DataBindingUtil's default component when the caller gives none. The setter is
 * abstract; TransportDetailHeaderBindingImpl implements it by storing the value and scheduling a
 * rebind that copies transport text into the views.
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
import com.alretia.myhph.model.HPHTransport;

public abstract class TransportDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView SPF;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView labelSPF;

  @NonNull
  public final TextView plate;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final ImageView transportIcon;

  @NonNull
  public final View view4;

  /**
   * Written through setTransport and read back by getTransport; it is null until a transport is
   * set.
   */
  @Bindable
  protected HPHTransport mTransport;

  protected TransportDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView SPF, TextView companyName, TextView labelSPF, TextView plate, ImageView starIcon,
      ImageView transportIcon, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SPF = SPF;
    this.companyName = companyName;
    this.labelSPF = labelSPF;
    this.plate = plate;
    this.starIcon = starIcon;
    this.transportIcon = transportIcon;
    this.view4 = view4;
  }

  public abstract void setTransport(@Nullable HPHTransport transport);

  @Nullable
  public HPHTransport getTransport() {
    return mTransport;
  }

  @NonNull
  public static TransportDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component given, the default DataBindingComponent registered through DataBindingUtil
    // is used, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransportDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransportDetailHeaderBinding>inflateInternal(inflater, R.layout.transport_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static TransportDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransportDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransportDetailHeaderBinding>inflateInternal(inflater, R.layout.transport_detail_header, null, false, component);
  }

  public static TransportDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransportDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, which assumes view is the root of a
    // transport_detail_header layout.
    return (TransportDetailHeaderBinding)bind(component, view, R.layout.transport_detail_header);
  }
}
