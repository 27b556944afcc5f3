/*
 * Holds direct references to the views of the common_view_for_list_prices layout: a header text,
 * two list titles and two RecyclerViews under a LinearLayout root. The inflate methods create the
 * view tree and hand it to bind. bind looks up each required child by ID and builds the holder
 * only when all of them are present. Nothing is cached or observed; the object just exposes the
 * views.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class CommonViewForListPricesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView rvMerchandiseinfo;

  @NonNull
  public final RecyclerView rvMerchandisetype;

  @NonNull
  public final TextView titleBottomList;

  @NonNull
  public final TextView titleTopList;

  private CommonViewForListPricesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText, @NonNull RecyclerView rvMerchandiseinfo,
      @NonNull RecyclerView rvMerchandisetype, @NonNull TextView titleBottomList,
      @NonNull TextView titleTopList) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.rvMerchandiseinfo = rvMerchandiseinfo;
    this.rvMerchandisetype = rvMerchandisetype;
    this.titleBottomList = titleBottomList;
    this.titleTopList = titleTopList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewForListPricesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewForListPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the view is added at most once, by the explicit addView below.
    // A true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.common_view_for_list_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewForListPricesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID before searching and the lookups stop at the first miss. When a
    // break leaves the block, id still names the child that was not found.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.rv_merchandiseinfo;
      RecyclerView rvMerchandiseinfo = ViewBindings.findChildViewById(rootView, id);
      if (rvMerchandiseinfo == null) {
        break missingId;
      }

      id = R.id.rv_merchandisetype;
      RecyclerView rvMerchandisetype = ViewBindings.findChildViewById(rootView, id);
      if (rvMerchandisetype == null) {
        break missingId;
      }

      id = R.id.title_bottom_list;
      TextView titleBottomList = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomList == null) {
        break missingId;
      }

      id = R.id.title_top_list;
      TextView titleTopList = ViewBindings.findChildViewById(rootView, id);
      if (titleTopList == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new CommonViewForListPricesBinding((LinearLayout) rootView, headerText,
          rvMerchandiseinfo, rvMerchandisetype, titleBottomList, titleTopList);
    }
    // Reached only through a break. For example, if rv_merchandisetype is absent, the exception
    // names that resource, because the checks before it have already passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
