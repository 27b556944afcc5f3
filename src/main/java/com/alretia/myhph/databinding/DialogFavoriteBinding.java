/*
 * Exposes the five views of the dialog_favorite layout, three TextViews and two buttons, as final
 * fields over the data-binding base class. Instances come from inflating the layout with the
 * inflate overloads or from wrapping an existing view with bind. The overloads without a component
 * supply the default one and delegate to the deprecated forms, which pass the layout id to the
 * base class.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;

/**
 * Data-binding class for dialog_favorite: title, reference and message of the favourite
 * prompt with its two answers.
 */
public abstract class DialogFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView reference;

  @NonNull
  public final TextView title;

  /**
   * The views are taken in the order btnNo, btnYes, message, reference, title. A subclass must
   * pass them in exactly that order, since two buttons or two TextViews could be swapped without a
   * compile error.
   */
  protected DialogFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNo, Button btnYes, TextView message, TextView reference, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.message = message;
    this.reference = reference;
    this.title = title;
  }

  @NonNull
  public static DialogFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFavoriteBinding>inflateInternal(inflater, R.layout.dialog_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root without parent layout
    // parameters.
    return ViewDataBinding.<DialogFavoriteBinding>inflateInternal(inflater, R.layout.dialog_favorite, null, false, component);
  }

  public static DialogFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs a view from dialog_favorite.
    return (DialogFavoriteBinding)bind(component, view, R.layout.dialog_favorite);
  }
}
