/*
 * Exposes the two views of the dialog_companies layout, an OK button and a RecyclerView, as final
 * fields on top of the data-binding base class. Callers get an instance in one of two ways:
 * inflating the layout through the inflate overloads, or wrapping an existing view with bind. The
 * short forms fill in the default binding component and delegate to the deprecated forms, which
 * pass the layout id to the base class.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

/**
 * Data-binding class for dialog_companies: the list of companies and its OK button.
 */
public abstract class DialogCompaniesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView companiesRecycler;

  /**
   * The views come already resolved from the inflated tree and stay fixed for the life of the
   * binding; _localFieldCount is handed to the base class unchanged.
   */
  protected DialogCompaniesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, RecyclerView companiesRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.companiesRecycler = companiesRecycler;
  }

  @NonNull
  public static DialogCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCompaniesBinding>inflateInternal(inflater, R.layout.dialog_companies, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCompaniesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached and without parent
    // layout parameters.
    return ViewDataBinding.<DialogCompaniesBinding>inflateInternal(inflater, R.layout.dialog_companies, null, false, component);
  }

  public static DialogCompaniesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCompaniesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base result is cast to this type, so the view passed in should come from
    // dialog_companies.
    return (DialogCompaniesBinding)bind(component, view, R.layout.dialog_companies);
  }
}
