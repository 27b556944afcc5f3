/*
 * Wraps the layout R.layout.tng_popup_red, which has the same shape as the plain popup layout: a
 * LinearLayout root and one TextView. The root is exposed twice, through getRoot and as
 * popupLayout, and the text view is exposed as texto. inflate builds the tree and hands its root
 * to bind. bind finds the text view by ID and throws a NullPointerException naming it if it is
 * missing.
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
 * A view binding class for the layout <b>tng_popup_red.xml</b>  (file location: <i>/res/layout/tng_popup_red.xml</i>)<br><br>
 */
public final class TngPopupRedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final TextView texto;

  private TngPopupRedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout popupLayout,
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
  public static TngPopupRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngPopupRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate so that the returned view is the layout root, then attaches through
    // addView when asked, keeping bind pointed at the popup root.
    View root = inflater.inflate(R.layout.tng_popup_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngPopupRedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // popupLayout is not searched for; it is the root view cast to LinearLayout, so it is the
      // same object that getRoot() returns.
      LinearLayout popupLayout = (LinearLayout) rootView;

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      return new TngPopupRedBinding((LinearLayout) rootView, popupLayout, texto);
    }
    // The single lookup means a failure can only come from R.id.texto, whose full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
