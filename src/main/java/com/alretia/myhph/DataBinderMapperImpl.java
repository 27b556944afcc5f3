/*
 * Maps layout resource ids and view tags to generated data-binding classes, and binding-variable
 * ids to their names. The static table INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local
 * index from 1 to 26. getDataBinder switches on that index, checks the root view's tag against one
 * fixed string per layout, and builds the matching *BindingImpl. getLayoutId goes the other way,
 * from tag string to R.layout id, through InnerLayoutIdLookup, whose keys must stay identical to
 * the tag literals in the switch. convertBrIdToString reads InnerBrLookup, and collectDependencies
 * adds the mapper from the base adapters library.
 */
package com.alretia.myhph;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.databinding.CargoDetailHeaderBindingImpl;
import com.alretia.myhph.databinding.ContainerDetailHeaderBindingImpl;
import com.alretia.myhph.databinding.DatepickerV2BindingImpl;
import com.alretia.myhph.databinding.DialogCompaniesBindingImpl;
import com.alretia.myhph.databinding.DialogContainerServicesBindingImpl;
import com.alretia.myhph.databinding.DialogFavoriteBindingImpl;
import com.alretia.myhph.databinding.FragmentContainerTimelineBindingImpl;
import com.alretia.myhph.databinding.FragmentFacturasBindingImpl;
import com.alretia.myhph.databinding.FragmentFacturasDetalleBindingImpl;
import com.alretia.myhph.databinding.FragmentNotificationCenterBindingImpl;
import com.alretia.myhph.databinding.FragmentNotificationTabBindingImpl;
import com.alretia.myhph.databinding.FragmentSearchBindingImpl;
import com.alretia.myhph.databinding.FragmentTabScheduleBindingImpl;
import com.alretia.myhph.databinding.FragmentTimelineDetailBindingImpl;
import com.alretia.myhph.databinding.ItemCompanyListBindingImpl;
import com.alretia.myhph.databinding.ItemServicesBindingImpl;
import com.alretia.myhph.databinding.ItemTransportBindingImpl;
import com.alretia.myhph.databinding.ListBillFragmentBindingImpl;
import com.alretia.myhph.databinding.RailwayDetailHeaderBindingImpl;
import com.alretia.myhph.databinding.RowItemContainerBindingImpl;
import com.alretia.myhph.databinding.RowItemNotificationBindingImpl;
import com.alretia.myhph.databinding.RowItemTimelineBindingImpl;
import com.alretia.myhph.databinding.RowLooseCargoHeaderBindingImpl;
import com.alretia.myhph.databinding.RowLooseCargoItemBindingImpl;
import com.alretia.myhph.databinding.TransportDetailHeaderBindingImpl;
import com.alretia.myhph.databinding.VesselDetailHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup here reads static tables filled in static initializers, so an instance holds no
 * state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run from 1 to 26 with no gaps. None may be 0, because SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder treats 0 as "not one of these layouts".
   */
  private static final int LAYOUT_CARGODETAILHEADER = 1;

  private static final int LAYOUT_CONTAINERDETAILHEADER = 2;

  private static final int LAYOUT_DATEPICKERV2 = 3;

  private static final int LAYOUT_DIALOGCOMPANIES = 4;

  private static final int LAYOUT_DIALOGCONTAINERSERVICES = 5;

  private static final int LAYOUT_DIALOGFAVORITE = 6;

  private static final int LAYOUT_FRAGMENTCONTAINERTIMELINE = 7;

  private static final int LAYOUT_FRAGMENTFACTURAS = 8;

  private static final int LAYOUT_FRAGMENTFACTURASDETALLE = 9;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONCENTER = 10;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONTAB = 11;

  private static final int LAYOUT_FRAGMENTSEARCH = 12;

  private static final int LAYOUT_FRAGMENTTABSCHEDULE = 13;

  private static final int LAYOUT_FRAGMENTTIMELINEDETAIL = 14;

  private static final int LAYOUT_ITEMCOMPANYLIST = 15;

  private static final int LAYOUT_ITEMSERVICES = 16;

  private static final int LAYOUT_ITEMTRANSPORT = 17;

  private static final int LAYOUT_LISTBILLFRAGMENT = 18;

  private static final int LAYOUT_RAILWAYDETAILHEADER = 19;

  private static final int LAYOUT_ROWITEMCONTAINER = 20;

  private static final int LAYOUT_ROWITEMNOTIFICATION = 21;

  private static final int LAYOUT_ROWITEMTIMELINE = 22;

  private static final int LAYOUT_ROWLOOSECARGOHEADER = 23;

  private static final int LAYOUT_ROWLOOSECARGOITEM = 24;

  private static final int LAYOUT_TRANSPORTDETAILHEADER = 25;

  private static final int LAYOUT_VESSELDETAILHEADER = 26;

  /**
   * The capacity of 26 matches the 26 put calls below; adding a layout means adding a constant, a
   * put here, a switch case and an InnerLayoutIdLookup entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Keys are R.layout resource ids and values are the local indexes above; each R.layout id
    // appears once, so no entry overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cargo_detail_header, LAYOUT_CARGODETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_detail_header, LAYOUT_CONTAINERDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.datepicker_v2, LAYOUT_DATEPICKERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_companies, LAYOUT_DIALOGCOMPANIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_container_services, LAYOUT_DIALOGCONTAINERSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_favorite, LAYOUT_DIALOGFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_container_timeline, LAYOUT_FRAGMENTCONTAINERTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facturas, LAYOUT_FRAGMENTFACTURAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facturas_detalle, LAYOUT_FRAGMENTFACTURASDETALLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_center, LAYOUT_FRAGMENTNOTIFICATIONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_tab, LAYOUT_FRAGMENTNOTIFICATIONTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_schedule, LAYOUT_FRAGMENTTABSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timeline_detail, LAYOUT_FRAGMENTTIMELINEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_company_list, LAYOUT_ITEMCOMPANYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_services, LAYOUT_ITEMSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transport, LAYOUT_ITEMTRANSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_bill_fragment, LAYOUT_LISTBILLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.railway_detail_header, LAYOUT_RAILWAYDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_container, LAYOUT_ROWITEMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_notification, LAYOUT_ROWITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_timeline, LAYOUT_ROWITEMTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_loose_cargo_header, LAYOUT_ROWLOOSECARGOHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_loose_cargo_item, LAYOUT_ROWLOOSECARGOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transport_detail_header, LAYOUT_TRANSPORTDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vessel_detail_header, LAYOUT_VESSELDETAILHEADER);
  }

  /**
   * Resolves a single-root view in three steps: R.layout id to local index, index to the expected
   * tag, and tag to a new binding. For example, R.layout.item_services gives 16, and the tag
   * "layout/item_services_0" yields a new ItemServicesBindingImpl. The tag
   * "layout/item_transport_0" with the same layout id throws IllegalArgumentException. An R.layout
   * id missing from the table gives 0 and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives SparseIntArray's default of 0, which skips the
    // whole block and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper, so an unknown layout
      // returns null even when its view has no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has a null tag is an error rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Each case returns or throws, so no case falls through into the next one.
      switch(localizedLayoutId) {
        case  LAYOUT_CARGODETAILHEADER: {
          // The comparison is exact string equality, and the literal must be the same string used
          // as this layout's key in InnerLayoutIdLookup. Calling equals on the literal also keeps
          // a non-String tag from causing a ClassCastException; such a tag simply fails the check.
          if ("layout/cargo_detail_header_0".equals(tag)) {
            return new CargoDetailHeaderBindingImpl(component, view);
          }
          // A non-null tag that differs from the expected string throws, and the message includes
          // the received tag to help trace which layout was actually inflated.
          throw new IllegalArgumentException("The tag for cargo_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERDETAILHEADER: {
          if ("layout/container_detail_header_0".equals(tag)) {
            return new ContainerDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for container_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DATEPICKERV2: {
          if ("layout/datepicker_v2_0".equals(tag)) {
            return new DatepickerV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for datepicker_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMPANIES: {
          if ("layout/dialog_companies_0".equals(tag)) {
            return new DialogCompaniesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_companies is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTAINERSERVICES: {
          if ("layout/dialog_container_services_0".equals(tag)) {
            return new DialogContainerServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_container_services is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFAVORITE: {
          if ("layout/dialog_favorite_0".equals(tag)) {
            return new DialogFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTAINERTIMELINE: {
          if ("layout/fragment_container_timeline_0".equals(tag)) {
            return new FragmentContainerTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_container_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACTURAS: {
          if ("layout/fragment_facturas_0".equals(tag)) {
            return new FragmentFacturasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_facturas is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACTURASDETALLE: {
          if ("layout/fragment_facturas_detalle_0".equals(tag)) {
            return new FragmentFacturasDetalleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_facturas_detalle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONCENTER: {
          if ("layout/fragment_notification_center_0".equals(tag)) {
            return new FragmentNotificationCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONTAB: {
          if ("layout/fragment_notification_tab_0".equals(tag)) {
            return new FragmentNotificationTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABSCHEDULE: {
          if ("layout/fragment_tab_schedule_0".equals(tag)) {
            return new FragmentTabScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINEDETAIL: {
          if ("layout/fragment_timeline_detail_0".equals(tag)) {
            return new FragmentTimelineDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANYLIST: {
          if ("layout/item_company_list_0".equals(tag)) {
            return new ItemCompanyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVICES: {
          if ("layout/item_services_0".equals(tag)) {
            return new ItemServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSPORT: {
          if ("layout/item_transport_0".equals(tag)) {
            return new ItemTransportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transport is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTBILLFRAGMENT: {
          if ("layout/list_bill_fragment_0".equals(tag)) {
            return new ListBillFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_bill_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RAILWAYDETAILHEADER: {
          if ("layout/railway_detail_header_0".equals(tag)) {
            return new RailwayDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for railway_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMCONTAINER: {
          if ("layout/row_item_container_0".equals(tag)) {
            return new RowItemContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMNOTIFICATION: {
          if ("layout/row_item_notification_0".equals(tag)) {
            return new RowItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMTIMELINE: {
          if ("layout/row_item_timeline_0".equals(tag)) {
            return new RowItemTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOOSECARGOHEADER: {
          if ("layout/row_loose_cargo_header_0".equals(tag)) {
            return new RowLooseCargoHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_loose_cargo_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOOSECARGOITEM: {
          if ("layout/row_loose_cargo_item_0".equals(tag)) {
            return new RowLooseCargoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_loose_cargo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSPORTDETAILHEADER: {
          if ("layout/transport_detail_header_0".equals(tag)) {
            return new TransportDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transport_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VESSELDETAILHEADER: {
          if ("layout/vessel_detail_header_0".equals(tag)) {
            return new VesselDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vessel_detail_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the 26 entries; no binding is built in that
    // case.
    return null;
  }

  /**
   * Variant for a layout given as an array of root views. Of these views, only the first one's tag
   * is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-means-unknown rule as the single-view overload applies here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a known layout with an untagged first view throws.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so once the tag check passes, control always reaches the return
      // null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. For example, "layout/fragment_search_0"
   * gives R.layout.fragment_search.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 before the map is touched.
      return 0;
    }
    // An unknown tag makes HashMap.get return null. That null is turned into 0 below, not unboxed,
    // so no NullPointerException is thrown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable id, such as 7 to "service". SparseArray.get returns
   * null for ids outside 0 to 10, and that null is passed through unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new one-element list holding a new instance of the base adapters mapper;
   * nothing is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-variable ids to their names. Ids 0 to 10 are all used, with "_all" at 0.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // The put order does not matter: SparseArray keeps its keys sorted, so putting 1 before 0
      // still stores them in key order.
      sKeys.put(1, "Company");
      sKeys.put(0, "_all");
      sKeys.put(2, "cargo");
      sKeys.put(3, "container");
      sKeys.put(4, "event");
      sKeys.put(5, "looseCargo");
      sKeys.put(6, "railway");
      sKeys.put(7, "service");
      sKeys.put(8, "transport");
      sKeys.put(9, "vessel");
      sKeys.put(10, "view");
    }
  }

  /**
   * Kept as a separate static nested class, so the JVM fills this map on first use of sKeys, from
   * getLayoutId, not when the outer class is loaded.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity hint of 26 matches the entry count. Keys must equal the tag literals in
     * getDataBinder character for character, or getLayoutId and getDataBinder stop agreeing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so a tag
      // can be traced to its layout id and then to its local index.
      sKeys.put("layout/cargo_detail_header_0", com.alretia.myhph.R.layout.cargo_detail_header);
      sKeys.put("layout/container_detail_header_0", com.alretia.myhph.R.layout.container_detail_header);
      sKeys.put("layout/datepicker_v2_0", com.alretia.myhph.R.layout.datepicker_v2);
      sKeys.put("layout/dialog_companies_0", com.alretia.myhph.R.layout.dialog_companies);
      sKeys.put("layout/dialog_container_services_0", com.alretia.myhph.R.layout.dialog_container_services);
      sKeys.put("layout/dialog_favorite_0", com.alretia.myhph.R.layout.dialog_favorite);
      sKeys.put("layout/fragment_container_timeline_0", com.alretia.myhph.R.layout.fragment_container_timeline);
      sKeys.put("layout/fragment_facturas_0", com.alretia.myhph.R.layout.fragment_facturas);
      sKeys.put("layout/fragment_facturas_detalle_0", com.alretia.myhph.R.layout.fragment_facturas_detalle);
      sKeys.put("layout/fragment_notification_center_0", com.alretia.myhph.R.layout.fragment_notification_center);
      sKeys.put("layout/fragment_notification_tab_0", com.alretia.myhph.R.layout.fragment_notification_tab);
      sKeys.put("layout/fragment_search_0", com.alretia.myhph.R.layout.fragment_search);
      sKeys.put("layout/fragment_tab_schedule_0", com.alretia.myhph.R.layout.fragment_tab_schedule);
      sKeys.put("layout/fragment_timeline_detail_0", com.alretia.myhph.R.layout.fragment_timeline_detail);
      sKeys.put("layout/item_company_list_0", com.alretia.myhph.R.layout.item_company_list);
      sKeys.put("layout/item_services_0", com.alretia.myhph.R.layout.item_services);
      sKeys.put("layout/item_transport_0", com.alretia.myhph.R.layout.item_transport);
      sKeys.put("layout/list_bill_fragment_0", com.alretia.myhph.R.layout.list_bill_fragment);
      sKeys.put("layout/railway_detail_header_0", com.alretia.myhph.R.layout.railway_detail_header);
      sKeys.put("layout/row_item_container_0", com.alretia.myhph.R.layout.row_item_container);
      sKeys.put("layout/row_item_notification_0", com.alretia.myhph.R.layout.row_item_notification);
      sKeys.put("layout/row_item_timeline_0", com.alretia.myhph.R.layout.row_item_timeline);
      sKeys.put("layout/row_loose_cargo_header_0", com.alretia.myhph.R.layout.row_loose_cargo_header);
      sKeys.put("layout/row_loose_cargo_item_0", com.alretia.myhph.R.layout.row_loose_cargo_item);
      sKeys.put("layout/transport_detail_header_0", com.alretia.myhph.R.layout.transport_detail_header);
      sKeys.put("layout/vessel_detail_header_0", com.alretia.myhph.R.layout.vessel_detail_header);
    }
  }
}
