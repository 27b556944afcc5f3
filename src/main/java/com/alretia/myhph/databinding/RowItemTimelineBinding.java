/*
 * Holds typed references to the views of the row_item_timeline layout and one bindable Events
 * value, and offers static factories that inflate or attach that layout through the data binding
 * library. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * on, and the component-taking ones call inflateInternal or bind with R.layout.row_item_timeline.
 * A concrete subclass supplies the located views through the protected constructor and implements
 * setEvent. getEvent therefore returns whatever that implementation last stored in mEvent.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Events;

/**
 * Only mEvent is declared bindable, so setEvent is the sole entry point for data; the public view
 * fields can be changed directly by callers.
 */
public abstract class RowItemTimelineBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final View biggerCircle;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View bottomLineWider;

  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final View circle;

  @NonNull
  public final LinearLayout contentCard;

  @NonNull
  public final TextView contentName;

  @NonNull
  public final TextView eventDetail;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final LinearLayout seals;

  @NonNull
  public final ImageView sealsIcon;

  @NonNull
  public final LinearLayout simpleCard;

  @NonNull
  public final View topLine;

  @NonNull
  public final View topLineWider;

  @NonNull
  public final LinearLayout transportCard;

  @NonNull
  public final TextView transportDetail;

  @NonNull
  public final TextView transportName;

  @NonNull
  public final TextView transportReference;

  @NonNull
  public final ImageView transportTypeIcon;

  /**
   * Last value handed to setEvent, or null before the first call; read by the subclass when it
   * rebinds.
   */
  @Bindable
  protected Events mEvent;

  /**
   * Views arrive already located and in this fixed order; _localFieldCount goes unchanged to
   * ViewDataBinding and sets how many observable fields it tracks.
   */
  protected RowItemTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View biggerCircle, View bottomLine, View bottomLineWider, LinearLayout bubbleContainer,
      View circle, LinearLayout contentCard, TextView contentName, TextView eventDetail,
      TextView eventName, LinearLayout seals, ImageView sealsIcon, LinearLayout simpleCard,
      View topLine, View topLineWider, LinearLayout transportCard, TextView transportDetail,
      TextView transportName, TextView transportReference, ImageView transportTypeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biggerCircle = biggerCircle;
    this.bottomLine = bottomLine;
    this.bottomLineWider = bottomLineWider;
    this.bubbleContainer = bubbleContainer;
    this.circle = circle;
    this.contentCard = contentCard;
    this.contentName = contentName;
    this.eventDetail = eventDetail;
    this.eventName = eventName;
    this.seals = seals;
    this.sealsIcon = sealsIcon;
    this.simpleCard = simpleCard;
    this.topLine = topLine;
    this.topLineWider = topLineWider;
    this.transportCard = transportCard;
    this.transportDetail = transportDetail;
    this.transportName = transportName;
    this.transportReference = transportReference;
    this.transportTypeIcon = transportTypeIcon;
  }

  /**
   * Implementations are expected to store the value in mEvent and schedule a rebind instead of
   * touching views at once.
   */
  public abstract void setEvent(@Nullable Events Event);

  @Nullable
  public Events getEvent() {
    return mEvent;
  }

  @NonNull
  public static RowItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which may be null if none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_timeline, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<RowItemTimelineBinding>inflateInternal(inflater, R.layout.row_item_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static RowItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by passing null and false in the component-taking overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_item_timeline, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout parameters on the layout's root are not resolved against any
    // container.
    return ViewDataBinding.<RowItemTimelineBinding>inflateInternal(inflater, R.layout.row_item_timeline, null, false, component);
  }

  public static RowItemTimelineBinding bind(@NonNull View view) {
    // Attaches a binding to a view that already holds this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowItemTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from row_item_timeline.
    return (RowItemTimelineBinding)bind(component, view, R.layout.row_item_timeline);
  }
}
