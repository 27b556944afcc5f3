/*
 * Holds typed references to the views of the row_item_notification layout and provides static
 * factories that inflate or attach that layout through the data binding library. No bindable
 * variable is declared, so callers fill the views directly through the public fields. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() on, and the
 * component-taking ones call inflateInternal or bind with R.layout.row_item_notification. A
 * concrete subclass supplies the located views through the protected constructor.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;

public abstract class RowItemNotificationBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout descriptionContainer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CardView notificationCard;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final TextView terminal;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout viewBackground;

  @NonNull
  public final LinearLayout viewForeground;

  /**
   * Views arrive already located and in this fixed order; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected RowItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkbox, TextView description, RelativeLayout descriptionContainer,
      AppCompatImageView icon, CardView notificationCard, AppCompatImageView notificationIcon,
      TextView terminal, TextView time, LinearLayout viewBackground, LinearLayout viewForeground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.icon = icon;
    this.notificationCard = notificationCard;
    this.notificationIcon = notificationIcon;
    this.terminal = terminal;
    this.time = time;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
  }

  @NonNull
  public static RowItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which may be null if none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_notification, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<RowItemNotificationBinding>inflateInternal(inflater, R.layout.row_item_notification, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by passing null and false in the component-taking overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_notification, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout parameters on the layout's root are not resolved against any
    // container.
    return ViewDataBinding.<RowItemNotificationBinding>inflateInternal(inflater, R.layout.row_item_notification, null, false, component);
  }

  public static RowItemNotificationBinding bind(@NonNull View view) {
    // Attaches a binding to a view that already holds this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from row_item_notification.
    return (RowItemNotificationBinding)bind(component, view, R.layout.row_item_notification);
  }
}
