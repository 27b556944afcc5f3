/*
 * Binds layout tng_fragment_quotation_detail, looking up the same nine ids in the same order as
 * the project-detail holder, except that fab is a FloatingActionButton. inflate builds the tree
 * under an optional parent. bind resolves every id and either returns a holder with all fields
 * non-null or throws a NullPointerException naming the first id it could not find. getRoot hands
 * back the top RelativeLayout for the caller to place on screen.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alretia.myhph.R;

public final class TngFragmentQuotationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar barraProgreso;

  @NonNull
  public final TextView contract;

  @NonNull
  public final TextView elapsedDays;

  /**
   * FloatingActionButton extends ImageView through ImageButton, so code written against an
   * ImageView fab also compiles against this field.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final ListView movimientos;

  @NonNull
  public final TextView porcentajeProgreso;

  @NonNull
  public final RelativeLayout progreso;

  @NonNull
  public final RelativeLayout timeline;

  private TngFragmentQuotationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar barraProgreso, @NonNull TextView contract, @NonNull TextView elapsedDays,
      @NonNull FloatingActionButton fab, @NonNull ImageView icono, @NonNull ListView movimientos,
      @NonNull TextView porcentajeProgreso, @NonNull RelativeLayout progreso,
      @NonNull RelativeLayout timeline) {
    this.rootView = rootView;
    this.barraProgreso = barraProgreso;
    this.contract = contract;
    this.elapsedDays = elapsedDays;
    this.fab = fab;
    this.icono = icono;
    this.movimientos = movimientos;
    this.porcentajeProgreso = porcentajeProgreso;
    this.progreso = progreso;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentQuotationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentQuotationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToParent false, so the returned view is the layout
    // root. When attachToParent is true, addView below does the attaching and parent must not be
    // null.
    View root = inflater.inflate(R.layout.tng_fragment_quotation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentQuotationDetailBinding bind(@NonNull View rootView) {
    // `id` is declared outside the block so the code after it can still read the id of the last
    // lookup tried.
    int id;
    missingId: {
      id = R.id.barra_progreso;
      ProgressBar barraProgreso = ViewBindings.findChildViewById(rootView, id);
      if (barraProgreso == null) {
        break missingId;
      }

      id = R.id.contract;
      TextView contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

      id = R.id.elapsed_days;
      TextView elapsedDays = ViewBindings.findChildViewById(rootView, id);
      if (elapsedDays == null) {
        break missingId;
      }

      id = R.id.fab;
      // If the view under R.id.fab is not a FloatingActionButton, the cast on this assignment
      // fails with ClassCastException instead of reaching the missing-view path.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.movimientos;
      ListView movimientos = ViewBindings.findChildViewById(rootView, id);
      if (movimientos == null) {
        break missingId;
      }

      id = R.id.porcentaje_progreso;
      TextView porcentajeProgreso = ViewBindings.findChildViewById(rootView, id);
      if (porcentajeProgreso == null) {
        break missingId;
      }

      id = R.id.progreso;
      RelativeLayout progreso = ViewBindings.findChildViewById(rootView, id);
      if (progreso == null) {
        break missingId;
      }

      id = R.id.timeline;
      RelativeLayout timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      return new TngFragmentQuotationDetailBinding((RelativeLayout) rootView, barraProgreso,
          contract, elapsedDays, fab, icono, movimientos, porcentajeProgreso, progreso, timeline);
    }
    // Resource names read package:type/entry, so a missing fab is reported by name rather than by
    // its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
