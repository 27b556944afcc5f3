/*
 * Holds typed references to the views of the row_item_container layout and one bindable
 * Container2, and offers static factories that inflate or attach that layout through the data
 * binding library. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to their component-taking twins, and those call
 * inflateInternal or bind with R.layout.row_item_container. A concrete subclass supplies the views
 * through the protected constructor and implements setContainer, so getContainer returns only what
 * that setter last stored.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Container2;

public abstract class RowItemContainerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView arrivalCheck;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView containerCard;

  @NonNull
  public final TextView containerReference;

  @NonNull
  public final ImageView departCheck;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final LinearLayout right;

  /**
   * Last value handed to setContainer, or null before the first call; the subclass reads it when
   * it rebinds the row.
   */
  @Bindable
  protected Container2 mContainer;

  /**
   * Views arrive already located and in this fixed order; _localFieldCount is passed unchanged to
   * ViewDataBinding and sets how many observable fields it tracks.
   */
  protected RowItemContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrivalCheck, ImageView arrow, CardView containerCard, TextView containerReference,
      ImageView departCheck, ImageView imageView2, LinearLayout left, LinearLayout right) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalCheck = arrivalCheck;
    this.arrow = arrow;
    this.containerCard = containerCard;
    this.containerReference = containerReference;
    this.departCheck = departCheck;
    this.imageView2 = imageView2;
    this.left = left;
    this.right = right;
  }

  /**
   * Implementations store the value in mContainer and schedule a rebind, so the view updates after
   * this returns rather than during the call.
   */
  public abstract void setContainer(@Nullable Container2 Container);

  @Nullable
  public Container2 getContainer() {
    return mContainer;
  }

  @NonNull
  public static RowItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which may be null if none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_container, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<RowItemContainerBinding>inflateInternal(inflater, R.layout.row_item_container, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_container, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters on the layout's root are not resolved against
    // any container.
    return ViewDataBinding.<RowItemContainerBinding>inflateInternal(inflater, R.layout.row_item_container, null, false, component);
  }

  public static RowItemContainerBinding bind(@NonNull View view) {
    // Attaches a binding to a view that already holds this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowItemContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from row_item_container.
    return (RowItemContainerBinding)bind(component, view, R.layout.row_item_container);
  }
}
