/*
 * Binds the layout tng_fragment_project_detail to final fields for its nine child views: a
 * ProgressBar, three TextViews, two ImageViews, a ListView and two RelativeLayouts. inflate
 * creates the views and bind matches them in the order barra_progreso through timeline. Each
 * lookup is guarded, so the first absent id ends the search and is reported in a
 * NullPointerException. A caller receives either a holder with every field set or that exception,
 * and getRoot returns the top RelativeLayout for attaching to a container.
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

import com.alretia.myhph.R;

public final class TngFragmentProjectDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar barraProgreso;

  @NonNull
  public final TextView contract;

  @NonNull
  public final TextView elapsedDays;

  /**
   * fab is typed as a plain ImageView in this holder, so only ImageView methods are reachable
   * through this field.
   */
  @NonNull
  public final ImageView fab;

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

  private TngFragmentProjectDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar barraProgreso, @NonNull TextView contract, @NonNull TextView elapsedDays,
      @NonNull ImageView fab, @NonNull ImageView icono, @NonNull ListView movimientos,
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
  public static TngFragmentProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the inflater only reads layout params
    // from parent. bind always gets the layout's own root rather than the parent, which the
    // inflater would return if asked to attach.
    View root = inflater.inflate(R.layout.tng_fragment_project_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentProjectDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all nine failures. Each break skips the constructor
    // and lands on the exception code with `id` still holding the failing id.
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
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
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
      // Example: a layout without R.id.movimientos passes the first five checks, breaks here with
      // id equal to R.id.movimientos, and the message names that id.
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

      return new TngFragmentProjectDetailBinding((RelativeLayout) rootView, barraProgreso, contract,
          elapsedDays, fab, icono, movimientos, porcentajeProgreso, progreso, timeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
