/*
 * Gives typed access to the nine views of the layout tng_fragment_news_detail beneath its
 * RelativeLayout root: three ImageViews, three TextViews, two plain View fields and an
 * ObservableWebView. Inflation and bind run in sequence. bind checks the ids in the order
 * arrow_down through titulo and stops at the first absent one, so a layout missing several views
 * reports only the earliest. The fields are final and set once in the private constructor, so a
 * holder keeps the references from the tree it was bound to.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

import tng.auxiliares.ObservableWebView;

public final class TngFragmentNewsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final TextView billDate;

  @NonNull
  public final ImageView foto;

  /**
   * linea and separador are typed as plain View, so only View methods are reachable without a
   * cast.
   */
  @NonNull
  public final View linea;

  @NonNull
  public final ImageView play;

  @NonNull
  public final View separador;

  @NonNull
  public final TextView subtitulo;

  @NonNull
  public final ObservableWebView texto;

  @NonNull
  public final TextView titulo;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind calls it only
   * after all nine lookups succeed.
   */
  private TngFragmentNewsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowDown, @NonNull TextView billDate, @NonNull ImageView foto,
      @NonNull View linea, @NonNull ImageView play, @NonNull View separador,
      @NonNull TextView subtitulo, @NonNull ObservableWebView texto, @NonNull TextView titulo) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.billDate = billDate;
    this.foto = foto;
    this.linea = linea;
    this.play = play;
    this.separador = separador;
    this.subtitulo = subtitulo;
    this.texto = texto;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards means bind always
    // receives the layout's own root, whether or not the caller asked for attachment. The parent
    // must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.tng_fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if the layout lacks R.id.play, the lookups for arrow_down, billDate, foto and
      // linea succeed. The break then leaves `id` equal to R.id.play, and the exception message
      // carries that id's resource name.
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.billDate;
      TextView billDate = ViewBindings.findChildViewById(rootView, id);
      if (billDate == null) {
        break missingId;
      }

      id = R.id.foto;
      ImageView foto = ViewBindings.findChildViewById(rootView, id);
      if (foto == null) {
        break missingId;
      }

      id = R.id.linea;
      View linea = ViewBindings.findChildViewById(rootView, id);
      if (linea == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.separador;
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }

      id = R.id.subtitulo;
      TextView subtitulo = ViewBindings.findChildViewById(rootView, id);
      if (subtitulo == null) {
        break missingId;
      }

      id = R.id.texto;
      ObservableWebView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new TngFragmentNewsDetailBinding((RelativeLayout) rootView, arrowDown, billDate, foto,
          linea, play, separador, subtitulo, texto, titulo);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
