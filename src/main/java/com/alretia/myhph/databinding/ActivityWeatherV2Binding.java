/*
 * Holds typed references to the views of the activity_weather_v2 layout, so callers reach them
 * without looking each one up by id. Either inflate overload creates the layout and passes its
 * root to bind. bind looks up every required child id in a fixed order and builds the one instance
 * through the private constructor. The first id it cannot find ends the lookup with a
 * NullPointerException naming that id. Every reference is final and set once, so a binding stays
 * tied to the single view tree it was built from, and getRoot returns that tree's top
 * CoordinatorLayout.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * Final with a private constructor, so instances come only from bind or from the inflate overloads
 * that end in bind; once construction succeeds, each public field refers to a view found in the
 * root's tree.
 */
public final class ActivityWeatherV2Binding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot. bind casts the view it receives to
   * CoordinatorLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout cardviewContentLayout;

  @NonNull
  public final ConstraintLayout constraintWeather;

  @NonNull
  public final RelativeLayout containerHumidity;

  @NonNull
  public final RelativeLayout containerSunset;

  @NonNull
  public final LinearLayout containerTemperatures;

  @NonNull
  public final RelativeLayout containerWind;

  /**
   * These guidelines are required like every other view here, so removing either from the layout
   * makes bind throw, even though this class does nothing with them beyond storing them.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView ivUpdate;

  /**
   * This class sets neither an adapter nor a layout manager on the list, so both must come from
   * the caller.
   */
  @NonNull
  public final RecyclerView rvForecast;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvActualCondition;

  @NonNull
  public final TextView tvActualTemp;

  @NonNull
  public final TextView tvActualTempUnit;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityIcon;

  @NonNull
  public final TextView tvHumidityNightIcon;

  @NonNull
  public final TextView tvHumidityValue;

  @NonNull
  public final TextView tvHumidityValueNight;

  @NonNull
  public final TextView tvLabelVelocity;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvNight;

  @NonNull
  public final TextView tvSunriseIcon;

  @NonNull
  public final TextView tvSunriseTime;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvSunsetIcon;

  @NonNull
  public final TextView tvSunsetTime;

  @NonNull
  public final TextView tvVelocity;

  @NonNull
  public final TextView tvWeatherIcon;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindIcon;

  /**
   * Declared as a plain View, so bind accepts any view type that carries the white_background id
   * in the layout.
   */
  @NonNull
  public final View whiteBackground;

  private ActivityWeatherV2Binding(@NonNull CoordinatorLayout rootView, @NonNull Button btnDetail,
      @NonNull CardView cardview, @NonNull LinearLayout cardviewContentLayout,
      @NonNull ConstraintLayout constraintWeather, @NonNull RelativeLayout containerHumidity,
      @NonNull RelativeLayout containerSunset, @NonNull LinearLayout containerTemperatures,
      @NonNull RelativeLayout containerWind, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull ImageView ivUpdate, @NonNull RecyclerView rvForecast,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvActualCondition,
      @NonNull TextView tvActualTemp, @NonNull TextView tvActualTempUnit, @NonNull TextView tvCity,
      @NonNull TextView tvDate, @NonNull TextView tvHumidity, @NonNull TextView tvHumidityIcon,
      @NonNull TextView tvHumidityNightIcon, @NonNull TextView tvHumidityValue,
      @NonNull TextView tvHumidityValueNight, @NonNull TextView tvLabelVelocity,
      @NonNull TextView tvMaxTemp, @NonNull TextView tvMinTemp, @NonNull TextView tvNight,
      @NonNull TextView tvSunriseIcon, @NonNull TextView tvSunriseTime, @NonNull TextView tvSunset,
      @NonNull TextView tvSunsetIcon, @NonNull TextView tvSunsetTime, @NonNull TextView tvVelocity,
      @NonNull TextView tvWeatherIcon, @NonNull TextView tvWind, @NonNull TextView tvWindIcon,
      @NonNull View whiteBackground) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.cardview = cardview;
    this.cardviewContentLayout = cardviewContentLayout;
    this.constraintWeather = constraintWeather;
    this.containerHumidity = containerHumidity;
    this.containerSunset = containerSunset;
    this.containerTemperatures = containerTemperatures;
    this.containerWind = containerWind;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.ivUpdate = ivUpdate;
    this.rvForecast = rvForecast;
    this.toolbar = toolbar;
    this.tvActualCondition = tvActualCondition;
    this.tvActualTemp = tvActualTemp;
    this.tvActualTempUnit = tvActualTempUnit;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvHumidity = tvHumidity;
    this.tvHumidityIcon = tvHumidityIcon;
    this.tvHumidityNightIcon = tvHumidityNightIcon;
    this.tvHumidityValue = tvHumidityValue;
    this.tvHumidityValueNight = tvHumidityValueNight;
    this.tvLabelVelocity = tvLabelVelocity;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMinTemp = tvMinTemp;
    this.tvNight = tvNight;
    this.tvSunriseIcon = tvSunriseIcon;
    this.tvSunriseTime = tvSunriseTime;
    this.tvSunset = tvSunset;
    this.tvSunsetIcon = tvSunsetIcon;
    this.tvSunsetTime = tvSunsetTime;
    this.tvVelocity = tvVelocity;
    this.tvWeatherIcon = tvWeatherIcon;
    this.tvWind = tvWind;
    this.tvWindIcon = tvWindIcon;
    this.whiteBackground = whiteBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout params from one; the caller decides
    // where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent only supplies layout params
    // here and the root is added separately below. If attachToParent is true, parent must be
    // non-null, or parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_weather_v2, parent, false);
    // Attaching happens before bind, so if a required view is missing, the root is already inside
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes id before its lookup, so a break carries that value out of the block. For
    // example, if tv_city and tv_date are both absent, the break at tv_city happens first and the
    // message names tv_city.
    missingId: {
      id = R.id.btn_detail;
      // findChildViewById returns null when no view with this id is found. The type of the local
      // variable sets the cast, so a view of the wrong type under this id fails with a
      // ClassCastException rather than the missing-id message.
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cardviewContentLayout;
      LinearLayout cardviewContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardviewContentLayout == null) {
        break missingId;
      }

      id = R.id.constraint_weather;
      ConstraintLayout constraintWeather = ViewBindings.findChildViewById(rootView, id);
      if (constraintWeather == null) {
        break missingId;
      }

      id = R.id.container_humidity;
      RelativeLayout containerHumidity = ViewBindings.findChildViewById(rootView, id);
      if (containerHumidity == null) {
        break missingId;
      }

      id = R.id.container_sunset;
      RelativeLayout containerSunset = ViewBindings.findChildViewById(rootView, id);
      if (containerSunset == null) {
        break missingId;
      }

      id = R.id.container_temperatures;
      LinearLayout containerTemperatures = ViewBindings.findChildViewById(rootView, id);
      if (containerTemperatures == null) {
        break missingId;
      }

      id = R.id.container_wind;
      RelativeLayout containerWind = ViewBindings.findChildViewById(rootView, id);
      if (containerWind == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.rv_forecast;
      RecyclerView rvForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvForecast == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_actual_condition;
      TextView tvActualCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvActualCondition == null) {
        break missingId;
      }

      id = R.id.tv_actual_temp;
      TextView tvActualTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvActualTemp == null) {
        break missingId;
      }

      id = R.id.tv_actual_temp_unit;
      TextView tvActualTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvActualTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_humidity_icon;
      TextView tvHumidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityIcon == null) {
        break missingId;
      }

      id = R.id.tv_humidity_night_icon;
      TextView tvHumidityNightIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityNightIcon == null) {
        break missingId;
      }

      id = R.id.tv_humidity_value;
      TextView tvHumidityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityValue == null) {
        break missingId;
      }

      id = R.id.tv_humidity_value_night;
      TextView tvHumidityValueNight = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityValueNight == null) {
        break missingId;
      }

      id = R.id.tv_label_velocity;
      TextView tvLabelVelocity = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelVelocity == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_night;
      TextView tvNight = ViewBindings.findChildViewById(rootView, id);
      if (tvNight == null) {
        break missingId;
      }

      id = R.id.tv_sunrise_icon;
      TextView tvSunriseIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseIcon == null) {
        break missingId;
      }

      id = R.id.tv_sunrise_time;
      TextView tvSunriseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseTime == null) {
        break missingId;
      }

      id = R.id.tv_sunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tv_sunset_icon;
      TextView tvSunsetIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetIcon == null) {
        break missingId;
      }

      id = R.id.tv_sunset_time;
      TextView tvSunsetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetTime == null) {
        break missingId;
      }

      id = R.id.tv_velocity;
      TextView tvVelocity = ViewBindings.findChildViewById(rootView, id);
      if (tvVelocity == null) {
        break missingId;
      }

      id = R.id.tv_weather_icon;
      TextView tvWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tv_wind_icon;
      TextView tvWindIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWindIcon == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id above was found.
      id = R.id.white_background;
      View whiteBackground = ViewBindings.findChildViewById(rootView, id);
      if (whiteBackground == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a wrong root type is reported
      // only when every child is present.
      return new ActivityWeatherV2Binding((CoordinatorLayout) rootView, btnDetail, cardview,
          cardviewContentLayout, constraintWeather, containerHumidity, containerSunset,
          containerTemperatures, containerWind, guideline4, guideline5, ivUpdate, rvForecast,
          toolbar, tvActualCondition, tvActualTemp, tvActualTempUnit, tvCity, tvDate, tvHumidity,
          tvHumidityIcon, tvHumidityNightIcon, tvHumidityValue, tvHumidityValueNight,
          tvLabelVelocity, tvMaxTemp, tvMinTemp, tvNight, tvSunriseIcon, tvSunriseTime, tvSunset,
          tvSunsetIcon, tvSunsetTime, tvVelocity, tvWeatherIcon, tvWind, tvWindIcon,
          whiteBackground);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a layout that lacks a required
    // view surfaces at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
