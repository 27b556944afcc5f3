/*
 * Wraps the layout R.layout.tng_popup_red_minimo as typed fields. Its root is a LinearLayout,
 * exposed both by getRoot and as popupLayout, and its one required child is the TextView texto.
 * inflate creates the view tree and hands its root to bind. bind casts the root, finds texto by
 * ID, and throws a NullPointerException naming texto if it is absent.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * A view binding class for the layout <b>tng_popup_red_minimo.xml</b>  (file location: <i>/res/layout/tng_popup_red_minimo.xml</i>)<br><br>
 */
public final class TngPopupRedMinimoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final TextView texto;

  private TngPopupRedMinimoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupLayout, @NonNull TextView texto) {
    this.rootView = rootView;
    this.popupLayout = popupLayout;
    this.texto = texto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngPopupRedMinimoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngPopupRedMinimoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false because attaching during inflation would make
    // LayoutInflater return the parent; addView performs the attachment instead, and bind still
    // receives the popup root.
    View root = inflater.inflate(R.layout.tng_popup_red_minimo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngPopupRedMinimoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // Reuses the root as popupLayout instead of looking it up, so both fields refer to the same
      // LinearLayout; any other root type fails here with ClassCastException.
      LinearLayout popupLayout = (LinearLayout) rootView;

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      return new TngPopupRedMinimoBinding((LinearLayout) rootView, popupLayout, texto);
    }
    // Only reached when texto is missing; getResourceName gives its full package:id/texto name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
