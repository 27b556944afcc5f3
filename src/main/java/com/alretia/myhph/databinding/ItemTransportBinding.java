/*
 * Declares the abstract binding for one transport card: the CardView, four TextViews for plate,
 * company, SPF and date, an icon, and the bindable mTransport. setTransport is left to the
 * subclass, which stores the value and schedules a rebind that copies its fields into the texts.
 * Every inflate and bind overload ends in the data binding library with R.layout.item_transport.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.HPHTransport;

/**
 * Data-binding class for item_transport, one card of the transports list. The concrete
 * subclass fills plate, company, SPF and date from the bound HPHTransport.
 */
public abstract class ItemTransportBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView dateTransport;

  @NonNull
  public final TextView plate;

  @NonNull
  public final TextView spf;

  @NonNull
  public final ImageView transportIcon;

  /**
   * Holds the last value given to setTransport; it is null until the first call.
   */
  @Bindable
  protected HPHTransport mTransport;

  /**
   * The subclass must pass the six views in this order; cardView is the view it maps to slot 0,
   * the root.
   */
  protected ItemTransportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView companyName, TextView dateTransport, TextView plate, TextView spf,
      ImageView transportIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.companyName = companyName;
    this.dateTransport = dateTransport;
    this.plate = plate;
    this.spf = spf;
    this.transportIcon = transportIcon;
  }

  /**
   * null is accepted; the texts then show null.
   */
  public abstract void setTransport(@Nullable HPHTransport transport);

  @Nullable
  public HPHTransport getTransport() {
    // Returns the stored reference as is.
    return mTransport;
  }

  @NonNull
  public static ItemTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root serves for layout params and, when attachToRoot is true, receives the card.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTransportBinding>inflateInternal(inflater, R.layout.item_transport, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the card is inflated detached.
    return ViewDataBinding.<ItemTransportBinding>inflateInternal(inflater, R.layout.item_transport, null, false, component);
  }

  public static ItemTransportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTransportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_transport card.
    return (ItemTransportBinding)bind(component, view, R.layout.item_transport);
  }
}
