/*
 * Binds the titulo_favoritos layout. bind finds cardView7, flecha, numero_de_favoritos,
 * titulo_favorito, topShadow and whiteMargin as children of the root. It also exposes the root
 * RelativeLayout twice, through getRoot and through the public root field. The constructor only
 * stores these references, so every field is fixed once bind returns.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TituloFavoritosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView7;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final TextView numeroDeFavoritos;

  /**
   * The same object that getRoot returns, taken from the root view itself rather than found by a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tituloFavorito;

  /**
   * topShadow and whiteMargin are typed as plain View, so callers get only View methods on them
   * without a cast.
   */
  @NonNull
  public final View topShadow;

  @NonNull
  public final View whiteMargin;

  private TituloFavoritosBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView7,
      @NonNull ImageView flecha, @NonNull TextView numeroDeFavoritos,
      @NonNull RelativeLayout root, @NonNull TextView tituloFavorito, @NonNull View topShadow,
      @NonNull View whiteMargin) {
    this.rootView = rootView;
    this.cardView7 = cardView7;
    this.flecha = flecha;
    this.numeroDeFavoritos = numeroDeFavoritos;
    this.root = root;
    this.tituloFavorito = tituloFavorito;
    this.topShadow = topShadow;
    this.whiteMargin = whiteMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TituloFavoritosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TituloFavoritosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.titulo_favoritos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TituloFavoritosBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Checks stop at the first absent view, in the order cardView7, flecha, numero_de_favoritos,
    // titulo_favorito, topShadow, whiteMargin; if flecha is absent, the exception names it and
    // numero_de_favoritos is never looked up.
    missingId: {
      id = R.id.cardView7;
      CardView cardView7 = ViewBindings.findChildViewById(rootView, id);
      if (cardView7 == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.numero_de_favoritos;
      TextView numeroDeFavoritos = ViewBindings.findChildViewById(rootView, id);
      if (numeroDeFavoritos == null) {
        break missingId;
      }

      // The root is cast in place rather than searched for among its own children, and id is left
      // unchanged, so a root of the wrong type throws ClassCastException here rather than giving
      // the missing-ID message.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.titulo_favorito;
      TextView tituloFavorito = ViewBindings.findChildViewById(rootView, id);
      if (tituloFavorito == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.whiteMargin;
      View whiteMargin = ViewBindings.findChildViewById(rootView, id);
      if (whiteMargin == null) {
        break missingId;
      }

      // rootView and root are passed in as the same object.
      return new TituloFavoritosBinding((RelativeLayout) rootView, cardView7, flecha,
          numeroDeFavoritos, root, tituloFavorito, topShadow, whiteMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
