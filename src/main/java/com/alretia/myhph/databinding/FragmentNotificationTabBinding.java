/*
 * Declares the abstract binding for the notification tab layout and routes every factory to the
 * data binding library with R.layout.fragment_notification_tab. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and delegate to the component-taking ones,
 * so both inflate paths and both bind paths end in the same library call. The library builds the
 * concrete object, whose constructor hands the CoordinatorLayout and RecyclerView to this one.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

/**
 * Data-binding class for fragment_notification_tab. The root, background, is the
 * coordinator the undo snackbar is shown in.
 */
public abstract class FragmentNotificationTabBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout background;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentNotificationTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout background, RecyclerView recyclerView) {
    // _localFieldCount is how many observed fields the subclass tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentNotificationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; a non-null root also lets layout
    // params be resolved when not attaching.
    return ViewDataBinding.<FragmentNotificationTabBinding>inflateInternal(inflater, R.layout.fragment_notification_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is never attached.
    return ViewDataBinding.<FragmentNotificationTabBinding>inflateInternal(inflater, R.layout.fragment_notification_tab, null, false, component);
  }

  public static FragmentNotificationTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast holds only when
    // view is the root of this layout.
    return (FragmentNotificationTabBinding)bind(component, view, R.layout.fragment_notification_tab);
  }
}
