/*
 * Wraps the tng_activity_tutorial layout, a RelativeLayout root holding five circulo views and a
 * ViewPager. inflate builds the tree and hands the root to bind. bind casts the root for the
 * background field, then checks circulo1 through circulo5 and pager in that order. The binding is
 * built only once all six are found; otherwise bind throws with the first missing id.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;

public final class TngActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout background;

  /**
   * The five circulo fields are plain Views, so only View methods apply to them without a cast,
   * and each is a separate required lookup.
   */
  @NonNull
  public final View circulo1;

  @NonNull
  public final View circulo2;

  @NonNull
  public final View circulo3;

  @NonNull
  public final View circulo4;

  @NonNull
  public final View circulo5;

  @NonNull
  public final ViewPager pager;

  private TngActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull View circulo1, @NonNull View circulo2,
      @NonNull View circulo3, @NonNull View circulo4, @NonNull View circulo5,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.background = background;
    this.circulo1 = circulo1;
    this.circulo2 = circulo2;
    this.circulo3 = circulo3;
    this.circulo4 = circulo4;
    this.circulo5 = circulo5;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does so only on request, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.tng_activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngActivityTutorialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is cast rather than looked up, since findChildViewById checks only descendants; a
      // non-RelativeLayout root throws ClassCastException before any circulo is checked.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.circulo1;
      View circulo1 = ViewBindings.findChildViewById(rootView, id);
      if (circulo1 == null) {
        break missingId;
      }

      id = R.id.circulo2;
      View circulo2 = ViewBindings.findChildViewById(rootView, id);
      if (circulo2 == null) {
        break missingId;
      }

      id = R.id.circulo3;
      View circulo3 = ViewBindings.findChildViewById(rootView, id);
      if (circulo3 == null) {
        break missingId;
      }

      id = R.id.circulo4;
      View circulo4 = ViewBindings.findChildViewById(rootView, id);
      if (circulo4 == null) {
        break missingId;
      }

      id = R.id.circulo5;
      View circulo5 = ViewBindings.findChildViewById(rootView, id);
      if (circulo5 == null) {
        break missingId;
      }

      id = R.id.pager;
      // pager must be a ViewPager; a view of another class with this id throws ClassCastException
      // here instead of being reported as missing.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new TngActivityTutorialBinding((RelativeLayout) rootView, background, circulo1,
          circulo2, circulo3, circulo4, circulo5, pager);
    }
    // If, for example, circulo3 and pager are both absent, the check stops at circulo3 and only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
