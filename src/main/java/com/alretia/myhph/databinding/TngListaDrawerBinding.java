/*
 * Wraps the layout R.layout.tng_lista_drawer, whose ScrollView root holds a text view for
 * compartir, two icons, seven LinearLayout rows, a logout text view and a title. The layout is
 * exposed as typed fields so callers can reach each row and label without searching by ID. inflate
 * builds the view tree and hands its root to bind, which resolves all twelve children by ID and
 * builds the object only if every one is found. Otherwise bind throws a NullPointerException
 * naming the first child it could not find.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * A view binding class for the layout <b>tng_lista_drawer.xml</b>  (file location: <i>/res/layout/tng_lista_drawer.xml</i>)<br><br>
 */
public final class TngListaDrawerBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type and bind casts the given view to it,
   * failing with ClassCastException for any other root type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView compartir;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final ImageView iconoLogout;

  /**
   * linea1 through linea7 are all required, and bind resolves them in numeric order, after the two
   * icons and before logout and titulo.
   */
  @NonNull
  public final LinearLayout linea1;

  @NonNull
  public final LinearLayout linea2;

  @NonNull
  public final LinearLayout linea3;

  @NonNull
  public final LinearLayout linea4;

  @NonNull
  public final LinearLayout linea5;

  @NonNull
  public final LinearLayout linea6;

  @NonNull
  public final LinearLayout linea7;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView titulo;

  private TngListaDrawerBinding(@NonNull ScrollView rootView, @NonNull TextView compartir,
      @NonNull ImageView icono, @NonNull ImageView iconoLogout, @NonNull LinearLayout linea1,
      @NonNull LinearLayout linea2, @NonNull LinearLayout linea3, @NonNull LinearLayout linea4,
      @NonNull LinearLayout linea5, @NonNull LinearLayout linea6, @NonNull LinearLayout linea7,
      @NonNull TextView logout, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.compartir = compartir;
    this.icono = icono;
    this.iconoLogout = iconoLogout;
    this.linea1 = linea1;
    this.linea2 = linea2;
    this.linea3 = linea3;
    this.linea4 = linea4;
    this.linea5 = linea5;
    this.linea6 = linea6;
    this.linea7 = linea7;
    this.logout = logout;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TngListaDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngListaDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the result is the ScrollView root and not the
    // parent, which LayoutInflater would return if asked to attach; addView then attaches the root
    // when requested.
    View root = inflater.inflate(R.layout.tng_lista_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngListaDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Each lookup first stores its ID in id, so a null result leaves the failing ID behind when
    // the block is left; for example, if linea1 to linea4 are found but linea5 is missing, id is
    // R.id.linea5, and linea6, linea7, logout and titulo are not searched at all.
    missingId: {
      id = R.id.compartir;
      TextView compartir = ViewBindings.findChildViewById(rootView, id);
      if (compartir == null) {
        break missingId;
      }

      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.icono_logout;
      ImageView iconoLogout = ViewBindings.findChildViewById(rootView, id);
      if (iconoLogout == null) {
        break missingId;
      }

      id = R.id.linea1;
      LinearLayout linea1 = ViewBindings.findChildViewById(rootView, id);
      if (linea1 == null) {
        break missingId;
      }

      id = R.id.linea2;
      LinearLayout linea2 = ViewBindings.findChildViewById(rootView, id);
      if (linea2 == null) {
        break missingId;
      }

      id = R.id.linea3;
      LinearLayout linea3 = ViewBindings.findChildViewById(rootView, id);
      if (linea3 == null) {
        break missingId;
      }

      id = R.id.linea4;
      LinearLayout linea4 = ViewBindings.findChildViewById(rootView, id);
      if (linea4 == null) {
        break missingId;
      }

      id = R.id.linea5;
      LinearLayout linea5 = ViewBindings.findChildViewById(rootView, id);
      if (linea5 == null) {
        break missingId;
      }

      id = R.id.linea6;
      LinearLayout linea6 = ViewBindings.findChildViewById(rootView, id);
      if (linea6 == null) {
        break missingId;
      }

      id = R.id.linea7;
      LinearLayout linea7 = ViewBindings.findChildViewById(rootView, id);
      if (linea7 == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the constructor receives them in the
      // same order they were resolved.
      return new TngListaDrawerBinding((ScrollView) rootView, compartir, icono, iconoLogout, linea1,
          linea2, linea3, linea4, linea5, linea6, linea7, logout, titulo);
    }
    // Only reached through a break; getResourceName converts the stored ID into its
    // package:id/entry name so the exception message identifies which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
