/*
 * Declares the abstract binding for the schedule tab layout, with ten views: start and end dates
 * with their titles, an arrow, left and right LinearLayouts, a ConstraintLayout, a shadow view and
 * the list. The constructor stores each view once in a final field. Every inflate and bind
 * overload ends in the data binding library with R.layout.fragment_tab_schedule, using
 * DataBindingUtil.getDefaultComponent() where no component is given.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

/**
 * Data-binding class for fragment_tab_schedule: the date range header and the list.
 */
public abstract class FragmentTabScheduleBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrow;

  @NonNull
  public final ConstraintLayout datesView;

  @NonNull
  public final View dropShadow;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endDateTitle;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDateTitle;

  /**
   * Views arrive in alphabetical field order; a subclass passing them in another order would put
   * views in the wrong fields or fail the casts.
   */
  protected FragmentTabScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrow, ConstraintLayout datesView, View dropShadow, TextView endDate,
      TextView endDateTitle, LinearLayout leftLayout, RecyclerView recyclerView,
      LinearLayout rightLayout, TextView startDate, TextView startDateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.datesView = datesView;
    this.dropShadow = dropShadow;
    this.endDate = endDate;
    this.endDateTitle = endDateTitle;
    this.leftLayout = leftLayout;
    this.recyclerView = recyclerView;
    this.rightLayout = rightLayout;
    this.startDate = startDate;
    this.startDateTitle = startDateTitle;
  }

  @NonNull
  public static FragmentTabScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root serves for layout params and, when attachToRoot is true, receives the tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabScheduleBinding>inflateInternal(inflater, R.layout.fragment_tab_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached.
    return ViewDataBinding.<FragmentTabScheduleBinding>inflateInternal(inflater, R.layout.fragment_tab_schedule, null, false, component);
  }

  public static FragmentTabScheduleBinding bind(@NonNull View view) {
    // Uses the default component, as the other overloads without one do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding built for view; the cast holds only for this layout's root.
    return (FragmentTabScheduleBinding)bind(component, view, R.layout.fragment_tab_schedule);
  }
}
