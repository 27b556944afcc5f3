/*
 * Wraps the tng_activity_selector layout, a RelativeLayout root holding a RecyclerView, a title
 * and a toolbar. inflate builds the tree and calls bind, which takes the root by cast and finds
 * the other three views by id. Unlike the toolbars of the other layouts, this toolbar is found
 * directly as an androidx Toolbar, not wrapped in a nested binding. A missing child stops bind
 * with an exception naming it.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngActivitySelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed under its layout name.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private TngActivitySelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull RecyclerView rvServices, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.background = background;
    this.rvServices = rvServices;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngActivitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngActivitySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; with false the caller decides where
    // the returned root goes.
    View root = inflater.inflate(R.layout.tng_activity_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngActivitySelectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById searches only descendants, so the root is taken by cast; a
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.rv_services;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view with this id must itself be an androidx Toolbar; any other class throws
      // ClassCastException at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TngActivitySelectorBinding((RelativeLayout) rootView, background, rvServices,
          title, toolbar);
    }
    // Reached only through a break, so id is always the last one assigned before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
