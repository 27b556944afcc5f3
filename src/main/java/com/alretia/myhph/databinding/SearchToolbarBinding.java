/*
 * Holds typed references to the views of the search_toolbar layout, so callers reach its frames,
 * icons, three AutoCompleteTextView inputs and the nested title toolbar without repeated lookups.
 * Either inflate overload builds the view tree and passes it to bind, which finds each child by ID
 * in a fixed order and then calls the private constructor. The included view is wrapped in its own
 * TitleSubtitleToolbarBinding, so that class's bind checks the children of the included view. Each
 * field is assigned once and points into the one tree that getRoot returns.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class SearchToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final LinearLayout frame1Container;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final LinearLayout frame3Container;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  /**
   * Nested binding for the included layout, so its share, subtitle and title views are reached
   * through this object and not as fields of this class.
   */
  @NonNull
  public final TitleSubtitleToolbarBinding include;

  @NonNull
  public final AutoCompleteTextView mainSearch;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final AutoCompleteTextView secondarySearch;

  @NonNull
  public final AutoCompleteTextView thirdSearch;

  private SearchToolbarBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame1,
      @NonNull LinearLayout frame1Container, @NonNull FrameLayout frame2,
      @NonNull FrameLayout frame3, @NonNull LinearLayout frame3Container,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull TitleSubtitleToolbarBinding include, @NonNull AutoCompleteTextView mainSearch,
      @NonNull LinearLayout searchContainer, @NonNull AutoCompleteTextView secondarySearch,
      @NonNull AutoCompleteTextView thirdSearch) {
    this.rootView = rootView;
    this.frame1 = frame1;
    this.frame1Container = frame1Container;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.frame3Container = frame3Container;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.include = include;
    this.mainSearch = mainSearch;
    this.searchContainer = searchContainer;
    this.secondarySearch = secondarySearch;
    this.thirdSearch = thirdSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so the layout_
   * attributes on the layout's root element are not applied, and the view stays detached.
   */
  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated layout root rather than the parent, while a
    // given parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.search_toolbar, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Lookups run in field order and id is set before each one, so the first absent view decides
    // the message: if frame1 and frame1Container exist but frame2 does not, the exception names
    // frame2 and nothing after it is searched.
    missingId: {
      id = R.id.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame1Container;
      LinearLayout frame1Container = ViewBindings.findChildViewById(rootView, id);
      if (frame1Container == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame3;
      FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
      if (frame3 == null) {
        break missingId;
      }

      id = R.id.frame3Container;
      LinearLayout frame3Container = ViewBindings.findChildViewById(rootView, id);
      if (frame3Container == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // That bind throws its own NullPointerException if the included view lacks one of its
      // children, so the message then names that nested ID rather than one from this block.
      TitleSubtitleToolbarBinding binding_include = TitleSubtitleToolbarBinding.bind(include);

      id = R.id.mainSearch;
      AutoCompleteTextView mainSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainSearch == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.secondarySearch;
      AutoCompleteTextView secondarySearch = ViewBindings.findChildViewById(rootView, id);
      if (secondarySearch == null) {
        break missingId;
      }

      id = R.id.thirdSearch;
      AutoCompleteTextView thirdSearch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSearch == null) {
        break missingId;
      }

      // Every child lookup has passed by this point, but the cast still throws ClassCastException
      // if the root is not a RelativeLayout.
      return new SearchToolbarBinding((RelativeLayout) rootView, frame1, frame1Container, frame2,
          frame3, frame3Container, icon1, icon2, icon3, binding_include, mainSearch,
          searchContainer, secondarySearch, thirdSearch);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
