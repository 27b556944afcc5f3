/*
 * Holds a typed reference to the single title text view of the hamburger_title_row layout. inflate
 * creates the layout and passes it to bind, which finds the view by id or throws naming the
 * missing id.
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
 * A view binding for the hamburger_title_row layout file.
 */
public final class HamburgerTitleRowBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuTitle;

  /**
   * Private; bind calls it only with a found view, so menuTitle is never null.
   */
  private HamburgerTitleRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerTitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent only supplies layout params. A true attachToParent then
   * calls addView on parent, which must therefore be non-null.
   */
  @NonNull
  public static HamburgerTitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hamburger_title_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerTitleRowBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; the failure is handled in place.
    int id = R.id.menuTitle;
    TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
    if (menuTitle == null) {
      // The numeric id is turned into its resource name so the exception says which view is
      // missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new HamburgerTitleRowBinding((ConstraintLayout) rootView, menuTitle);
  }
}
