/*
 * Wraps the tng_activity_main layout, whose root is a DrawerLayout holding a frame, a main view,
 * an included toolbar and a NavigationView. inflate builds the tree and calls bind, which casts
 * the root and then resolves the four children by id in order. The toolbar is wrapped in its own
 * binding instead of being stored as a raw view. Any missing child stops bind with an exception
 * naming that id.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.alretia.myhph.R;

public final class TngActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: bind casts the root once for each of the two constructor arguments.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RelativeLayout mainView;

  /**
   * Reaching the toolbar's inner views goes through the fields of this nested binding.
   */
  @NonNull
  public final TngToolbarBinding toolbar;

  @NonNull
  public final NavigationView vistaNavegacion;

  private TngActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout frame, @NonNull RelativeLayout mainView, @NonNull TngToolbarBinding toolbar,
      @NonNull NavigationView vistaNavegacion) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.frame = frame;
    this.mainView = mainView;
    this.toolbar = toolbar;
    this.vistaNavegacion = vistaNavegacion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that the addView below is the only attach path; a
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.tng_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before any missing id could be reported.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only a non-null toolbar view reaches this wrap; an absent include has already been
      // reported by its toolbar id.
      TngToolbarBinding binding_toolbar = TngToolbarBinding.bind(toolbar);

      id = R.id.vista_navegacion;
      NavigationView vistaNavegacion = ViewBindings.findChildViewById(rootView, id);
      if (vistaNavegacion == null) {
        break missingId;
      }

      return new TngActivityMainBinding((DrawerLayout) rootView, drawer, frame, mainView,
          binding_toolbar, vistaNavegacion);
    }
    // If, for example, frame is present but main_view is absent, id still holds R.id.main_view
    // here and the message names main_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
