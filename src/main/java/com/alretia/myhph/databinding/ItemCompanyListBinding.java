/*
 * Abstract data-binding class for the company list row: it holds the four views of
 * R.layout.item_company_list and the bindable Company, while the concrete subclass supplies
 * setCompany and the refresh pass. Each inflate or bind factory hands off to the data binding
 * library, which either inflates the layout or attaches to an existing view and returns the
 * subclass instance for this layout. Callers first obtain the binding through a factory, then call
 * setCompany so the row's texts follow the model.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Company;

public abstract class ItemCompanyListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView textviewCompanyDescp;

  @NonNull
  public final TextView textviewCompanyName;

  @NonNull
  public final RelativeLayout viewroot;

  /**
   * Written only by the subclass's setCompany; getCompany returns the last value set, or null
   * before any call.
   */
  @Bindable
  protected Company mCompany;

  /**
   * _localFieldCount is the number of observable fields the library tracks for this binding; the
   * view arguments arrive already cast by the subclass.
   */
  protected ItemCompanyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioButton, TextView textviewCompanyDescp, TextView textviewCompanyName,
      RelativeLayout viewroot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.textviewCompanyDescp = textviewCompanyDescp;
    this.textviewCompanyName = textviewCompanyName;
    this.viewroot = viewroot;
  }

  public abstract void setCompany(@Nullable Company company);

  @Nullable
  public Company getCompany() {
    return mCompany;
  }

  @NonNull
  public static ItemCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds the matching binding subclass; with attachToRoot
    // true, root must be the parent to add the row to.
    return ViewDataBinding.<ItemCompanyListBinding>inflateInternal(inflater, R.layout.item_company_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout parameters are not resolved against any container, so
    // this suits rows that are not added to a parent.
    return ViewDataBinding.<ItemCompanyListBinding>inflateInternal(inflater, R.layout.item_company_list, null, false, component);
  }

  public static ItemCompanyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompanyListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.item_company_list; a view from another
    // layout yields a different binding type.
    return (ItemCompanyListBinding)bind(component, view, R.layout.item_company_list);
  }
}
