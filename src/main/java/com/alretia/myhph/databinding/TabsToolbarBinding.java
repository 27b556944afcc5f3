/*
 * Binds the tabs_toolbar layout: a ConstraintLayout root holding a TabLayout, a checkbox, two
 * TextViews and an ImageView. inflate creates the tree and passes it to bind, which finds each
 * child by ID and stops at the first missing one. The constructor only stores the results, and
 * getRoot returns the ConstraintLayout that every field was found under.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.alretia.myhph.R;

public final class TabsToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox notificationCheck;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView terminalName;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView updateSchedule;

  private TabsToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox notificationCheck, @NonNull TabLayout tabs,
      @NonNull TextView terminalName, @NonNull TextView title, @NonNull ImageView updateSchedule) {
    this.rootView = rootView;
    this.notificationCheck = notificationCheck;
    this.tabs = tabs;
    this.terminalName = terminalName;
    this.title = title;
    this.updateSchedule = updateSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabs_toolbar, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Order is notificationCheck, tabs, terminalName, title, updateSchedule; with only
    // updateSchedule absent, the four earlier lookups succeed and the message names
    // updateSchedule.
    missingId: {
      id = R.id.notificationCheck;
      // findChildViewById is generic, so this assignment casts to AppCompatCheckBox; a view of
      // another class under this ID throws ClassCastException, not the missing-ID message.
      AppCompatCheckBox notificationCheck = ViewBindings.findChildViewById(rootView, id);
      if (notificationCheck == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.terminalName;
      TextView terminalName = ViewBindings.findChildViewById(rootView, id);
      if (terminalName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateSchedule;
      ImageView updateSchedule = ViewBindings.findChildViewById(rootView, id);
      if (updateSchedule == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TabsToolbarBinding((ConstraintLayout) rootView, notificationCheck, tabs,
          terminalName, title, updateSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
