/*
 * Holds typed references to the views of the fragment_vesseltrack layout, including a map view,
 * image containers, labels and a progress bar. inflate builds the layout and passes the result to
 * bind, and bind can also be used on an already inflated tree. bind looks up the required children
 * by id in a fixed order and constructs the object only if all eighteen are found; otherwise it
 * throws naming the first missing id. The class only finds the views: it makes none of the
 * lifecycle calls the Maps library expects a MapView to receive, so that work falls to whoever
 * owns the binding.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.alretia.myhph.R;

/**
 * A view binding for the fragment_vesseltrack layout file.
 */
public final class FragmentVesseltrackBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, typed as the ConstraintLayout that bind cast it
   * to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public view fields are final and non-null, because the constructor runs only after every
   * lookup in bind has succeeded.
   */
  @NonNull
  public final RelativeLayout cardView6;

  @NonNull
  public final RelativeLayout contenedorImagen;

  @NonNull
  public final RelativeLayout contenedorMapa;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup; decorLine2 and
   * dropShadow work the same way.
   */
  @NonNull
  public final View decorLine1;

  @NonNull
  public final View decorLine2;

  @NonNull
  public final View dropShadow;

  @NonNull
  public final ImageView imagenBuque;

  @NonNull
  public final TextView labelReferencia;

  @NonNull
  public final TextView labelVelocidad;

  /**
   * Only a reference is kept here. Forwarding lifecycle calls such as onCreate and onResume to
   * this MapView is left to the owner of the binding.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView mapThumbnail;

  @NonNull
  public final TextView nameVessel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCoordBuque;

  @NonNull
  public final TextView tvReferenciaBuque;

  @NonNull
  public final TextView tvUltimaActualizacion;

  @NonNull
  public final TextView tvVelocidadBuque;

  @NonNull
  public final RelativeLayout view2;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private FragmentVesseltrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cardView6, @NonNull RelativeLayout contenedorImagen,
      @NonNull RelativeLayout contenedorMapa, @NonNull View decorLine1, @NonNull View decorLine2,
      @NonNull View dropShadow, @NonNull ImageView imagenBuque, @NonNull TextView labelReferencia,
      @NonNull TextView labelVelocidad, @NonNull MapView map, @NonNull ImageView mapThumbnail,
      @NonNull TextView nameVessel, @NonNull ProgressBar progressBar, @NonNull TextView tvCoordBuque,
      @NonNull TextView tvReferenciaBuque, @NonNull TextView tvUltimaActualizacion,
      @NonNull TextView tvVelocidadBuque, @NonNull RelativeLayout view2) {
    this.rootView = rootView;
    this.cardView6 = cardView6;
    this.contenedorImagen = contenedorImagen;
    this.contenedorMapa = contenedorMapa;
    this.decorLine1 = decorLine1;
    this.decorLine2 = decorLine2;
    this.dropShadow = dropShadow;
    this.imagenBuque = imagenBuque;
    this.labelReferencia = labelReferencia;
    this.labelVelocidad = labelVelocidad;
    this.map = map;
    this.mapThumbnail = mapThumbnail;
    this.nameVessel = nameVessel;
    this.progressBar = progressBar;
    this.tvCoordBuque = tvCoordBuque;
    this.tvReferenciaBuque = tvReferenciaBuque;
    this.tvUltimaActualizacion = tvUltimaActualizacion;
    this.tvVelocidadBuque = tvVelocidadBuque;
    this.view2 = view2;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, giving a tree the caller must add to a container
   * itself.
   */
  @NonNull
  public static FragmentVesseltrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVesseltrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only determines the new root's
    // layout params, and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_vesseltrack, parent, false);
    // A true flag with a null parent fails on the addView call, so callers must pair true with a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVesseltrackBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so its last value survives the break and can be reported.
    int id;
    // Each lookup below either falls through or breaks out of this block, so the return inside it
    // is reached only when every view exists.
    missingId: {
      // id is updated before each lookup. For example, if the map view is absent, every lookup up
      // to label_velocidad succeeds and the break happens with id equal to R.id.map, so the
      // message names that id.
      id = R.id.cardView6;
      RelativeLayout cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = R.id.contenedor_imagen;
      RelativeLayout contenedorImagen = ViewBindings.findChildViewById(rootView, id);
      if (contenedorImagen == null) {
        break missingId;
      }

      id = R.id.contenedor_mapa;
      RelativeLayout contenedorMapa = ViewBindings.findChildViewById(rootView, id);
      if (contenedorMapa == null) {
        break missingId;
      }

      id = R.id.decorLine1;
      View decorLine1 = ViewBindings.findChildViewById(rootView, id);
      if (decorLine1 == null) {
        break missingId;
      }

      id = R.id.decorLine2;
      View decorLine2 = ViewBindings.findChildViewById(rootView, id);
      if (decorLine2 == null) {
        break missingId;
      }

      id = R.id.dropShadow;
      View dropShadow = ViewBindings.findChildViewById(rootView, id);
      if (dropShadow == null) {
        break missingId;
      }

      id = R.id.imagen_buque;
      ImageView imagenBuque = ViewBindings.findChildViewById(rootView, id);
      if (imagenBuque == null) {
        break missingId;
      }

      id = R.id.label_referencia;
      TextView labelReferencia = ViewBindings.findChildViewById(rootView, id);
      if (labelReferencia == null) {
        break missingId;
      }

      id = R.id.label_velocidad;
      TextView labelVelocidad = ViewBindings.findChildViewById(rootView, id);
      if (labelVelocidad == null) {
        break missingId;
      }

      // findChildViewById is generic, so the match is assigned straight to MapView; a view of
      // another class under this id fails with ClassCastException rather than reaching the null
      // check.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_thumbnail;
      ImageView mapThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mapThumbnail == null) {
        break missingId;
      }

      id = R.id.name_vessel;
      TextView nameVessel = ViewBindings.findChildViewById(rootView, id);
      if (nameVessel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_coord_buque;
      TextView tvCoordBuque = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordBuque == null) {
        break missingId;
      }

      id = R.id.tv_referencia_buque;
      TextView tvReferenciaBuque = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenciaBuque == null) {
        break missingId;
      }

      id = R.id.tv_ultima_actualizacion;
      TextView tvUltimaActualizacion = ViewBindings.findChildViewById(rootView, id);
      if (tvUltimaActualizacion == null) {
        break missingId;
      }

      id = R.id.tv_velocidad_buque;
      TextView tvVelocidadBuque = ViewBindings.findChildViewById(rootView, id);
      if (tvVelocidadBuque == null) {
        break missingId;
      }

      id = R.id.view2;
      RelativeLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws even though all
      // children were found.
      return new FragmentVesseltrackBinding((ConstraintLayout) rootView, cardView6,
          contenedorImagen, contenedorMapa, decorLine1, decorLine2, dropShadow, imagenBuque,
          labelReferencia, labelVelocidad, map, mapThumbnail, nameVessel, progressBar,
          tvCoordBuque, tvReferenciaBuque, tvUltimaActualizacion, tvVelocidadBuque, view2);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
