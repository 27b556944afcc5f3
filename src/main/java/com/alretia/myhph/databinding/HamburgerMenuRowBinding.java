/*
 * Holds typed references to the title and terminal-name text views of the hamburger_menu_row
 * layout. A binding is produced either by inflate, which creates the layout and passes it to bind,
 * or by bind on an existing tree. bind fails with an exception naming the first missing id if
 * either view is absent.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * A view binding for the hamburger_menu_row layout file.
 */
public final class HamburgerMenuRowBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView terminalName;

  /**
   * Only bind calls this, after both lookups succeeded, so both public fields are non-null.
   */
  private HamburgerMenuRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView menuTitle, @NonNull TextView terminalName) {
    this.rootView = rootView;
    this.menuTitle = menuTitle;
    this.terminalName = terminalName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. When attachToParent is true it
   * must be non-null, since addView is then called on it.
   */
  @NonNull
  public static HamburgerMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hamburger_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerMenuRowBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the last id tried is still in scope after a break.
    int id;
    missingId: {
      // menuTitle is checked before terminalName, which decides which id is reported when both are
      // missing.
      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.terminalName;
      TextView terminalName = ViewBindings.findChildViewById(rootView, id);
      if (terminalName == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout or this cast throws.
      return new HamburgerMenuRowBinding((ConstraintLayout) rootView, menuTitle, terminalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
