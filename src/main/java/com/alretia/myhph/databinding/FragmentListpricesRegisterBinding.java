/*
 * Binds the fragment_listprices_register layout: previous and next buttons, their container, a
 * ViewPagerCustom held as fragmentContainer, and an indicators container. inflate creates the view
 * tree and passes its root to bind, which resolves the five children in order and throws on the
 * first missing one, so a constructed binding has every field set.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;
import com.alretia.myhph.widgets.ViewPagerCustom;

public final class FragmentListpricesRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrev;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Typed as ViewPagerCustom, so the view under fragment_container must be that class or a
   * subclass. The generic result of findChildViewById is cast on assignment, and a different type
   * throws ClassCastException.
   */
  @NonNull
  public final ViewPagerCustom fragmentContainer;

  @NonNull
  public final LinearLayout viewpagerIndicators;

  private FragmentListpricesRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull Button btnPrev, @NonNull LinearLayout buttonsContainer,
      @NonNull ViewPagerCustom fragmentContainer, @NonNull LinearLayout viewpagerIndicators) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.buttonsContainer = buttonsContainer;
    this.fragmentContainer = fragmentContainer;
    this.viewpagerIndicators = viewpagerIndicators;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListpricesRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListpricesRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root; parent, if given, only sets its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_listprices_register, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListpricesRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view for the message
    // below.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      Button btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      ViewPagerCustom fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.viewpager_indicators;
      LinearLayout viewpagerIndicators = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerIndicators == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentListpricesRegisterBinding((ConstraintLayout) rootView, btnNext, btnPrev,
          buttonsContainer, fragmentContainer, viewpagerIndicators);
    }
    // For example, a missing btn_prev gives a name ending in :id/btn_prev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
