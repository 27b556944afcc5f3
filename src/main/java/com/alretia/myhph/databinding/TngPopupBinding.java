/*
 * Wraps the layout R.layout.tng_popup, a LinearLayout root holding one TextView, and exposes the
 * root, the same root again as popupLayout, and the text view. inflate builds the tree and passes
 * its root to bind. bind casts the root and finds the TextView by ID. If the text view is absent,
 * bind throws a NullPointerException naming it.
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
 * A view binding class for the layout <b>tng_popup.xml</b>  (file location: <i>/res/layout/tng_popup.xml</i>)<br><br>
 */
public final class TngPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final TextView texto;

  private TngPopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout popupLayout,
      @NonNull TextView texto) {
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
  public static TngPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the popup's own root and not the parent; addView
    // attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.tng_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // popupLayout is the root itself rather than a looked-up child, so popupLayout and getRoot()
      // are the same object; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout popupLayout = (LinearLayout) rootView;

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      return new TngPopupBinding((LinearLayout) rootView, popupLayout, texto);
    }
    // Only reached when texto was not found, so the message always names R.id.texto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
