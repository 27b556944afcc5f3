/*
 * Holds the views of the datepicker_v2 layout as final fields: the range calendar, the start and
 * end date fields, and the close and search buttons. The static inflate and bind methods all pass
 * R.layout.datepicker_v2 to ViewDataBinding. The overloads without a component use
 * DataBindingUtil's default one. The concrete subclass locates the views and passes them to the
 * constructor.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Data-binding class for datepicker_v2: the range calendar, the two date fields and the
 * close and search buttons.
 */
public abstract class DatepickerV2Binding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, so callers can keep these references for as
   * long as the binding lives.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final MaterialCalendarView calendarPicker;

  @NonNull
  public final EditText dateEnd;

  @NonNull
  public final EditText dateStart;

  protected DatepickerV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, Button btnSearch, MaterialCalendarView calendarPicker, EditText dateEnd,
      EditText dateStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSearch = btnSearch;
    this.calendarPicker = calendarPicker;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
  }

  @NonNull
  public static DatepickerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatepickerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds the concrete binding for it through the data-binding mapper.
    return ViewDataBinding.<DatepickerV2Binding>inflateInternal(inflater, R.layout.datepicker_v2, root, attachToRoot, component);
  }

  @NonNull
  public static DatepickerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatepickerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is not attached to any parent.
    return ViewDataBinding.<DatepickerV2Binding>inflateInternal(inflater, R.layout.datepicker_v2, null, false, component);
  }

  public static DatepickerV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DatepickerV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a datepicker_v2 layout, or the cast can fail.
    return (DatepickerV2Binding)bind(component, view, R.layout.datepicker_v2);
  }
}
