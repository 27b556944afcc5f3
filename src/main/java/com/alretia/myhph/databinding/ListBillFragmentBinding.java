/*
 * Declares the data-binding base type for the bill list fragment layout: sixteen public view
 * fields set once through the protected constructor, plus static inflate and bind factories. Every
 * factory routes into ViewDataBinding, which inflates or maps the list_bill_fragment layout.
 * Because this class is abstract, the returned instance is always a concrete subclass;
 * ListBillFragmentBindingImpl is such a subclass and decides which view fills each field. The
 * overloads without a component argument supply DataBindingUtil's default component, and the ones
 * taking a component are marked deprecated.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alretia.myhph.R;

public abstract class ListBillFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout barraColapsable;

  @NonNull
  public final ToggleButton btnCurrency;

  @NonNull
  public final CardView cardDetail;

  @NonNull
  public final CardView cardHeader;

  @NonNull
  public final CoordinatorLayout coordinatorListBill;

  @NonNull
  public final TextView customer;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final TextView labelCurrency;

  @NonNull
  public final TextView labelCustomer;

  @NonNull
  public final TextView labelEnd;

  @NonNull
  public final TextView labelStart;

  @NonNull
  public final TextView line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView16;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view parameters must arrive in exactly this order from the subclass, or fields receive the
   * wrong views or fail their casts.
   */
  protected ListBillFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout barraColapsable, ToggleButton btnCurrency,
      CardView cardDetail, CardView cardHeader, CoordinatorLayout coordinatorListBill,
      TextView customer, TextView dateEnd, TextView dateStart, TextView labelCurrency,
      TextView labelCustomer, TextView labelEnd, TextView labelStart, TextView line,
      RecyclerView recyclerView, TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.barraColapsable = barraColapsable;
    this.btnCurrency = btnCurrency;
    this.cardDetail = cardDetail;
    this.cardHeader = cardHeader;
    this.coordinatorListBill = coordinatorListBill;
    this.customer = customer;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.labelCurrency = labelCurrency;
    this.labelCustomer = labelCustomer;
    this.labelEnd = labelEnd;
    this.labelStart = labelStart;
    this.line = line;
    this.recyclerView = recyclerView;
    this.textView16 = textView16;
  }

  @NonNull
  public static ListBillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListBillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is forwarded as given, so ViewDataBinding handles attachment rather than this
    // method.
    return ViewDataBinding.<ListBillFragmentBinding>inflateInternal(inflater, R.layout.list_bill_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static ListBillFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListBillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ListBillFragmentBinding>inflateInternal(inflater, R.layout.list_bill_fragment, null, false, component);
  }

  public static ListBillFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListBillFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_bill_fragment; the layout id is passed so
    // ViewDataBinding can create the binding type that matches it.
    return (ListBillFragmentBinding)bind(component, view, R.layout.list_bill_fragment);
  }
}
