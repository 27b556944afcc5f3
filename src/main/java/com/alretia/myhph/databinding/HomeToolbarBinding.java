/*
 * Holds typed references to the menu icon, terminal button and terminal name views of the
 * home_toolbar layout, whose root is a RelativeLayout. inflate builds the layout and passes it to
 * bind, and bind can also wrap an existing tree. bind searches for the three views in a fixed
 * order and constructs the binding only if all are found; otherwise it throws naming the first
 * missing id.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * A view binding for the home_toolbar layout file.
 */
public final class HomeToolbarBinding implements ViewBinding {
  /**
   * Unlike most bindings here the root is a RelativeLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hamburgerMenu;

  /**
   * A ConstraintLayout nested inside the root; the lookup requires the view with this id to be of
   * that class.
   */
  @NonNull
  public final ConstraintLayout terminalButton;

  @NonNull
  public final TextView terminalName;

  /**
   * Private, so every instance has passed bind's checks and all three public fields are non-null.
   */
  private HomeToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hamburgerMenu,
      @NonNull ConstraintLayout terminalButton, @NonNull TextView terminalName) {
    this.rootView = rootView;
    this.hamburgerMenu = hamburgerMenu;
    this.terminalButton = terminalButton;
    this.terminalName = terminalName;
  }

  /**
   * Narrows the return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.home_toolbar, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    // Outside the labeled block so the failing id remains readable after the break.
    int id;
    missingId: {
      // Lookups run in the order hamburgerMenu, terminalButton, terminalName. A tree missing only
      // terminalName passes the first two and breaks with id equal to R.id.terminalName.
      id = R.id.hamburgerMenu;
      ImageView hamburgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerMenu == null) {
        break missingId;
      }

      id = R.id.terminalButton;
      ConstraintLayout terminalButton = ViewBindings.findChildViewById(rootView, id);
      if (terminalButton == null) {
        break missingId;
      }

      id = R.id.terminalName;
      TextView terminalName = ViewBindings.findChildViewById(rootView, id);
      if (terminalName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new HomeToolbarBinding((RelativeLayout) rootView, hamburgerMenu, terminalButton,
          terminalName);
    }
    // Resolves the failing id to its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
