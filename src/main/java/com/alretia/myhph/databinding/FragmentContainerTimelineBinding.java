/*
 * Exposes the single RecyclerView of the fragment_container_timeline layout as a final field over
 * the data-binding base class. Instances are created by inflating the layout with one of the
 * inflate overloads or by wrapping an existing view with bind. The overloads without a component
 * supply the default one and delegate to the deprecated forms, which pass the layout id to the
 * base class.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

/**
 * Data-binding class for fragment_container_timeline, a list of timeline events.
 */
public abstract class FragmentContainerTimelineBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The RecyclerView arrives already resolved; _localFieldCount goes to the base class unchanged.
   */
  protected FragmentContainerTimelineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentContainerTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContainerTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<FragmentContainerTimelineBinding>inflateInternal(inflater, R.layout.fragment_container_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContainerTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContainerTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a detached root that has no parent layout parameters.
    return ViewDataBinding.<FragmentContainerTimelineBinding>inflateInternal(inflater, R.layout.fragment_container_timeline, null, false, component);
  }

  public static FragmentContainerTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContainerTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs a view from fragment_container_timeline.
    return (FragmentContainerTimelineBinding)bind(component, view, R.layout.fragment_container_timeline);
  }
}
